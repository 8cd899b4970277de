/*
 * Runs the driver's jobs screen: a top bar with search, sort and filter controls, a ViewPager
 * whose three tabs list either available or assigned bookings, a bottom bar with two linked
 * checkboxes and count badges, and a resting panel shown while the driver is on break.
 * onCreateView binds the views and calls setupViews, which builds both page lists, opens the
 * available view and posts a driver status request. The reply reaches onResponse, which updates
 * the stored credit, saves the current booking locally and passes the status to applyDriverStatus,
 * which chooses between the job list and the looping resting animation. Tab changes, search text,
 * sorting, filter results and the compact switch all end in refreshCurrentPage, which picks one
 * child page from the checkbox state and the tab index that MainActivity keeps. Because that index
 * lives in MainActivity, it survives the pager being rebuilt in onResume and when switching views.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.DeliveryStatusPagerAdapter;
import com.obsatix.fastfast_driver.adapters.DeliveryTimePagerAdapter;
import com.obsatix.fastfast_driver.adapters.SortingOptionSpinnerAdapter;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.dialogs.FilterDialog;
import com.obsatix.fastfast_driver.dialogs.StandardFilterDialog;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.models.DriverStatusEntity;
import com.obsatix.fastfast_driver.models.SortingOption;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.SlidingTabLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

/**
 * One instance listens for checkbox and switch changes, clicks, spinner selections, network
 * responses and dialog results, so each callback tells its sources apart by comparing the view or
 * the request code.
 */
public class JobsFragment extends Fragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener, ResponseCallback, ResultCallback {

    /**
     * Mirrors switch_expand_compact; onCheckedChanged writes it before calling refreshCurrentPage,
     * and because it is public any class holding this fragment can read the new value.
     */
    public boolean expanded = false;
    /**
     * Trimmed text of et_search, written in afterTextChanged just before refreshCurrentPage runs;
     * typing "  bread " stores "bread". Switching views or closing search clears the field, which
     * runs the watcher again and resets this to an empty string.
     */
    public String searchText = "";
    /**
     * Drives the resting icon loop, and null means no loop has been started: startRestingAnimation
     * and applyDriverStatus create and post only when it is null, and onDestroy removes all three
     * runnables and sets it back to null.
     */
    public Handler restingHandler;
    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView and stay null
     * before that, so setupViews and every handler that touches them rely on the layout having
     * been inflated and bound first.
     */
    @BindView(R.id.layout_top_bar)
    protected LinearLayout layout_top_bar;
    @BindView(R.id.sliding_tabs)
    protected SlidingTabLayout sliding_tabs;
    @BindView(R.id.vp_jobs)
    protected ViewPager vp_jobs;
    @BindView(R.id.layout_search)
    protected LinearLayout layout_search;
    @BindView(R.id.btn_search)
    protected CheckBox btn_search;
    @BindView(R.id.et_search)
    protected EditText et_search;
    @BindView(R.id.btn_actual_search)
    protected ImageButton btn_actual_search;
    @BindView(R.id.layout_filters_and_sorting)
    protected LinearLayout layout_filters_and_sorting;
    @BindView(R.id.sp_sorting)
    protected Spinner sp_sorting;
    @BindView(R.id.btn_filter)
    protected Button btn_filter;
    @BindView(R.id.layout_switch_expand_compact)
    protected LinearLayout layout_switch_expand_compact;
    @BindView(R.id.switch_expand_compact)
    protected Switch switch_expand_compact;
    @BindView(R.id.tv_expand)
    protected TextView tv_expand;
    @BindView(R.id.tv_compact)
    protected TextView tv_compact;
    @BindView(R.id.layout_bottom_bar)
    protected LinearLayout layout_bottom_bar;
    /**
     * cb_available and cb_assigned work as a two-way toggle: each show method unchecks the other
     * box and disables the checked one, so tapping the active box does nothing and only the other
     * box switches views.
     */
    @BindView(R.id.cb_available)
    protected CheckBox cb_available;
    /**
     * Badge beside the available checkbox; the show methods set only its visibility and color,
     * while its number comes from setAvailableJobsCount.
     */
    @BindView(R.id.tv_number_of_available_jobs)
    protected TextView tv_number_of_available_jobs;
    @BindView(R.id.cb_assigned)
    protected CheckBox cb_assigned;
    @BindView(R.id.tv_number_of_assigned_jobs)
    protected TextView tv_number_of_assigned_jobs;

    /**
     * layout_jobs and layout_resting are shown one at a time; applyDriverStatus, showJobsLayout
     * and showRestingLayout always set both together.
     */
    @BindView(R.id.layout_jobs)
    protected RelativeLayout layout_jobs;
    @BindView(R.id.layout_resting)
    protected RelativeLayout layout_resting;

    @BindView(R.id.layout_tab_available)
    protected RelativeLayout layout_tab_available;
    @BindView(R.id.layout_tab_assigned)
    protected RelativeLayout layout_tab_assigned;
    @BindView(R.id.layout_btn_search)
    protected RelativeLayout layout_btn_search;

    @BindView(R.id.layout_zzz)
    protected RelativeLayout layout_zzz;
    @BindView(R.id.iv_resting_jowl)
    protected ImageView iv_resting_jowl;
    @BindView(R.id.tv_title_resting)
    protected TextView tv_title_resting;
    @BindView(R.id.tv_message_resting)
    protected TextView tv_message_resting;
    /**
     * The three resting icons start hidden and are made visible one after another by the
     * restingIcon runnables.
     */
    @BindView(R.id.iv_resting_01)
    protected ImageView iv_resting_01;
    @BindView(R.id.iv_resting_02)
    protected ImageView iv_resting_02;
    @BindView(R.id.iv_resting_03)
    protected ImageView iv_resting_03;

