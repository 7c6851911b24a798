/*
 * Loading screen that the dispatchers drive through static methods: a click finishes it, and a
 * Volley error shows the toast and ends the loading.
 */
package com.dalveren.topup.screens;

import android.view.View;

import com.android.volley.VolleyError;

/**
 * Reached only through the dispatchers.
 */
public class History extends LoadingActivity {
    public static void closeOnClick(History activity, View view) {
        activity.finish();
    }

    public static void showNetworkError(History activity, VolleyError error) {
        activity.showNetworkError();
    }

    public static void dismissLoading(History activity) {
        activity.loading.dismiss();
    }
}
