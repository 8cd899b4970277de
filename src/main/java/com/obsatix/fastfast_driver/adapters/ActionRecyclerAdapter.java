/*
 * RecyclerView adapter that shows ActionItem rows, each with an icon and a label, and reports taps
 * by position to an OnOptionSelectedListener. onCreateViewHolder inflates a row_option layout,
 * VHAction binds that row's widgets, and onBindViewHolder fills them from the item at the given
 * index. The adapter holds the list passed to its constructor, and the row count is read from it
 * on each call.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.ActionItem;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.List;

public class ActionRecyclerAdapter extends RecyclerView.Adapter<ActionRecyclerAdapter.VHAction> {


    /**
     * Variables
     **/
    private Context context;
    private List<ActionItem> items;
    private OnOptionSelectedListener listener;

    public ActionRecyclerAdapter(Context context, List<ActionItem> items, OnOptionSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The items list must be non-null; its current size is the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(VHAction holder, int position) {

        ActionItem item = items.get(position);
        holder.rowTitle.setTypeface(AppUtils.getRobotoLightTypeface(context));
        holder.rowIcon.setImageResource(item.getIconRes());
        holder.rowIcon.setVisibility(View.VISIBLE);
        holder.rowTitle.setVisibility(View.VISIBLE);
        holder.rowTitle.setText(item.getLabel());
        // The listener receives the position captured when the row was bound, and it must be
        // non-null or a tap throws.
        holder.itemView.setOnClickListener(view -> listener.onOptionSelected(position));
    }

    @Override
    public VHAction onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_option, parent, false);
        return new VHAction(v);
    }

    /**
     * View Holder class
     */
    public class VHAction extends RecyclerView.ViewHolder {

        /**
         * UI Widgets
         **/
        @BindView(R.id.row_option) protected LinearLayout rowView;
        @BindView(R.id.row_icon) protected ImageView rowIcon;
        @BindView(R.id.row_title) protected TextView rowTitle;

        public VHAction(View itemView) {
            super(itemView);
            // Binding here fills the three widget fields from this row's view, so they are set
            // before any onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Notify on option selected
     */
    public interface OnOptionSelectedListener {
        /**
         * position is an index into the items list that was handed to the adapter's constructor.
         */
        void onOptionSelected(int position);
    }
}
