package com.dalveren.topup.extras;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog a screen shows while it waits for the server.
 */
public class Loading {
    private final ProgressDialog dialog;

    public Loading(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
