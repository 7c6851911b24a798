package com.dalveren.topup.screens;

/**
 * History's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class HistoryDelayedStep extends DelayedStep {
    public HistoryDelayedStep(History activity) {
        super(activity);
    }
}
