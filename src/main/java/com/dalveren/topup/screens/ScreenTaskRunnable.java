package com.dalveren.topup.screens;

/**
 * target is cast by taskId. Codes 0–8 expect the listed anonymous inner types, and 9–14 expect
 * activities.
 */
public final class ScreenTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public ScreenTaskRunnable(int taskId, Object target){
        this.taskId = taskId;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (taskId){
            case 0:
                AllBanksActivity$1.runDelayed((AllBanksActivity$1) target);
                break;
            case 1:
                BankTransfer$2.runDelayed((BankTransfer$2) target);
                break;
            case 2:
                ChatActivity$1.runDelayed((ChatActivity$1) target);
                break;
            case 3:
                Complain$1.runDelayed((Complain$1) target);
                break;
            case 4:
                History$1.runDelayed((History$1) target);
                break;
            case 5:
                InstallmentsActivity$1.runDelayed((InstallmentsActivity$1) target);
                break;
            case 6:
                LoanRecordsActivity$1.runDelayed((LoanRecordsActivity$1) target);
                break;
            case 7:
                NotificationActivity$1.runDelayed((NotificationActivity$1) target);
                break;
            case 8:
                PayBill$3.runDelayed((PayBill$3) target);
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
            // Any code outside 0–14 lands here and expects a PinTransferActivity.
            default:
                ((PinTransferActivity) target).dismissLoading();
                break;
        }
    }
}
