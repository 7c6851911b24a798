package com.dalveren.topup.screens;

/**
 * LoanRecordsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class LoanRecordsActivity$1 {
    public final LoanRecordsActivity activity;

    public LoanRecordsActivity$1(LoanRecordsActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(LoanRecordsActivity$1 task) {
        task.activity.loading.dismiss();
    }
}
