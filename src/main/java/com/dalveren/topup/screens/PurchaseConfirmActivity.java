package com.dalveren.topup.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dalveren.topup.MainActivity;
import com.dalveren.topup.R;

/**
 * Result screen for a completed purchase or transfer. It shows amount, message, time and service
 * taken from the intent extras.
 */
public class PurchaseConfirmActivity extends AppCompatActivity {
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_purchase_confirm);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        TextView amountTv=findViewById(R.id.amountTv);
        TextView statusTv=findViewById(R.id.statusTv);
        TextView dateTv=findViewById(R.id.dateTv);
        TextView serviceNameTv=findViewById(R.id.serviceNameTv);

        AppCompatButton backHome=findViewById(R.id.backHome);

        // The extras are read without defaults, so a missing one is null. A missing amount shows
        // as the taka sign followed by "null".
        String amount=getIntent().getStringExtra("amount");
        String msg=getIntent().getStringExtra("msg");
        String time=getIntent().getStringExtra("time");
        String service=getIntent().getStringExtra("service");

        amountTv.setText("৳"+amount);
        statusTv.setText(msg);
        dateTv.setText(time);
        serviceNameTv.setText(service);

        backHome.setOnClickListener(v -> goHomeOnClick(v));
    }

    void goHomeOnClick(View v) {
        // No intent flags are set, so activities below this one stay on the stack.
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
