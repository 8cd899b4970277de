/*
 * Shows a driver's bookings in a RecyclerView, one row per booking with its job status, payment,
 * parcel image and pick-up and delivery addresses. The owner passes a list through setBookings,
 * which redraws every row. onBindViewHolder then builds each row from its booking and from the
 * fragment's expanded flag: when that flag is true, the row drops the payment strip and route
 * markers and, while delivering, keeps only the current stop. Because holders are recycled, each
 * bind first resets the visibilities and colors that later steps may change. It then lays out the
 * addresses and finally applies status rules that can hide address blocks again. Taps go to the
 * BookingClickListener given at construction.
 */
package com.obsatix.fastfast_driver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.fragments.JobsFragment;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.util.ArrayList;

public class AssignedJobsRecyclerAdapter extends RecyclerView.Adapter<AssignedJobsRecyclerAdapter.VHAssigned> {

    /**
     * Read on every bind for its expanded flag. Rows bound before the flag changes keep their old
     * layout until they are bound again.
     */
    private JobsFragment fragment;
    /**
     * Used to inflate rows, resolve strings and colors, and start Glide loads.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setBookings is called.
     */
    private ArrayList<Booking> bookings = new ArrayList<>();
    private BookingClickListener listener;

    public AssignedJobsRecyclerAdapter(Context context, BookingClickListener listener, JobsFragment fragment) {
        this.context = context;
        this.listener = listener;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * when rows are rebound. notifyDataSetChanged rebinds every visible row. Passing null makes
     * getItemCount throw.
     */
    public void setBookings(ArrayList<Booking> bookings) {
        this.bookings = bookings;
        notifyDataSetChanged();
    }

    @Override
    public VHAssigned onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row's root layout attributes apply, with attachToRoot false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_job_assigned, parent, false);
        return new VHAssigned(view);
    }

    @Override
    public void onBindViewHolder(VHAssigned holder, int position) {
        // Used below to inflate one compact row for each intermediate destination.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The fields read below with equalsIgnoreCase must be non-null, or binding throws a
        // NullPointerException. These are the header, delivery type, status and payment type, plus
        // the sub-status in some status branches.
        Booking booking = bookings.get(position);
        // Holders are reused across bookings, so rows added for the previous booking are removed
        // before new ones are built.
        holder.layout_address_middle.removeAllViews();
        // Both views can be hidden by the status rules further down. Resetting them here keeps a
        // recycled row from inheriting the last booking's state.
        holder.iv_job_status_bg.setVisibility(View.VISIBLE);
        holder.layout_address_top.setVisibility(View.VISIBLE);

        // The header block is hidden when the header text is empty; the text itself is still set
        // just below either way.
        if (booking.getHeader().equalsIgnoreCase("")) {
            holder.layout_month.setVisibility(View.GONE);
        } else {
            holder.layout_month.setVisibility(View.VISIBLE);
        }
        holder.tv_date.setText(booking.getHeader());

        // When the fragment's expanded flag is true, the payment strip and the top route marker
        // and label are hidden. The address block below applies the same flag to the other
        // markers.
        if (fragment.expanded) {
            if (holder.layout_payment_type.getVisibility() != View.GONE) holder.layout_payment_type.setVisibility(View.GONE);
            holder.iv_addr_connector_top.setVisibility(View.GONE);
            holder.tv_addr_top.setVisibility(View.GONE);
        } else {
            if (holder.layout_payment_type.getVisibility() != View.VISIBLE) holder.layout_payment_type.setVisibility(View.VISIBLE);
            holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
            holder.tv_addr_top.setVisibility(View.VISIBLE);
        }

        // The express and non-express branches run the same steps. They differ only in the pick-up
        // label, the bottom label when there is one destination, and the typeface of the numbered
        // middle markers.
        if (booking.getDelivery_type().equalsIgnoreCase("express")) {
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
            // No destinations: only the pick-up address remains, with its connectors and the
            // bottom block hidden. The middle container was emptied above, but its visibility is
            // not set here.
            if (booking.getDestination_list().size() <= 0) {
                holder.iv_addr_connector_top.setVisibility(View.GONE);
                holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                holder.layout_address_bottom.setVisibility(View.GONE);
            } else if (booking.getDestination_list().size() <= 1) {
                // One destination: it fills the bottom block, and the markers follow the expanded
                // flag.
                if (fragment.expanded) {
                    holder.iv_addr_connector_top.setVisibility(View.GONE);
                    holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                    holder.tv_addr_bottom.setVisibility(View.GONE);
                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setVisibility(View.VISIBLE);
                }
                holder.layout_address_bottom.setVisibility(View.VISIBLE);
                holder.tv_addr_bottom.setText(context.getString(R.string.label_b));
                holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());
                if (booking.getStatus().equalsIgnoreCase("delivering")) {
                    if (booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {

                    }
                }
                holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_now));
            } else {
                // Two or more destinations: the last one fills the bottom block, and every earlier
                // one gets a numbered middle row. For example, three destinations give middle rows
                // numbered 1 and 2 for the first two, and the bottom block shows the third.
                if (fragment.expanded) {
                    holder.iv_addr_connector_top.setVisibility(View.GONE);
                    holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                    holder.tv_addr_bottom.setVisibility(View.GONE);
                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setVisibility(View.VISIBLE);
                }
                holder.layout_address_middle.setVisibility(View.VISIBLE);
                holder.layout_address_bottom.setVisibility(View.VISIBLE);

                holder.tv_addr_bottom.setText(R.string.label_b);
                holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());

