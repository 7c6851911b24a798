package com.dalveren.topup.screens;

import com.dalveren.topup.adapters.MobileGatewayAdapter;
import com.dalveren.topup.model.MobileGateway;

import w0.s_2;

/**
 * Sends the gateway pick and request errors for AddBalanceActivity to its static handlers.
 */
public final class AddBalanceGatewayListener implements MobileGatewayAdapter.OnGatewayOneMethod, w0.n_2 {
    public final AddBalanceActivity activity;

    public AddBalanceGatewayListener(AddBalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public void mobileGateway(MobileGateway gateway) {
        AddBalanceActivity.onGatewaySelected(activity,gateway);
    }

    @Override
    public void onErrorResponse(s_2 error) {
        AddBalanceActivity.showNetworkError(activity,error);
    }
}
