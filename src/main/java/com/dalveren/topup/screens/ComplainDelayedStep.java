package com.dalveren.topup.screens;

/**
 * Complain's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class ComplainDelayedStep extends DelayedStep {
    public ComplainDelayedStep(Complain activity) {
        super(activity);
    }
}
