/*
 * Shows a list of open delivery bookings in a RecyclerView and reports taps on a row back to a
 * listener. setJobs swaps in the whole list and redraws it, and onCreateViewHolder inflates one
 * row layout per holder, whose view fields ButterKnife fills. onBindViewHolder then fills that row
 * from the Booking at the position: an optional month header, trip and delivery type, and a route
 * of pick-up, numbered stops and final drop-off. It also fills the time since posting, amount,
 * payment type and parcel image. Holders are reused, so each bind resets whatever varies between
 * bookings, such as stop rows, visibility and the pending image request.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.Destination;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import timber.log.Timber;

/**
 * Each item is one Booking, and there is a single view type, so every row uses the same layout.
 */
public class AvailableJobsRecyclerAdapter extends RecyclerView.Adapter<AvailableJobsRecyclerAdapter.VHAvailableJob> {

    /**
     * Used to inflate views, read strings and colours, and start Glide loads, for the adapter's
     * whole life.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setJobs is called; after setJobs this is the
     * caller's own list, not a copy.
     */
    private ArrayList<com.obsatix.fastfast_driver.models.Booking> jobs = new ArrayList<>();
    private OnJobClickListener listener;

    /**
     * Callback for a tap on a row; it receives the Booking that was bound to that row at its
     * latest bind.
     */
    public interface OnJobClickListener {
        void onJobSelected(com.obsatix.fastfast_driver.models.Booking booking);
    }

