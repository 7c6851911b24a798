/*
 * Reads and writes the session token under one key in an app-private preferences file. apply
 * writes to disk in the background, but the in-memory value changes at once, so a read right after
 * set sees the new token.
 */
package com.dalveren.topup.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session token between starts; null when nobody is signed in.
 */
public class SharedPreferenceManager {
    private static final String PREFERENCES = "topup";
    private static final String AUTH_TOKEN = "auth_token";
    private final SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String get_auth_token() {
        // Null, not an empty string, marks the signed-out state; SplashResponseListener checks for
        // null.
        return preferences.getString(AUTH_TOKEN, null);
    }

    public void set_auth_token(String token) {
        preferences.edit().putString(AUTH_TOKEN, token).apply();
    }

    public void clear_auth_token() {
        preferences.edit().remove(AUTH_TOKEN).apply();
    }
}
