package com.dalveren.topup.screens;

/**
 * ChatActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class ChatDelayedStep {
    public final ChatActivity activity;

    public ChatDelayedStep(ChatActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(ChatDelayedStep task) {
        task.activity.loading.dismiss();
    }
}
