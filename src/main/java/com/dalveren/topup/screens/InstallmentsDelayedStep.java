package com.dalveren.topup.screens;

/**
 * InstallmentsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class InstallmentsDelayedStep {
    public final InstallmentsActivity activity;

    public InstallmentsDelayedStep(InstallmentsActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(InstallmentsDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
