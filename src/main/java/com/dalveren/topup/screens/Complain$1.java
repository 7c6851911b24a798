package com.dalveren.topup.screens;

/**
 * Complain's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class Complain$1 {
    public final Complain activity;

    public Complain$1(Complain activity) {
        this.activity = activity;
    }

    public static void runDelayed(Complain$1 task) {
        task.activity.loading.dismiss();
    }
}
