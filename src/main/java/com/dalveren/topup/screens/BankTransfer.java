/*
 * Keeps the bank the user picks. It shows LoadingActivity's network error for both a failed bank
 * list and a failed transfer.
 */
package com.dalveren.topup.screens;

import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.dalveren.topup.model.Bank;

/**
 * Reached only through the dispatchers: it keeps the bank picked through BankTransferListener.
 */
public class BankTransfer extends LoadingActivity {
    /**
     * Null until onBankRequest runs.
     */
    Bank bank;

    public static void onBankRequest(BankTransfer activity, Bank bank, LinearLayout shimmerLayout) {
        activity.bank = bank;
    }

    public static void showBanksError(BankTransfer activity, VolleyError error) {
        activity.showNetworkError();
    }

    public static void showTransferError(BankTransfer activity, VolleyError error) {
        activity.showNetworkError();
    }

    public static void dismissLoading(BankTransfer activity) {
        activity.loading.dismiss();
    }

    /**
     * Does the same as dismissLoading: both dismiss the loading dialog inherited from
     * LoadingActivity.
     */
    public static void hideLoading(BankTransfer activity) {
        activity.loading.dismiss();
    }
}
