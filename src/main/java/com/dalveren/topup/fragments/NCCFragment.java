/*
 * Home tab whose three buttons each start a screen: Recharge, PinTransferActivity or
 * PromoActivity. The static balance field is shared by all instances and outlives this fragment's
 * views.
 */
package com.dalveren.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.topup.R;
import com.dalveren.topup.screens.PinTransferActivity;
import com.dalveren.topup.screens.PromoActivity;
import com.dalveren.topup.screens.Recharge;

/**
 * The home tab: Recharge, Balance Transfer and Promo offers.
 */
public class NCCFragment extends Fragment {
    /**
     * The balance the dashboard last showed; Recharge reads it.
     */
    public static String balance = "0.00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ncc, container, false);
        bindButtons(this, view);
        return view;
    }

    /**
     * Static and package-private so that SendFragment can wire the same buttons on its own layout.
     * Any layout passed here must contain rechargeBtn, transferBtn and promoBtn, or findViewById
     * returns null and setOnClickListener throws.
     */
    static void bindButtons(Fragment fragment, View view) {
        view.findViewById(R.id.rechargeBtn).setOnClickListener(v -> fragment.startActivity(new Intent(fragment.requireContext(), Recharge.class)));
        view.findViewById(R.id.transferBtn).setOnClickListener(v -> fragment.startActivity(new Intent(fragment.requireContext(), PinTransferActivity.class)));
        view.findViewById(R.id.promoBtn).setOnClickListener(v -> fragment.startActivity(new Intent(fragment.requireContext(), PromoActivity.class)));
    }
}
