package com.dalveren.topup.screens;

/**
 * ChatActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class ChatActivity$1 {
    public final ChatActivity activity;

    public ChatActivity$1(ChatActivity activity) {
        this.activity = activity;
    }

    public static void runDelayed(ChatActivity$1 task) {
        task.activity.loading.dismiss();
    }
}
