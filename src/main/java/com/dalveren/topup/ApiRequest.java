package com.dalveren.topup;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalveren.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's JSON request: a GET when built with a request code, a POST when built with a body.
 * Like every other request it sends the stored token, except code 3, the splash request made
 * before any login, which sends the two app keys of the SplashActivity that makes it.
 */
public class ApiRequest extends JsonObjectRequest {
    public static final int SPLASH = 3;
    private final Context context;
    private final int code;

    public ApiRequest(Context context, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int code) {
        super(Request.Method.GET, url, null, listener, errorListener);
        this.context = context;
        this.code = code;
    }

    public ApiRequest(Context context, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.context = context;
        this.code = -1;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (code == SPLASH) {
            SplashActivity splash = (SplashActivity) context;
            headers.put("App-Secret", SplashActivity.getAppSecret(splash));
            headers.put("Secret-Key", SplashActivity.getSecretKey(splash));
        } else {
            headers.put("Authorization", "Bearer " + new SharedPreferenceManager(context).get_auth_token());
        }
        return headers;
    }
}
