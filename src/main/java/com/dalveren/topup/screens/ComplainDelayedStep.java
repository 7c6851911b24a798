package com.dalveren.topup.screens;

/**
 * Complain's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class ComplainDelayedStep {
    public final Complain activity;

    public ComplainDelayedStep(Complain activity) {
        this.activity = activity;
    }

    public static void runDelayed(ComplainDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
