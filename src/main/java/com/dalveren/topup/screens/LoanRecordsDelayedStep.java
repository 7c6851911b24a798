package com.dalveren.topup.screens;

/**
 * LoanRecordsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class LoanRecordsDelayedStep extends DelayedStep {
    public LoanRecordsDelayedStep(LoanRecordsActivity activity) {
        super(activity);
    }
}
