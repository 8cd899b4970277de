/*
 * Shows one past delivery job, passed in as a serialized History object under the "history"
 * argument, as a read-only detail screen. onCreateView does all the work. It binds the views, sets
 * fonts, and maps the job's type, delivery speed, status, payment, date, addresses,
 * cash-collection point and parcel data onto them. It inflates one row per intermediate stop and
 * loads parcel pictures through Glide with fade-in animations. onResume clears two global menu
 * flags and reports the screen to analytics. The callback interface methods take no action.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.models.History;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import debug.log.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryDetailFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    /**
     * Static, so it is shared by every instance: it holds the last host activity assigned in
     * onCreateView and is used for fonts, colours, strings and Glide.
     */
    private static Context appContext;
    @BindView(R.id.layout_job)
    protected LinearLayout layout_job;
    @BindView(R.id.tv_job_id)
    protected TextView tv_job_id;


    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    @BindView(R.id.tv_job_status)
    protected TextView tv_job_status;
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_job_status_and_date_time)
    protected LinearLayout layout_job_status_and_date_time;
    @BindView(R.id.tv_job_date_time)
    protected TextView tv_job_date_time;
    @BindView(R.id.tv_amount)
    protected TextView tv_amount;
    @BindView(R.id.tv_label_payment_type)
    protected TextView tv_label_payment_type;
    /**
     * Multiplier for the closing fade-in of layout_job; with the value 1 the fade lasts 1 * 500 =
     * 500 ms.
     */
    private int durationFactor = 1;
    /**
     * Assigned to this fragment in onCreateView.
     */
    private ResponseCallback callbackListener;
    private ResultCallback stateListener;

    /**
     * Created lazily in onCreateView with the host activity, so each fragment instance builds at
     * most one.
     */
    private DriverPrefs loadingDialog;

    @BindView(R.id.layout_job_id)
    protected LinearLayout layout_job_id;

    @BindView(R.id.sv_address)
    protected ScrollView sv_address;
    @BindView(R.id.layout_job_id_and_payment_info)
    protected LinearLayout layout_job_id_and_payment_info;

    @BindView(R.id.layout_payment_info)
    protected LinearLayout layout_payment_info;

    @BindView(R.id.layout_pick_up_address)
    protected LinearLayout layout_pick_up_address;
    @BindView(R.id.tv_addr_top)
    protected TextView tv_addr_top;

    @BindView(R.id.tv_label_pick_up)
    protected TextView tv_label_pick_up;
    @BindView(R.id.layout_address_top)
    protected RelativeLayout layout_address_top;
    @BindView(R.id.tv_pick_up_address)
    protected TextView tv_pick_up_address;
    @BindView(R.id.tv_pick_up_address_note)
    protected TextView tv_pick_up_address_note;

    @BindView(R.id.tv_label_collect_cash_point_top)
    protected TextView tv_label_collect_cash_point_top;

    @BindView(R.id.layout_address_middle)
    protected LinearLayout layout_address_middle;

    @BindView(R.id.layout_address_bottom)
    protected RelativeLayout layout_address_bottom;
    @BindView(R.id.tv_addr_bottom)
    protected TextView tv_addr_bottom;
    @BindView(R.id.tv_label_deliver_to_bottom)
    protected TextView tv_label_deliver_to_bottom;

    @BindView(R.id.tv_label_collect_cash_point_bottom)
    protected TextView tv_label_collect_cash_point_bottom;
    @BindView(R.id.layout_deliver_to_address_bottom)
    protected LinearLayout layout_deliver_to_address_bottom;
    @BindView(R.id.tv_deliver_to_address_bottom)
    protected TextView tv_deliver_to_address_bottom;
    @BindView(R.id.tv_deliver_to_address_note_bottom)
    protected TextView tv_deliver_to_address_note_bottom;

    @BindView(R.id.layout_parcel_info)
    protected RelativeLayout layout_parcel_info;
    @BindView(R.id.tv_label_parcel_type)
    protected TextView tv_label_parcel_type;
    @BindView(R.id.tv_parcel_description)
    protected TextView tv_parcel_description;
    @BindView(R.id.tv_parcel_note)
    protected TextView tv_parcel_note;
    @BindView(R.id.iv_parcel_type)
    protected ImageView iv_parcel_type;

    @BindView(R.id.layout_parcel_detail)
    protected LinearLayout layout_parcel_detail;
    @BindView(R.id.iv_parcel_image)
    protected CircleImageView iv_parcel_image;



    /**
     * Job being displayed, read from the arguments in onCreateView and used as the only data
     * source for every view.
     */
    private History history;

    public HistoryDetailFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // These static flags are global, so every time this screen resumes they are cleared for
        // whatever code reads them.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        // Sends the history-detail screen name on each resume, not only on first creation.
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_history_detail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Keeps the soft keyboard hidden while this screen is shown, since it has no input fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Precondition: the arguments must hold a History under "history"; if they do not, getCode
        // on the next lines throws a NullPointerException.
        history = (History) getArguments().getSerializable("history");
        appContext = getActivity();

        // The job code becomes the action bar title. The cast that follows requires the host
        // activity to be a MainActivity, whose drawer is locked for this screen.
        AppUtils.setupActionBar(appContext, history.getCode(), true, true, false, null);
        ((MainActivity) appContext).setDrawerLocked(true);

        View rootView = inflater.inflate(R.layout.fragment_history_detail, container, false);
        // Must run before any @BindView field is touched; every setTypeface and setText below
        // relies on these fields being bound.
        ButterKnife.bind(this, rootView);


        if (loadingDialog == null) {
            loadingDialog = new DriverPrefs(getActivity());
        }

        callbackListener = this;
        stateListener = this;

        LayoutInflater inflater2 = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tv_job_id.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_job_status.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_job_date_time.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_amount.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_payment_type.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_addr_top.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_pick_up.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_collect_cash_point_top.setTypeface(AppUtils.getRobotoRegular(appContext));
        // Both cash-point labels start hidden and become visible only when the destination logic
        // below matches the job's cash point.
        tv_label_collect_cash_point_top.setVisibility(View.GONE);
        tv_pick_up_address.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_pick_up_address_note.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_addr_bottom.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_deliver_to_bottom.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_collect_cash_point_bottom.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);

        tv_deliver_to_address_bottom.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_deliver_to_address_note_bottom.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_label_parcel_type.setTypeface(AppUtils.getRobotoRegular(appContext));
        tv_parcel_description.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
        tv_parcel_note.setTypeface(AppUtils.getRobotoLightTypeface(appContext));


        // Any type other than "single", in any case, is shown as a multiple drop-off job.
        if(history.getType().equalsIgnoreCase("single")){
            tv_job_id.setText("1 way trip");
        }else{
            tv_job_id.setText("Multiple \ndrop off");
        }

        // Exactly one of the express and standard badges is visible; any value other than
        // "express" counts as standard.
        if (history.getDelivery_type().equalsIgnoreCase("express")) {
            layout_job_express.setVisibility(View.VISIBLE);
            layout_job_standard.setVisibility(View.GONE);
        } else {
            layout_job_express.setVisibility(View.GONE);
            layout_job_standard.setVisibility(View.VISIBLE);
        }

        // The badge colour is red for canceled, green for completed and light purple for
        // everything else, including partially completed.
        if (history.getStatus().equalsIgnoreCase("canceled")) {
            tv_job_status.setBackgroundColor(ContextCompat.getColor(appContext, R.color.red_01));
        }
        else if (history.getStatus().equalsIgnoreCase("completed")) {
            tv_job_status.setBackgroundColor(ContextCompat.getColor(appContext, R.color.green_01));
        } else {
            tv_job_status.setBackgroundColor(ContextCompat.getColor(appContext, R.color.light_purple_01));
        }
        // The status text defaults to the upper-cased server value, e.g. "in progress" becomes "IN
        // PROGRESS". Two values are then replaced by shorter or differently spelled labels:
        // "canceled" shows "CANCELLED" and "partially completed" shows "PARTIAL".
        tv_job_status.setText(history.getStatus().toUpperCase());
        if(history.getStatus().equalsIgnoreCase("Canceled")){
            tv_job_status.setText("CANCELLED");
        }else if(history.getStatus().equalsIgnoreCase("partially completed")){
            tv_job_status.setText("PARTIAL");
        }

        // Formats to two decimals with a dollar sign, e.g. 12.5 becomes "$12.50" and 7 becomes
        // "$7.00".
        tv_amount.setText("$" + String.format("%.2f",history.getTotal_amount_after_discount()));

        // Only "cash" gets the cash background and label; any other payment type is shown as the
        // credit system.
        if (history.getPayment_type().equalsIgnoreCase("cash")) {
            layout_payment_info.setBackgroundResource(R.drawable.bg_payment_cash);
            tv_label_payment_type.setText(appContext.getString(R.string.label_cash_payment));
        } else {
            layout_payment_info.setBackgroundResource(R.drawable.bg_payment_credit);
            tv_label_payment_type.setText(appContext.getString(R.string.label_credit_system));
        }


        // The server date is parsed and reformatted for display. The same text also goes into the
        // upper-cased pick-up label. An empty date, or a parse failure caught below, leaves both
        // views with their layout text.
        try {
            if (!history.getDate().equalsIgnoreCase("")) {
                String convertedTime = AppConstants.displayDateFormat.format(AppConstants.serverDateFormat.parse(history.getDate()));
                tv_job_date_time.setText(convertedTime);
                tv_label_pick_up.setText((getString(R.string.label_pick_up) + " " + convertedTime).toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_pick_up_address.setText(history.getSrc_address());
        String pick_up_address_notes = history.getPick_up_instructions();
        // An empty pick-up instruction hides the note view instead of showing a blank line.
        if (pick_up_address_notes.equalsIgnoreCase("")) {
            tv_pick_up_address_note.setVisibility(View.GONE);
        } else {
            tv_pick_up_address_note.setText(pick_up_address_notes);
        }

        String collect_cash_from_point = "";


        //if history destination list not null and not empty
        if (history.getDestination_list() != null && history.getDestination_list().size() > 0) {

            // With n destinations, the first n-1 become numbered middle rows and the last becomes
            // the bottom "B" stop. For example, 3 destinations give rows "1" and "2", and the
            // third is B.
            if (history.getDestination_list().size() > 1) {//if have middle points

                // Empties the middle container so that only the rows generated below appear in it.
                layout_address_middle.removeAllViewsInLayout();

                for (int i = 0; i < history.getDestination_list().size() - 1; i++) {
                    // Each row is a fresh inflation of row_address_middle, filled here and then
                    // appended to layout_address_middle.
                    View layout_address_middle_row = inflater.inflate(R.layout.row_address_middle, null);

                    TextView tv_addr_middle = (TextView) layout_address_middle_row.findViewById(R.id.tv_addr_middle);
                    tv_addr_middle.setTypeface(AppUtils.getRobotoRegular(appContext));
                    tv_addr_middle.setText("" + (i + 1));

                    TextView tv_label_collect_cash_point_middle = (TextView) layout_address_middle_row.findViewById(R.id.tv_label_collect_cash_point_middle);
                    // The cash point is the same on every pass. The top and bottom label
                    // visibility is therefore recomputed identically each time, while the middle
                    // label of a row shows only if the point equals that row's number.
                    collect_cash_from_point = history.getCash_payment_from_point();

                    Log.d("cash payment point", history.getCash_payment_from_point());

                    if(collect_cash_from_point.equalsIgnoreCase("A")){//point a
                        tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                        tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                    }else if(collect_cash_from_point.equalsIgnoreCase("B")){//point b
                        tv_label_collect_cash_point_top.setVisibility(View.GONE);
                        tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                        tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                    }else if(collect_cash_from_point.equalsIgnoreCase((i+1)+"")){//middle points
                            tv_label_collect_cash_point_top.setVisibility(View.GONE);
                            tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                            tv_label_collect_cash_point_middle.setVisibility(View.VISIBLE);
                    }else{
                        tv_label_collect_cash_point_top.setVisibility(View.GONE);
                        tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                        tv_label_collect_cash_point_middle.setVisibility(View.GONE);
                    }

                    TextView tv_label_deliver_to_middle = (TextView) layout_address_middle_row.findViewById(R.id.tv_label_deliver_to_middle);
                    // Each middle row's label reads delivered when that destination's own status
                    // is "completed", otherwise deliver now.
                    if (history.getDestination_list().get(i).getDest_status().equalsIgnoreCase("completed")) {
                        tv_label_deliver_to_middle.setText(getString(R.string.label_delivered));
                    } else {
                        tv_label_deliver_to_middle.setText(getString(R.string.label_deliver_now));
                    }

                    TextView tv_deliver_to_middle_address = (TextView) layout_address_middle_row.findViewById(R.id.tv_deliver_to_middle_address);
                    tv_deliver_to_middle_address.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
                    tv_deliver_to_middle_address.setText(history.getDestination_list().get(i).getDest_address());

                    TextView tv_deliver_to_address_note_middle = (TextView) layout_address_middle_row.findViewById(R.id.tv_deliver_to_address_note_middle);
                    tv_deliver_to_address_note_middle.setTypeface(AppUtils.getRobotoLightTypeface(appContext));
                    String address_notes_middle = history.getDestination_list().get(i).getNote();
                    // An empty note for a stop hides that row's note view.
                    if (history.getDestination_list().get(i).getNote().equalsIgnoreCase("")) {
                        tv_deliver_to_address_note_middle.setVisibility(View.GONE);
                    } else {
                        tv_deliver_to_address_note_middle.setText(address_notes_middle);
                    }

                    layout_address_middle.addView(layout_address_middle_row);

                    // This sets the bottom label from each middle stop in turn. It is overwritten
                    // after the loop by the last destination's status, which is the value that
                    // remains.
                    if (history.getDestination_list().get(i).getDest_status().equalsIgnoreCase("completed")) {
                        tv_label_deliver_to_bottom.setText(getString(R.string.label_delivered));
                    } else {
                        tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_now));
                    }

                }

                tv_addr_bottom.setText(R.string.label_b);
                // The last destination list entry supplies the bottom B address, note and label.
                tv_deliver_to_address_bottom.setText(history.getDestination_list().get(history.getDestination_list().size() -1).getDest_address());
                String address_notes_bottom = history.getDestination_list().get(history.getDestination_list().size() -1).getNote();
                if (address_notes_bottom.equalsIgnoreCase("")) {
                    tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                } else {
                    tv_deliver_to_address_note_bottom.setText(address_notes_bottom);
                }

                if (history.getDestination_list().get(history.getDestination_list().size() -1).getDest_status().equalsIgnoreCase("completed")) {
                    tv_label_deliver_to_bottom.setText(getString(R.string.label_delivered));
                } else {
                    tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_now));
                }

            } else {//if have no middle point

                // With one destination, only A or B can be the cash point. Any other value leaves
                // both labels hidden, as set earlier.
                if(history.getCash_payment_from_point().equalsIgnoreCase("A")){//point a
                    tv_label_collect_cash_point_top.setVisibility(View.VISIBLE);
                    tv_label_collect_cash_point_bottom.setVisibility(View.GONE);
                }else if(history.getCash_payment_from_point().equalsIgnoreCase("B")){//point b
                    tv_label_collect_cash_point_top.setVisibility(View.GONE);
                    tv_label_collect_cash_point_bottom.setVisibility(View.VISIBLE);
                }

                tv_addr_bottom.setText(getString(R.string.label_b));
                tv_deliver_to_address_bottom.setText(history.getDestination_list().get(0).getDest_address());
                String address_notes_bottom = history.getDestination_list().get(0).getNote();
                if (address_notes_bottom.equalsIgnoreCase("")) {
                    tv_deliver_to_address_note_bottom.setVisibility(View.GONE);
                } else {
                    tv_deliver_to_address_note_bottom.setText(address_notes_bottom);
                }

                // single destination: the label follows the overall job status
                if (history.getStatus().equalsIgnoreCase("completed")) {
                    tv_label_deliver_to_bottom.setText(getString(R.string.label_delivered));
                } else {
                    tv_label_deliver_to_bottom.setText(getString(R.string.label_deliver_now));
                }

            }
        }

        // The parcel name goes into the label, and the description becomes the note, which is
        // hidden when empty.
        tv_label_parcel_type.setText(history.getParcel_name());

        if(history.getDescription().equalsIgnoreCase("")){
         tv_parcel_note.setVisibility(View.GONE);
        }else {
            tv_parcel_note.setText(history.getDescription());
        }

        // The parcel-type icon is loaded only when a photo string exists and contains "http" in
        // any case; otherwise the view keeps its layout image.
        if (history.getParcel_photo() != null) {
            if (history.getParcel_photo().toLowerCase().contains("http")) {
                Logger.log("history.getParcel_photo_2x(): "+history.getParcel_photo_2x());
                RequestBuilder<Drawable> builder = Glide.with(appContext).load(history.getParcel_photo()
                ).placeholder(R.drawable.ic_parcel_type_dummy);

                // Returning false from both listener methods lets Glide go on and place the loaded
                // drawable, or the error handling, into the target itself. The listener only adds
                // a 300 ms fade on iv_parcel_image when a resource is ready.
                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        YoYo.with(Techniques.FadeIn)
                                .duration(300)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(iv_parcel_image);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });


                // Starts the request; the placeholder is shown in iv_parcel_type until the photo
                // arrives.
                builder.into(iv_parcel_type);
            }
        }

        // Only the first entry of the parcel image list is shown, and only if its URL contains
        // "http". A null list, an empty list or a non-URL first entry hides the image view in the
        // else branch.
        if(history.getParcel_image_list()!= null && history.getParcel_image_list().size() > 0
                && history.getParcel_image_list().get(0).getParcel_image().toLowerCase().contains("http")){
                Logger.log("history.getParcel_image_list().get(0): "+String.valueOf(history.getParcel_image_list().get(0)));
                // The first image is decoded at a square size taken from parcel_image_size_small
                // and center-cropped. It is cached on disk but skips the memory cache.
                RequestBuilder<Drawable> builder = Glide.with(appContext).load(
                        history.getParcel_image_list().get(0).getParcel_image()
                ).override(
                        (int) appContext.getResources().getDimension(R.dimen.parcel_image_size_small),
                        (int) appContext.getResources().getDimension(R.dimen.parcel_image_size_small)
                ).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true).placeholder(R.drawable.bg_dummy_parcel);

                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        YoYo.with(Techniques.FadeIn)
                                .duration(300)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // The image view is made visible only when the fade
                                        // starts, which happens after Glide reports a ready
                                        // resource.
                                        iv_parcel_image.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(iv_parcel_image);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling for the target.
                        return false;
                    }
                });


                builder.into(iv_parcel_image);
        } else{
            iv_parcel_image.setVisibility(View.GONE);
        }

        // The job header fades in over durationFactor * 500 ms once all views are filled.
        YoYo.with(Techniques.FadeIn)
                .duration(durationFactor * 500)
                .playOn(layout_job);


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onJsonError(String info, int requestCodeJob) {
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {

    }

    @Override
    public void onResult(Object responseObj, int result, int requestCodeJob) {

    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

}
