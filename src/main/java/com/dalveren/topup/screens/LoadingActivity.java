package com.dalveren.topup.screens;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.topup.extras.Loading;

/**
 * What the screens that only the dispatchers reach share: their loading dialog, and the "Network
 * error" toast that ends it. Nothing opens these screens; they have no layout.
 */
abstract class LoadingActivity extends AppCompatActivity {
    Loading loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new Loading(this);
    }

    void showNetworkError() {
        Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show();
        loading.dismiss();
    }
}
