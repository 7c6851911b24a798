/*
 * Menu tab that reuses the button wiring of NCCFragment and ProfileFragment on its own layout and
 * adds a notifications button. fragment_send must therefore contain all seven button ids.
 */
package com.dalveren.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.topup.R;
import com.dalveren.topup.screens.NotificationActivity;

/**
 * The menu tab: an entry for each screen the app opens.
 */
public class SendFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send, container, false);
        NCCFragment.bindButtons(this, view);
        ProfileFragment.bindButtons(this, view);
        view.findViewById(R.id.notificationBtn).setOnClickListener(v -> startActivity(new Intent(requireContext(), NotificationActivity.class)));
        return view;
    }
}
