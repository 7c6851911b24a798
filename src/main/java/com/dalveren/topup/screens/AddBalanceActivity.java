/*
 * Collects a numbered option and an optional gateway through static handlers that take the screen
 * as their first argument. The confirm handler returns both as the result for the screen that
 * started this one.
 */
package com.dalveren.topup.screens;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.dalveren.topup.model.MobileGateway;

/**
 * Reached only through the dispatchers: it keeps the gateway and the option picked, and confirm
 * returns both to the screen that opened it.
 */
public class AddBalanceActivity extends LoadingActivity {
    MobileGateway gateway;
    /**
     * Stays 0 until a handler sets it to a value from 1 to 4, so confirming with no pick returns
     * option 0.
     */
    int option;

    public static void closeOnClick(AddBalanceActivity activity, View view) {
        activity.finish();
    }

    public static void confirmOnClick(AddBalanceActivity activity, View view) {
        Intent data = new Intent().putExtra("option", activity.option);
        // Without a gateway the result holds only option, so the caller must treat gateway_id and
        // gateway_name as possibly absent.
        if (activity.gateway != null) {
            data.putExtra("gateway_id", activity.gateway.id).putExtra("gateway_name", activity.gateway.name);
        }
        // RESULT_OK is set even when option is still 0.
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    public static void firstOptionOnClick(AddBalanceActivity activity, View view) {
        activity.option = 1;
    }

    public static void secondOptionOnClick(AddBalanceActivity activity, View view) {
        activity.option = 2;
    }

    public static void thirdOptionOnClick(AddBalanceActivity activity, View view) {
        activity.option = 3;
    }

    public static void fourthOptionOnClick(AddBalanceActivity activity, View view) {
        activity.option = 4;
    }

    public static void onGatewaySelected(AddBalanceActivity activity, MobileGateway gateway) {
        activity.gateway = gateway;
    }

    public static void showNetworkError(AddBalanceActivity activity, VolleyError error) {
        activity.showNetworkError();
    }
}
