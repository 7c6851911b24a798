package com.dalveren.topup.screens;

import android.view.View;

/**
 * Reached only through the dispatchers.
 */
public class AddMoney extends LoadingActivity {
    public static void closeOnClick(AddMoney activity, View view) {
        activity.finish();
    }
}
