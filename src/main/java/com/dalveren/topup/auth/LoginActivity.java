/*
 * Signs the user in with phone and password. onCreate builds the login address from the string
 * that the native loginRequest returns. A tap on the login button checks both fields, shows the
 * loading dialog and posts them as JSON through ApiRequest. A reply with status true stores its
 * token through SharedPreferenceManager and replaces this screen with MainActivity. Any other
 * reply, or a network failure, dismisses the dialog and shows a toast instead.
 */
package com.dalveren.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.dalveren.topup.ApiRequest;
import com.dalveren.topup.MainActivity;
import com.dalveren.topup.R;
import com.dalveren.topup.extras.Helper;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import input.InputUtils;
import network.RequestQueueProvider;

/**
 * Sign-in with phone and password. The token the server issues is stored and MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {
    private String parameter;
    private EditText phoneEt, passwordEt;
    private Loading loading;
    private SharedPreferenceManager preferenceManager;

    static {
        System.loadLibrary("native-lib");
    }

    private native String loginRequest();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The native string must split on colons into exactly three parts: the first two go
        // through Base.base68 and the third is appended. With any other count, parameter stays
        // null.
        String[] parts = loginRequest().split(":");
        if (parts.length == 3) {
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }

        phoneEt = findViewById(R.id.phoneEt);
        passwordEt = findViewById(R.id.passwordEt);
        loading = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);
        findViewById(R.id.loginBtn).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        String phone = InputUtils.textOf(phoneEt);
        String password = InputUtils.textOf(passwordEt);
        // Phone is checked first, so when both fields are empty only the phone field shows an
        // error.
        if (phone.isEmpty()) {
            phoneEt.setError("Enter Mobile number");
            phoneEt.requestFocus();
        } else if (password.isEmpty()) {
            passwordEt.setError("Enter Password");
            passwordEt.requestFocus();
        } else {
            Helper.hideKeyboard(this);
            loading.show();
            JSONObject body = new JSONObject();
            try {
                body.put("phone", phone);
                body.put("password", password);
            } catch (JSONException e) {
                // put cannot fail for a fixed name and a String value, so this rethrow is not
                // expected to run.
                throw new RuntimeException(e);
            }
            // The body constructor makes this a POST, so ApiRequest sends an Authorization header
            // built from the stored token, not the splash keys.
            RequestQueueProvider.getRequestQueue(this).add(new ApiRequest(this, parameter, body, this::onLoginResponse, this::onLoginError));
        }
    }

    private void onLoginResponse(JSONObject response) {
        loading.dismiss();
        if (response.optBoolean("status")) {
            // If the reply has no token, optString returns an empty string and that value is
            // stored.
            preferenceManager.set_auth_token(response.optString("token"));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // A reply with no message shows an empty toast.
            Toast.makeText(this, response.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoginError(VolleyError error) {
        loading.dismiss();
        Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show();
    }
}
