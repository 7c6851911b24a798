/*
 * Runs a loading-indicator step on BankTransfer so it can be posted as a task: id 0 calls
 * dismissLoading and every other id, such as 1 or -1, calls hideLoading.
 */
package com.dalveren.topup.screens;

public final class BankTransferTaskRunnable implements Runnable {
    public final int taskId;
    public final BankTransfer bankTransferActivity;

    public BankTransferTaskRunnable(BankTransfer bankTransfer, int taskId){
        this.taskId = taskId;
        bankTransferActivity = bankTransfer;
    }

    @Override
    public final void run() {
        switch (taskId){
            case 0:
                BankTransfer.dismissLoading(bankTransferActivity);
                break;
            default: BankTransfer.hideLoading(bankTransferActivity);
        }
    }
}
