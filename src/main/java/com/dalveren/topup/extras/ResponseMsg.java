package com.dalveren.topup.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.topup.R;
import com.dalveren.topup.auth.LoginActivity;

/**
 * A dialog with a title, a message and one button. The button closes the dialog, unless logout or
 * exitOk gives it their action.
 */
public class ResponseMsg {
    private final Activity activity;
    private final Dialog dialog;
    private final TextView titleTv;
    private final TextView messageTv;
    private final Button okBtn;

    public ResponseMsg(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_response_msg);
        dialog.setCancelable(false);
        titleTv = dialog.findViewById(R.id.titleTv);
        messageTv = dialog.findViewById(R.id.messageTv);
        okBtn = dialog.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(v -> dialog.dismiss());
    }

    public void show() {
        dialog.show();
    }

    public void setMessage(String title, String message) {
        titleTv.setText(title);
        messageTv.setText(message);
    }

    /**
     * The button ends the session: the token is cleared, the loading dialog dismissed, and
     * LoginActivity opens on a cleared task.
     */
    public void logout(Activity activity, Loading loading) {
        okBtn.setOnClickListener(v -> {
            new SharedPreferenceManager(activity).clear_auth_token();
            loading.dismiss();
            dialog.dismiss();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        });
    }

    /**
     * The button closes the app.
     */
    public void exitOk() {
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finishAffinity();
        });
    }
}
