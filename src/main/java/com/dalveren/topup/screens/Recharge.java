/*
 * Mobile recharge screen where the user types an 11-digit number, whose prefix picks an operator
 * code and logo, then picks a type radio and an amount tile or typed amount. The send button
 * validates these and posts a JSON request with a bearer token. The endpoint comes from a native
 * method whose three colon-separated parts are combined once in initViews, so that must run before
 * any send. Clicks and errors come back in through RechargeClickListener and ScreenErrorListener
 * code 7, which call the package-private methods here, and a successful reply opens
 * PurchaseConfirmActivity.
 */
package com.dalveren.topup.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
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
import com.dalveren.topup.extras.Helper;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.fragments.NCCFragment;
import com.dalveren.topup.utils.Base;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueueProvider;

public class Recharge extends AppCompatActivity {
    private EditText numberEt, amountEt;
    /**
     * selectedType starts as "Prepaid" from clickViews. selectedOperator and subOperator stay null
     * until a recognized prefix is typed, and parameter stays null if the native string does not
     * split into three parts.
     */
    private String selectedType, parameter, selectedOperator, subOperator; //Operator var meaning full form = Select operator
    private RadioButton prepaidBtn, postpaidBtn, skittoBtn;
    private RelativeLayout amount1Lay, amount2Lay, amount3Lay, amount4Lay;
    /**
     * One-element arrays act as mutable holders shared with the amount-tile lambdas: the tile now
     * highlighted and the amount text copied from it.
     */
    private final RelativeLayout[] selectedAmountWrapper = new RelativeLayout[1];
    private final String[] selectedAmount = new String[1];
    private TextView balanceTv;
    private AppCompatButton sendBtn;
    private SharedPreferenceManager preferenceManager;
    private ImageView operatorLogo;
    private Loading loading;
    private ResponseMsg responseMsg;

