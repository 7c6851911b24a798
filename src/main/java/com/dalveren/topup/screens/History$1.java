package com.dalveren.topup.screens;

/**
 * History's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class History$1 {
    public final History activity;

    public History$1(History activity) {
        this.activity = activity;
    }

    public static void runDelayed(History$1 task) {
        task.activity.loading.dismiss();
    }
}
