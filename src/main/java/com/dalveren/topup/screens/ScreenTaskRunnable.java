/*
 * Performs one delayed step for one of several screens, chosen by taskId, so screens can post work
 * to a handler without a separate Runnable class per step. target is held as Object and cast only
 * inside run, so a mismatched id throws ClassCastException when the task runs, not when it is
 * created.
 */
package com.dalveren.topup.screens;

/**
 * target is cast by taskId. Codes 0–8 expect the listed reply listeners and delayed steps, and
 * 9–14 expect activities.
 */
public final class ScreenTaskRunnable implements Runnable {
    public final int taskId;
    /**
     * Typed as Object because the class it is cast to depends on taskId.
     */
    public final Object target;

    public ScreenTaskRunnable(int taskId, Object target){
        this.taskId = taskId;
        this.target = target;
    }
    @Override
    public final void run() {
        // Each case hands target to exactly one static or instance call and then stops, so a task
        // does a single step.
        switch (taskId){
            case 0:
                AllBanksResponseListener.runDelayed((AllBanksResponseListener) target);
                break;
            case 1:
                BankTransferDelayedStep.runDelayed((BankTransferDelayedStep) target);
                break;
            case 2:
                ChatDelayedStep.runDelayed((ChatDelayedStep) target);
                break;
            case 3:
                ComplainDelayedStep.runDelayed((ComplainDelayedStep) target);
                break;
            case 4:
                HistoryDelayedStep.runDelayed((HistoryDelayedStep) target);
                break;
            case 5:
                InstallmentsDelayedStep.runDelayed((InstallmentsDelayedStep) target);
                break;
            case 6:
                LoanRecordsDelayedStep.runDelayed((LoanRecordsDelayedStep) target);
                break;
            case 7:
                NotificationResponseListener.runDelayed((NotificationResponseListener) target);
                break;
            case 8:
                PayBillDelayedStep.runDelayed((PayBillDelayedStep) target);
                break;
            case 9:
                AllBanksActivity.dismissLoading((AllBanksActivity) target);
                break;
            case 10:
                CompanyActivity.dismissLoading((CompanyActivity) target);
                break;
            case 11:
                Complain.dismissLoading((Complain) target);
                break;
            case 12:
                GroupActivity.dismissLoading((GroupActivity) target);
                break;
            case 13:
                History.dismissLoading((History) target);
                break;
            case 14:
                NotificationActivity.dismissLoading((NotificationActivity) target);
                break;
            // Any id outside 0 to 14, such as 15 or -1, lands here and treats target as
            // PinTransferActivity, calling its instance dismissLoading.
            default:
                ((PinTransferActivity) target).dismissLoading();
                break;
        }
    }
}
