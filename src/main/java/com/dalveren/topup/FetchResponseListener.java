package com.dalveren.topup;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The extras reply: its data holds the tutorial and web links that MainActivity keeps.
 */
public class FetchResponseListener implements Response.Listener<JSONObject> {
    private final MainActivity activity;

    public FetchResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            MainActivity.setTutorial(activity, data.optString("tutorial"));
            MainActivity.setWeb(activity, data.optString("web"));
        }
    }
}