                // Every destination except the last one gets its own middle row
                holder.layout_address_middle.removeAllViewsInLayout();
                // Set by the first intermediate destination found pending while delivering. It
                // decides below whether a middle row or the bottom block is treated as the current
                // stop.
                boolean is_pending = false;
                for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                    // Inflated without a parent, so the row root's layout attributes are not
                    // applied and addView gives it the container's default layout params.
                    RelativeLayout layout_address = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_compact, null);
                    ImageView iv_addr_connector_middle = layout_address.findViewById(R.id.iv_addr_connector_middle);
                    TextView tv_addr_middle = layout_address.findViewById(R.id.tv_addr_middle);
                    tv_addr_middle.setTypeface(AppUtils.getRobotoMedium(context));
                    // Markers count from 1, matching the destination's position in the list.
                    tv_addr_middle.setText("" + (i + 1));

                    TextView tv_label_deliver_to_middle = layout_address.findViewById(R.id.tv_label_deliver_to_middle);
                    tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));

                    TextView tv_deliver_to_middle_address = layout_address.findViewById(R.id.tv_deliver_to_middle_address);
                    tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                    tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());

                    // While delivering with the expanded flag true, only the first pending
                    // intermediate destination stays visible, without its number or connector;
                    // later pending ones are hidden. With the flag false, every row shows.
                    // Example: with four destinations whose first three are [done, pending,
                    // pending], only the second middle row stays visible and is_pending becomes
                    // true.
                    if (booking.getStatus().equalsIgnoreCase("delivering")) {
                        if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                            if (fragment.expanded) {
                                tv_addr_middle.setVisibility(View.GONE);
                                iv_addr_connector_middle.setVisibility(View.GONE);
                                if (is_pending) {
                                    layout_address.setVisibility(View.GONE);
                                } else {
                                    layout_address.setVisibility(View.VISIBLE);
                                    tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                                    is_pending = true;
                                }
                            } else {
                                tv_addr_middle.setVisibility(View.VISIBLE);
                                iv_addr_connector_middle.setVisibility(View.VISIBLE);
                                layout_address.setVisibility(View.VISIBLE);
                                tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                                if (!is_pending) is_pending = true;
                            }
                        } else {
                            // A stop that is not pending is hidden when the flag is true and shown
                            // otherwise.
                            layout_address.setVisibility((fragment.expanded) ? View.GONE : View.VISIBLE);
                            tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                        }
                    } else {
                        // For any status other than delivering, no stop is singled out, so middle
                        // rows follow only the flag.
                        layout_address.setVisibility((fragment.expanded) ? View.GONE : View.VISIBLE);
                        tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                    }

                    holder.layout_address_middle.addView(layout_address);
                }

                // With the flag false, the bottom block is always shown. With it true, the bottom
                // block shows only when no intermediate stop was pending, the booking is
                // delivering and the last destination is still pending. In every other case it is
                // hidden.
                if (!fragment.expanded) {
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);
                    holder.tv_label_deliver_to_bottom.setText((!is_pending) ? context.getString(R.string.label_deliver_now) : context.getString(R.string.label_deliver_now));
                } else {
                    if (is_pending) {
                        holder.layout_address_bottom.setVisibility(View.GONE);
                    } else {
                        if (booking.getStatus().equalsIgnoreCase("delivering")) {
                            if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                holder.layout_address_bottom.setVisibility(View.VISIBLE);
                                holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_now));
                            } else {
                                holder.layout_address_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            holder.layout_address_bottom.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Non-express bookings follow the same destination-count cases as the express branch
            // above.
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_from));
            if (booking.getDestination_list().size() <= 0) {
                holder.iv_addr_connector_top.setVisibility(View.GONE);
                holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                holder.layout_address_bottom.setVisibility(View.GONE);
            } else if (booking.getDestination_list().size() <= 1) {
                if (fragment.expanded) {
                    holder.iv_addr_connector_top.setVisibility(View.GONE);
                    holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                    holder.tv_addr_bottom.setVisibility(View.GONE);
                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setVisibility(View.VISIBLE);
                }
                holder.layout_address_bottom.setVisibility(View.VISIBLE);
                holder.tv_addr_bottom.setText(R.string.label_b);
                holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(0).getDest_address());
                if (booking.getStatus().equalsIgnoreCase("delivering")) {
                    if (booking.getDestination_list().get(0).getDest_status().equalsIgnoreCase("pending")) {

                    }
                }
                holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_to));
            } else {
                if (fragment.expanded) {
                    holder.iv_addr_connector_top.setVisibility(View.GONE);
                    holder.iv_addr_connector_bottom.setVisibility(View.GONE);
                    holder.tv_addr_bottom.setVisibility(View.GONE);
                } else {
                    holder.iv_addr_connector_top.setVisibility(View.VISIBLE);
                    holder.iv_addr_connector_bottom.setVisibility(View.VISIBLE);
                    holder.tv_addr_bottom.setVisibility(View.VISIBLE);
                }
                holder.layout_address_middle.setVisibility(View.VISIBLE);
                holder.layout_address_bottom.setVisibility(View.VISIBLE);

                holder.tv_addr_bottom.setText(R.string.label_b);
                holder.tv_deliver_to_address_bottom.setText(booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_address());


                holder.layout_address_middle.removeAllViewsInLayout();

                boolean is_pending = false;
                // Same loop as the express branch; only the marker typeface differs.
                for (int i = 0; i < booking.getDestination_list().size() - 1; i++) {
                    RelativeLayout layout_address = (RelativeLayout) inflater.inflate(R.layout.row_address_middle_compact, null);
                    ImageView iv_addr_connector_middle = layout_address.findViewById(R.id.iv_addr_connector_middle);
                    TextView tv_addr_middle = layout_address.findViewById(R.id.tv_addr_middle);
                    tv_addr_middle.setTypeface(AppUtils.getRobotoRegular(context));
                    tv_addr_middle.setText("" + (i + 1));

                    TextView tv_label_deliver_to_middle = layout_address.findViewById(R.id.tv_label_deliver_to_middle);
                    tv_label_deliver_to_middle.setTypeface(AppUtils.getRobotoRegular(context));

                    TextView tv_deliver_to_middle_address = layout_address.findViewById(R.id.tv_deliver_to_middle_address);
                    tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(context));
                    tv_deliver_to_middle_address.setText(booking.getDestination_list().get(i).getDest_address());

                    if (booking.getStatus().equalsIgnoreCase("delivering")) {
                        if (booking.getDestination_list().get(i).getDest_status().equalsIgnoreCase("pending")) {
                            if (fragment.expanded) {
                                tv_addr_middle.setVisibility(View.GONE);
                                iv_addr_connector_middle.setVisibility(View.GONE);
                                if (is_pending) {
                                    layout_address.setVisibility(View.GONE);
                                } else {
                                    layout_address.setVisibility(View.VISIBLE);
                                    tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                                    is_pending = true;
                                }
                            } else {
                                tv_addr_middle.setVisibility(View.VISIBLE);
                                iv_addr_connector_middle.setVisibility(View.VISIBLE);
                                layout_address.setVisibility(View.VISIBLE);
                                tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                                if (!is_pending) is_pending = true;
                            }
                        } else {
                            layout_address.setVisibility((fragment.expanded) ? View.GONE : View.VISIBLE);
                            tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                        }
                    } else {
                        layout_address.setVisibility((fragment.expanded) ? View.GONE : View.VISIBLE);
                        tv_label_deliver_to_middle.setText(context.getString(R.string.label_deliver_now));
                    }

                    holder.layout_address_middle.addView(layout_address);
                }

                if (!fragment.expanded) {
                    holder.layout_address_bottom.setVisibility(View.VISIBLE);
                    holder.tv_label_deliver_to_bottom.setText((!is_pending) ? context.getString(R.string.label_deliver_now) : context.getString(R.string.label_deliver_now));
                } else {
                    if (is_pending) {
                        holder.layout_address_bottom.setVisibility(View.GONE);
                    } else {
                        if (booking.getStatus().equalsIgnoreCase("delivering")) {
                            if (booking.getDestination_list().get(booking.getDestination_list().size() - 1).getDest_status().equalsIgnoreCase("pending")) {
                                holder.layout_address_bottom.setVisibility(View.VISIBLE);
                                holder.tv_label_deliver_to_bottom.setText(context.getString(R.string.label_deliver_now));
                            } else {
                                holder.layout_address_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            holder.layout_address_bottom.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


        // String.format uses the device's default locale, so an amount of 12.5 becomes $12.50, or
        // $12,50 where the locale uses a decimal comma.
        holder.tv_amount.setText("$" + String.format("%.2f", booking.getTotal_amount_after_discount()));
        // Any payment type other than cash, including an unrecognised one, gets the red credit
        // styling.
        if (booking.getPayment_type().equalsIgnoreCase("cash")) {
            holder.layout_payment_info.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_01));
            holder.tv_payment_type.setText(context.getString(R.string.label_cash_payment));
        } else {
            holder.layout_payment_info.setBackgroundColor(ContextCompat.getColor(context, R.color.red_01));
            holder.tv_payment_type.setText(context.getString(R.string.label_credit_system));
        }
        // Text colors are set on every bind, so both payment stylings end with the same text
        // color.
        holder.tv_amount.setTextColor(ContextCompat.getColor(context, R.color.white_01));
        holder.tv_payment_type.setTextColor(ContextCompat.getColor(context, R.color.white_01));

        // Loads the photo only when the value contains "http" in any case. Otherwise the image
        // view shows the placeholder.
        if (booking.getParcel_photo_2x() != null && booking.getParcel_photo_2x().toLowerCase().contains("http")) {
            Glide.with(context).load(booking.getParcel_photo_2x()).placeholder(R.drawable.ic_parcel_type_dummy).into(holder.iv_parcel_type);
        } else {
            // Clearing cancels any load still running for this recycled holder, so a previous
            // booking's photo cannot replace the placeholder afterwards.
            Glide.with(context).clear(holder.iv_parcel_type);
            holder.iv_parcel_type.setImageResource(R.drawable.ic_parcel_type_dummy);
        }
        holder.tv_job_id.setText(context.getString(R.string.label_job_id) + " " + booking.getCode());
        holder.tv_pick_up_address.setText(booking.getSrc_address());

        // Defaults are reset on every bind; the status branches below change only what differs,
        // such as white text on a red background.
        holder.tv_job_status.setTextColor(ContextCompat.getColor(context, R.color.black_01));
        holder.tv_job_status_description.setTextColor(ContextCompat.getColor(context, R.color.black_01));
        holder.pb_job_status.setVisibility(View.GONE);
        // Status rules run after the address layout and can override it. With the flag true,
        // assigned bookings and confirmed ones without a cancel request hide the middle and bottom
        // blocks. Every branch sets the pick-up label again, so the label chosen by delivery type
        // above never stays on screen.
        if (booking.getStatus().equalsIgnoreCase("assigned")) {
            holder.tv_job_status.setText(context.getString(R.string.text_status_pending_confirmation));
            holder.tv_job_status_description.setVisibility(View.VISIBLE);
            holder.tv_job_status_description.setText(context.getString(R.string.text_driver_to_confirm_job));
            holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
            if (fragment.expanded) {
                holder.layout_address_middle.setVisibility(View.GONE);
                holder.layout_address_bottom.setVisibility(View.GONE);
            }
        } else if (booking.getStatus().equalsIgnoreCase("confirmed")) {
            // A confirmed booking with a cancel request gets a red background, white text and a
            // description line. Other confirmed bookings hide the status background and show the
            // progress bar instead.
            if (booking.getSub_status().equalsIgnoreCase("cancel requested")) {
                holder.tv_job_status.setText(context.getString(R.string.text_status_cancellation_requested));
                holder.tv_job_status_description.setVisibility(View.VISIBLE);
                holder.tv_job_status_description.setText(context.getString(R.string.text_verification_code_required));
                holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.red_01));
                holder.tv_job_status.setTextColor(ContextCompat.getColor(context, R.color.white_01));
                holder.tv_job_status_description.setTextColor(ContextCompat.getColor(context, R.color.white_01));
                holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
            } else {
                holder.tv_job_status.setText(context.getString(R.string.text_status_confirmed));
                holder.tv_job_status_description.setVisibility(View.GONE);
                holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
                holder.iv_job_status_bg.setVisibility(View.INVISIBLE);
                holder.pb_job_status.setVisibility(View.VISIBLE);
                holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
                if (fragment.expanded) {
                    holder.layout_address_middle.setVisibility(View.GONE);
                    holder.layout_address_bottom.setVisibility(View.GONE);
                }
            }
        } else if (booking.getStatus().equalsIgnoreCase("delivering")) {
            // Delivering rows show the progress bar in place of the status background, and the
            // pick-up block follows the flag.
            holder.tv_job_status.setText(context.getString(R.string.text_status_delivering));
            holder.tv_job_status_description.setVisibility(View.GONE);
            holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
            holder.iv_job_status_bg.setVisibility(View.INVISIBLE);
            holder.pb_job_status.setVisibility(View.VISIBLE);
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
            if (fragment.expanded) {
                holder.layout_address_top.setVisibility(View.GONE);
            } else {
                holder.layout_address_top.setVisibility(View.VISIBLE);
            }
        } else if (booking.getStatus().equalsIgnoreCase("canceled")) {
            holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.red_01));
            holder.tv_job_status.setTextColor(ContextCompat.getColor(context, R.color.white_01));
            holder.tv_job_status_description.setTextColor(ContextCompat.getColor(context, R.color.white_01));
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_from));
            // These four sub-statuses show the sub-status as the description, and others hide it.
            // Both are shown as the raw server strings.
            if (booking.getSub_status().equalsIgnoreCase("cancel before confirm")
                    || booking.getSub_status().equalsIgnoreCase("cancel after confirm")
                    || booking.getSub_status().equalsIgnoreCase("uncontactable before confirm")
                    || booking.getSub_status().equalsIgnoreCase("uncontactable after confirm")) {
                holder.tv_job_status.setText(booking.getStatus());
                holder.tv_job_status_description.setVisibility(View.VISIBLE);
                holder.tv_job_status_description.setText(booking.getSub_status());
            } else {
                holder.tv_job_status.setText(booking.getStatus());
                holder.tv_job_status_description.setVisibility(View.GONE);
            }
        } else if (booking.getStatus().equalsIgnoreCase("pending")) {
            holder.tv_job_status.setText(context.getString(R.string.text_status_pending));
            holder.tv_job_status_description.setVisibility(View.GONE);
            holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
        } else if (booking.getStatus().equalsIgnoreCase("completed")) {
            // Two sub-statuses mark a completed job as partial, with a yellow background and a
            // description. Any other completed job shows the raw status text.
            if (booking.getSub_status().equalsIgnoreCase("item placed at mailbox")
                    || booking.getSub_status().equalsIgnoreCase("keep item for redelivery")) {
                holder.tv_job_status.setText(context.getString(R.string.text_status_partially_completed));
                holder.tv_job_status_description.setVisibility(View.VISIBLE);
                holder.tv_job_status_description.setText(context.getString(R.string.text_redelivery_is_requested));
                holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_01));
            } else {
                holder.tv_job_status.setText(booking.getStatus());
                holder.tv_job_status_description.setVisibility(View.GONE);
                holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
            }
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
        } else {
            // Any status not matched above shows the raw status and sub-status strings.
            holder.tv_job_status.setText(booking.getStatus());
            holder.tv_job_status_description.setVisibility(View.VISIBLE);
            holder.tv_job_status_description.setText(booking.getSub_status());
            holder.iv_job_status_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_02));
            holder.tv_label_pick_up.setText(context.getString(R.string.label_pick_up_now));
        }

        // The lambda captures this bind's booking, and each bind replaces the row's previous
        // listener, so a recycled row always reports the booking it currently shows.
        holder.itemView.setOnClickListener(view -> {
            listener.onBookingClicked(booking);
        });
    }

    /**
     * Counts the list last passed to setBookings, or 0 before any call.
     */
    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * Holder whose fields ButterKnife fills in the constructor. They are protected so the binding
     * class in this package can assign them directly.
     */
    public class VHAssigned extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_month)
        protected LinearLayout layout_month;

        @BindView(R.id.tv_date)
        protected TextView tv_date;

        @BindView(R.id.layout_job)
        protected LinearLayout layout_job;

        @BindView(R.id.iv_job_status_bg)
        protected ImageView iv_job_status_bg;

        @BindView(R.id.pb_job_status)
        protected ProgressBar pb_job_status;

        @BindView(R.id.layout_job_status)
        protected LinearLayout layout_job_status;

        @BindView(R.id.layout_job_status_details)
        protected LinearLayout layout_job_status_details;

        @BindView(R.id.tv_job_status)
        protected TextView tv_job_status;

        @BindView(R.id.layout_job_status_description)
        protected LinearLayout layout_job_status_description;

        @BindView(R.id.tv_job_status_description)
        protected TextView tv_job_status_description;

        @BindView(R.id.tv_job_id)
        protected TextView tv_job_id;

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

        @BindView(R.id.layout_pick_up_address)
        protected LinearLayout layout_pick_up_address;

        @BindView(R.id.tv_label_pick_up)
        protected TextView tv_label_pick_up;

        @BindView(R.id.tv_pick_up_address)
        protected TextView tv_pick_up_address;

        @BindView(R.id.layout_address_middle)
        protected LinearLayout layout_address_middle;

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

        public VHAssigned(View view) {
            super(view);
            // Binds after super so itemView is already set. A missing view id throws here, when
            // the row is created, not later during binding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the booking whose row was tapped.
     */
    public interface BookingClickListener {
        void onBookingClicked(Booking booking);
    }
}
