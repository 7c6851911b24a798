package com.dalveren.topup.screens;

/**
 * PayBill's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class PayBill$3 {
    public final PayBill activity;

    public PayBill$3(PayBill activity) {
        this.activity = activity;
    }

    public static void runDelayed(PayBill$3 task) {
        task.activity.loading.dismiss();
    }
}
