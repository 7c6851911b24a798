package com.dalveren.topup.screens;

/**
 * PayBill's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class PayBillDelayedStep {
    public final PayBill activity;

    public PayBillDelayedStep(PayBill activity) {
        this.activity = activity;
    }

    public static void runDelayed(PayBillDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
