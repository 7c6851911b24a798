/*
 * Serves BankTransfer both as a bank-tap callback from BankAdapter and as a Volley error listener.
 * The action code only affects which error handler runs, while bank taps always go to
 * onBankRequest whatever the code.
 */
package com.dalveren.topup.screens;

import android.widget.LinearLayout;

import com.dalveren.topup.adapters.BankAdapter;
import com.dalveren.topup.model.Bank;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BankTransferListener implements Response.ErrorListener, BankAdapter.OnBankClick { //Used this listener in two task
    public final int action;
    public final BankTransfer activity;

    public BankTransferListener(BankTransfer activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void bankRequest(Bank bank, LinearLayout shimmerLayout) {
        BankTransfer.onBankRequest(activity,bank,shimmerLayout);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Code 0 marks the bank-list request and shows its error. Any other code is treated as the
        // transfer request and shows the transfer error.
        switch (action){
            case 0:
                BankTransfer.showBanksError(activity,error);
                break;
            default: BankTransfer.showTransferError(activity,error);
        }
    }
}
