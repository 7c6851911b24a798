/*
 * Shows the splash screen, plays a greeting sound and sends the first request, whose result is
 * handled by SplashResponseListener. onCreate builds the splash parameter and two key strings from
 * native methods. It then creates the preference manager and ResponseMsg, which the static getters
 * expose, and only after that queues the request.
 */
package com.dalveren.topup;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.utils.Base;

import org.json.JSONObject;

import network.RequestQueueProvider;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    private SharedPreferenceManager preferenceManager;
    private String parameter;
    private ResponseMsg responseMsg;
    private String appSecret, secretKey;
    private MediaPlayer mediaPlayer;
    static {
        // Loads the native library when the class is initialised, before keys or splashData are
        // called.
        System.loadLibrary("native-lib");
    }

    private native String keys();
    private native String splashData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_splash);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), SplashActivity::applyInsetsPadding);

        mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.greetings);
        playSound();

        // The parameter stays null unless the native string splits into exactly three
        // colon-separated parts.
        String[] parts = splashData().split(":");
        if (parts.length == 3) {
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }
        // The string must split into exactly two parts, otherwise both appSecret and secretKey
        // stay null.
        String[] keyParts = keys().split(":");
        if (keyParts.length == 2) {
            appSecret = keyParts[0];
            secretKey = keyParts[1];
        }


        preferenceManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(SplashActivity.this);
        getData();

    }

    private void getData() {

        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue( this);
        Request<JSONObject> jsonObjectRequest = new ApiRequest(this, parameter, new SplashResponseListener(this), this::onDataError, ApiRequest.SPLASH);

        // Sets a 10-second initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Any failure, including timeouts after the retries, shows the same generic error dialog and
     * offers only the exitOk path.
     */
    private void onDataError(VolleyError error) {
        responseMsg.show();
        responseMsg.setMessage("Error", "Something went wrong");
        responseMsg.exitOk();
        Log.e("@@@",error.toString());

    }

    private static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    /**
     * MediaPlayer.create returns null when the sound cannot be prepared, so playback is skipped in
     * that case.
     */
    private void playSound() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    /**
     * Releases the player's native resources and clears the field, so a later check sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Static getters let other classes read the keys, preference manager and ResponseMsg from a
     * given SplashActivity instance.
     */
    public static String getAppSecret(SplashActivity activity) {
        return activity.appSecret;
    }

    public static String getSecretKey(SplashActivity activity) {
        return activity.secretKey;
    }

    public static SharedPreferenceManager getPreferenceManager(SplashActivity activity) {
        return activity.preferenceManager;
    }

    public static ResponseMsg getResponseMsg(SplashActivity activity) {
        return activity.responseMsg;
    }


}
