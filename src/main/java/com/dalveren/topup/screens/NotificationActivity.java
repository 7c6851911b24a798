/*
 * Shows a loading dialog while one notifications request runs, then fills a plain list with the
 * reply. onCreate builds the empty list and starts the dialog, then queues an ApiRequest on the
 * shared Volley queue. A reply goes through NotificationResponseListener and an error through
 * showNetworkError. Either path ends the dialog 100 ms later with a posted ScreenTaskRunnable,
 * which is what DispatchersTest covers.
 */
package com.dalveren.topup.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.dalveren.topup.ApiRequest;
import com.dalveren.topup.R;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.utils.Base;

import network.RequestQueueProvider;

/**
 * The account's notifications from the server. The reply goes to NotificationResponseListener,
 * errors to ScreenErrorListener 5.
 */
public class NotificationActivity extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    private Loading loading;

    static {
        // Loaded in the static initializer so the native notifications() method is bound before
        // onCreate first calls it.
        System.loadLibrary("native-lib");
    }

    private native String notifications();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.backBtn).setOnClickListener(new ScreenClickListener(this, 8));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.notificationList)).setAdapter(adapter);
        loading = new Loading(this);
        loading.show();

        String[] parts = notifications().split(":");
        // Only a native string with exactly three ':'-separated parts is used, and Base.base68
        // puts the first two back with their colons, so "a:b:c" goes out unchanged as "a:b:c".
        // String.split drops trailing empty parts, so "a:b:" yields two parts and the parameter
        // becomes null.
        String parameter = parts.length == 3 ? Base.base68(parts[0], parts[1]) + parts[2] : null;
        RequestQueueProvider.getRequestQueue(this).add(new ApiRequest(this, parameter, new NotificationResponseListener(this), new ScreenErrorListener(this, 5), 5));
    }

    public static void closeOnClick(NotificationActivity activity, View view) {
        activity.finish();
    }

    public static void showNetworkError(NotificationActivity activity, VolleyError error) {
        Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
        // The dismissal is posted to this thread's looper 100 ms later; DispatchersTest expects
        // code 14 with this activity to end the loading.
        new Handler().postDelayed(new ScreenTaskRunnable(14, activity), 100);
    }

    public static void dismissLoading(NotificationActivity activity) {
        activity.loading.dismiss();
    }
}
