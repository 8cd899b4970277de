/*
 * Shows a list of credit history entries in a RecyclerView. setCreditHistories replaces the
 * adapter's own list and asks for a full redraw, onCreateViewHolder inflates a row whose views the
 * nested holder binds, and onBindViewHolder fills that row from the entry at its position. Each
 * visual property is set on both branches of its check because rows are recycled, and a holder
 * last bound elsewhere would otherwise keep its old header, colours or background.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.CreditHistory;
import com.obsatix.fastfast_driver.utils.AppConstants;

import java.util.ArrayList;
import java.util.Date;

public class CreditHistoryRecyclerAdapter extends RecyclerView.Adapter<CreditHistoryRecyclerAdapter.VHCreditHistory> {

    private Context context;
    private ArrayList<CreditHistory> creditHistories;
    /**
     * Height in pixels for the first row's header; zero or negative keeps the height the layout
     * gives it.
     */
    private final int headerHeight;

    public CreditHistoryRecyclerAdapter(Context context, int headerHeight) {
        this.creditHistories = new ArrayList<>();
        this.context = context;
        this.headerHeight = headerHeight;
    }

    @Override
    public int getItemCount() {
        return creditHistories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VHCreditHistory viewHolder, int position) {
        if (position == 0) {
            if(headerHeight > 0) {
                // The params are changed in place, so a recycled holder keeps this height; that
                // only shows on the first row, since every other row hides the header.
                viewHolder.header.getLayoutParams().height = headerHeight;
            }
            viewHolder.header.setVisibility(View.VISIBLE);

        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
        CreditHistory creditHistory = creditHistories.get(position);
        if (!creditHistory.getDate().equalsIgnoreCase("")) {
            // The raw date is set first so it stays visible if parsing fails. A successful parse
            // replaces it with the short format. An empty date clears it.
            viewHolder.tv_date.setText(creditHistory.getDate());
            try {
                Date date = AppConstants.apiDateFormat.parse(creditHistory.getDate());
                viewHolder.tv_date.setText(AppConstants.shortDateFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.tv_date.setText("");
        }
        viewHolder.tv_credit_history_type.setText(creditHistory.getAction());
        // Negative amounts put the minus sign before the dollar sign and use the absolute value,
        // e.g. -12.5 shows as "-$12.50" in blue; zero and positive amounts show plainly, e.g. 3
        // shows as "$3.00" in green.
        if(creditHistory.getAmount() < 0) {
            viewHolder.tv_credit_amount.setText("-$" + String.format("%.2f",  Math.abs(creditHistory.getAmount())));
            viewHolder.tv_credit_amount.setTextColor(ContextCompat.getColor(context, R.color.blue_01));
        } else {
            viewHolder.tv_credit_amount.setText("$" + String.format("%.2f",  creditHistory.getAmount()));
            viewHolder.tv_credit_amount.setTextColor(ContextCompat.getColor(context, R.color.green_01));
        }
        viewHolder.tv_status.setText(creditHistory.getStatus());
        // Compared ignoring case, so "CASH OUT" also gets the blue tag; any other action gets
        // green.
        if(creditHistory.getAction().equalsIgnoreCase("Cash out")) {
            viewHolder.tv_credit_history_type.setBackgroundResource(R.drawable.bg_credit_history_type_blue);
        } else {
            viewHolder.tv_credit_history_type.setBackgroundResource(R.drawable.bg_credit_history_type_green);
        }
        // Status colour: Processed is green, Rejected is red, anything else is black, all compared
        // ignoring case.
        if(creditHistory.getStatus().equalsIgnoreCase("Processed")) {
            viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.green_02));
        } else if(creditHistory.getStatus().equalsIgnoreCase("Rejected")) {
            viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.red_01));
        } else {
            viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.black_01));
        }
        // Backgrounds alternate by position: 0, 2, 4 are white and 1, 3, 5 are light grey, so the
        // header row is always white.
        if (position % 2 == 0) {
            viewHolder.row_credit_history.setBackgroundColor(context.getResources().getColor(R.color.white_01));
        } else {
            viewHolder.row_credit_history.setBackgroundColor(context.getResources().getColor(R.color.light_grey_02));
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not shown until this is called again.
     */
    public void setCreditHistories(ArrayList<CreditHistory> creditHistories) {
        this.creditHistories.clear();
        this.creditHistories.addAll(creditHistories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHCreditHistory onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View creditHistory = LayoutInflater.from(context).
                inflate(R.layout.row_credit_history, parent, false);
        return new VHCreditHistory(creditHistory);
    }

    /**
     * ButterKnife fills the annotated fields from the row in the constructor, so they are ready
     * before the first bind.
     */
    public class VHCreditHistory extends RecyclerView.ViewHolder {

        @BindView(R.id.header) protected View header;
        @BindView(R.id.row_credit_history) protected LinearLayout row_credit_history;
        @BindView(R.id.tv_date) protected TextView tv_date;
        @BindView(R.id.layout_amount) protected LinearLayout layout_amount;
        @BindView(R.id.tv_credit_history_type) protected TextView tv_credit_history_type;
        @BindView(R.id.tv_credit_amount) protected TextView tv_credit_amount;
        @BindView(R.id.tv_status) protected TextView tv_status;

        public VHCreditHistory(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
