package com.dalveren.topup.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalveren.topup.R;
import com.dalveren.topup.extras.Helper;
import com.dalveren.topup.extras.Loading;
import com.dalveren.topup.extras.ResponseMsg;
import com.dalveren.topup.extras.SharedPreferenceManager;
import com.dalveren.topup.utils.Base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import input.InputUtils;
import network.RequestQueueProvider;

/**
 * Form screen that collects NID number, NID name, mobile, amount and a PIN, then posts them
 * together as one JSON transfer request.
 */
public class PinTransferActivity extends AppCompatActivity {

    private String parameter;
    protected EditText nidEt;
    protected EditText nameEt;
    protected EditText mobileEt;
    protected EditText amountEt;
    protected EditText pinEt;
    private AppCompatButton submitBtn;
    private SharedPreferenceManager preferenceManager;
    private Loading loading;
    private ResponseMsg responseMsg;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Returns the endpoint as colon-separated parts, which initViews splits and joins.
     */
    private native String moneyTransfer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pin_transfer);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initViews();
    }
    @SuppressLint("NewApi")
    private void initViews(){
        // The request URL is assembled from the three parts returned by the native library
        // If the native string does not split into exactly three parts, parameter is left null.
        String[] parts = moneyTransfer().split(":");
        if (parts.length == 3) {
            // The first two parts go through Base.base68 and the third is appended unchanged, in
            // that order.
            parameter = Base.base68(parts[0], parts[1]) + parts[2];
        }
        nidEt=findViewById(R.id.nidEt);
        nameEt=findViewById(R.id.nameEt);
        mobileEt=findViewById(R.id.mobileEt);
        amountEt=findViewById(R.id.amountEt);
        pinEt=findViewById(R.id.pinEt);
        submitBtn=findViewById(R.id.submitBtn);
        loading=new Loading(this);
        preferenceManager=new SharedPreferenceManager(this);
        responseMsg=new ResponseMsg(this);
        clickViews();
    }
    private void clickViews() {
        findViewById(R.id.backBtn).setOnClickListener(v -> closeOnClick(v));

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nid = InputUtils.textOf(nidEt);
                String name = InputUtils.textOf(nameEt);
                String mobile = InputUtils.textOf(mobileEt);
                String amount = InputUtils.textOf(amountEt);
                String pin = InputUtils.textOf(pinEt);

                // Checks run in field order and stop at the first failure, so only one field shows
                // an error and takes focus at a time.
                if (nid.isEmpty()) {
                    nidEt.setError("Your NID card number");
                    nidEt.requestFocus();

                } else if (name.isEmpty()) {
                    nameEt.setError("Your NID card name");
                    nameEt.requestFocus();

                } else if (mobile.isEmpty()) {
                    mobileEt.setError("Mobile number");
                    mobileEt.requestFocus();

                } else if (amount.isEmpty()) {
                    amountEt.setError("Amount");
                    amountEt.requestFocus();

                } else if (pin.length() != 6) {
                    pinEt.setError("6 digits pin");
                    pinEt.requestFocus();

                } else {
                    // The loading dialog is shown before the request is queued. It is closed by
                    // handleTransferResponse or showNetworkError.
                    Helper.hideKeyboard(PinTransferActivity.this);
                    loading.show();
                    proceedToTransfer(nid, name, mobile, amount, pin);
                }

            }
        });
    }

    void closeOnClick(View v) {
        finish();
    }

    /**
     * The amount is sent as the typed string, not as a number.
     */
    private void proceedToTransfer(String nid, String name, String mobile, String amount, String pin) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("nid_number", nid);
            jsonData.put("nid_name", name);
            jsonData.put("mobile_number", mobile);
            jsonData.put("amount", amount);
            jsonData.put("pin", pin);
        } catch (JSONException e) {
            // Any JSON failure is rethrown unchecked, which ends the click handler before anything
            // is queued.
            throw new RuntimeException(e);
        }

        // The amount is captured from the form here, so the confirmation screen shows what the
        // user typed rather than a server value.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, parameter, jsonData, response -> handleTransferResponse(amount, response), error -> showNetworkError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read when Volley builds the headers, not when this request object
                // is created.
                headers.put("Authorization", "Bearer " + preferenceManager.get_auth_token());
                return headers;
            }
        };
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(objectRequest);
    }


    /**
     * status true clears the form and opens the confirmation. Otherwise "errors" is shown on the
     * amount field and in a toast, or else "pin" is shown on the PIN field.
     */
    private void handleTransferResponse(String amount, JSONObject jsonObject) {
        try {
            // A missing or non-boolean status jumps to the catch block, which dismisses loading and
            // shows the error. No field is cleared.
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                String message = jsonObject.getString("message");
                String time = jsonObject.getString("time");

                nameEt.setText("");
                amountEt.setText("");
                nameEt.setText("");
                nidEt.setText("");
                loading.dismiss();
                mobileEt.setText("");

                // The confirmation opens 100 ms later, after the loading dialog has been
                // dismissed.
                new Handler().postDelayed(() -> openConfirmation(amount, message, time), 100);


            } else if (jsonObject.has("errors")) {

                String errors = jsonObject.getString("errors");
                amountEt.setError(errors);
                loading.dismiss();

                new Handler().postDelayed(() -> showToast(errors), 100);

            } else if(jsonObject.has("pin")){

                String pin=jsonObject.getString("pin");
                pinEt.setError(pin);
                pinEt.requestFocus();
            }

            // This runs for every branch that parsed, including the PIN-error branch and a false
            // status with neither key.
            loading.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
            showErrorMessage("Parse error: " + e.getMessage());
        }
    }

    /**
     * finish() removes the form from the back stack, so Back from the confirmation does not return
     * here.
     */
    private void openConfirmation(String amount, String message, String time) {
        Intent intent = new Intent(this, PurchaseConfirmActivity.class);
        intent.putExtra("amount",amount);
        intent.putExtra("msg",message);
        intent.putExtra("time",time);
        intent.putExtra("service","Balance Transfer");
        startActivity(intent);
        finish();
        showToast(message);
    }


    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void dismissLoading() {
        loading.dismiss();
    }

    /**
     * The VolleyError detail is not shown. The dialog is dismissed 100 ms after the toast.
     */
    void showNetworkError(VolleyError error) {
        showErrorMessage("Network error");
        new Handler().postDelayed(this::dismissLoading, 100);

    }

    private void showErrorMessage(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
