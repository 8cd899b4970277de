/*
 * Shows notifications in a RecyclerView. setNotifications stores the list and asks for a full
 * redraw, and onCreateViewHolder inflates a row whose four text views the nested holder binds.
 * onBindViewHolder fills those views from the notification at that position. It also attaches a
 * tap handler that passes the notification to the OnNotificationClickListener given at
 * construction.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.CustomNotification;
import com.obsatix.fastfast_driver.utils.AppConstants;

import java.util.ArrayList;
import java.util.Date;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.VHNotification> {

    private Context context;
    private ArrayList<CustomNotification> notifications;
    private OnNotificationClickListener listener;

    public interface OnNotificationClickListener {
        void onNotificationClick(CustomNotification notification);
    }

    public NotificationRecyclerAdapter(Context context, OnNotificationClickListener listener) {
        this.context = context;
        this.notifications = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VHNotification viewHolder, int position) {
        final CustomNotification notification = notifications.get(position);
        // Type "0" marks a general notification with a green tag; any other type value is labelled
        // as a job status update in orange.
        if(notification.getType().equalsIgnoreCase("0")) {
            viewHolder.tv_notification_type.setText(context
                    .getString(R.string.label_notification_type_general));
            viewHolder.tv_notification_type.setBackgroundColor(ContextCompat.getColor(context, R.color.green_01));
        } else {
            viewHolder.tv_notification_type.setText(context
                    .getString(R.string.label_notification_type_job_status));
            viewHolder.tv_notification_type.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_01));
        }
        // Notifications use their own input date format, not the one the history rows parse with;
        // if parsing fails, the date text is left as it was.
        try {
            Date apiDate = AppConstants.notificationDateFormat.parse(notification.getDate());
            viewHolder.tv_date_time.setText(AppConstants.dateTimeFormat.format(apiDate).
                    toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = notification.getTitle();
        // Titles mentioning "90mins" get a space inserted before "mins"
        {
            // The split happens at the first "mins" in the title, e.g. "Pickup in 90mins" becomes
            // "Pickup in 90 mins"; titles without "90mins" are shown unchanged.
            int index = title.indexOf("90mins");
            if (index != -1) {
                title = title.substring(0, title.indexOf("mins")) + " "
                        + title.substring(title.indexOf("mins"));
            }
        }
        viewHolder.tv_job_title.setText(title);
        viewHolder.tv_job_message.setText(notification.getMessage());

        // The handler keeps the notification object itself, so a tap reports the item that was
        // bound even if the list changes before the tap.
        viewHolder.itemView.setOnClickListener(v -> {
            listener.onNotificationClick(notification);
        });
    }

    /**
     * Stores the caller's list without copying it, so changes made to it later are seen when rows
     * next bind.
     */
    public void setNotifications(ArrayList<CustomNotification> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHNotification onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View notification = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_notification, parent, false);
        return new VHNotification(notification);
    }

    public class VHNotification extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notification_type) protected TextView tv_notification_type;
        @BindView(R.id.tv_date_time) protected TextView tv_date_time;
        @BindView(R.id.tv_job_title) protected TextView tv_job_title;
        @BindView(R.id.tv_job_message) protected TextView tv_job_message;

        public VHNotification(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
