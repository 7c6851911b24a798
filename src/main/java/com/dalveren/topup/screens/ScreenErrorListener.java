/*
 * Routes a Volley request failure to the error handler of the screen named by screenType, casting
 * the held activity to that screen's class. A wrong pairing throws ClassCastException only when an
 * error arrives.
 */
package com.dalveren.topup.screens;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ScreenErrorListener implements Response.ErrorListener {
    public final int screenType;
    public final AppCompatActivity screen;

    public ScreenErrorListener(AppCompatActivity screen, int screenType){
        this.screenType = screenType;
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Codes 1 to 6 name specific screens. Code 7, which Recharge passes, and every other
        // value, including 0, go to Recharge.handleRechargeError.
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
                ((PinTransferActivity) screen).showNetworkError(error);
                break;
            default:
                ((Recharge) screen).handleRechargeError(error);
        }
    }
}
