/*
 * Turns a notifications reply into rows in NotificationActivity's adapter, then hands control back
 * to that activity so it can end its loading.
 */
package com.dalveren.topup.screens;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NotificationActivity's reply listener: lists the notifications, then ScreenTaskRunnable 7 ends
 * the loading.
 */
public class NotificationResponseListener implements Response.Listener<JSONObject> {
    public final NotificationActivity activity;

    public NotificationResponseListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A missing "data" array gives null, which the loop condition treats as no rows; each
        // entry becomes title, message and time on three lines.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            activity.adapter.add(item.optString("title") + "\n" + item.optString("message") + "\n" + item.optString("time"));
        }
        new Handler().postDelayed(new ScreenTaskRunnable(7, this), 100);
    }

    public static void runDelayed(NotificationResponseListener listener) {
        NotificationActivity.dismissLoading(listener.activity);
    }
}
