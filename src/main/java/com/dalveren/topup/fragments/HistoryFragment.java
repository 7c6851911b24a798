/*
 * Shows the account's history in a plain ListView. onCreateView builds a GET address from the
 * native history string and queues an ApiRequest with code 4. Each object in the reply's data
 * array becomes one two-line text row. Any Volley error shows a toast.
 */
package com.dalveren.topup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.dalveren.topup.ApiRequest;
import com.dalveren.topup.R;
import com.dalveren.topup.utils.Base;

import org.json.JSONArray;
import org.json.JSONObject;

import network.RequestQueueProvider;

/**
 * The history tab: the account's recharges and transfers from the server, newest first.
 */
public class HistoryFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    static {
        System.loadLibrary("native-lib");
    }

    private native String history();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.historyList)).setAdapter(adapter);

        String[] parts = history().split(":");
        // The native string must split into exactly three colon-separated parts; with any other
        // count the address is null.
        String parameter = parts.length == 3 ? Base.base68(parts[0], parts[1]) + parts[2] : null;
        // Code 4 is not SPLASH, so the stored token goes in the Authorization header.
        RequestQueueProvider.getRequestQueue(requireContext()).add(new ApiRequest(requireContext(), parameter, this::onHistoryResponse, this::onHistoryError, 4));
        return view;
    }

    private void onHistoryResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A missing data array adds no rows and leaves the list empty.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            // Service, amount after the taka sign, number, then time on a second line: service
            // Recharge, amount 50 and number X give "Recharge ৳50 to X".
            adapter.add(item.optString("service") + " ৳" + item.optString("amount") + " to " + item.optString("number") + "\n" + item.optString("time"));
        }
    }

    private void onHistoryError(VolleyError error) {
        // Uses the context the adapter was built with in onCreateView.
        Toast.makeText(adapter.getContext(), "Network error", Toast.LENGTH_SHORT).show();
    }
}
