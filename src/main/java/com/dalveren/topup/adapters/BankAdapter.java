/*
 * Lists banks in a RecyclerView, one item_bank row per bank showing its name. A tap passes that
 * row's Bank and its root view, cast to LinearLayout, to the OnBankClick callback. The adapter
 * keeps the caller's list itself, so banks added to that list appear only after the caller calls
 * notifyDataSetChanged.
 */
package com.dalveren.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.topup.R;
import com.dalveren.topup.model.Bank;

import java.util.List;

/**
 * A row per bank; a tap hands the bank and the row's layout to the listener.
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHolder> {
    public interface OnBankClick {
        void bankRequest(Bank bank, LinearLayout shimmerLayout);
    }

    private final Context context;
    private final List<Bank> bankList;
    /**
     * Gets both the bank and the tapped row, so one callback can work with the data and with the
     * row's view.
     */
    private final OnBankClick listener;

    public BankAdapter(Context context, List<Bank> bankList, OnBankClick listener) {
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bank bank = bankList.get(position);
        holder.bankNameTv.setText(bank.name);
        // The cast needs item_bank's root to be a LinearLayout. Each bind replaces the row's
        // listener, so a recycled row reports the bank it shows now.
        holder.itemView.setOnClickListener(v -> listener.bankRequest(bank, (LinearLayout) holder.itemView));
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView bankNameTv;

        ViewHolder(View view) {
            super(view);
            bankNameTv = view.findViewById(R.id.bankNameTv);
        }
    }
}
