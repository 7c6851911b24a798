/*
 * Runs the main screen: a header with name, balance and profile image, a four-tab bottom
 * navigation that swaps fragments into one container, and a notification shortcut. onCreate builds
 * three request parameters from native strings, wires the views and sends the dashboard request.
 * onResume runs after onCreate and again on every return to the screen, and each time it sends the
 * fetch request and refreshes the messaging token. All requests go through the queue from
 * RequestQueueProvider and report back through method-reference callbacks that update views, show
 * toasts or dismiss the shared Loading dialog. Fragments are never put on the back stack, so a
 * custom callback decides what the back button does.
 */
package com.dalveren.topup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.aynal.cnb.BottomNavItem;
import com.aynal.cnb.CustomBottomNavigation;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.fragments.HistoryFragment;
import com.dalveren.topup.fragments.NCCFragment;
import com.dalveren.topup.fragments.ProfileFragment;
import com.dalveren.topup.fragments.SendFragment;
import com.dalveren.topup.screens.NotificationActivity;
import com.dalveren.topup.utils.Base;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import network.RequestQueueProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Operator names kept as public mutable statics so other classes can read them.
     */
    public static String AIRTEL = "Airtel";
    public static String BANGLALINK = "Banglalink";
    public static String GRAMEENPHONE = "Grameenphone";
    public static String ROBI = "Robi";
    /**
     * Written only through the static setWeb accessor near the end of the class.
     */
    private String web;
    private String parameter, tknParameter, dashboardParam;
    private ResponseMsg responseMsg;
    private TextView nameTv, balanceTv;
    private SharedPreferenceManager preferenceManager ;
    private CustomBottomNavigation bottomNav;
    private Loading loading;
    private CircleImageView profileImage;
    /**
     * Written only through the static setTutorial accessor.
     */
    private String tutorial;

    static {
        // Loads the native library once, when the class is initialised, so the native methods
        // below can be called.
        System.loadLibrary("native-lib");
    }


    /**
     * Each native method returns a colon-separated string that onCreate splits to build one
     * request parameter.
     */
    private native String extras();
    private native String token();
    private native String dashboard();


    @Override
    public void onResume() {
        super.onResume();
        fetch();
        updateToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), MainActivity::applyInsetsPadding);

        // A string that does not split into exactly three parts leaves the parameter null. For
        // "a:b:c" the result is Base.base68("a", "b") followed by "c". The same rule is applied to
        // the token and dashboard strings below.
        String[] parts = extras().split(":");
        if (parts.length == 3) {
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }

        String[] tokenParts = token().split(":");
        if (tokenParts.length == 3) {
            tknParameter = Base.base68(tokenParts[0], tokenParts[1]) + tokenParts[2];
        }

        String[] dashboardParts = dashboard().split(":");
        if (dashboardParts.length == 3) {
            dashboardParam = Base.base68(dashboardParts[0], dashboardParts[1]) + dashboardParts[2];
        }


        nameTv = findViewById(R.id.nameTv);
        balanceTv = findViewById(R.id.balanceTv);
        profileImage = findViewById(R.id.circleImageView);

        responseMsg = new ResponseMsg(MainActivity.this);
        loading = new Loading(MainActivity.this);
        preferenceManager = new SharedPreferenceManager(this);

        bottomNav = findViewById(R.id.customBottomNav);

        // The order of this list fixes the indexes that onNavItemSelected maps to fragments: 0
        // home, 1 menu, 2 history, 3 profile.
        ArrayList<BottomNavItem> items = new ArrayList<>();
        items.add(new BottomNavItem("হোম", ContextCompat.getDrawable(this, R.drawable.ic_home)));
        items.add(new BottomNavItem("মেনু", ContextCompat.getDrawable(this, R.drawable.ic_menu)));
        items.add(new BottomNavItem("হিস্ট্রি",ContextCompat.getDrawable(this, R.drawable.ic_history)));
        items.add(new BottomNavItem("প্রোফাইল", ContextCompat.getDrawable(this, R.drawable.ic_profile)));

        bottomNav.setItems(items);
        bottomNav.setNotchEnabled(false);

        bottomNav.setOnNavigationItemSelectListener(this::onNavItemSelected);

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            loadFragment(new NCCFragment(), true);
            bottomNav.setSelectedItem(0); // ensure nav highlights home
        }


        // Since no transaction uses the back stack, this callback replaces the default pop
        // behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        findViewById(R.id.notificationLay).setOnClickListener(this::onNotificationClick);
        // The dashboard loads once per creation, while fetch and the token update repeat from
        // onResume.
        dashFetch();

    }

    /**
     * Shows the loading dialog and queues the dashboard request with type argument 2. Results
     * arrive in onDashboardResponse or onDashboardError.
     */
    private void dashFetch() {

        loading.show();

        Request<JSONObject> dashRequest = new ApiRequest(this, dashboardParam, this::onDashboardResponse, this::onDashboardError, 2);
        dashRequest.setShouldCache(false);

        RequestQueue dashQueue = RequestQueueProvider.getRequestQueue(this);

        dashQueue.add(dashRequest);
        // Clears the whole cache of the shared queue, not just the entry for this request.
        dashQueue.getCache().clear();


    }

    /**
     * A true status shows the balance with a taka sign and copies it into NCCFragment's static
     * balance for that fragment to read. A missing balance shows as "৳0.00". A false status
     * changes nothing.
     */
    private void onDashboardResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                JSONObject data = response.getJSONObject("data");

                String balance = data.optString("balance", "0.00");
                String profile = data.optString("profile");
                balanceTv.setText("৳" + balance);
                NCCFragment.balance = balance;
                Glide.with(this)
                        .load(profile)
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .into(profileImage);



            }
        } catch (JSONException e) {
            loading.dismiss();
            Log.e("@@@", "Dashboard parse error: " + e.getMessage(), e);
        }
    }

    /**
     * Builds a toast from the error body. The message and session keep their defaults when the
     * body is not JSON or lacks those fields.
     */
    private void onDashboardError(VolleyError error) {
        if (error.networkResponse != null) {
            NetworkResponse res = error.networkResponse;
            int statusCode = res.statusCode;
            String responseBody = "";
            String message = "An error occurred.";
            String session = "";

            try {
                // Convert raw response to string
                responseBody = new String(res.data, StandardCharsets.UTF_8);
                JSONObject jsonResponse = new JSONObject(responseBody);

                message = jsonResponse.optString("message", "An error occurred.");

                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        session = errors.getString("session");
                    }
                }

            } catch (JSONException e) {
                Log.e("@@@", "Dashboard error parse: " + e.getMessage(), e);
            }

            // Example: the body {"message":"Bad","errors":{"session":"Expired"}} toasts "Expired"
            // on a 401 and "Error: Bad" on any other code. A 401 with no errors.session toasts an
            // empty string.
            if (statusCode == 401) {
                showErrorMessage(session);

            } else {
                showErrorMessage("Error: " + message);
            }

        } else {
            showErrorMessage("Network error: " + error.getMessage());
        }

        // Dismisses the dialog after a 100 ms delay. The Handler is bound to the main thread,
        // where Volley delivers its callbacks.
        new Handler().postDelayed(this::dismissDashLoading, 100);
    }

    private void dismissDashLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * Queues the request built from parameter with type argument 0. Success goes to
     * FetchResponseListener, which is given this activity, and failure goes to onFetchError.
     */
    private void fetch() {

        Request<JSONObject> fetchRequest = new ApiRequest(this, parameter, new FetchResponseListener(this), this::onFetchError, 0);
        fetchRequest.setShouldCache(false);

        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);

        requestQueue.add(fetchRequest);
        requestQueue.getCache().clear();

    }

    /**
     * Parses the body like onDashboardError. On a 401 it also fills the ResponseMsg dialog with
     * both message and session and passes it the Loading dialog for its logout step.
     */
    private void onFetchError(VolleyError error) {
        if (error.networkResponse != null) {
            NetworkResponse res = error.networkResponse;
            int statusCode = res.statusCode;
            String responseBody = "";
            String message = "An error occurred.";
            String session = "";

            try {
                // Convert raw response to string
                responseBody = new String(res.data, StandardCharsets.UTF_8);
                JSONObject jsonResponse = new JSONObject(responseBody);

                // Parse the message and session fields
                message = jsonResponse.optString("message", "An error occurred.");

                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        session = errors.getString("session");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@",e.getMessage());
            }

            if (statusCode == 401) {
                responseMsg.show();
                responseMsg.setMessage(message, session);
                responseMsg.logout(this, loading);
                showErrorMessage(session);
                Log.e("@@@",session);

            } else {
                showErrorMessage("Error: " + message);
                Log.e("@@@", "Error: " +message);
            }

        } else {
            showErrorMessage("Network error: " + error.getMessage());
            Log.e("@@@","Network error: " + error.getMessage());
        }

        // Dismisses the dialog after a 500 ms delay, on every error path.
        new Handler().postDelayed(this::dismissFetchLoading, 500);
    }

    private void dismissFetchLoading() {
        loading.dismiss();
    }


    /**
     * Asks Firebase Messaging for the current registration token. Since onResume calls this, it
     * runs on every return to the screen.
     */
    private void updateToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onTokenResult);
    }

    /**
     * A failed token lookup is dropped without a message. The next onResume tries again.
     */
    private void onTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        storeToken(task.getResult());

    }

    /**
     * Sends {"fcm_token": token} to the tknParameter endpoint. It uses the ApiRequest constructor
     * that takes a JSON body and no type argument.
     */
    private void storeToken(String token) {
        JSONObject tokenObject = new JSONObject();
        try {
            tokenObject.put("fcm_token", token);
        } catch (JSONException e) {
            // The checked JSONException from put is rethrown unchecked rather than handled.
            throw new RuntimeException(e);
        }
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);

        Request<JSONObject> jsonObjectRequest = new ApiRequest(this, tknParameter, tokenObject, this::onTokenResponse, this::onTokenError);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Dismisses the shared loading dialog and shows a generic retry toast.
     */
    private void onTokenError(VolleyError error) {
        loading.dismiss();
        Log.e("@@@", "Token Error: " + error.toString());
        Toast.makeText(this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    private void onTokenResponse(JSONObject jsonObject) {

        try {
            // The dismissal is scheduled before parsing, so the dialog closes even when the status
            // or message key is missing.
            new Handler().postDelayed(this::dismissTokenLoading, 500);
            boolean status = jsonObject.getBoolean("status");

            // A true status only logs the server message. A false status is ignored.
            if (status) {
                String msg = jsonObject.getString("message");
                Log.e("@@@","Token: "+msg);
            }

        } catch (JSONException ex) {
            Log.e("@@@", "Response JSON Error: " + ex.getMessage());

        }
    }

    private void dismissTokenLoading() {
        loading.dismiss();
    }

    /**
     * Tags each fragment with its simple class name. The first fragment is added to the empty
     * container and later ones replace it. No transaction goes on the back stack, so only one
     * fragment is held at a time.
     */
    private void loadFragment(Fragment f, boolean isInitialFragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = f.getClass().getSimpleName();
        if(isInitialFragment)
            transaction.add(R.id.frameLayout, f, tag);
        else
            transaction.replace(R.id.frameLayout, f, tag);
        transaction.commit();
    }

    private void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back on the home fragment asks to exit. Back on any other tab replaces it with a fresh
     * NCCFragment and highlights nav item 0, so two back presses from a tab reach the exit dialog.
     */
    private void handleBackPress() {
        // Get current fragment
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);

        // If current fragment is NCCFragment → ask for confirmation
        if (currentFragment != null && currentFragment.getClass().equals(NCCFragment.class)) {
            showExitDialog();
        }
        // Else → go back to NCCFragment
        else {
            loadFragment(new NCCFragment(), false);
            bottomNav.setSelectedItem(0);
        }
    }

    /**
     * "Yes" calls exitApp and "No" only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Want to exit the app?");

        builder.setMessage("Are you sure you want to exit the app?");
        builder.setPositiveButton("Yes", this::exitApp);
        builder.setNegativeButton("No", MainActivity::dismissDialog);
        builder.show();


    }



    /**
     * Indexes outside 0 to 3 are ignored, and the current fragment stays.
     */
    private void onNavItemSelected(int index) {
        if(index == 0){
            loadFragment(new NCCFragment(), false);
        } else if(index == 1){
            loadFragment(new SendFragment(), false);

        } else if(index == 2){
            loadFragment(new HistoryFragment(), false);

        } else if(index == 3){
            loadFragment(new ProfileFragment(), false);
        }
    }

    /**
     * Because EdgeToEdge lets content draw under the system bars, the root view is padded by their
     * insets. The insets are returned unconsumed so child views still receive them.
     */
    private static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    private void onNotificationClick(View view) {
        startActivity(new Intent(this,NotificationActivity.class));
    }


    /**
     * finishAffinity closes the activities of this task, and System.exit(0) then ends the process.
     */
    private void exitApp(DialogInterface dialog, int which) {
        finishAffinity();
        System.exit(0);
    }
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static accessors let other classes read or set private fields on a given MainActivity
     * instance.
     */
    public static SharedPreferenceManager getPreferenceManager(MainActivity activity) {
        return activity.preferenceManager;
    }

    public static void setTutorial(MainActivity activity, String tutorial) {
        activity.tutorial = tutorial;
    }

    public static void setWeb(MainActivity activity, String web) {
        activity.web = web;
    }
}
