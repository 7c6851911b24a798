package com.dalveren.topup.screens;

/**
 * LoanRecordsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class LoanRecordsDelayedStep {
    public final LoanRecordsActivity activity;

    public LoanRecordsDelayedStep(LoanRecordsActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(LoanRecordsDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