    static {
        // Loads the library that backs the native rechargeRequest; this runs once when the class
        // is initialized, before any instance can call it.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Asks for light status-bar icons, which suits a dark bar behind them.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_recharge);
        // Because EdgeToEdge lets content draw under the status and navigation bars, the root view
        // is padded by their insets in applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), Recharge::applyWindowInsets);
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // The endpoint is built only when the split yields exactly three parts: Base.base68 of the
        // first two parts, followed by the third. With two or four parts, parameter stays null and
        // a later request gets no URL.
        String[] parts = rechargeRequest().split(":");
        if (parts.length == 3) {
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }

        amount1Lay = findViewById(R.id.amount1Lay);
        amount2Lay = findViewById(R.id.amount2Lay);
        amount3Lay = findViewById(R.id.amount3Lay);
        amount4Lay = findViewById(R.id.amount4Lay);
        amountEt = findViewById(R.id.amountEt);
        numberEt = findViewById(R.id.numberEt);
        prepaidBtn = findViewById(R.id.prepaidBtn);
        operatorLogo = findViewById(R.id.operatorIcon);
        postpaidBtn = findViewById(R.id.postpaidBtn);
        skittoBtn = findViewById(R.id.skittoBtn);
        balanceTv = findViewById(R.id.balanceTv);
        sendBtn = findViewById(R.id.confirmationBtn);

        loading = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // The balance is read once from NCCFragment's static field when the screen is built.
        balanceTv.setText("Usable Balance: " + NCCFragment.balance + "৳");


        //Handle selection amount click
        selectListeners(selectedAmountWrapper, amount1Lay, amountEt, selectedAmount);
        // All four tiles share the same holder arrays, so highlighting one clears the last. Each
        // tile's first child must be a TextView holding its amount.
        selectListeners(selectedAmountWrapper, amount2Lay, amountEt, selectedAmount);
        selectListeners(selectedAmountWrapper, amount3Lay, amountEt, selectedAmount);
        selectListeners(selectedAmountWrapper, amount4Lay, amountEt, selectedAmount);


        // Each edit hides the logo first. onTextChanged then re-runs the prefix match on the
        // trimmed text, which shows a logo again only when a branch matches.
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                operatorLogo.setVisibility(View.INVISIBLE); // Hides the view
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                autoSelectOperator(arg0.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        clickViews();
    }

    //Auto select operator
    private void autoSelectOperator(String number) {
        // Matching looks only at the leading three digits, tried in order. For example,
        // "01312345678" and "01712345678" both land in the first branch with code "GP". A number
        // matching no prefix leaves the earlier operator values in place.
        if (number.startsWith("017") || number.startsWith("013")) {
            selectedOperator = "Gramenphone";
            subOperator = "GP";
            setOperatorLogo(View.VISIBLE, R.drawable.grameenphone);
        } else if (number.startsWith("018")) {
            selectedOperator = "Robi";
            subOperator = "RB";
            setOperatorLogo(View.VISIBLE, R.drawable.robi);
        } else if (number.startsWith("016")) {
            selectedOperator = "Airtel";
            subOperator = "AT";
            setOperatorLogo(View.VISIBLE, R.drawable.airtel);

        } else if (number.startsWith("019") || number.startsWith("014")) {
            selectedOperator = "Banglalink";
            subOperator = "BL";
            setOperatorLogo(View.VISIBLE, R.drawable.banglalink);

        } else if (number.startsWith("015")) {
            selectedOperator = "Teletalk";
            subOperator = "TT";
            setOperatorLogo(View.VISIBLE, R.drawable.teletalk);

        } else if (skittoBtn.isChecked()) {
            if ("Skitto".equals(selectedOperator)) {
                selectedOperator = "Skitto";
                subOperator = "SK";
                setOperatorLogo(View.VISIBLE, R.drawable.teletalk);
            }
        }
    }

    private void clickViews() {
        // Prepaid is the default type until a radio is tapped. RechargeClickListener codes 1 to 3
        // handle the radios and code 0 the back button.
        selectedType = "Prepaid";
        findViewById(R.id.backBtn).setOnClickListener(new RechargeClickListener(this, 0));
        prepaidBtn.setOnClickListener(new RechargeClickListener(this, 1));
        postpaidBtn.setOnClickListener(new RechargeClickListener(this, 2));
        skittoBtn.setOnClickListener(new RechargeClickListener(this, 3));
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberString = numberEt.getText().toString().trim();
                String amountString = amountEt.getText().toString().trim();
                // Checks run in order and stop at the first failure: length 11, non-empty amount,
                // leading 0, then an amount of at least 20. For example, "01712345678" with "50"
                // passes, "0171234567" fails on length, and "19.5" fails the minimum because
                // BigDecimal compares the exact value.
                if (numberString.length() != 11) {
                    numberEt.setError("Number must be 11 digits");
                    numberEt.requestFocus();
                } else if (amountString.isEmpty()) {
                    amountEt.setError("Required...");
                    amountEt.requestFocus();
                } else if (!numberString.startsWith("0")) {
                    numberEt.setError("Recharge number start with 0");
                    numberEt.requestFocus();
                } else if (new BigDecimal(amountString).compareTo(BigDecimal.valueOf(20)) < 0) {
                    amountEt.setError("Recharge amount must be 20 or higher");
                    amountEt.requestFocus();
                } else {
                    Helper.hideKeyboard(Recharge.this);
                    // The loading dialog shown here is dismissed later by the response or error
                    // path.
                    loading.show();
                    // The operator is sent as it stands and may still be null if no prefix
                    // matched. subOperator is read from the field at build time, so it reflects
                    // the prefix typed when sending.
                    proceedToRechargeRequest(numberString, amountString, selectedType, selectedOperator);
                }
            }
        });
    }

    //Recharge request api
    private void proceedToRechargeRequest(String number, String amount, String type, String operatorName) {
        JSONObject object = new JSONObject();
        try {
            object.put("number", number);
            object.put("sub_operator", subOperator);
            object.put("operator_name", operatorName);
            object.put("type", type);
            object.put("amount", amount);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // POSTs to the endpoint built in initViews. A reply goes to handleRechargeResponse with
        // the amount captured here, and a failure goes to ScreenErrorListener code 7, which calls
        // handleRechargeError.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, parameter, object,
                response -> handleRechargeResponse(amount, response),
                new ScreenErrorListener(this, 7)) {
            @Override
            public Map<String, String> getHeaders() {
                // Builds a new map carrying the stored auth token as a bearer header each time
                // Volley asks for headers.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        RequestQueue queue = RequestQueueProvider.getRequestQueue(Recharge.this);
        // Increase the timeout and retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue
        queue.add(request);
    }

    /**
     * Returns the colon-separated string that initViews turns into the endpoint. It needs the
     * library loaded in the static block.
     */
    private native String rechargeRequest();

    /**
     * Pads the view by the system-bar insets and returns the insets unchanged, so child views
     * still receive them.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    private void selectListeners(RelativeLayout[] layoutWrapper, RelativeLayout realLayout, EditText amountEt, String[] amount) {
        // The tile's TextView is fetched once here and captured by the click lambda.
        TextView amountTv = (TextView) realLayout.getChildAt(0);
        realLayout.setOnClickListener(v -> onAmountSelected(layoutWrapper, realLayout, amountTv, amount, amountEt, v));
    }

    void onAmountSelected(RelativeLayout[] layoutWrapper, RelativeLayout realLayout, TextView amountTv, String[] amount, EditText amountEt, View v) {
        // Tapping the tile already highlighted does nothing. Otherwise the previous tile, if any,
        // gets the stroke background and black text, and the tapped one gets the button background
        // and white text. For example, tapping tile 2 after tile 1 restores tile 1 and writes tile
        // 2's trimmed text into amountEt.
        RelativeLayout prevLayout = layoutWrapper[0];
        if (prevLayout != realLayout) {
            if (prevLayout != null) {
                prevLayout.setBackgroundResource(R.drawable.edittext_stroke_bg);
                TextView prevAmountTv = (TextView) prevLayout.getChildAt(0);
                prevAmountTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            realLayout.setBackgroundResource(R.drawable.login_reg_button_bg);
            amountTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            amount[0] = amountTv.getText().toString().trim();
            amountEt.setText(amount[0]);
            // Stored last so the next tap can find and reset this tile.
            layoutWrapper[0] = realLayout;
        }
    }

    void openPurchaseConfirm(String amount, String message, String transactionId) {
        // The transaction id travels under the "time" key, the same reply field it was read from.
        startActivity(new Intent(this, PurchaseConfirmActivity.class)
                .putExtra("amount", amount)
                .putExtra("msg", message)
                .putExtra("time", transactionId)
                .putExtra("service", "Recharge"));
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void dismissLoading() {
        loading.dismiss();
    }

    void handleRechargeResponse(String amount, JSONObject response) {
        try {
            // A missing "status", "message" or "time" throws JSONException. That is logged, loading
            // is dismissed and the error is shown.
            if (response.getBoolean("status")) {
                String msg = response.getString("message");
                String trnxId = response.getString("time");
                numberEt.setText("");
                amountEt.setText("");
                prepaidBtn.setChecked(false);
                postpaidBtn.setChecked(false);
                loading.dismiss();
                // The form is cleared and loading dismissed at once. The confirmation screen opens
                // 100 ms later, and the delayed dismiss below runs again harmlessly on the same
                // dialog.
                new Handler().postDelayed(() -> openPurchaseConfirm(amount, msg, trnxId), 100);
            } else if (response.has("errors")) {
                // The server text is shown both as the amount field's error and, 100 ms later, as
                // a toast.
                String errorString = response.getString("errors");
                amountEt.setError(errorString);
                new Handler().postDelayed(() -> showRechargeToast(errorString), 100);
            }
            // Runs for every reply that parsed, whether it succeeded or not.
            new Handler().postDelayed(() -> dismissLoading(), 100);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            dismissLoading();
            showErrorMessage("Parse error: " + e.getMessage());
        }
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * The three radios are managed by hand: checking one clears the other two and hides the logo
     * until the number is edited again.
     */
    void selectPrepaidType(View v) {
        prepaidBtn.setChecked(true);
        postpaidBtn.setChecked(false);
        skittoBtn.setChecked(false);
        operatorLogo.setVisibility(View.GONE); // Hides the view
        if (prepaidBtn.isChecked()) {
            selectedType = "Prepaid";
        }
    }

    void selectPostpaidType(View v) {
        postpaidBtn.setChecked(true);
        prepaidBtn.setChecked(false);
        skittoBtn.setChecked(false);
        operatorLogo.setVisibility(View.GONE); // Hides the view
        if (postpaidBtn.isChecked()) {
            selectedType = "Postpaid";
        }
    }

    void handleRechargeError(VolleyError error) {
        // Without a network response, as on a timeout or lost connection, only Volley's message is
        // shown. With one, the body is parsed as JSON. A non-JSON body keeps the default message
        // and an empty session text. An "errors" value that is not an object throws after
        // "message" was already read, so that message is kept.
        if (error.networkResponse != null) {
            NetworkResponse response = error.networkResponse;
            int statusCode = response.statusCode;
            String message = "An error occurred.";
            String sessionMessage = "";
            try {
                String json = new String(response.data, StandardCharsets.UTF_8);
                JSONObject obj = new JSONObject(json);
                message = obj.optString("message", "An error occurred.");

                if (obj.has("errors")) {
                    JSONObject errors = obj.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A 401 status is treated as an ended session: the dialog gets both texts, logs out
            // using the loading dialog, and the session text is also toasted. Any other status
            // shows "Error: " followed by the message.
            if (statusCode == 401) {
                responseMsg.show();
                responseMsg.setMessage(message, sessionMessage);
                responseMsg.logout(this, loading);
                showErrorMessage(sessionMessage);
            } else {
                showErrorMessage("Error: " + message);
            }
        } else {
            showErrorMessage("Network error: " + error.getMessage());
        }
        // Loading is hidden 100 ms later on every path through this method.
        new Handler().postDelayed(() -> hideLoading(), 100);
    }

    void showRechargeToast(String s) {
        Toast.makeText(Recharge.this, s, Toast.LENGTH_SHORT).show();
    }

    void hideLoading() {
        loading.dismiss();
    }

    /**
     * Used both by the prefix match and by the third type to show an operator logo through Glide.
     */
    private void setOperatorLogo(int visibility, int drawableId) {
        operatorLogo.setVisibility(visibility);
        Glide.with(this)
                .load(drawableId)
                .into(operatorLogo);
    }

    /**
     * Selecting this type shows its own logo whatever number is typed. The next edit to the number
     * hides it and re-runs the prefix match, which may show another logo.
     */
    void selectSkittoType(View v) {
        postpaidBtn.setChecked(false);
        prepaidBtn.setChecked(false);
        skittoBtn.setChecked(true);
        operatorLogo.setVisibility(View.GONE); // Hides the view
        if (skittoBtn.isChecked()) {
            selectedType = "Skitto";
            setOperatorLogo(View.VISIBLE, R.drawable.skitto);
        }
    }

    private void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
