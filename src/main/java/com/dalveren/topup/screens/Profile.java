/*
 * Lets a signed-in user view and edit their profile, change a PIN or password, pick a new profile
 * photo and log out, using endpoints whose URLs are built at startup from strings returned by
 * native methods. onCreate sets up the edge-to-edge layout and then calls initViews. initViews
 * finds the views, builds the five endpoint URLs, reveals one of three cards based on the
 * "profile" intent extra, starts the profile GET and wires the click handlers. Each action checks
 * its fields, shows the shared Loading dialog and sends a Volley JSON request with a bearer token
 * from SharedPreferenceManager; the matching response or error callback dismisses that same
 * dialog. A chosen photo is scaled and Base64-encoded off the main thread into selectedImage,
 * which the next profile update sends.
 */
package com.dalveren.topup.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.dalveren.topup.R;
import com.dalveren.topup.auth.LoginActivity;
import com.dalveren.topup.extras.Helper;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.utils.Base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import network.RequestQueueProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
    private Loading loading;
    private ResponseMsg responseMsg;
    private SharedPreferenceManager preferenceManager;
    private TextView toolbar_title;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int GALLERY_REQUEST = 102;
    /**
     * URLs for the profile fetch, update, PIN change, logout and password change, in that order;
     * each is set in initViews only when its native string splits into exactly three
     * colon-separated parts, and otherwise stays null.
     */
    private String parameter;
    private String updateParameter;
    private String pinParameter;
    private String logoutParameter;
    private String passwordParameter;
    private CardView profileCardLay;
    private CardView pinCardLay;
    private CardView passwordCardLay;
    private ImageView uploadProfile;
    /**
     * Base64 JPEG of the last picked photo, written by ImageProcessingTask; it is null until a
     * photo has been chosen and encoded, and is sent as the "profile" field on update.
     */
    private String selectedImage;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText emailEt;
    private Button updateBtn;
    private EditText oldPinEt;
    private EditText newPinEt;
    private EditText confirmPinEt;
    private Button updatePinBtn;
    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;
    private Button updatePasswordBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(Profile.this);
        // Passing false draws the status-bar icons in their light form.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_profile);

        // Under edge-to-edge the content would extend beneath the system bars; padding the root
        // view by their insets keeps it clear of them, and returning the insets lets child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // initViews must run after setContentView because every lookup in it searches the inflated
        // layout.
        initViews();
    }

    private void initViews(){
        uploadProfile = findViewById(R.id.uploadProfile);
        nameEt = findViewById(R.id.nameEt);
        phoneEt = findViewById(R.id.phoneEt);
        emailEt = findViewById(R.id.emailEt);
        updateBtn = findViewById(R.id.updateBtn);
        oldPinEt = findViewById(R.id.oldPinEt);
        newPinEt = findViewById(R.id.newPinEt);
        confirmPinEt = findViewById(R.id.confirmPinEt);
        updatePinBtn = findViewById(R.id.updatePinBtn);
        toolbar_title = findViewById(R.id.toolbar_title);
        oldPasswordEt = findViewById(R.id.oldPasswordEt);
        newPasswordEt = findViewById(R.id.newPasswordEt);
        confirmPasswordEt = findViewById(R.id.confirmPasswordEt);
        updatePasswordBtn = findViewById(R.id.updatePasswordBtn);
        profileCardLay = findViewById(R.id.profileCardLay);
        pinCardLay = findViewById(R.id.pinCardLay);
        passwordCardLay = findViewById(R.id.passwordCardLay);
        // One Loading dialog is shared by every request on this screen: each flow shows it before
        // sending, and that flow's callbacks dismiss it.
        loading = new Loading(this);
        preferenceManager = new SharedPreferenceManager(Profile.this);
        responseMsg = new ResponseMsg(this);

        // Endpoint URLs are assembled from parts supplied by the native library
        String[] parts = loadProfile().split(":");
        if (parts.length == 3) {
            // Example: a native string "a:b:/x" splits into {"a","b","/x"}, so the URL becomes
            // Base.base68("a","b") followed by "/x"; a string with two or four parts leaves the
            // field unset.
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }

        String[] updateParts = updateData().split(":");
        if (updateParts.length == 3) {
            updateParameter = Base.base68(updateParts[0], updateParts[1]) + updateParts[2];
        }

        String[] pinParts = changePin().split(":");
        if (pinParts.length == 3) {
            pinParameter = Base.base68(pinParts[0], pinParts[1]) + pinParts[2];
        }

        String[] logoutParts = safeLogout().split(":");
        if (logoutParts.length == 3) {
            logoutParameter = Base.base68(logoutParts[0], logoutParts[1]) + logoutParts[2];
        }

        String[] passwordParts = changePassword().split(":");
        if (passwordParts.length == 3) {
            passwordParameter = Base.base68(passwordParts[0], passwordParts[1]) + passwordParts[2];
        }

        // The extra picks the single card to reveal and the toolbar title; any other value leaves
        // the cards as the layout defines them and the title unchanged.
        String type = getIntent().getStringExtra("profile");
        if (type.equals("profile")){
            toolbar_title.setText("Profile");
            profileCardLay.setVisibility(View.VISIBLE);
        }else if (type.equals("pin")){
            toolbar_title.setText("Change Pin");
            pinCardLay.setVisibility(View.VISIBLE);
        }else if (type.equals("password")){
            toolbar_title.setText("Change Password");
            passwordCardLay.setVisibility(View.VISIBLE);
        }
        // The profile is fetched whichever card is shown, so the name, phone, email and photo are
        // filled in even when the profile card is hidden.
        fetch();
        // Handlers are attached only after the endpoint fields above have been assigned.
        clickViews();
    }

    private void onBackClicked(View view){
        finish();
    }

    private void clickViews()
    {
        findViewById(R.id.backBtn).setOnClickListener(this::onBackClicked);
        uploadProfile.setOnClickListener(this::onPickImageClicked);
        updateBtn.setOnClickListener(this::onUpdateClicked);
        updatePinBtn.setOnClickListener(this::onUpdatePinClicked);
        updatePasswordBtn.setOnClickListener(this::onChangePasswordClicked);
        findViewById(R.id.logoutBtn).setOnClickListener(this::onLogoutClicked);
    }

    private void onPickImageClicked(View view){
        showImagePickerDialog();
    }

    private void onUpdateClicked(View view){
        // Email is never read here; only name, phone and the selected image are sent.
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (name.isEmpty())
        {
            nameEt.setError("Enter Name");
            nameEt.requestFocus();
        }
        else if (phone.isEmpty())
        {
            phoneEt.setError("Enter Mobile number");
            phoneEt.requestFocus();
        }
        else {
            Helper.hideKeyboard(this);
            loading.show();
            // selectedImage is still null if no photo was picked, or if the background encoding
            // has not yet finished.
            proceedToUpdate(selectedImage, name, phone);
        }
    }

    private void onUpdatePinClicked(View view) {
        String oldPin = oldPinEt.getText().toString().trim();
        String newPin = newPinEt.getText().toString().trim();
        String confirmPin = confirmPinEt.getText().toString().trim();

        if (oldPin.isEmpty())
        {
            oldPinEt.setError("Current pin");
            oldPinEt.requestFocus();
        }
        else if (newPin.length() != 6)
        {
            newPinEt.setError("New 6 digit pin");
            newPinEt.requestFocus();
        }
        else if (!confirmPin.equalsIgnoreCase(newPin))
        {
            confirmPinEt.setError("Confirm pin is not matched");
            confirmPinEt.requestFocus();
        }
        else {
            Helper.hideKeyboard(this);
            loading.show();
            // The confirmed value is sent as the new PIN; at this point it matches newPin.
            proceedToChangePin(oldPin, confirmPin);
        }
    }

    private void onChangePasswordClicked(View view) {
        String oldPassword = oldPasswordEt.getText().toString().trim();
        String newPassword = newPasswordEt.getText().toString().trim();
        String confirmPassword = confirmPasswordEt.getText().toString().trim();

        if (oldPassword.isEmpty())
        {
            oldPasswordEt.setError("Current Password");
            oldPasswordEt.requestFocus();
        }
        else if (newPassword.length() < 6) {
            newPasswordEt.setError("Minimum 6 digits password");
            newPasswordEt.requestFocus();
        }
        else if (!confirmPassword.equals(newPassword))
        {
            confirmPasswordEt.setError("Confirm password is not matched");
            confirmPasswordEt.requestFocus();
        }
        else {
            Helper.hideKeyboard(this);
            loading.show();
            // The confirmed value is sent as the new password; the exact-match check above makes
            // it identical to newPassword.
            proceedToChangePassword(oldPassword, confirmPassword);
        }
    }

    private void onLogoutClicked(View view){
        loading.show();
        // The logout request is sent 1000 ms later, while the loading dialog is already visible.
        new Handler().postDelayed(this::logout, 1000);
    }

    /**
     * Implemented in "native-lib", which the static block loads. Each returns a colon-separated
     * string that initViews turns into one endpoint URL.
     */
    private native String loadProfile();
    private native String updateData();
    private native String changePin();
    private native String safeLogout();
    private native String changePassword();
    /**
     * Sends an authenticated GET for the profile, with onProfileFetched or onFetchError dismissing
     * the Loading shown here. It runs once at startup and again from finishUpdate after a
     * successful save.
     */
    private void fetch() {
        loading.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, parameter, null,
                this::onProfileFetched,
                this::onFetchError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        // Disabling caching and clearing the queue cache after enqueueing makes each fetch go to
        // the server, so a reload after an update shows the saved values rather than a stored
        // reply.
        request.setShouldCache(false);
        RequestQueue queue = RequestQueueProvider.getRequestQueue(this);
        // Each attempt waits up to 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    private void onProfileFetched(JSONObject response) {
        try {
            // Every key read below is required; a missing one shows an error and dismisses loading.
            // If status is false, the fields stay empty, but loading is still dismissed.
            if (response.getBoolean("status")) {
                JSONObject data = response.getJSONObject("data");
                nameEt.setText(data.getString("name"));
                phoneEt.setText(data.getString("phone"));
                emailEt.setText(data.getString("email"));
                // Glide shows ic_user while the photo URL loads.
                Glide.with(this).load(data.getString("profile")).placeholder(R.drawable.ic_user).into(uploadProfile);
            }
            // Dismissal is posted 100 ms later rather than done at once.
            new Handler().postDelayed(this::dismissFetchLoading, 100);
        } catch (JSONException e) {
            showErrorMessage("Parse error: " + e.getMessage());
            dismissFetchLoading();
        }
    }

    private void onFetchError(VolleyError error) {
        // networkResponse is null when no HTTP reply came back, for example on a timeout or with
        // no connection; only a real reply has a status code and body to inspect.
        if (error.networkResponse != null) {
            handleNetworkError(error);
        } else {
            showErrorMessage("Network error: " + error.getMessage());
        }
        new Handler().postDelayed(this::dismissFetchLoadingOnError, 100);
    }

    private void dismissFetchLoading() {
        loading.dismiss();
    }

    private void dismissFetchLoadingOnError() {
        loading.dismiss();
    }

    /**
     * Reads the error body as JSON for "message" and an optional errors.session, falling back to
     * "An error occurred." when the body is not JSON. A 401 opens the ResponseMsg dialog, which is
     * handed this activity and the Loading dialog for its logout step; any other status only shows
     * a toast.
     */
    private void handleNetworkError(VolleyError error) {
        int statusCode = error.networkResponse.statusCode;
        String errorMessage = "An error occurred.";
        String sessionError = "";

        NetworkResponse networkResponse = error.networkResponse;

        try {
            // The byte body is decoded with the platform default charset.
            JSONObject jsonResponse = new JSONObject(new String(networkResponse.data));
            errorMessage = jsonResponse.optString("message", "An error occurred.");
            if (jsonResponse.has("errors")) {
                JSONObject errors = jsonResponse.getJSONObject("errors");
                if (errors.has("session")) {
                    sessionError = errors.getString("session");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: a 401 with {"message":"Unauthenticated","errors":{"session":"Expired"}} shows
        // both strings in the dialog and toasts "Expired"; a 500 with a non-JSON body toasts
        // "Error: An error occurred.".
        if (statusCode == 401) {
            responseMsg.show();
            responseMsg.setMessage(errorMessage, sessionError);
            responseMsg.logout(this, loading);
            showErrorMessage(sessionError);
        } else {
            showErrorMessage("Error: " + errorMessage);
        }
    }

    /**
     * Sends the authenticated logout GET. No retry policy is set here, so Volley's default timeout
     * applies; the callbacks dismiss the Loading shown by onLogoutClicked.
     */
    private void logout(){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, logoutParameter, null,
                this::onLogoutResponse,
                this::onLogoutError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        request.setShouldCache(false);
        RequestQueue queue = RequestQueueProvider.getRequestQueue(this);
        queue.add(request);
        queue.getCache().clear();
    }
    private void onLogoutResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                dismissFetchLoading();
                // The stored token is cleared only when the server reports success; on a false
                // status, a parse error or a network error the user stays signed in.
                preferenceManager.clear_auth_token();
                new Handler().postDelayed(this::navigateToLogin, 600);
            } else {
                dismissFetchLoading();
                Toast.makeText(this, "Logout Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissFetchLoading();
        }
    }
    private void onLogoutError(VolleyError error) {
        dismissFetchLoadingOnError();
        Log.e("error", String.valueOf(error));
    }
    private void navigateToLogin() {
        Intent intent = new Intent(Profile.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * POSTs the old and new password as a JSON body with the bearer header;
     * onChangePasswordResponse or onChangePasswordError dismisses the Loading shown by the click
     * handler.
     */
    private void  proceedToChangePassword(String oldPassword, String newPassword){
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("oldPassword", oldPassword);
            jsonBody.put("newPassword", newPassword);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, passwordParameter, jsonBody,
                this::onChangePasswordResponse,
                this::onChangePasswordError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    private void onChangePasswordResponse(JSONObject response) {
        try {
            // The dismissal is posted before the body is inspected, so it runs whether the reply
            // has "message", "errors" or neither.
            new Handler().postDelayed(this::dismissPasswordLoading, 100);
            // Any "message" key counts as success and clears all three fields; a reply holding
            // both keys takes this branch because "message" is checked first.
            if (response.has("message")) {
                String message = response.getString("message");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                oldPasswordEt.setText("");
                newPasswordEt.setText("");
                confirmPasswordEt.setText("");
            } else if (response.has("errors")) {
                // getString returns the text form of "errors" whatever its JSON type, so an object
                // or array is shown as its JSON text.
                String errors = response.getString("errors");
                oldPasswordEt.requestFocus();
                oldPasswordEt.setError(errors);
                Toast.makeText(this, errors, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // On a parse failure the dialog is dismissed at once, without waiting for the posted
            // dismissal.
            dismissPasswordLoading();
        }
    }
    private void onChangePasswordError(VolleyError error) {
        dismissPasswordLoading();
        Log.e("@@@", "Error2: " + error.toString());
        Toast.makeText(this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }
    private void dismissPasswordLoading() {
        loading.dismiss();
    }

    /**
     * Follows the same request and callback pattern as proceedToChangePassword, with the "oldPin"
     * and "newPin" fields and the PIN endpoint.
     */
    private void proceedToChangePin(String oldPin, String newPin) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("oldPin", oldPin);
            jsonBody.put("newPin", newPin);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, pinParameter, jsonBody,
                this::onChangePinResponse,
                this::onChangePinError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    private void onChangePinResponse(JSONObject response) {
        try {
            new Handler().postDelayed(this::dismissPinLoading, 100);
            if (response.has("message")) {
                String message = response.getString("message");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                oldPinEt.setText("");
                newPinEt.setText("");
                confirmPinEt.setText("");
            } else if (response.has("errors")) {
                String errors = response.getString("errors");
                oldPinEt.requestFocus();
                oldPinEt.setError(errors);
                Toast.makeText(this, errors, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            dismissPinLoading();
        }
    }
    private void onChangePinError(VolleyError error) {
        dismissPinLoading();
        Log.e("@@@", "Error2: " + error.toString());
        Toast.makeText(this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }
    private void dismissPinLoading() {
        loading.dismiss();
    }

    /**
     * POSTs the profile fields to the update endpoint. The request queue is obtained through the
     * application context, unlike the other requests, which pass this activity.
     */
    private void proceedToUpdate(String profile, String name, String phone) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("profile", profile);
            jsonBody.put("name", name);
            jsonBody.put("phone", phone);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, updateParameter, jsonBody,
                this::onUpdateResponse,
                this::onUpdateError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getApplicationContext());
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    /**
     * A true status waits 1000 ms and then calls finishUpdate with the server message; a false
     * status with "errors" marks the failing fields; a false status without them only dismisses. A
     * missing "status" or "message" ends in the parse-error toast.
     */
    private void onUpdateResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                String message = response.getString("message");
                // Loading stays visible during this delay; finishUpdate dismisses it.
                new Handler().postDelayed(() -> finishUpdate(message), 1000);
            } else if (response.has("errors")) {
                handleErrors(response);
                Log.e("@@@", "Res Error: " + response);
            } else {
                loading.dismiss();
            }
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            loading.dismiss();
            showErrorMessage("Parse error: " + e.getMessage());
        }
    }

    /**
     * Each field key under "errors" must map to an array of messages, or getJSONArray throws and
     * onUpdateResponse reports a parse error.
     */
    private void handleErrors(JSONObject response) throws JSONException {
        JSONObject errors = response.getJSONObject("errors");
        if (errors.has("name")) {
            showValidationError(errors.getJSONArray("name"), nameEt);
        }
        if (errors.has("phone")) {
            showValidationError(errors.getJSONArray("phone"), phoneEt);
        }
        if (errors.has("profile")) {
            showValidationImageError(errors.getJSONArray("profile"));
        }
    }

    /**
     * Every message is toasted, but setError keeps only the last one on the field. Loading is
     * dismissed on each call, so it is dismissed again when several fields fail.
     */
    private void showValidationError(JSONArray messages, EditText editText) throws JSONException {
        // Example: ["Too short","Invalid"] shows two toasts and leaves "Invalid" as the field
        // error.
        for (int i = 0; i < messages.length(); i++) {
            String message = messages.getString(i);
            editText.setError(message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        loading.dismiss();
    }
    private void showValidationImageError(JSONArray messages) throws JSONException {
        for (int i = 0; i < messages.length(); i++) {
            String message = messages.getString(i);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        loading.dismiss();
    }

    /**
     * Loading is dismissed and then fetch shows it again while the saved profile reloads into the
     * fields.
     */
    private void finishUpdate(String message) {
        loading.dismiss();
        fetch();
        Toast.makeText(Profile.this, message, Toast.LENGTH_SHORT).show();
    }

    private void onUpdateError(VolleyError error) {
        loading.dismiss();
        Log.e("@@@", "Error2: " + error.toString());
        Toast.makeText(this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }
    private void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose an option");

        String[] options = {"Take Photo", "Choose from Gallery"};
        // Index 0 is the first option, the camera, and index 1 is the gallery, matching the order
        // of options.
        builder.setItems(options, (dialog, which) -> {
            if (which == 0) {
                openCamera();
            } else if (which == 1) {
                openGallery();
            }
        });
        builder.show();
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT the camera app returns a small bitmap in the "data" extra, which
        // onActivityResult reads.
        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
    }

    private void openGallery() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhotoIntent, GALLERY_REQUEST);
    }

    /**
     * Cancelled or empty results are ignored. A camera result gives the returned bitmap, while a
     * gallery result is decoded through the content resolver; either one is previewed at once and
     * then encoded in the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;

            if (requestCode == CAMERA_REQUEST) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == GALLERY_REQUEST) {
                Uri selectedImageUri = data.getData();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    }
                } catch (IOException e) {
                    // On a read failure bitmap stays null, so nothing is previewed or encoded.
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                uploadProfile.setImageBitmap(bitmap);
                // The preview appears right away, but selectedImage changes only when the task
                // finishes.
                new ImageProcessingTask().execute(bitmap);
            }
        }
    }

    /**
     * An inner class, so onPostExecute can write the activity's selectedImage. doInBackground
     * scales, compresses and encodes off the main thread, and onPostExecute runs on the main
     * thread.
     */
    public class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            Bitmap resizedBitmap = resizeBitmap(bitmap, 1024);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG quality 80 out of 100; Base64.DEFAULT also inserts line breaks into the encoded
            // text.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        @Override
        public void onPostExecute(String base64Image) {
            selectedImage = base64Image;
        }
    }

    /**
     * Scales the image so that its longer side equals maxDimension while keeping the aspect ratio,
     * with filtering for smoother results. Example: 4000x3000 with 1024 gives scale min(0.256,
     * 0.341) = 0.256, so 1024x768. Smaller images are enlarged: 200x100 gives scale 5.12, so
     * 1024x512.
     */
    private Bitmap resizeBitmap(Bitmap image, int maxDimension) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scale = Math.min((float) maxDimension / width, (float) maxDimension / height);
        int newWidth = Math.round(width * scale);
        int newHeight = Math.round(height * scale);
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }

    private void showErrorMessage(String message) {
        Toast.makeText(Profile.this, message, Toast.LENGTH_SHORT).show();
    }
    static {
        System.loadLibrary("native-lib");
    }
}
