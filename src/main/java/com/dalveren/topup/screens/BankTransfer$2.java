package com.dalveren.topup.screens;

/**
 * BankTransfer's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class BankTransfer$2 {
    public final BankTransfer activity;

    public BankTransfer$2(BankTransfer activity) {
        this.activity = activity;
    }

    public static void runDelayed(BankTransfer$2 task) {
        task.activity.loading.dismiss();
    }
}
