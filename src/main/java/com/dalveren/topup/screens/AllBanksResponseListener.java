/*
 * Turns each object in the reply's data array into a Bank, appends it to the screen's bankList and
 * refreshes the adapter. 100 ms later it hands itself to a ScreenTaskRunnable with code 0.
 */
package com.dalveren.topup.screens;

import android.os.Handler;

import com.android.volley.Response;
import com.dalveren.topup.model.Bank;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AllBanksActivity's reply listener: lists the banks, then ScreenTaskRunnable 0 ends the loading.
 */
public class AllBanksResponseListener implements Response.Listener<JSONObject> {
    public final AllBanksActivity activity;

    public AllBanksResponseListener(AllBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A reply with no data array adds no banks, but the delayed step below is still posted.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            Bank bank = new Bank();
            bank.id = item.optInt("id");
            bank.name = item.optString("name");
            bank.logo = item.optString("logo");
            bank.ac_number = item.optString("ac_number");
            bank.ac_holder = item.optString("ac_holder");
            bank.country = item.optString("country");
            activity.bankList.add(bank);
        }
        // Rows appear only after this notify, because the adapter reads bankList directly.
        activity.adapter.notifyDataSetChanged();
        new Handler().postDelayed(new ScreenTaskRunnable(0, this), 100);
    }

    /**
     * Ends the screen's loading through AllBanksActivity.dismissLoading.
     */
    public static void runDelayed(AllBanksResponseListener listener) {
        AllBanksActivity.dismissLoading(listener.activity);
    }
}
