package com.dalveren.topup.screens;

/**
 * What the delayed steps of the screens that only the dispatchers reach share: each holds its
 * screen, and ScreenTaskRunnable runs it to end that screen's loading.
 */
abstract class DelayedStep {
    public final LoadingActivity activity;

    DelayedStep(LoadingActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(DelayedStep task) {
        task.activity.loading.dismiss();
    }
}
