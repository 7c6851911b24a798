/*
 * Shows the terms of the promo passed in the starting intent and fetches the bank list with the
 * loading dialog up. onCreate wires a BankAdapter over bankList and queues a GET ApiRequest with
 * code 6. AllBanksResponseListener fills bankList and then ends the loading through
 * dismissLoading. AllBanksListener is passed both as the adapter's tap callback and as the
 * request's error listener. The static handlers take the screen as their first argument so that
 * these helper classes can reach its fields.
 */
package com.dalveren.topup.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dalveren.topup.ApiRequest;
import com.dalveren.topup.R;
import com.dalveren.topup.adapters.BankAdapter;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.model.Bank;
import com.dalveren.topup.utils.Base;

import java.util.ArrayList;
import java.util.List;

import network.RequestQueueProvider;

/**
 * The terms of the promo it is given and the banks from the server; a tapped bank's account
 * details show on the screen. The reply goes to AllBanksResponseListener, bank taps and errors to
 * AllBanksListener.
 */
public class AllBanksActivity extends AppCompatActivity {
    /**
     * The adapter reads this list by reference and AllBanksResponseListener appends to it, so it
     * must stay the same object.
     */
    final List<Bank> bankList = new ArrayList<>();
    BankAdapter adapter;
    private TextView bankDetailsTv;
    private Loading loading;

    static {
        System.loadLibrary("native-lib");
    }

    private native String banks();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_banks);
        findViewById(R.id.backBtn).setOnClickListener(new ScreenClickListener(this, 1));

        Intent intent = getIntent();
        TextView promoTermsTv = findViewById(R.id.promoTermsTv);
        // Missing extras show null for the strings and 0 for the numbers: with no extras the text
        // reads "Code: null", "Bonus: 0 null", "Minimum: ৳0".
        promoTermsTv.setText("Code: " + intent.getStringExtra("promo_code")
                + "\nBonus: " + intent.getIntExtra("bonus_value", 0) + " " + intent.getStringExtra("bonus_type")
                + "\nMinimum: ৳" + intent.getIntExtra("min_amount", 0));
        bankDetailsTv = findViewById(R.id.bankDetailsTv);

        AllBanksListener listener = new AllBanksListener(this);
        adapter = new BankAdapter(this, bankList, listener);
        RecyclerView recyclerView = findViewById(R.id.bankRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loading = new Loading(this);
        loading.show();

        String[] parts = banks().split(":");
        // The native string must split into exactly three colon-separated parts; with any other
        // count the address is null.
        String parameter = parts.length == 3 ? Base.base68(parts[0], parts[1]) + parts[2] : null;
        // Code 6 is not SPLASH, so the stored token goes in the header.
        RequestQueueProvider.getRequestQueue(this).add(new ApiRequest(this, parameter, new AllBanksResponseListener(this), listener, 6));
    }

    public static void closeOnClick(AllBanksActivity activity, View view) {
        activity.finish();
    }

    /**
     * Only the details text changes; the shimmerLayout that is passed in is not used.
     */
    public static void onBankRequest(AllBanksActivity activity, Bank bank, LinearLayout shimmerLayout) {
        activity.bankDetailsTv.setText("Bank: " + bank.name
                + "\nAccount number: " + bank.ac_number
                + "\nAccount holder: " + bank.ac_holder
                + "\nCountry: " + bank.country);
    }

    public static void showNetworkError(AllBanksActivity activity, VolleyError error) {
        Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
        // The toast shows at once. A ScreenTaskRunnable with code 9 is posted 100 ms later on a
        // Handler bound to the calling thread's looper.
        new Handler().postDelayed(new ScreenTaskRunnable(9, activity), 100);
    }

    /**
     * Reached from AllBanksResponseListener after the list is filled. The dialog cannot be
     * cancelled by the user, so this call is what closes it on success.
     */
    public static void dismissLoading(AllBanksActivity activity) {
        activity.loading.dismiss();
    }
}
