/*
 * Screen whose static handlers take it as their first argument and close it, show
 * LoadingActivity's network error, or dismiss its loading dialog.
 */
package com.dalveren.topup.screens;

import android.view.View;

import com.android.volley.VolleyError;

/**
 * Reached only through the dispatchers.
 */
public class Complain extends LoadingActivity {
    public static void closeOnClick(Complain activity, View view) {
        activity.finish();
    }

    public static void showNetworkError(Complain activity, VolleyError error) {
        activity.showNetworkError();
    }

    public static void dismissLoading(Complain activity) {
        activity.loading.dismiss();
    }
}
