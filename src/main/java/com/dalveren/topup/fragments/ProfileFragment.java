/*
 * Profile tab whose three buttons all open the one Profile screen, each passing a different value
 * in the profile extra.
 */
package com.dalveren.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.topup.R;
import com.dalveren.topup.screens.Profile;

/**
 * The profile tab: Profile, Change PIN and Change Password, each a card of the Profile screen.
 */
public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindButtons(this, view);
        return view;
    }

    /**
     * Shared with SendFragment. The given layout must contain profileBtn, pinBtn and passwordBtn.
     */
    static void bindButtons(Fragment fragment, View view) {
        view.findViewById(R.id.profileBtn).setOnClickListener(v -> openProfile(fragment, "profile"));
        view.findViewById(R.id.pinBtn).setOnClickListener(v -> openProfile(fragment, "pin"));
        view.findViewById(R.id.passwordBtn).setOnClickListener(v -> openProfile(fragment, "password"));
    }

    /**
     * The type goes under the extra key profile, so the PIN button starts Profile with
     * profile=pin.
     */
    private static void openProfile(Fragment fragment, String type) {
        fragment.startActivity(new Intent(fragment.requireContext(), Profile.class).putExtra("profile", type));
    }
}
