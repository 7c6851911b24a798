/*
 * Routes a click to one of six static handlers on AddBalanceActivity. The action code fixed at
 * construction picks the handler, so one listener class serves several buttons on that screen and
 * passes the held activity and the clicked view along.
 */
package com.dalveren.topup.screens;

import android.view.View;

public final class AddBalanceClickListener implements View.OnClickListener {
    public final int action;
    public final AddBalanceActivity activity;

    public AddBalanceClickListener(AddBalanceActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 select close, confirm and the first three options. Any other value, such as
        // 5 or -1, falls to the fourth-option handler.
        switch (action) {
            case 0:
                AddBalanceActivity.closeOnClick(activity,view);
                break;
            case 1:
                AddBalanceActivity.confirmOnClick(activity,view);
                break;
            case 2:
                AddBalanceActivity.firstOptionOnClick(activity,view);
                break;
            case 3:
                AddBalanceActivity.secondOptionOnClick(activity,view);
                break;
            case 4:
                AddBalanceActivity.thirdOptionOnClick(activity,view);
                break;
            default:
                AddBalanceActivity.fourthOptionOnClick(activity,view);
        }
    }
}
