/*
 * Fills a RecyclerView with one item_promo row per Promo, showing its title, code, bonus, end date
 * and description. A tap passes that row's Promo to OnPromoClick. The adapter keeps the caller's
 * list by reference, so changes to the list show only after a notify call.
 */
package com.dalveren.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.topup.R;
import com.dalveren.topup.model.Promo;

import java.util.List;

/**
 * A row per promo offer; a tap hands the offer to the listener.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.ViewHolder> {
    public interface OnPromoClick {
        void onPromoClick(Promo promo);
    }

    private final Context context;
    private final List<Promo> promoList;
    private final OnPromoClick listener;

    public PromoAdapter(Context context, List<Promo> promoList, OnPromoClick listener) {
        this.context = context;
        this.promoList = promoList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Promo promo = promoList.get(position);
        holder.titleTv.setText(promo.title);
        holder.codeTv.setText("Code: " + promo.code);
        // The value comes before the type: bonus_value 50 and bonus_type percent give "Bonus: 50
        // percent". A null type prints as "null".
        holder.bonusTv.setText("Bonus: " + promo.bonus_value + " " + promo.bonus_type);
        holder.endDateTv.setText("Ends: " + promo.end_date);
        holder.descriptionTv.setText(promo.description);
        // Each bind replaces the row's listener, so a recycled row always reports the promo it
        // shows now.
        holder.itemView.setOnClickListener(v -> listener.onPromoClick(promo));
    }

    @Override
    public int getItemCount() {
        return promoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv, codeTv, bonusTv, endDateTv, descriptionTv;

        ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.titleTv);
            codeTv = view.findViewById(R.id.codeTv);
            bonusTv = view.findViewById(R.id.bonusTv);
            endDateTv = view.findViewById(R.id.endDateTv);
            descriptionTv = view.findViewById(R.id.descriptionTv);
        }
    }
}
