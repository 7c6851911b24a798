package com.dalveren.topup.screens;

import android.widget.LinearLayout;

import com.dalveren.topup.adapters.BankAdapter;
import com.dalveren.topup.model.Bank;

import w0.s_2;

/**
 * action changes only the error path, so bankRequest behaves the same for every code.
 */
public final class BankTransferListener implements w0.n_2, BankAdapter.OnBankClick { //Used this listener in two task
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
    public void onErrorResponse(s_2 error) {
        // 0 reports a bank-list failure. Any other value reports a transfer failure.
        switch (action){
            case 0:
                BankTransfer.showBanksError(activity,error);
                break;
            default: BankTransfer.showTransferError(activity,error);
        }
    }
}
