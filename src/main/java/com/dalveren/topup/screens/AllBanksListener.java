/*
 * Forwards a bank tap from BankAdapter, together with its shimmer layout, to
 * AllBanksActivity.onBankRequest. A Volley request failure goes to
 * AllBanksActivity.showNetworkError, and each static handler receives the held activity.
 */
package com.dalveren.topup.screens;

import android.widget.LinearLayout;

import com.dalveren.topup.adapters.BankAdapter;
import com.dalveren.topup.model.Bank;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AllBanksListener implements BankAdapter.OnBankClick, Response.ErrorListener{
    public final AllBanksActivity activity;

    public AllBanksListener(AllBanksActivity activity){
        this.activity = activity;
    }

    @Override
    public void bankRequest(Bank bank, LinearLayout shimmerLayout) {
        AllBanksActivity.onBankRequest(activity,bank,shimmerLayout);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AllBanksActivity.showNetworkError(activity,error);
    }
}
