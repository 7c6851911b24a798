package com.dalveren.topup.screens;

/**
 * BankTransfer's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class BankTransferDelayedStep extends DelayedStep {
    public BankTransferDelayedStep(BankTransfer activity) {
        super(activity);
    }
}
