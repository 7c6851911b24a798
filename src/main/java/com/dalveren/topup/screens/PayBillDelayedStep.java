package com.dalveren.topup.screens;

/**
 * PayBill's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class PayBillDelayedStep extends DelayedStep {
    public PayBillDelayedStep(PayBill activity) {
        super(activity);
    }
}
