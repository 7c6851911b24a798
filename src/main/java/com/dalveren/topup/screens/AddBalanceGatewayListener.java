/*
 * Adapts two callbacks for AddBalanceActivity: a gateway picked in the MobileGatewayAdapter list
 * goes to onGatewaySelected, and a failed Volley request goes to showNetworkError, each getting
 * the held activity as its first argument.
 */
package com.dalveren.topup.screens;

import com.dalveren.topup.adapters.MobileGatewayAdapter;
import com.dalveren.topup.model.MobileGateway;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AddBalanceGatewayListener implements MobileGatewayAdapter.OnGatewayOneMethod, Response.ErrorListener {
    public final AddBalanceActivity activity;

    public AddBalanceGatewayListener(AddBalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public void mobileGateway(MobileGateway gateway) {
        AddBalanceActivity.onGatewaySelected(activity,gateway);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AddBalanceActivity.showNetworkError(activity,error);
    }
}
