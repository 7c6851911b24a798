package com.dalveren.topup.screens;

/**
 * InstallmentsActivity's delayed step: ScreenTaskRunnable runs it to end the loading.
 */
public class InstallmentsDelayedStep extends DelayedStep {
    public InstallmentsDelayedStep(InstallmentsActivity activity) {
        super(activity);
    }
}
