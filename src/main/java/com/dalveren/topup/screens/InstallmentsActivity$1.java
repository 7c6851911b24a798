package com.dalveren.topup.screens;

/**
 * InstallmentsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class InstallmentsActivity$1 {
    public final InstallmentsActivity activity;

    public InstallmentsActivity$1(InstallmentsActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(InstallmentsActivity$1 task) {
        task.activity.loading.dismiss();
    }
}
