/*
 * Loading screen that a dispatched click closes by finishing it; the clicked view is ignored.
 */
package com.dalveren.topup.screens;

import android.view.View;

/**
 * Reached only through the dispatchers.
 */
public class LoanRecordsActivity extends LoadingActivity {
    public static void closeOnClick(LoanRecordsActivity activity, View view) {
        activity.finish();
    }
}
