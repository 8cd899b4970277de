/*
 * Shows the driver's bookings that are in the delivering state in a swipe-to-refresh list and asks
 * the server for them again every 60 seconds. Polling runs through a Handler and the
 * self-reposting refreshRunnable. setupUi starts it from onCreateView and onResume, and
 * cancelScheduledRefresh stops it in onPause and onDestroy. Each successful response updates the
 * parent's driver status and the stored credit, then replaces this driver's bookings in the local
 * database. refreshBookingLists then runs two database queries: one for the available-jobs count
 * on the parent, and one for the delivering list handed to the adapter, sorted by distance or
 * cost. RxJava work runs on the io scheduler and delivers results on the main thread, and every
 * subscription goes into one CompositeDisposable.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.AssignedJobsRecyclerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.models.JobListEntity;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Passes itself to ApiRequests as the response listener and to the adapter as the booking click
 * listener. The AdapterView callbacks, onResult and onJsonError have empty bodies.
 */
public class JobsAssignedDeliveringFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        View.OnClickListener, ResponseCallback, ResultCallback,
        AssignedJobsRecyclerAdapter.BookingClickListener {

    /**
     * These view fields are filled by the generated binding when ButterKnife.bind runs in
     * onCreateView and are null before that, which is why setupUi checks rootView before touching
     * them.
     */
    @BindView(R.id.layout_no_job)
    protected RelativeLayout layoutNoJob;

    @BindView(R.id.iv_no_job)
    protected ImageView ivNoJob;

    @BindView(R.id.tv_no_job)
    protected TextView tvNoJob;

    @BindView(R.id.tv_pull_down_to_refresh)
    protected TextView tvPullDownToRefresh;

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rvJobs)
    protected RecyclerView rvJobs;

    /**
     * The parent screen, which receives driver status, the available-jobs count and visibility,
     * and is also passed to the adapter; the no-argument constructor leaves it null.
     */
    private JobsFragment jobsFragment;

    private View rootView;
    private Context context;
    private DriverPrefs session;
    private SingleButtonDialog errorDialog;
    /**
     * Both listeners are set to this in onCreateView; refreshRunnable passes apiListener to each
     * request so the reply comes back to onResponse.
     */
    private ResponseCallback apiListener;
    private ResultCallback dialogListener;

    private LinearLayoutManager layoutManager;
    /**
     * Replaced wholesale on each query result, sorted in place, then given to the adapter.
     */
    private ArrayList<Booking> bookings;
    private AssignedJobsRecyclerAdapter jobsAdapter;

    /**
     * Created lazily in setupUi, which runs from onCreateView and onResume, so it is tied to the
     * main thread's looper.
     */
    private Handler handler;
    private BookingRepository bookingRepository;
    private LocationRepository locationRepository;
    /**
     * Starts false and swipe refresh sets it false again; its value is passed unchanged to
     * ApiRequests.sendQueryString on every poll.
     */
    private boolean forceRefresh = false;

    /**
     * Holds every Rx subscription made here so onDestroy can dispose them all and no result
     * callback reaches views after destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used when the parent creates this tab, so jobsFragment is available for status and count
     * updates.
     */
    public JobsAssignedDeliveringFragment(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    /**
     * Lets the framework re-create the fragment; jobsFragment stays null on this path.
     */
    public JobsAssignedDeliveringFragment() {
    }

    /**
     * Disposes pending database work first, then removes any queued poll, so no response or query
     * result arrives after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
        cancelScheduledRefresh();
    }

    /**
     * Stops polling while the fragment is not visible; onResume restarts it through setupUi.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelScheduledRefresh();
    }

    /**
     * Restarts polling with an immediate fetch each time the fragment becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden while this list is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, false, true, null);
        rootView = inflater.inflate(R.layout.fragment_jobs_available, container, false);
        // Must run before setupUi, because setupUi sets typefaces and listeners on the bound
        // views.
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // Reuses an existing DriverPrefs if one was already created for this instance.
        if (session == null) {
            session = new DriverPrefs(getActivity());
        }
        this.bookingRepository = new BookingRepository(context);
        this.locationRepository = new LocationRepository(context);
        apiListener = this;
        dialogListener = this;
        bookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);
        // The adapter gets this fragment as its BookingClickListener, so row taps land in
        // onBookingClicked.
        jobsAdapter = new AssignedJobsRecyclerAdapter(context, this, jobsFragment);
        rvJobs.setAdapter(jobsAdapter);
        // rootView is now set, so this call wires the views and posts the first fetch.
        setupUi();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResult(Object data, int requestCode, int toolbarItemTag) {
    }

    @Override
    public void onJsonError(String result, int requestCode) {
    }

    /**
     * Only replies to REQUEST_GET_DELIVERIES_BOOKING are handled. The spinner is stopped and the
     * field list cleared before parsing, so an empty or null body leaves the adapter's current
     * rows untouched.
     */
    @Override
    public void onResponse(String json, int requestCode, int fragmentTag) {
        if (requestCode == AppConstants.REQUEST_GET_DELIVERIES_BOOKING) {
            refreshLayout.setRefreshing(false);
            bookings.clear();
            if (json != null && !json.equalsIgnoreCase("")) {
                try {

                    // Any parse failure or exception thrown below is caught at the end of this
                    // method and only printed.
                    final JobListEntity response = new GsonBuilder().create().fromJson(json, JobListEntity.class);
                    int errorCode = response.getErrorCode();
                    String errorMessage = response.getMessage();

                    // Code 0 means success; 408 and every other code are handled in the branches
                    // below.
                    if (errorCode == 0) {
                        final String driverStatus = response.getDriver_status();
                        jobsFragment.applyDriverStatus(driverStatus);

                        // Updates the credit total on the session's copy and saves it; when the
                        // response has no credit object the total becomes 0.0.
                        Credit creditData = session.getDriverInfo().getCredit();
                        if (response.getCredit() != null) {
                            creditData.setTotal_amount(response.getCredit().getTotal_amount());
                        } else {
                            creditData.setTotal_amount(0.d);
                        }
                        session.saveCredit(creditData);

                        // A missing list becomes empty, so the stored bookings are still removed
                        // and an empty list is inserted.
                        if (response.getBooking_list() == null) {
                            response.setBooking_list(new ArrayList<>());
                        }

                        // Replace the stored bookings with the fresh list; insert even if clearing fails.
                        Timber.d("Assigned Delivering: Calling deleteAllBookingByDriverToken...");
                        // The insert is nested inside the removal's completion, so it starts only
                        // after removal finishes. Every success and error path ends in
                        // refreshBookingLists, so the screen always re-reads the database.
                        disposables.add(
                                bookingRepository.removeBookingById(session.getDriverInfo().getDriver_token())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            Timber.d("Assigned Delivering: Calling insertAllBookings...");
                                            disposables.add(
                                                    bookingRepository.insertBookings(response.getBooking_list(), session.getDriverInfo().getDriver_token())
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(rowIds -> {
                                                                Timber.d("Assigned Delivering: INSERT_OR_UPDATE_BOOKINGS: " + rowIds.size());
                                                                refreshBookingLists();
                                                            }, throwable -> {
                                                                Timber.d("Error: " + throwable.getLocalizedMessage());
                                                                refreshBookingLists();
                                                            }));
                                        }, throwable -> {
                                            Timber.d("Error: " + throwable.getLocalizedMessage());
                                            disposables.add(
                                                    bookingRepository.insertBookings(response.getBooking_list(), session.getDriverInfo().getDriver_token())
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(rowIds -> {
                                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: " + rowIds.size());
                                                                refreshBookingLists();
                                                            }, throwable2 -> {
                                                                Timber.d("Error: " + throwable2.getLocalizedMessage());
                                                                refreshBookingLists();
                                                            }));
                                        }));
                    } else if (errorCode == 408) {
                        if (!session.isAccountSuspended()) {
                            startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                            getActivity().finish();
                            session.setAccountSuspended(true);
                        }
                    } else {
                        // Only one error dialog is shown at a time, so repeated 60-second polls
                        // that fail do not stack dialogs.
                        if (errorDialog == null || !errorDialog.isShowing()) {
                            errorDialog = new SingleButtonDialog(getActivity(),
                                    getString(R.string.dialog_title_error), errorMessage, getString(R.string.btn_ok),
                                    AppConstants.DIALOG_ERROR, dialogListener);
                            errorDialog.show();
                        }
                    }
                } catch (Exception ex) {
                    // The spinner was already stopped before parsing, so a failed parse leaves the
                    // old list and no spinner.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Chooses a screen from the status, compared without case. Pending or assigned opens job
     * detail with the booking. Any other status with sub-status "cancel requested" opens
     * cancellation with only the booking id. Everything else opens the after-confirmed detail. A
     * null MainActivity.fragmentManager ignores the tap, and the cast needs the host activity to
     * be MainActivity.
     */
    @Override
    public void onBookingClicked(Booking booking) {
        if (booking.getStatus().equalsIgnoreCase("pending") || booking.getStatus().equalsIgnoreCase("assigned")) {
            if (MainActivity.fragmentManager == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("from_screen", AppConstants.SCREEN_JOBS);
            bundle.putSerializable("booking", booking);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), bundle, true);
        } else {
            if (booking.getSub_status().equalsIgnoreCase("cancel requested")) {
                if (MainActivity.fragmentManager == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("booking_id", booking.getBooking_id());
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_cancellation), bundle, true);
            } else {
                if (MainActivity.fragmentManager == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("from_screen", AppConstants.SCREEN_JOBS);
                bundle.putSerializable("booking", booking);
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail_after_confirmed), bundle, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click on a view using this listener only hides the keyboard.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Cancels any other queued copy first, then requests deliveries and re-posts itself after
     * 60000 ms, so at most one future run is pending after each run.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            cancelScheduledRefresh();
            ApiRequests.sendQueryString(context, AppConstants.REQUEST_GET_DELIVERIES_BOOKING, apiListener,
                    session.getDriverInfo().getDriver_token(), forceRefresh);
            // Each run schedules the next, so polling continues until cancelScheduledRefresh
            // removes the callback.
            handler.postDelayed(this, 60000); // 60 sec
            Timber.d("Assigned Delivering: Running rGetDeliveriesBooking...");
        }
    };

    /**
     * Before onCreateView the views are unbound, so only the handler is created. Later calls set
     * the swipe listener again and post an immediate fetch.
     */
    public void setupUi() {
        if (handler == null) {
            handler = new Handler();
        }
        if (rootView != null) {
            tvNoJob.setTypeface(AppUtils.getRobotoRegular(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRobotoLightTypeface(context));

            // A swipe restarts the cycle: it drops the pending delayed run and fetches at once.
            refreshLayout.setOnRefreshListener(() -> {
                cancelScheduledRefresh();
                forceRefresh = false;
                handler.post(refreshRunnable);
                Timber.d("Assigned Delivering: Call rGetDeliveriesBooking on swipe refresh");
            });

            // Posting to refreshLayout runs after the view is attached, so the spinner shows until
            // onResponse turns it off.
            refreshLayout.post(() -> {
                cancelScheduledRefresh();
                refreshLayout.setRefreshing(true);
                handler.post(refreshRunnable);
                Timber.d("Assigned Delivering: Call rGetDeliveriesBooking on init");
            });
        }
    }

    /**
     * Runs two independent queries whose results arrive in any order: the available-jobs count for
     * the parent and the delivering list for this screen. Both use the same date filter from the
     * session.
     */
    public void refreshBookingLists() {

        String bookingPruneClause = AppUtils.buildDateFilterClause(session.getSelectedFilterAvailableDelivery());

        androidx.sqlite.db.SimpleSQLiteQuery bookingQueryAvailable = AppUtils.buildPendingBookingQuery(
                session.getDriverInfo().getDriver_token(),
                bookingPruneClause,
                "all",
                "",
                ""
        );
        Timber.d("Test: RAW QUERY: AVAILABLE BOOKING: " + bookingQueryAvailable.getSql());
        disposables.add(
                bookingRepository.queryBookings(bookingQueryAvailable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(queriedBookings -> {
                            // A count above zero shows the parent's available-jobs label in
                            // black_01, zero hides it, and the count is set in both cases; a query
                            // error hides it and sets 0.
                            if (queriedBookings.size() > 0) {
                                jobsFragment.setAvailableJobsVisibility(View.VISIBLE);
                                jobsFragment.setAvailableJobsTextColor(ContextCompat.getColor(context, R.color.black_01));
                            } else {
                                jobsFragment.setAvailableJobsVisibility(View.GONE);
                            }
                            jobsFragment.setAvailableJobsCount(queriedBookings.size());
                        }, throwable -> {
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            jobsFragment.setAvailableJobsVisibility(View.GONE);
                            jobsFragment.setAvailableJobsCount(0);
                        }));

        // Same driver token and date clause as above, built with buildFilteredBookingQuery and the
        // "delivering" argument.
        androidx.sqlite.db.SimpleSQLiteQuery bookingQueryAssigned = AppUtils.buildFilteredBookingQuery(
                session.getDriverInfo().getDriver_token(),
                bookingPruneClause,
                "all",
                "delivering",
                ""
        );
        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: " + bookingQueryAssigned.getSql());
        disposables.add(
                bookingRepository.queryBookings(bookingQueryAssigned)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(queriedBookings -> {
                            // Copies the result into a new list that this fragment sorts and owns.
                            bookings = new ArrayList<>(queriedBookings);
                            boolean isEmptyBookings = bookings.size() <= 0;
                            if (!isEmptyBookings) {
                                layoutNoJob.setVisibility(View.GONE);
                                jobsFragment.setAssignedJobsVisibility(View.VISIBLE);

                                // Distance sorting waits for the stored location, so the adapter
                                // first gets the unsorted list below and then the sorted list at
                                // the end of that callback. A null location leaves the unsorted
                                // order in place.
                                if (session.getSelectedSortingOption().equalsIgnoreCase("DISTANCE")) {
                                    disposables.add(
                                            locationRepository.getLocation(session.getDriverInfo().getDriver_token())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(location -> {
                                                        if (location != null) {
                                                            // Sorts nearest pickup address first by subtracting
                                                            // the two distances in metres. The cast to int
                                                            // truncates, so 1200.7 m against 1200.2 m gives 0.5,
                                                            // becomes 0, and the two count as equal.
                                                            Collections.sort(bookings, (booking1, booking2) -> {
                                                                // A new Location is built for the driver and both
                                                                // bookings on every comparison.
                                                                android.location.Location myLocation = new android.location.Location("MyLocation");
                                                                myLocation.setLatitude(location.getLat());
                                                                myLocation.setLongitude(location.getLon());

                                                                android.location.Location locationB1 = new android.location.Location("LocationB1");
                                                                locationB1.setLatitude(booking1.getSrc_address_latitude());
                                                                locationB1.setLongitude(booking1.getSrc_address_longitude());

                                                                android.location.Location locationB2 = new android.location.Location("LocationB2");
                                                                locationB2.setLatitude(booking2.getSrc_address_latitude());
                                                                locationB2.setLongitude(booking2.getSrc_address_longitude());

                                                                float diff = (myLocation.distanceTo(locationB1) - myLocation.distanceTo(locationB2));

                                                                return (int) diff;
                                                            });
                                                            jobsAdapter.setBookings(bookings);
                                                        }
                                                    }, throwable -> {
                                                        Timber.d("Error: " + throwable.getLocalizedMessage());
                                                    }));
                                } else if (session.getSelectedSortingOption().equalsIgnoreCase("COST")) {
                                    // Cost sorting runs synchronously, so the list is already
                                    // ordered when setBookings is called below.
                                    Collections.sort(bookings, (booking1, booking2) -> {
                                        // Higher amount comes first. For example, 12.0 versus 30.5
                                        // gives 18.5, so booking2 sorts ahead.
                                        double diff = booking2.getTotal_amount_after_discount() - booking1.getTotal_amount_after_discount();
                                        // Comparing the difference with 0 keeps small gaps such as
                                        // 0.4 from being truncated to 0.
                                        return Double.compare(diff, 0);
                                    });
                                }
                            } else {
                                // An empty result shows the no-job layout; the empty list is still
                                // passed to the adapter below, which clears old rows.
                                layoutNoJob.setVisibility(View.VISIBLE);
                            }
                            // Reached on every successful query, so the adapter always reflects
                            // the latest database read.
                            jobsAdapter.setBookings(bookings);
                        }, throwable -> {
                            // A failed query is shown as the empty state with no rows.
                            Timber.d("Error: " + throwable.getLocalizedMessage());
                            bookings = new ArrayList<>();
                            layoutNoJob.setVisibility(View.VISIBLE);
                            jobsAdapter.setBookings(bookings);
                        }));
    }

    /**
     * Removes every queued post of refreshRunnable; it does nothing before setupUi creates the
     * handler.
     */
    public void cancelScheduledRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