    public AvailableJobsRecyclerAdapter(Context context, OnJobClickListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(VHAvailableJob holder, int position) {

        // Obtained on every bind and used only to inflate the middle stop rows below.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        com.obsatix.fastfast_driver.models.Booking booking = jobs.get(position);
        // Clears stop rows left from the booking this recycled holder showed before, so rows do
        // not pile up across binds.
        holder.layout_address_middle.removeAllViews();
        // --------------- Month ------------------------
        if (booking.getHeader().equalsIgnoreCase("")) {
            // An empty header hides the month band; the header text is still written below in both
            // cases.
            holder.layout_month.setVisibility(View.GONE);
        } else {
            holder.layout_month.setVisibility(View.VISIBLE);
        }

        holder.tv_date.setText(booking.getHeader());
        // --------------- Job Type--------------
        if (booking.getType().equalsIgnoreCase("single")) {
            // Any type other than "single", compared ignoring case, is shown as multiple drop-off.
            holder.tv_job_type.setText("1 way trip");
        } else {
            holder.tv_job_type.setText("Multiple drop off");
        }

        // ---------------- Delivery Type -------------
        if (booking.getDelivery_type().equalsIgnoreCase("express")) {

            // Express and standard rows differ in which badge is visible and in the wording of the
            // pick-up and drop-off labels; the route is laid out the same way in both branches.
            holder.layout_job_express.setVisibility(View.VISIBLE);
            holder.layout_job_standard.setVisibility(View.GONE);
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));

            // The route depends on the destination count. None hides both connectors and the
            // bottom row. One goes in the bottom row. More put all but the last into numbered
            // middle rows, with the last in the bottom row.
            if (booking.getDestination_list().size() > 0) {
                if (booking.getDestination_list().size() <= 1) {

                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setText(context.getString(R.string.label_b));
                    // With exactly one destination, the bottom row shows index 0.
                    holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());
                    holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_now));

                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.layout_address_middle.setVisibility(View.VISIBLE);
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);

                    holder.tv_addr_bottom.setText(context.getString(R.string.label_b));
                    // With several destinations the last one goes to the bottom row; for example,
                    // 3 destinations give middle rows for indexes 0 and 1 and the bottom row for
                    // index 2.
                    holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());

                    holder.layout_address_middle.removeAllViewsInLayout();

                    // Stops at size - 1 so that the last destination, already in the bottom row,
                    // is not repeated; stop numbers are i + 1, so 3 destinations give rows
                    // labelled 1 and 2.
                    for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {

                        // Each stop row is inflated without a parent and then added to the middle
                        // container.
                        RelativeLayout layout_address = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_compact, null);
                        ImageView iv_addr_connector_middle = (ImageView) layout_address.findViewById(R.id.iv_addr_connector_middle);
                        TextView tv_addr_middle = (TextView) layout_address.findViewById(R.id.tv_addr_middle);
                        tv_addr_middle.setTypeface(AppUtils.getRobotoRegular(context));
                        // Concatenating with an empty string turns the int into its decimal text.
                        tv_addr_middle.setText((i + 1) + "");
                        TextView tv_label_deliver_to_middle = (TextView) layout_address.findViewById(R.id.tv_label_deliver_to_middle);
                        tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));
                        tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                        TextView tv_deliver_to_middle_address = (TextView) layout_address.findViewById(R.id.tv_deliver_to_middle_address);
                        tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                        tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());

                        holder.layout_address_middle.addView(layout_address);
                    }
                }
            } else {
                holder.iv_addr_connector_top.setVisibility(View.GONE);
                holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                holder.layout_address_bottom.setVisibility(View.GONE);
            }

        } else {
            holder.layout_job_express.setVisibility(View.GONE);
            holder.layout_job_standard.setVisibility(View.VISIBLE);
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_from));
            // In the standard branch, the bottom label is set once here before the destination
            // count is checked, and the middle rows keep the label text from their own layout.
            holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_to));

            if (booking.getDestination_list().size() > 0) {
                if (booking.getDestination_list().size() <= 1) {

                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setText(R.string.label_b);
                    holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());

                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.layout_address_middle.setVisibility(View.VISIBLE);
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);

                    holder.tv_addr_bottom.setText(R.string.label_b);
                    holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());

                    holder.layout_address_middle.removeAllViewsInLayout();

                    for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                        RelativeLayout layout_address = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_compact, null);
                        ImageView iv_addr_connector_middle = (ImageView) layout_address.findViewById(R.id.iv_addr_connector_middle);
                        TextView tv_addr_middle = (TextView) layout_address.findViewById(R.id.tv_addr_middle);
                        // Standard rows use the medium typeface for the stop number, where express
                        // rows use the regular one.
                        tv_addr_middle.setTypeface(AppUtils.getRobotoMedium(context));
                        tv_addr_middle.setText((i + 1) + "");
                        TextView tv_label_deliver_to_middle = (TextView) layout_address.findViewById(R.id.tv_label_deliver_to_middle);
                        tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));
                        TextView tv_deliver_to_middle_address = (TextView) layout_address.findViewById(R.id.tv_deliver_to_middle_address);
                        tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                        tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());

                        holder.layout_address_middle.addView(layout_address);
                    }
                }
            } else {
                holder.iv_addr_connector_top.setVisibility(View.GONE);
                holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                holder.layout_address_bottom.setVisibility(View.GONE);
            }
        }

        // ----------- Favorite -----------
        if (booking.isFavorite_drivers()) {
            // The else branch hides the marker again, so a recycled row does not keep the previous
            // booking's favourite flag.
            holder.iv_favourite.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favourite.setVisibility(View.GONE);
        }

        // --------------- Date Time ---------------
        if (booking.getDate() != null && !booking.getDate().equalsIgnoreCase("")) {
            try {
                // Parses with the shared AppConstants.dateFormat; a parse failure jumps to the
                // catch below and leaves the previous text in place.
                Date bookingDateTime = AppConstants.dateFormat.parse(booking.getDate());

                Calendar bookingDateTimeCalendar = Calendar.getInstance();
                bookingDateTimeCalendar.setTime(bookingDateTime);

                Calendar nowCalendar = Calendar.getInstance();

                Timber.d("booking.getDate(): " + booking.getDate());
                Timber.d("nowCalendar.getTime(): " + AppConstants.dateFormat.format(nowCalendar.getTime()));


                // Only a posting time strictly before now gets a relative text; a time equal to
                // now or in the future shows the raw string after "POSTED ON ".
                if (nowCalendar.after(bookingDateTimeCalendar)) {

                    // Milliseconds elapsed since posting, positive inside this branch.
                    long difference = nowCalendar.getTime().getTime() - bookingDateTimeCalendar.getTime().getTime();

                    // Strictly more than one day (86,400,000 ms) shows days, hours and minutes;
                    // exactly one day falls to the next branch and reads "24 hours 0 min ".
                    if (difference > 86400000L) {
                        // greater than one day
                        long days = (difference / 86400000L);
                        // Hours and minutes come from what remains after whole days. For example,
                        // 90,061,000 ms gives 1 day with 3,661,000 ms left, which is 1 hour with
                        // 61,000 ms left, which is 1 minute, read as "1 DAY 1 HOUR 1 MIN ".
                        long hours = (difference % 86400000L) / 3600000L;
                        long minutes = (difference % 86400000L % 3600000L) / 60000L;

                        String _days = "";
                        // Only counts above 1 take the plural, so 0 and 1 both read singular, as
                        // in "0 HOUR "; this branch writes units in capitals, while the shorter
                        // branches use lower case.
                        if (days > 1) {
                            _days = days + " DAYS ";
                        } else {
                            _days = days + " DAY ";
                        }

                        String _hours = "";
                        if (hours > 1) {
                            _hours = hours + " HOURS ";
                        } else {
                            _hours = hours + " HOUR ";
                        }

                        String _minutes = "";
                        if (minutes > 1) {
                            _minutes = minutes + " MINS ";
                        } else {
                            _minutes = minutes + " MIN ";
                        }

                        holder.tv_job_date_time.setText(context.getString(R.string.text_posted) + " " + _days + _hours + _minutes + context.getString(R.string.text_ago));
                    } else {

                        // less than one day
                        if (difference > 3600000L) {

                            // Covers more than one hour and up to one day; for example, 5,400,000
                            // ms gives 1 hour with 1,800,000 ms left, read as "1 hour 30 mins ".
                            long hours = (difference / 3600000L);
                            long minutes = (difference % 3600000L) / 60000L;

                            String _hours = "";
                            if (hours > 1) {
                                _hours = hours + " hours ";
                            } else {
                                _hours = hours + " hour ";
                            }

                            String _minutes = "";
                            if (minutes > 1) {
                                _minutes = minutes + " mins ";
                            } else {
                                _minutes = minutes + " min ";
                            }

                            holder.tv_job_date_time.setText(context.getString(R.string.text_posted) + " " + _hours + _minutes + context.getString(R.string.text_ago));

                        } else {

                            // Between one minute and one hour only whole minutes are shown and
                            // seconds are dropped, so 119,000 ms reads "1 min ".
                            if (difference > 60000L) {
                                long minutes = difference / 60000L;

                                String _minutes = "";
                                if (minutes > 1) {
                                    _minutes = minutes + " mins ";
                                } else {
                                    _minutes = minutes + " min ";
                                }

                                holder.tv_job_date_time.setText(context.getString(R.string.text_posted) + " " + _minutes + context.getString(R.string.text_ago));
                            } else {

                                // in seconds
                                if (difference > 1000L) {

                                    // Only differences above 1,000 ms reach this step, shown as
                                    // whole seconds; for example, 45,500 ms reads "45 secs ".
                                    long seconds = difference / 1000L;

                                    String _seconds = "";
                                    if (seconds > 1) {
                                        _seconds = seconds + " secs ";
                                    } else {
                                        _seconds = seconds + " sec ";
                                    }

                                    holder.tv_job_date_time.setText(context.getString(R.string.text_posted) + " " + _seconds + context.getString(R.string.text_ago));
                                }
                            }
                        }
                    }
                } else {
                    holder.tv_job_date_time.setText("POSTED ON " + booking.getDate());
                }

            } catch (Exception ex) {
                // Any failure in parsing or formatting is only printed, and the rest of the row is
                // still bound.
                ex.printStackTrace();
            }
        }

        // -------------- Amount --------------
        holder.tv_amount.setText("$" + String.format("%.2f", booking.getTotal_amount_after_discount()));


        // ----------- Payment Type ------------
        if (booking.getPayment_type().equalsIgnoreCase("cash")) {
            // Any payment type other than "cash", compared ignoring case, is shown as credit with
            // the red background.
            holder.layout_payment_info.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_01));
            holder.tv_payment_type.setText(context.getString(R.string.label_cash_payment));
        } else {
            holder.layout_payment_info.setBackgroundColor(ContextCompat.getColor(context, R.color.red_01));
            holder.tv_payment_type.setText(context.getString(R.string.label_credit_system));
        }

        // Text colours are set on every bind, so both payment branches show white text.
        holder.tv_amount.setTextColor(ContextCompat.getColor(context, R.color.white_01));
        holder.tv_payment_type.setTextColor(ContextCompat.getColor(context, R.color.white_01));


        // ------------------ Parcel Type ---------------
        if (booking.getParcel_photo_2x() != null && booking.getParcel_photo_2x().toLowerCase().contains("http")) {
            // The photo is loaded only when its URL is present and contains "http" in any letter
            // case.
            holder.iv_parcel_type.setVisibility(View.VISIBLE);

            // Glide shows the dummy parcel icon until the photo arrives.
            Glide.with(context)
                    .load(booking.getParcel_photo_2x())
                    .placeholder(R.drawable.ic_parcel_type_dummy)
                    .into(holder.iv_parcel_type);
        } else {
            // Cancelling any Glide request on this reused view first keeps an earlier booking's
            // photo from arriving after the dummy icon is set.
            Glide.with(context).clear(holder.iv_parcel_type);
            holder.iv_parcel_type.setImageResource(R.drawable.ic_parcel_type_dummy);
        }

        // ----------- Pick Up Address -----------
        holder.tv_pick_up_address.setText(booking.getSrc_address());

        // The lambda captures this bind's booking, so a tap reports the booking shown now, even
        // after the holder has been reused for another position.
        holder.itemView.setOnClickListener(view -> listener.onJobSelected(booking));
    }

    /**
     * Replaces the whole list and redraws every row; later changes to the passed list are not
     * announced to the RecyclerView unless setJobs or a notify call follows.
     */
    public void setJobs(ArrayList<com.obsatix.fastfast_driver.models.Booking> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public VHAvailableJob onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates against the parent so its layout params apply, but does not attach, because
        // RecyclerView adds the row itself.
        View layout_row = LayoutInflater.from(context).inflate(R.layout.row_job_available, parent, false);
        return new VHAvailableJob(layout_row);
    }

    /**
     * Holds the row's views; the fields are protected so that the binding class in this package
     * can assign them.
     */
    public class VHAvailableJob extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_month)
        protected LinearLayout layout_month;

        @BindView(R.id.tv_date)
        protected TextView tv_date;

        @BindView(R.id.layout_job)
        protected LinearLayout layout_job;

        @BindView(R.id.layout_job_type)
        protected LinearLayout layout_job_type;
        @BindView(R.id.layout_job_type_details)
        protected LinearLayout layout_job_type_details;
        @BindView(R.id.tv_job_type)
        protected TextView tv_job_type;

        @BindView(R.id.layout_job_status_and_date_time)
        protected LinearLayout layout_job_status_and_date_time;
        @BindView(R.id.tv_job_date_time)
        protected TextView tv_job_date_time;
        @BindView(R.id.iv_favourite)
        protected ImageView iv_favourite;

        @BindView(R.id.layout_job_delivery_type)
        protected RelativeLayout layout_job_delivery_type;
        @BindView(R.id.layout_job_express)
        protected LinearLayout layout_job_express;
        @BindView(R.id.iv_express_job)
        protected ImageView iv_express_job;
        @BindView(R.id.tv_express_job)
        protected TextView tv_express_job;
        @BindView(R.id.layout_job_standard)
        protected LinearLayout layout_job_standard;
        @BindView(R.id.tv_standard_job)
        protected TextView tv_standard_job;

        @BindView(R.id.layout_payment_type)
        protected LinearLayout layout_payment_type;
        @BindView(R.id.iv_parcel_type)
        protected ImageView iv_parcel_type;
        @BindView(R.id.layout_payment_info)
        protected LinearLayout layout_payment_info;
        @BindView(R.id.tv_amount)
        protected TextView tv_amount;
        @BindView(R.id.tv_payment_type)
        protected TextView tv_payment_type;

        @BindView(R.id.layout_address)
        protected LinearLayout layout_address;
        @BindView(R.id.layout_address_top)
        protected RelativeLayout layout_address_top;
        @BindView(R.id.iv_addr_connector_top)
        protected ImageView iv_addr_connector_top;
        @BindView(R.id.tv_addr_top)
        protected TextView tv_addr_top;

        // -------------- Pick Up Address ---------------------------
        @BindView(R.id.layout_pick_up_address)
        protected LinearLayout layout_pick_up_address;

        @BindView(R.id.tv_label_pick_up)
        protected TextView tv_label_pick_up;
        @BindView(R.id.tv_pick_up_address)
        protected TextView tv_pick_up_address;

        // -------------- Middle Address ---------------------------
        @BindView(R.id.layout_address_middle)
        protected LinearLayout layout_address_middle;

        // ---------------- Bottom Address ----------------------------
        @BindView(R.id.layout_address_bottom)
        protected RelativeLayout layout_address_bottom;
        @BindView(R.id.iv_addr_connector_bottom)
        protected ImageView iv_addr_connector_bottom;
        @BindView(R.id.tv_addr_bottom)
        protected TextView tv_addr_bottom;

        @BindView(R.id.layout_deliver_to_address_bottom)
        protected LinearLayout layout_deliver_to_address_bottom;
        @BindView(R.id.tv_label_deliver_to_bottom)
        protected TextView tv_label_deliver_to_bottom;
        @BindView(R.id.tv_deliver_to_address_bottom)
        protected TextView tv_deliver_to_address_bottom;


        public VHAvailableJob(View v) {
            super(v);

            // Fills every @BindView field at once, so each bound id must exist in
            // row_job_available.
            ButterKnife.bind(this, v);
        }
    }
}
