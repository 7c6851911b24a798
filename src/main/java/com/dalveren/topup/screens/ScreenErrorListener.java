package com.dalveren.topup.screens;

import w0.s_2;

/**
 * screenType must match the real class of screen, or the cast throws ClassCastException.
 */
public final class ScreenErrorListener implements w0.n_2 {
    public final int screenType;
    public final h.k_2 screen;

    public ScreenErrorListener(h.k_2 screen, int screenType){
        this.screenType = screenType;
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(s_2 error) {
        switch (screenType){
            case 1:
                ChatActivity.showNetworkError((ChatActivity) screen,error);
                break;
            case 2:
                CompanyActivity.showNetworkError((CompanyActivity) screen,error);
                break;
            case 3:
                Complain.showNetworkError((Complain) screen,error);
                break;
            case 4:
                History.showNetworkError((History) screen,error);
                break;
            case 5:
                NotificationActivity.showNetworkError((NotificationActivity) screen,error);
                break;
            case 6:
                PinTransferActivity.showNetworkError((PinTransferActivity) screen, error);
                break;
            // Covers code 7 from Recharge and any other unlisted value.
            default:
                ((Recharge) screen).handleRechargeError(error);
        }
    }
}
