package com.dalveren.topup.screens;

/**
 * History's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class HistoryDelayedStep {
    public final History activity;

    public HistoryDelayedStep(History activity) {
        this.activity = activity;
    }

    public static void runDelayed(HistoryDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
