package com.dalveren.topup.screens;

import android.view.View;

/**
 * One listener class serves four Recharge buttons, chosen by the action code given at
 * construction.
 */
public final class RechargeClickListener implements View.OnClickListener
{
    public final int action;
    public final Recharge recharge;

    public RechargeClickListener(Recharge recharge, int action){

        this.action = action;
        this.recharge = recharge;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                recharge.onBackClick(v);
                return;
            }
            case 1: {
                recharge.selectPrepaidType(v);
                return;
            }
            case 2: {
                recharge.selectPostpaidType(v);
                return;
            }
            // Any action other than 0, 1 or 2, including negative values, selects the Skitto type.
            default: {
                recharge.selectSkittoType(v);
                return;
            }
        }
    }
}
