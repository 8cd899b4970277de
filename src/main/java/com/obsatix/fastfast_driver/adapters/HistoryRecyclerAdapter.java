/*
 * Shows job history entries in a RecyclerView. A month heading appears above the first job of each
 * of the first three distinct months, in list order, and a divider appears above every other row.
 * setHistories stores the list and computes the heading positions through getMonthStartPositions.
 * onBindViewHolder then reads both to fill each row and sends taps to the OnHistoryClickListener
 * given at construction. setHistories must run before any row binds, because monthStartPositions
 * is null until then.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.History;
import com.obsatix.fastfast_driver.utils.AppConstants;
import util.log.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.VHHistory> {

    private Context context;
    private ArrayList<History> histories;
    private OnHistoryClickListener listener;
    /**
     * Indexes that show a month heading; set only by setHistories.
     */
    private ArrayList<Integer> monthStartPositions;

    public interface OnHistoryClickListener {
        void onHistoryClick(History history);
    }

    public HistoryRecyclerAdapter(Context context, OnHistoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        histories = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    // Positions of the first item of each new month, collected while fewer than three are found
    public ArrayList<Integer> getMonthStartPositions(ArrayList<History> histories) {
        ArrayList<Integer> monthStartPositions = new ArrayList<>();
        ArrayList<String> monthYears = new ArrayList<>();
        String monthYear = null;
        boolean isFound = false;
        for(int i = 0; i < histories.size(); i++) {
            History history = histories.get(i);
            // monthYear is declared outside the loop, so if this parse fails the item keeps the
            // previous item's month and usually gets no heading of its own.
            try {
                monthYear = AppConstants.monthYearFormat.format(AppConstants.apiDateFormat.parse(history.getDate()));
            } catch (ParseException pe) {
                pe.printStackTrace();
                Logger.log("ParseException: " + pe.toString());
            }
            // Worked example: months Jan, Jan, Feb, Mar, Apr give [0, 2, 3]. Index 1 matches Jan,
            // and by index 4 three positions are already held, so Apr gets no heading.
            isFound = i == 0 || monthStartPositions.size() < 3;
            // Checks every month seen so far, not just the previous row, so a month that comes
            // back later in the list gets no second heading; the comparison ignores case.
            for (int j = 0; j < monthYears.size(); j++) {
                if (monthYears.get(j).equalsIgnoreCase(monthYear)) {
                    isFound = false;
                }
            }
            if (isFound) {
                monthYears.add(monthYear);
                monthStartPositions.add(i);
            }
        }
        return monthStartPositions;
    }

    @Override
    public void onBindViewHolder(@NonNull VHHistory viewHolder, int position) {
        if (position == 0) {
            viewHolder.header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
        if(histories != null && histories.size() > 0) {
            History history = histories.get(position);
            String monthYear = null;
            try {
                monthYear = AppConstants.monthYearFormat.format(AppConstants.apiDateFormat.parse
                        (history.getDate()));
            } catch (ParseException pe) {
                pe.printStackTrace();
                Logger.log("ParseException: " + pe.toString());
            }
            // A heading row shows the month block in place of the divider; every other row hides
            // the block and shows the divider.
            if(monthStartPositions.contains(position)) {
                viewHolder.layout_month.setVisibility(View.VISIBLE);
                viewHolder.tv_month.setVisibility(View.VISIBLE);
                viewHolder.tv_month.setText(monthYear);
                viewHolder.iv_divider_list.setVisibility(View.GONE);
            } else {
                viewHolder.layout_month.setVisibility(View.GONE);
                viewHolder.iv_divider_list.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_job_id.setText("ID. " + history.getCode());

            // Background colour: canceled is red, completed is green, and any other status is
            // light purple, all compared ignoring case.
            if(history.getStatus().equalsIgnoreCase("canceled")) {
                viewHolder.tv_job_status.setBackgroundColor(ContextCompat.getColor(context, R.color.red_01));
            } else if(history.getStatus().equalsIgnoreCase("completed")) {
                viewHolder.tv_job_status.setBackgroundColor(ContextCompat.getColor(context, R.color.green_01));
            } else {
                viewHolder.tv_job_status.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple_01));
            }
            // The label text is set apart from the colour: "canceled" shows as "CANCELLED",
            // "partially completed" shows as "PARTIAL", and any other status is only uppercased,
            // e.g. "completed" becomes "COMPLETED".
            String jobStatus = history.getStatus();
            if(jobStatus.equalsIgnoreCase("canceled")) {
                jobStatus = "cancelled";
            } else if(jobStatus.equalsIgnoreCase("partially completed")) {
                jobStatus = "partial";
            }
            viewHolder.tv_job_status.setText(jobStatus.toUpperCase());

            // If the date cannot be parsed, the date text is left as it was.
            try {
                Date apiDate = AppConstants.apiDateFormat.parse(history.getDate());
                viewHolder.tv_job_date_time.setText(AppConstants.dateTimeFormat.format(apiDate).
                        toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The total after discount is shown with two decimals, e.g. 7.5 shows as "$7.50".
            viewHolder.tv_amount.setText("$" + String.format("%.2f", history.getTotal_amount_after_discount()));
            // Only a payment type equal to "cash", ignoring case, gets the cash look; every other
            // value is shown as credit.
            if(history.getPayment_type().equalsIgnoreCase("cash")) {
                viewHolder.layout_payment_info.setBackgroundResource(R.drawable.bg_payment_cash);
                viewHolder.tv_label_payment_type.setText(context.
                        getString(R.string.label_cash_payment));
            } else {
                viewHolder.layout_payment_info.setBackgroundResource(R.drawable.bg_payment_credit);
                viewHolder.tv_label_payment_type.setText(context.
                        getString(R.string.label_credit_system));
            }
            viewHolder.tv_pick_up_address.setText(history.getSrc_address());

            // The handler keeps the position from bind time and reads the list when tapped, so it
            // passes on whatever entry sits at that index at tap time.
            viewHolder.itemView.setOnClickListener(v -> {
                listener.onHistoryClick(histories.get(position));
            });
        }
    }

    @NonNull
    @Override
    public VHHistory onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View history = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_history, parent, false);
        return new VHHistory(history);
    }

    /**
     * Keeps the caller's list itself, not a copy. The heading positions are recomputed within this
     * same call, before any row can rebind.
     */
    public void setHistories(ArrayList<History> histories) {
        this.histories = histories;
        notifyDataSetChanged();
        monthStartPositions = getMonthStartPositions(this.histories);
    }

    public class VHHistory extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_divider_list) protected ImageView iv_divider_list;
        @BindView(R.id.header) protected View header;
        @BindView(R.id.layout_month) protected LinearLayout layout_month;
        @BindView(R.id.tv_month) protected TextView tv_month;
        @BindView(R.id.layout_job) protected LinearLayout layout_job;
        @BindView(R.id.layout_job_id_and_payment_info) protected LinearLayout
                layout_job_id_and_payment_info;
        @BindView(R.id.layout_job_id) protected LinearLayout layout_job_id;
        @BindView(R.id.tv_job_id) protected TextView tv_job_id;
        @BindView(R.id.layout_job_status_and_date_time) protected LinearLayout
                layout_job_status_and_date_time;
        @BindView(R.id.tv_job_status) protected TextView tv_job_status;
        @BindView(R.id.tv_job_date_time) protected TextView tv_job_date_time;
        @BindView(R.id.layout_payment_info) protected LinearLayout layout_payment_info;
        @BindView(R.id.tv_amount) protected TextView tv_amount;
        @BindView(R.id.tv_label_payment_type) protected TextView tv_label_payment_type;
        @BindView(R.id.layout_pick_up_address) protected LinearLayout layout_pick_up_address;
        @BindView(R.id.tv_label_pick_up) protected TextView tv_label_pick_up;
        @BindView(R.id.tv_pick_up_address) protected TextView tv_pick_up_address;

        public VHHistory(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
