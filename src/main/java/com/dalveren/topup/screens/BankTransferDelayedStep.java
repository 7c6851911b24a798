package com.dalveren.topup.screens;

/**
 * BankTransfer's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class BankTransferDelayedStep {
    public final BankTransfer activity;

    public BankTransferDelayedStep(BankTransfer activity) {
        this.activity = activity;
    }

    public static void runDelayed(BankTransferDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
