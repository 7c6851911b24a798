package com.dalveren.topup.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalveren.topup.R;
import com.dalveren.topup.adapters.PromoAdapter;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.model.Promo;
import com.dalveren.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueueProvider;

/**
 * Lists promo offers fetched from the server. Tapping one opens AllBanksActivity with that promo's
 * terms as extras.
 */
public class PromoActivity extends AppCompatActivity {

    private String parameter;

    private Loading loading;
    private ResponseMsg responseMsg;
    private SharedPreferenceManager preferenceManager;

    RecyclerView recyclerView;
    PromoAdapter adapter;
    /**
     * This list instance is passed to the adapter, so it is cleared and refilled in place before
     * notifyDataSetChanged.
     */
    List<Promo> promoList = new ArrayList<>();
    static {
        System.loadLibrary("native-lib");
    }
    private native String loadPromoOffers();
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_promo);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The request URL is assembled from the three parts returned by the native library
        // If the native string does not split into exactly three parts, parameter stays null.
        String[] parts = loadPromoOffers().split(":");
        if (parts.length == 3) {
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }

        findViewById(R.id.backBtn).setOnClickListener(v -> closeOnClick(v));
        recyclerView = findViewById(R.id.itemRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PromoAdapter(this, promoList, promo -> openBankDetails(promo));
        recyclerView.setAdapter(adapter);

        loading = new Loading(this);
        responseMsg = new ResponseMsg(this);
        preferenceManager = new SharedPreferenceManager(this);

        loadPromos();
    }

    private void loadPromos() {
        // The dialog is dismissed as the first step of handlePromoResponse, or by the error
        // listener.
        loading.show();

        // This is a GET with no body. No retry policy is set, so the queue's default applies.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,parameter,null, response -> {
            handlePromoResponse(response);
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(PromoActivity.this, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };

        RequestQueue requestQueue=RequestQueueProvider.getRequestQueue(this);
        requestQueue.add(objectRequest);
    }

    private void handlePromoResponse(JSONObject response) {
        try {
            loading.dismiss();
            boolean status = response.getBoolean("status");
            if (status) {
                JSONArray dataArray = response.getJSONArray("data");
                // The list is cleared only when status is true, so a false status keeps the
                // previously shown promos.
                promoList.clear();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    Promo promo = new Promo();
                    // The opt* calls turn missing fields into 0 or "" instead of throwing, so an
                    // incomplete item does not abort the list. Only status, data or a non-object
                    // entry can reach the catch.
                    promo.id = obj.optInt("id");
                    promo.title = obj.optString("title");
                    promo.code = obj.optString("code");
                    promo.bonus_type = obj.optString("bonus_type");
                    promo.bonus_value = obj.optInt("bonus_value");
                    promo.end_date = obj.optString("end_date");
                    promo.min_amount = obj.optInt("min_amount");
                    // The server's "message" field fills description.
                    promo.description = obj.optString("message");
                    promoList.add(promo);
                }
                // A full refresh, because every item was rebuilt.
                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(this, "No promo found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void closeOnClick(View v) {
        finish();
    }

    private void openBankDetails(Promo promo) {
        Intent intent = new Intent(this, AllBanksActivity.class);

        intent.putExtra("logo",promo.bank_logo);
        intent.putExtra("name",promo.bank_name);
        intent.putExtra("id",promo.bank_gateway_id);

        intent.putExtra("ac_number",promo.ac_number);
        intent.putExtra("ac_holder",promo.ac_holder);
        intent.putExtra("country",promo.country);

        // Promo terms travel as separate extras. bonus_value and min_amount are int extras, and
        // the rest are strings.
        intent.putExtra("promo_code",promo.code);
        intent.putExtra("bonus_type",promo.bonus_type);
        intent.putExtra("bonus_value",promo.bonus_value);
        intent.putExtra("min_amount",promo.min_amount);

        startActivity(intent);
    }
}
