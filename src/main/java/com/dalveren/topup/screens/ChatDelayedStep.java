package com.dalveren.topup.screens;

/**
 * ChatActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class ChatDelayedStep extends DelayedStep {
    public ChatDelayedStep(ChatActivity activity) {
        super(activity);
    }
}