    /**
     * Preference store for the driver token, credit, resting flag and the chosen filter and sort
     * option; setupViews creates it only if nothing has assigned it yet.
     */
    private DriverPrefs driverSession;
    private BookingRepository bookingRepository;
    /**
     * Collects every Rx subscription made here so onDestroy can dispose of all pending database
     * work at once and keep late results from reaching the views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Spinner entries in position order; onItemSelected reads the entry at the selected position,
     * so this list and the adapter share one order.
     */
    private ArrayList<SortingOption> sortingOptions;
    private SortingOptionSpinnerAdapter sortingAdapter;
    /**
     * Booking taken from the latest driver status response, set in onResponse just before it is
     * converted and saved locally.
     */
    private Booking selectedBooking;
    /**
     * Main-thread handler created in setupViews; its only job is posting loadJobsTask so the
     * status request runs after view creation finishes.
     */
    private Handler handler;

    /**
     * Both pager adapters are rebuilt each time a view is shown or the fragment resumes;
     * pagerAdapter always points at the one currently set on vp_jobs.
     */
    private DeliveryStatusPagerAdapter assignedAdapter;
    private DeliveryTimePagerAdapter availableAdapter;
    private PagerAdapter pagerAdapter;

    /**
     * Host context taken from getActivity in onCreateView; much of the class casts it to
     * MainActivity, so the fragment expects to be hosted by that activity.
     */
    private Context activity;
    private View rootView;

    /**
     * Dialog references are kept so onClick can return early while the same kind of dialog is
     * already showing, instead of stacking a second one.
     */
    private FilterDialog filterDialog;
    /**
     * Both listener fields are set to this fragment in setupViews; status replies come back
     * through availableListener and filter dialog results through assignedListener.
     */
    private ResponseCallback availableListener;
    private ResultCallback assignedListener;
    private StandardFilterDialog availableFilterDialog;

    /**
     * Child pages in tab order. refreshCurrentPage casts entries 0, 1 and 2 to fixed page types,
     * so each list has to hold exactly these three types in this order.
     */
    private ArrayList<Fragment> availableFragments = new ArrayList<>();
    private ArrayList<Fragment> assignedFragments = new ArrayList<>();

