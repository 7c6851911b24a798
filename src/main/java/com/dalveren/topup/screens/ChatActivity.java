/*
 * Screen whose static handlers take it as their first argument and either close it or show
 * LoadingActivity's network error.
 */
package com.dalveren.topup.screens;

import android.view.View;

import com.android.volley.VolleyError;

/**
 * Reached only through the dispatchers.
 */
public class ChatActivity extends LoadingActivity {
    public static void closeOnClick(ChatActivity activity, View view) {
        activity.finish();
    }

    public static void showNetworkError(ChatActivity activity, VolleyError error) {
        activity.showNetworkError();
    }
}
