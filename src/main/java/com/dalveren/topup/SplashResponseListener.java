package com.dalveren.topup;

import android.content.Intent;

import com.android.volley.Response;
import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.ResponseMsg;

import org.json.JSONObject;

/**
 * The splash reply. With status true the splash gives way to MainActivity when a token is stored,
 * else to LoginActivity; with false the server's message shows and the dialog's button closes the
 * app.
 */
public class SplashResponseListener implements Response.Listener<JSONObject> {
    private final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optBoolean("status")) {
            boolean loggedIn = SplashActivity.getPreferenceManager(activity).get_auth_token() != null;
            activity.startActivity(new Intent(activity, loggedIn ? MainActivity.class : LoginActivity.class));
            activity.finish();
        } else {
            ResponseMsg responseMsg = SplashActivity.getResponseMsg(activity);
            responseMsg.show();
            responseMsg.setMessage("Error", response.optString("message", "Something went wrong"));
            responseMsg.exitOk();
        }
    }
}