    /**
     * Runs once per onCreateView after binding: creates helpers, styles and wires the controls,
     * builds both page lists, opens the available view and queues the first driver status request.
     */
    private void setupViews() {
        // Does nothing unless onCreateView has inflated the layout, since every control used below
        // comes from it.
        if (rootView != null) {
            if (driverSession == null) {
                driverSession = new DriverPrefs(getActivity());
            } // end if
            bookingRepository = new BookingRepository(activity);
            handler = new Handler();
            availableListener = this;
            assignedListener = this;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Three options are added in a fixed order that matches the spinner positions read
            // back in onItemSelected.
            sortingOptions = new ArrayList<>();
            sortingOptions.add(new SortingOption(1, 1, "SORT BY"));
            sortingOptions.add(new SortingOption(2, 2, "DISTANCE"));
            sortingOptions.add(new SortingOption(3, 3, "COST"));
            sortingAdapter = new SortingOptionSpinnerAdapter(activity, sortingOptions);
            et_search.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
            // btn_search is registered for both checked changes and clicks: the checked change
            // opens or closes the search panel, while the click path only hides the keyboard.
            btn_search.setOnCheckedChangeListener(this);
            btn_search.setOnClickListener(this);
            sp_sorting.setAdapter(sortingAdapter);
            sp_sorting.setOnItemSelectedListener(this);
            btn_filter.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            btn_filter.setOnClickListener(this);
            switch_expand_compact.setOnCheckedChangeListener(this);
            tv_expand.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            tv_compact.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            cb_available.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            // Each bottom checkbox also gets the click listener, so every tap on it hides the
            // keyboard through onClick on top of the checked-change handling.
            cb_available.setOnCheckedChangeListener(this);
            cb_available.setOnClickListener(this);
            tv_number_of_available_jobs.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            cb_assigned.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            cb_assigned.setOnCheckedChangeListener(this);
            cb_assigned.setOnClickListener(this);
            tv_number_of_assigned_jobs.setTypeface(AppUtils.getRobotoRegular(getActivity()));
            tv_message_resting.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
            tv_title_resting.setTypeface(AppUtils.getRobotoMedium(getActivity()));
            // Resting icons start hidden; only the resting animation loop shows them.
            iv_resting_01.setVisibility(View.GONE);
            iv_resting_02.setVisibility(View.GONE);
            iv_resting_03.setVisibility(View.GONE);

            // Both page lists are filled here even though showAvailableJobs rebuilds the available
            // one, so refreshCurrentPage finds three pages in either list from the start.
            availableFragments.clear();
            availableFragments.add(new JobsAvailableAllFragment(JobsFragment.this));
            availableFragments.add(new JobsAvailable90MinsFragment(JobsFragment.this));
            availableFragments.add(new JobsAvailableStandardFragment(JobsFragment.this));

            assignedFragments.clear();
            assignedFragments.add(new JobsAssignedAllFragment(JobsFragment.this));
            assignedFragments.add(new JobsAssignedNotCollectedFragment(JobsFragment.this));
            assignedFragments.add(new JobsAssignedDeliveringFragment(JobsFragment.this));

            // showAvailableJobs is called directly so the available view is built even if the
            // checkbox is already checked. If it starts unchecked, setChecked(true) also fires
            // onCheckedChanged, which saves the choice and runs showAvailableJobs a second time.
            showAvailableJobs();
            cb_available.setChecked(true);
            // The filter and sort bar becomes visible when the fade starts, so the fade is never
            // played on a view that is still gone.
            YoYo.with(Techniques.FadeIn).duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            layout_filters_and_sorting.setVisibility(View.VISIBLE);
                        } // end onAnimationStart

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        } // end onAnimationEnd

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        } // end onAnimationCancel

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        } // end onAnimationRepeat
                    }).playOn(layout_filters_and_sorting);

            // The compact/expand switch belongs to the assigned view only, so it starts hidden
            // here.
            switch_expand_compact.setVisibility(View.GONE);
            layout_switch_expand_compact.setVisibility(View.GONE);
            // Every text change refreshes the current page with no delay, so each keystroke causes
            // one refresh.
            TextWatcher twSearch = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    searchText = editable.toString().trim();
                    refreshCurrentPage();
                } // end afterTextChanged
            };
            et_search.addTextChangedListener(twSearch);
            // Posting instead of calling directly lets onCreateView return first; the request then
            // runs on a later turn of the main thread's message loop.
            handler.post(loadJobsTask);

        } // end if
    } // end setupViews

    /**
     * Sends the driver status request with the stored driver token; since availableListener is
     * this fragment, the reply arrives in onResponse with DRIVER_STATUS_REQUEST as its request
     * code.
     */
    private Runnable loadJobsTask = new Runnable() {
        @Override
        public void run() {
            ApiRequests.sendStringSecondary(activity, AppConstants.DRIVER_STATUS_REQUEST, availableListener,
                    driverSession.getDriverInfo().getDriver_token(), false);
        } // end run
    };

    /**
     * Switches the screen to the assigned view: flips the checkbox pair, refreshes both badges
     * from the local database, swaps the filter bar for the compact switch, hides search and
     * installs a fresh assigned pager on the tab index saved in MainActivity.
     */
    private void showAssignedJobs() {
        Timber.d("setScreenJobsAssigned");

        // Unchecking the available box fires onCheckedChanged with false, which only stores that
        // choice and does not call back into any show method.
        cb_available.setChecked(false);
        // Disabling the now-checked assigned box keeps a second tap from unchecking it, so exactly
        // one box stays checked.
        cb_available.setEnabled(true);
        cb_assigned.setEnabled(false);

        // Both badge queries below share one date clause built from the filter saved for available
        // deliveries.
        String durationFilter = AppUtils.buildDateFilterClause(driverSession.getSelectedFilterAvailableDelivery());

        // First query feeds the available badge: an empty result hides it, a non-empty one shows
        // it in black.
        androidx.sqlite.db.SimpleSQLiteQuery bookingsQuery = AppUtils.buildPendingBookingQuery(
                driverSession.getDriverInfo().getDriver_token(), durationFilter, "all", "", "");
        Timber.d("Test: RAW QUERY: AVAILABLE BOOKING: " + bookingsQuery.getSql());

        // Database work runs on the io scheduler and results are handled on the main thread
        // because the callbacks change views; a query error hides the badge just as an empty
        // result does.
        disposables.add(bookingRepository.queryBookings(bookingsQuery)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bookingEntities -> {
                            if (bookingEntities.size() == 0) {
                                tv_number_of_available_jobs.setVisibility(View.GONE);
                            } else {
                                tv_number_of_available_jobs.setVisibility(View.VISIBLE);
                                tv_number_of_available_jobs.setTextColor(ContextCompat.getColor(activity, R.color.black_01));
                            } // else
                        },
                        throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            tv_number_of_available_jobs.setVisibility(View.GONE);
                        }));

        // Second query, reusing the same variable, feeds the assigned badge.
        bookingsQuery = AppUtils.buildFilteredBookingQuery(
                driverSession.getDriverInfo().getDriver_token(), durationFilter, "all", "", "");
        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: " + bookingsQuery.getSql());
        disposables.add(bookingRepository.queryBookings(bookingsQuery)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bookingEntities -> {
                            // An empty result hides the assigned badge; a non-empty one only
                            // recolors it and leaves its visibility to setAssignedJobsVisibility.
                            if (bookingEntities.size() == 0) {
                                tv_number_of_assigned_jobs.setVisibility(View.GONE);
                            } else {
                                tv_number_of_assigned_jobs.setTextColor(ContextCompat.getColor(activity,
                                        R.color.black_01));
                            } // else
                        },
                        throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            tv_number_of_assigned_jobs.setVisibility(View.GONE);
                        }));

        // The filter and sort bar is hidden at once, while the compact switch, its layout and the
        // tabs fade in over 500 ms, each made visible when its own fade starts.
        layout_filters_and_sorting.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        switch_expand_compact.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(switch_expand_compact);
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        layout_switch_expand_compact.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(layout_switch_expand_compact);
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        sliding_tabs.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(sliding_tabs);

        // Search is not offered in the assigned view. Unchecking btn_search runs the search
        // handler, and clearing et_search runs the text watcher, which resets searchText and calls
        // refreshCurrentPage on the page list as it stands at that moment.
        layout_btn_search.setVisibility(View.GONE);
        btn_search.setChecked(false);
        et_search.setText("");
        layout_search.setVisibility(View.GONE);

        // New page instances are created on every switch, in the order JobsAssignedAllFragment,
        // JobsAssignedNotCollectedFragment, JobsAssignedDeliveringFragment that refreshCurrentPage
        // casts by index.
        assignedFragments.clear();
        assignedFragments.add(new JobsAssignedAllFragment(JobsFragment.this));
        assignedFragments.add(new JobsAssignedNotCollectedFragment(JobsFragment.this));
        assignedFragments.add(new JobsAssignedDeliveringFragment(JobsFragment.this));

        assignedAdapter =
                new DeliveryStatusPagerAdapter(getFragmentManager(), assignedFragments);
        pagerAdapter = assignedAdapter;
        vp_jobs.setAdapter(pagerAdapter);
        // The tab index is shared with the available view through MainActivity, so being on tab 2
        // of available jobs and switching here opens tab 2, JobsAssignedDeliveringFragment.
        vp_jobs.setCurrentItem(((MainActivity) activity).getMenuState());

        sliding_tabs.setDistributeEvenly(true);
        sliding_tabs.setViewPager(vp_jobs);
        sliding_tabs.setSelectedIndicatorColors(
                ContextCompat.getColor(activity, R.color.green_01));
        // On a page change the index is saved in MainActivity before refreshCurrentPage runs,
        // because refreshCurrentPage reads that saved index to pick which page to refresh.
        sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            } // end onPageScrolled

            @Override
            public void onPageScrollStateChanged(int i) {
            } // end onPageScrollStateChanged

            @Override
            public void onPageSelected(int i) {
                Timber.d("mViewPager position: " + i);
                ((MainActivity) activity).setMenuState(i);
                refreshCurrentPage();
            }
        });
    } // end showAssignedJobs

    /**
     * Switches the screen to the available view: mirrors showAssignedJobs, but shows the filter
     * and sort bar and the search button, hides the compact switch and installs the available
     * pager.
     */
    private void showAvailableJobs() {
        Timber.d("setScreenJobsAvailable");
        cb_available.setEnabled(false);
        cb_assigned.setChecked(false);
        cb_assigned.setEnabled(true);
        // The available badge is styled as enabled each time this view opens.
        tv_number_of_available_jobs.setBackgroundResource(R.drawable.bg_badge_enabled);
        tv_number_of_available_jobs.setTextColor(
                ContextCompat.getColor(activity, R.color.black_01));

        String durationFilter = AppUtils.buildDateFilterClause(driverSession.getSelectedFilterAvailableDelivery());

        androidx.sqlite.db.SimpleSQLiteQuery bookingsQuery = AppUtils.buildPendingBookingQuery(
                driverSession.getDriverInfo().getDriver_token(), durationFilter, "all", "", "");
        Timber.d("Test: RAW QUERY: AVAILABLE BOOKING: " + bookingsQuery.getSql());

        disposables.add(bookingRepository.queryBookings(bookingsQuery)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bookingEntities -> {
                            // An empty or failed query hides the available badge and turns its
                            // text green; otherwise it is shown in black.
                            if (bookingEntities.size() == 0) {
                                tv_number_of_available_jobs.setVisibility(View.GONE);
                                tv_number_of_available_jobs.setTextColor(
                                        ContextCompat.getColor(activity, R.color.green_01));
                            } else {
                                tv_number_of_available_jobs.setVisibility(View.VISIBLE);
                                tv_number_of_available_jobs.setTextColor(
                                        ContextCompat.getColor(activity, R.color.black_01));
                            } // else
                        },
                        throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            tv_number_of_available_jobs.setVisibility(View.GONE);
                            tv_number_of_available_jobs.setTextColor(
                                    ContextCompat.getColor(activity, R.color.green_01));
                        }));

        // Same assigned-badge query as in showAssignedJobs, so both badges are brought up to date
        // whichever view opens.
        bookingsQuery = AppUtils.buildFilteredBookingQuery(
                driverSession.getDriverInfo().getDriver_token(), durationFilter, "all", "", "");
        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: " + bookingsQuery.getSql());
        disposables.add(bookingRepository.queryBookings(bookingsQuery)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bookingEntities -> {
                            if (bookingEntities.size() == 0) {
                                tv_number_of_assigned_jobs.setVisibility(View.GONE);
                            } else {
                                tv_number_of_assigned_jobs.setTextColor(ContextCompat.getColor(activity,
                                        R.color.black_01));
                            } // else
                        },
                        throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            tv_number_of_assigned_jobs.setVisibility(View.GONE);
                        }));

        // Unlike the assigned view, the filter bar, tabs and search button fade in here while the
        // compact switch is hidden at once.
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        layout_filters_and_sorting.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(layout_filters_and_sorting);

        switch_expand_compact.setVisibility(View.GONE);
        layout_switch_expand_compact.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        sliding_tabs.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(sliding_tabs);
        YoYo.with(Techniques.FadeIn).duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        layout_btn_search.setVisibility(View.VISIBLE);
                    } // end onAnimationStart

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    } // end onAnimationEnd

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    } // end onAnimationCancel

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    } // end onAnimationRepeat
                }).playOn(layout_btn_search);





        // Set visible right away as well, so the bar shows even before the fade's start callback
        // has run.
        layout_filters_and_sorting.setVisibility(View.VISIBLE);

        // Any open search is closed and cleared; clearing the text runs the watcher, which
        // refreshes the current page.
        btn_search.setChecked(false);
        et_search.setText("");
        layout_search.setVisibility(View.GONE);

        // Fresh available pages in the order refreshCurrentPage casts by index:
        // JobsAvailableAllFragment, JobsAvailable90MinsFragment, JobsAvailableStandardFragment.
        availableFragments.clear();
        availableFragments.add(new JobsAvailableAllFragment(JobsFragment.this));
        availableFragments.add(new JobsAvailable90MinsFragment(JobsFragment.this));
        availableFragments.add(new JobsAvailableStandardFragment(JobsFragment.this));
        availableAdapter =
                new DeliveryTimePagerAdapter(getFragmentManager(), availableFragments);
        pagerAdapter = availableAdapter;
        vp_jobs.setAdapter(pagerAdapter);
        // Reopens the tab index stored in MainActivity, the same index the assigned view uses.
        vp_jobs.setCurrentItem(((MainActivity) activity).getMenuState());

        sliding_tabs.setDistributeEvenly(true);
        sliding_tabs.setViewPager(vp_jobs);
        sliding_tabs.setSelectedIndicatorColors(
                ContextCompat.getColor(activity, R.color.green_01));
        // Same page-change handling as the assigned view: save the index in MainActivity, then
        // refresh.
        sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            } // end onPageScrolled

            @Override
            public void onPageScrollStateChanged(int i) {

            } // end onPageScrollStateChanged

            @Override
            public void onPageSelected(int i) {
                Timber.d("mViewPager position: " + i);
                ((MainActivity) activity).setMenuState(i);
                refreshCurrentPage();
            } // end onPageSelected
        });
    } // end showAvailableJobs

    /**
     * Disposes every pending database subscription and stops the resting loop; all three runnables
     * are removed because each one posts the next.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (restingHandler != null) {
            restingHandler.removeCallbacks(restingIcon1Animation);
            restingHandler.removeCallbacks(restingIcon2Animation);
            restingHandler.removeCallbacks(restingIcon3Animation);
            restingHandler = null;
        } // end if
    } // end V

    @Override
    public void onResume() {
        super.onResume();
        // Marks the rest menu as shown and the logout menu as hidden in the shared AppConstants
        // flags, then invalidates the options menu so the activity rebuilds it with those flags.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = true;
        getActivity().invalidateOptionsMenu();

        // Reports the jobs screen to analytics on every resume.
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_jobs));

        // re-bind events to vp_jobs
        if (vp_jobs != null) {
            // vp_jobs is null only before binding. The page list and adapter are rebuilt for
            // whichever view the available checkbox marks, repeating the pager part of the show
            // methods without the badge queries, animations or search reset.
            if (cb_available.isChecked()) {
                availableFragments.clear();
                availableFragments.add(new JobsAvailableAllFragment(JobsFragment.this));
                availableFragments.add(new JobsAvailable90MinsFragment(JobsFragment.this));
                availableFragments.add(new JobsAvailableStandardFragment(JobsFragment.this));
                availableAdapter =
                        new DeliveryTimePagerAdapter(getFragmentManager(), availableFragments);
                pagerAdapter = availableAdapter;
                vp_jobs.setAdapter(pagerAdapter);
                vp_jobs.setCurrentItem(((MainActivity) activity).getMenuState());
                sliding_tabs.setDistributeEvenly(true);
                sliding_tabs.setViewPager(vp_jobs);
                sliding_tabs.setSelectedIndicatorColors(
                        ContextCompat.getColor(activity, R.color.green_01));
                sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    } // end onPageScrolled

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    } // end onPageScrollStateChanged

                    @Override
                    public void onPageSelected(int i) {
                        Timber.d("mViewPager position: " + i);
                        ((MainActivity) activity).setMenuState(i);
                        refreshCurrentPage();
                    }
                });
            } else {
                assignedFragments.clear();
                assignedFragments.add(new JobsAssignedAllFragment(JobsFragment.this));
                assignedFragments.add(new JobsAssignedNotCollectedFragment(JobsFragment.this));
                assignedFragments.add(new JobsAssignedDeliveringFragment(JobsFragment.this));
                assignedAdapter =
                        new DeliveryStatusPagerAdapter(getFragmentManager(), assignedFragments);
                pagerAdapter = assignedAdapter;
                vp_jobs.setAdapter(pagerAdapter);
                vp_jobs.setCurrentItem(((MainActivity) activity).getMenuState());
                sliding_tabs.setDistributeEvenly(true);
                sliding_tabs.setViewPager(vp_jobs);
                sliding_tabs.setSelectedIndicatorColors(
                        ContextCompat.getColor(activity, R.color.green_01));
                sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    } // end onPageScrolled

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    } // end onPageScrollStateChanged

                    @Override
                    public void onPageSelected(int i) {
                        Timber.d("mViewPager position: " + i);
                        ((MainActivity) activity).setMenuState(i);
                        refreshCurrentPage();
                    }
                });
            } // else
        } // end if
    } // end Y

    /**
     * Order matters here: activity is stored before setupViews uses it, and ButterKnife binds the
     * views before setupViews touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        activity = getActivity();
        // Sets the jobs title on the action bar and locks the navigation drawer through
        // MainActivity.
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs),
                true, false, true, null);
        ((MainActivity) activity).setDrawerLocked(true);
        rootView = inflater.inflate(R.layout.fragment_jobs, container, false);
        ButterKnife.bind(JobsFragment.this, rootView);
        setupViews();
        return rootView;
    } // end onCreateView

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    } // end onActivityResult

    /**
     * Receives results from both filter dialogs; only FILTER_REQUEST together with FILTER_RESULT
     * refreshes the current page, and any other pair is ignored.
     */
    @Override
    public void onResult(Object data, int requestCode, int resultCode) {
        if (requestCode == AppConstants.FILTER_REQUEST && resultCode == AppConstants.FILTER_RESULT) {
            refreshCurrentPage();
        } // end if
    } // end onResult

    /**
     * Does nothing, so a JSON error leaves the driver status and screen as they were.
     */
    @Override
    public void onJsonError(String errorMessage, int requestCode) {

    } // end onJsonError

    /**
     * Handles the driver status reply. The status defaults to "free" and applyDriverStatus runs
     * once by the end whatever happens in between, so a missing body, a parse failure or a missing
     * status field all leave the driver marked as not resting.
     */
    @Override
    public void onResponse(String responseString, int requestCode, int resultCode) {
        if (requestCode == AppConstants.DRIVER_STATUS_REQUEST) {
            String driverStatus = "free";
            // A null or empty body skips parsing and goes straight to applying "free".
            if (responseString != null && !responseString.equalsIgnoreCase("")) {
                try {
                    // Gson maps the body onto DriverStatusEntity; a malformed body throws, which
                    // the Exception branch catches.
                    final DriverStatusEntity driver_status_job = new GsonBuilder().create().fromJson(responseString,
                            DriverStatusEntity.class);
                    int errorCode = driver_status_job.getErrorCode();
                    String message = driver_status_job.getMessage();
                    // A null status field falls back to "free".
                    driverStatus = driver_status_job.getDriver_status() != null ?
                            driver_status_job.getDriver_status() : "free";

                    // Error code 0 updates credit and the local booking, 408 opens the
                    // suspended-account screen, and any other code changes nothing beyond the
                    // status applied afterwards.
                    switch (errorCode) {
                        case 0:
                            // SUCCESS

                            // update credit amount
                            Credit credit = driverSession.getDriverInfo().getCredit();
                            // A missing credit object resets the stored total to 0.0 rather than
                            // keeping the old amount.
                            if (driver_status_job.getCredit() != null) {
                                credit.setTotal_amount(driver_status_job.getCredit().getTotal_amount());
                            } else {
                                credit.setTotal_amount(0.0);
                            } // end else
                            driverSession.saveCredit(credit);

                            // get latest booking data
                            if (driver_status_job.getBooking_info() != null) {
                                // When the reply carries a current booking, it is looked up
                                // locally by id and driver token before the booking from the reply
                                // is saved back, so the local copy follows the server.
                                String bookingId = driver_status_job.getBooking_info().getBooking_id();
                                disposables.add(bookingRepository.getBooking(
                                        bookingId, driverSession.getDriverInfo().getDriver_token())
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                                booking -> {
                                                    selectedBooking = booking;
                                                    if (selectedBooking == null) {
                                                        selectedBooking = new Booking();
                                                    } // end
                                                    // Both the success and error branches end up using
                                                    // the booking_info from the status response, not the
                                                    // locally looked-up booking. They then pass its
                                                    // entity to saveBooking.
                                                    selectedBooking = driver_status_job.getBooking_info();
                                                    // The save's completion is ignored; only failures
                                                    // are logged.
                                                    disposables.add(bookingRepository.saveBooking(
                                                            BookingMapper.toEntity(selectedBooking, driverSession.getDriverInfo().getDriver_token()))
                                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(() -> {
                                                            }, error -> Timber.d("Error: " + error.getLocalizedMessage())));
                                                },
                                                throwable -> {
                                                    // A failed lookup is logged and the booking from the
                                                    // reply is saved just the same.
                                                    Timber.d("Error: " + throwable.getLocalizedMessage());
                                                    selectedBooking = new Booking();
                                                    selectedBooking = driver_status_job.getBooking_info();
                                                    disposables.add(bookingRepository.saveBooking(
                                                            BookingMapper.toEntity(selectedBooking, driverSession.getDriverInfo().getDriver_token()))
                                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(() -> {
                                                            }, error -> Timber.d("Error: " + error.getLocalizedMessage())));
                                                }
                                        ));
                            } // end if

                            break;
                        case 408:
                            // The suspended flag makes this run only once: the first 408 opens
                            // AccountSuspendedActivity, closes the host activity and records the
                            // suspension, and later 408 replies do nothing.
                            if (!driverSession.isAccountSuspended()) {
                                Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                driverSession.setAccountSuspended(true);
                            } // end if
                            break;
                    } // end switch
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    applyDriverStatus(driverStatus);
                    throw t;
                } // end catch
            } // end if
            applyDriverStatus(driverStatus);
        } // end if
    } // end onResponse

    /**
     * Turns a status string into the resting flag and the matching screen: "break" in any letter
     * case, such as "BREAK", means resting, and every other value, including "free", means ready.
     * Menu and layout only change when MainActivity already has its rest menu item.
     */
    public void applyDriverStatus(String driver_status) {
        if (driver_status.equalsIgnoreCase("break")) {
            driverSession.setResting(true);
        } else {
            driverSession.setResting(false);
        } // end else
        if (((MainActivity) activity).getRestMenuItem() != null) {
            ((MainActivity) activity).setRestChecked(driverSession.isResting());
            // Resting sets the rest icon, and the resting panel replaces the job list only if
            // MainActivity's shared fragment manager holds a fragment tagged with the jobs
            // side-nav string.
            if (driverSession.isResting()) {
                ((MainActivity) activity).setRestIcon(R.drawable.bg_tab_rest);
                FragmentManager fragmentManager = MainActivity.fragmentManager;
                if (fragmentManager != null
                        && fragmentManager.findFragmentByTag(activity.getString(R.string.side_nav_jobs)) != null) {
                    layout_resting.setVisibility(View.VISIBLE);
                    layout_jobs.setVisibility(View.GONE);
                    iv_resting_01.setVisibility(View.GONE);
                    iv_resting_02.setVisibility(View.GONE);
                    iv_resting_03.setVisibility(View.GONE);
                    // The loop starts only if no handler exists yet, so repeated status replies do
                    // not start parallel loops.
                    if (restingHandler == null) {
                        restingHandler = new Handler();
                        restingHandler.post(restingIcon1Animation);
                    } // end if
                } // end if
            } else {
                // Ready brings back the job list and removes pending first-icon posts; the handler
                // itself is kept.
                layout_jobs.setVisibility(View.VISIBLE);
                layout_resting.setVisibility(View.GONE);
                ((MainActivity) activity).setRestIcon(R.drawable.bg_tab_ready);
                if (restingHandler != null) {
                    restingHandler.removeCallbacks(restingIcon1Animation);
                } // end if
            } // end else
        } // end if
    } // end applyDriverStatus

    /**
     * Public hooks that let other classes holding this fragment restyle or hide the two badges.
     */
    public void setAssignedJobsTextColor(int color) {
        tv_number_of_assigned_jobs.setTextColor(color);
    } // end setAssignedJobsTextColor

    public void setAssignedJobsVisibility(int visibility) {
        tv_number_of_assigned_jobs.setVisibility(visibility);
    } // end setAssignedJobsVisibility

    public void setAvailableJobsTextColor(int color) {
        tv_number_of_available_jobs.setTextColor(color);
    } // end setAvailableJobsTextColor

    public void setAvailableJobsVisibility(int visibility) {
        tv_number_of_available_jobs.setVisibility(visibility);
    } // end setAvailableJobsVisibility

    /**
     * Only positive counts are written; a count of 0 leaves the previous number on the badge, so
     * hiding a zero count relies on the visibility setters or the badge queries.
     */
    public void setAssignedJobsCount(int assignedJobsCount) {
        if (assignedJobsCount > 0) {
            tv_number_of_assigned_jobs.setText(String.valueOf(assignedJobsCount));
        } // end if
    } // end setAssignedJobsCount

    public void setAvailableJobsCount(int availableJobsCount) {
        if (availableJobsCount > 0) {
            tv_number_of_available_jobs.setText(String.valueOf(availableJobsCount));
        } // end if
    } // end setAvailableJobsCount

    /**
     * Single handler for the compact switch, the search toggle and both view checkboxes, told
     * apart by comparing the source view.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The active label turns black and the other white, so checking the switch gives tv_expand
        // black and tv_compact white; the current page is then refreshed.
        if (compoundButton == switch_expand_compact) {
            expanded = b;
            if (expanded) {
                tv_expand.setTextColor(
                        ContextCompat.getColor(activity, R.color.black_01));
                tv_compact.setTextColor(
                        ContextCompat.getColor(activity, R.color.white_01));
            } else {
                tv_expand.setTextColor(
                        ContextCompat.getColor(activity, R.color.white_01));
                tv_compact.setTextColor(
                        ContextCompat.getColor(activity, R.color.black_01));
            } // end else
            refreshCurrentPage();
        } else if (compoundButton == btn_search) {
            // Opening search slides the panel in from the right and hides the tabs as the slide
            // starts, since the panel takes their place.
            if (b) {
                YoYo.with(Techniques.SlideInRight).duration(500)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                sliding_tabs.setVisibility(View.GONE);
                                layout_search.setVisibility(View.VISIBLE);
                            } // end onAnimationStart

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            } // end onAnimationEnd

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            } // end onAnimationCancel

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            } // end onAnimationRepeat
                        }).playOn(layout_search);
            } else {
                // Closing search clears the text first, which resets searchText and refreshes the
                // page, and swaps the tabs back in only once the slide-out has ended.
                et_search.setText("");
                YoYo.with(Techniques.SlideOutRight).duration(500)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            } // end onAnimationStart

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layout_search.setVisibility(View.GONE);
                                sliding_tabs.setVisibility(View.VISIBLE);
                            } // end onAnimationEnd

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            } // end onAnimationCancel

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            } // end onAnimationRepeat
                        }).playOn(layout_search);
            } // end else
        } else if (compoundButton == cb_available) {
            // Every change of the available box is saved, including the unchecking done by
            // showAssignedJobs, but only checking it rebuilds the view.
            driverSession.setCheckAvailable(b);
            if (b) {
                showAvailableJobs();
            } // end if
        } else if (compoundButton == cb_assigned) {
            // Only checking the assigned box switches views; it is unchecked by showAvailableJobs,
            // not here.
            if (b) {
                showAssignedJobs();
            } // end
        } // end if
    } // end onCheckedChanged

    @Override
    public void onClick(View view) {
        // Every registered click hides the keyboard; only the filter button does more, while
        // clicks on btn_search and cb_available stop here.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
        if (view == btn_filter) {
            Dialog dialogToShow = null;
            // Tab 2 of the available view, JobsAvailableStandardFragment, gets
            // StandardFilterDialog; every other tab in either view gets FilterDialog. An already
            // showing dialog of the chosen kind makes the click return without opening another.
            if (cb_available.isChecked() &&
                    ((MainActivity) activity).getMenuState() == 2) {
                if (availableFilterDialog != null && availableFilterDialog.isShowing()) {
                    return;
                } // end if
                availableFilterDialog = new StandardFilterDialog(
                        activity,
                        AppConstants.FILTER_REQUEST,
                        assignedListener);
                dialogToShow = availableFilterDialog;
            } else {
                if (filterDialog != null && filterDialog.isShowing()) {
                    return;
                } // end if
                // Both dialogs report through assignedListener, which is this fragment, so their
                // result reaches onResult.
                filterDialog = new FilterDialog(
                        activity,
                        AppConstants.FILTER_REQUEST,
                        assignedListener);
                dialogToShow = filterDialog;
            } // end else
            dialogToShow.show();
        } else if (view == btn_search) {

        } else if (view == cb_available) {

        } // end else if
    } // end onClick

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the name of the chosen option and refreshes the current page; the position
        // indexes sortingOptions directly, so position 2 stores the name of the third entry.
        if (adapterView == sp_sorting) {
            driverSession.setSelectedSortingOption(sortingOptions.get(i).getName());
            refreshCurrentPage();
        } // end if
    } // end onItemSelected

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    } // end onNothingSelected

    /**
     * First link of an endless three-icon cycle. Icon 1 fades in over 1500 ms; as that fade
     * starts, icon 2 is posted for 1500 ms later, and when it ends icon 1 fades out over 1500 ms
     * and is hidden. Icons 2 and 3 do the same and icon 3 posts icon 1 again, so icons start at 0,
     * 1500 and 3000 ms and the cycle repeats every 4500 ms, each icon visible for about 3000 ms.
     */
    public Runnable restingIcon1Animation = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.FadeIn).duration(1500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_resting_01.setVisibility(View.VISIBLE);
                            restingHandler.postDelayed(restingIcon2Animation, 1500);
                        } // end onAnimationStart

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            YoYo.with(Techniques.FadeOut).duration(1500)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        } // end onAnimationStart

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            iv_resting_01.setVisibility(View.GONE);
                                        } // end onAnimationEnd

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        } // end onAnimationCancel

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        } // end onAnimationRepeat
                                    }).playOn(iv_resting_01);
                        } // end onAnimationEnd

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        } // end onAnimationCancel

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        } // end onAnimationRepeat
                    }).playOn(iv_resting_01);
        } // end run
    };

    /**
     * Second link: shows icon 2 and, as its fade-in starts, posts icon 3 for 1500 ms later.
     */
    public Runnable restingIcon2Animation = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.FadeIn).duration(1500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_resting_02.setVisibility(View.VISIBLE);
                            restingHandler.postDelayed(restingIcon3Animation, 1500);
                        } // end onAnimationStart

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            YoYo.with(Techniques.FadeOut).duration(1500)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        } // end onAnimationStart

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            iv_resting_02.setVisibility(View.GONE);
                                        } // end onAnimationEnd

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        } // end onAnimationCancel

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        } // end onAnimationRepeat
                                    }).playOn(iv_resting_02);
                        } // end onAnimationEnd

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        } // end onAnimationCancel

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        } // end onAnimationRepeat
                    }).playOn(iv_resting_02);
        } // end run
    };

    /**
     * Third link: shows icon 3 and posts icon 1 again 1500 ms later, which closes the loop.
     */
    public Runnable restingIcon3Animation = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.FadeIn).duration(1500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_resting_03.setVisibility(View.VISIBLE);
                            restingHandler.postDelayed(restingIcon1Animation, 1500);
                        } // end onAnimationStart

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            YoYo.with(Techniques.FadeOut).duration(1500)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        } // end onAnimationStart

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            iv_resting_03.setVisibility(View.GONE);
                                        } // end onAnimationEnd

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        } // end onAnimationCancel

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        } // end onAnimationRepeat
                                    }).playOn(iv_resting_03);
                        } // end onAnimationEnd

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        } // end onAnimationCancel

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        } // end onAnimationRepeat
                    }).playOn(iv_resting_03);
        } // end run
    };
    /**
     * Starts the loop only when no handler exists, so a second call while one exists does nothing.
     */
    public void startRestingAnimation() {
        if (restingHandler == null) {
            restingHandler = new Handler();
            restingHandler.post(restingIcon1Animation);
        } // end if
    } // end startRestingAnimation
    /**
     * Tells callers which view is open: true for available jobs, false for assigned.
     */
    public boolean isAvailableChecked() {
        return cb_available.isChecked();
    } // end isAvailableChecked
    /**
     * True once the fragment is attached and its view (with the pager pages) exists, so a push
     * can refresh the current page.
     */
    public boolean isLoaded() {
        return isAdded() && getView() != null;
    } // end isLoaded
    /**
     * Refreshes only the visible page: the checkbox picks the list and the index saved in
     * MainActivity picks the entry, with the default branch covering index 0 and any value other
     * than 1 or 2. For example, the available view with index 1 calls initRefresh on
     * JobsAvailable90MinsFragment; each page type has its own refresh method, so the call differs
     * per branch.
     */
    public void refreshCurrentPage() {
        if (cb_available.isChecked()) {
            switch (((MainActivity) activity).getMenuState()) {
                default:
                    JobsAvailableAllFragment currentFragment =
                            (JobsAvailableAllFragment) availableFragments.get(0);
                    currentFragment.setupRefresh();
                    break;
                case 1:
                    JobsAvailable90MinsFragment currentFragment90 =
                            (JobsAvailable90MinsFragment) availableFragments.get(1);
                    currentFragment90.initRefresh();
                    break;
                case 2:
                    JobsAvailableStandardFragment currentFragmentStandard =
                            (JobsAvailableStandardFragment) availableFragments.get(2);
                    currentFragmentStandard.setupViews();
                    break;
            } // end switch
        } else {
            switch (((MainActivity) activity).getMenuState()) {
                default:
                    JobsAssignedAllFragment currentFragment =
                            (JobsAssignedAllFragment) assignedFragments.get(0);
                    currentFragment.setupRefresh();
                    break;
                case 1:
                    JobsAssignedNotCollectedFragment currentFragment90 =
                            (JobsAssignedNotCollectedFragment) assignedFragments.get(1);
                    currentFragment90.setupViews();
                    break;
                case 2:
                    JobsAssignedDeliveringFragment currentFragmentExpress =
                            (JobsAssignedDeliveringFragment) assignedFragments.get(2);
                    currentFragmentExpress.setupUi();
                    break;
            } // end switch
        } // else
    } // end refreshCurrentPage
    /**
     * Removes pending posts of the first icon's runnable only; the handler is left in place and
     * fades already running finish on their own.
     */
    public void stopRestingAnimation() {
        if (restingHandler != null) {
            restingHandler.removeCallbacks(restingIcon1Animation);
        } // end if
    } // end stopRestingAnimation
    /**
     * Null checks let this run before the views are bound.
     */
    public void showJobsLayout() {
        if (layout_jobs != null) {
            layout_jobs.setVisibility(View.VISIBLE);
        } // end if
        if (layout_resting != null) {
            layout_resting.setVisibility(View.GONE);
        } // end if
        stopRestingAnimation();
    } // end showJobsLayout
    /**
     * Unlike showJobsLayout this touches views without null checks, so the view has to be bound.
     * Icons are hidden first so the loop starts from an empty panel.
     */
    public void showRestingLayout() {
        layout_jobs.setVisibility(View.GONE);
        layout_resting.setVisibility(View.VISIBLE);
        iv_resting_01.setVisibility(View.GONE);
        iv_resting_02.setVisibility(View.GONE);
        iv_resting_03.setVisibility(View.GONE);
        startRestingAnimation();
    } // end showRestingLayout

} // end JobsFragment
