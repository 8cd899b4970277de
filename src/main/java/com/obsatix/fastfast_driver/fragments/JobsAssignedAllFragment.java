/*
 * Shows the driver's assigned jobs in a pull-to-refresh list and keeps the parent JobsFragment's
 * tab labels, counts and driver status in step with the server. A Handler-driven runnable asks the
 * server for deliveries when the view is set up, on each resume and swipe, and then every 60
 * seconds. onResponse parses the reply, saves credit, replaces the driver's stored bookings in the
 * local database, and then calls loadBookings. loadBookings runs two database queries, one for the
 * available-jobs count and one for the assigned list, which it sorts by the saved option before
 * passing it to the adapter. All Rx subscriptions share one CompositeDisposable, and the polling
 * loop is stopped in onPause and onDestroy.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.Collections;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

/**
 * The fragment is its own ResponseCallback for network replies, its own ResultCallback for the
 * error dialog, and the adapter's click listener.
 */
public class JobsAssignedAllFragment extends Fragment implements View.OnClickListener,
        ResponseCallback, ResultCallback, AssignedJobsRecyclerAdapter.BookingClickListener {

    @BindView(R.id.rvJobs)
    protected RecyclerView rvJobs;
    @BindView(R.id.layout_no_job)
    protected RelativeLayout layoutNoJob;
    @BindView(R.id.tv_no_job)
    protected TextView tvNoJob;
    @BindView(R.id.tv_pull_down_to_refresh)
    protected TextView tvPullDownToRefresh;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_no_job)
    protected ImageView ivNoJob;

    /**
     * The Handler
     */
    private Handler handler;
    /**
     * The response callback
     */
    private ResponseCallback responseListener;
    /**
     * The result callback
     */
    private ResultCallback errorListener;

    /**
     * setupRefresh does its view work only once this is set, so a call before onCreateView only
     * creates the handler.
     */
    private View rootView;
    /**
     * The error dialog
     */
    private SingleButtonDialog errorDialog;

    /**
     * Session manager class
     */
    private DriverPrefs sessionManager;
    /**
     * The Force refresh
     */
    private boolean forceRefresh = false;

    /**
     * The Bookings
     */
    private ArrayList<Booking> bookings;
    private LinearLayoutManager layoutManager;
    private AssignedJobsRecyclerAdapter jobsAdapter;

    private Context context;
    private BookingRepository bookingRepository;
    private LocationRepository locationRepository;
    /**
     * Holds every database and location subscription started here, so onDestroy can dispose them
     * all at once and no callback reaches the views afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The parent screen whose driver status, tab visibility, colours and counts this fragment
     * updates; it is only set by the one-argument constructor.
     */
    private JobsFragment jobsFragment;

    public JobsAssignedAllFragment(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    public JobsAssignedAllFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing first stops pending database callbacks, and removing the runnable ends the
        // 60-second polling loop.
        disposables.clear();
        stopRefreshCallbacks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is paused; onResume restarts it through setupRefresh,
        // which also triggers an immediate fetch.
        stopRefreshCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_jobs_assigned_all));
        setupRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Set the keyboard mode
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, false, true, null);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_jobs_assigned, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();

        // An existing prefs object is reused when the view is recreated.
        if (sessionManager == null)
            sessionManager = new DriverPrefs(getActivity());

        // Create database repository
        bookingRepository = new BookingRepository(context);
        locationRepository = new LocationRepository(context);

        // set the callback listener
        responseListener = this;
        // Kept in fields so refreshRunnable and the error dialog reach this fragment through them.
        errorListener = this;

        //Setup recyclerview
        bookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);

        // The adapter also gets the parent fragment, and this fragment receives its booking
        // clicks.
        jobsAdapter = new AssignedJobsRecyclerAdapter(context, this, jobsFragment);
        rvJobs.setAdapter(jobsAdapter);

        // Each path into setupRefresh removes queued runnables before posting, so at most one
        // refreshRunnable waits on the handler even though onResume calls it again.
        setupRefresh();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results are ignored; this fragment is only passed as the listener of the error dialog.
     */
    @Override
    public void onResult(Object object, int requestCode, int resultCode) {
    }

    @Override
    public void onJsonError(String jsonResult, int requestCode) {
    }

    @Override
    public void onResponse(String jsonResult, int requestCode, int resultCode) {
        // Only the deliveries request is handled, and any other request code is ignored.
        if (requestCode == AppConstants.REQUEST_GET_DELIVERIES) {
            // The spinner stops for every reply, including empty or unparsable ones.
            refreshLayout.setRefreshing(false);
            bookings.clear();
            // A null or empty reply leaves the stored bookings and the list untouched.
            if (jsonResult != null && !jsonResult.equalsIgnoreCase("")) {
                try {
                    JobListEntity jobList = new GsonBuilder().create().fromJson(jsonResult, JobListEntity.class);
                    // The code drives the outcome: 0 means success, 408 means the account is
                    // suspended, and any other value shows the server's message in a dialog.
                    int errorCode = jobList.getErrorCode();
                    String message = jobList.getMessage();

                    if (errorCode == 0) {
                        String driverStatus = jobList.getDriver_status();

                        jobsFragment.applyDriverStatus(driverStatus);

                        // The credit object comes from the saved driver, and only its total is
                        // overwritten; a reply without credit resets the total to 0.0 rather than
                        // keeping the old value.
                        Credit credit = sessionManager.getDriver().getCredit();

                        if (jobList.getCredit() != null) {
                            credit.setTotal_amount(jobList.getCredit().getTotal_amount());
                        } else {
                            credit.setTotal_amount(0.0);
                        }
                        sessionManager.saveCredit(credit);

                        // A missing list becomes an empty one, so the insert below stores nothing
                        // and loadBookings shows the empty state.
                        if (jobList.getBooking_list() == null)
                            jobList.setBooking_list(new ArrayList<Booking>());

                        Timber.d("Assigned all: Calling deleteAllBookingByDriverToken...");
                        // The driver's stored bookings are deleted first and the fresh list is
                        // inserted only after the delete finishes, so the database mirrors the
                        // reply instead of merging with old rows. If the delete fails, the insert
                        // is still attempted. Whether the insert succeeds or fails, loadBookings
                        // always runs, so the screen is redrawn from whatever the database holds.
                        disposables.add(bookingRepository.removeBookingById(sessionManager.getDriver().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    Timber.d("Assigned all: Calling insertAllBookings...");
                                    disposables.add(bookingRepository.insertBookings(jobList.getBooking_list(), sessionManager.getDriver().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(rowIds -> {
                                                Timber.d("Assigned all: INSERT_OR_UPDATE_BOOKINGS: " + rowIds.size());
                                                loadBookings();
                                            }, error -> {
                                                Timber.d("Error: " + error.getLocalizedMessage());
                                                loadBookings();
                                            }));
                                }, error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    disposables.add(bookingRepository.insertBookings(jobList.getBooking_list(), sessionManager.getDriver().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(rowIds -> {
                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: " + rowIds.size());
                                                loadBookings();
                                            }, error2 -> {
                                                Timber.d("Error: " + error2.getLocalizedMessage());
                                                loadBookings();
                                            }));
                                }));
                    } else if (errorCode == 408) {
                        // The saved flag stops repeated polls from opening the suspended screen
                        // again; finish closes the host activity behind it.
                        if (!sessionManager.isAccountSuspended()) {
                            startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }
                    } else {
                        // Show the error dialog
                        if (errorDialog == null || !errorDialog.isShowing()) {
                            errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error), message,
                                    getString(R.string.btn_ok), AppConstants.REQUEST_ERROR_DIALOG, errorListener);
                            errorDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBookingClicked(Booking booking) {
        Bundle args;
        if (booking.getStatus().equalsIgnoreCase("pending") ||
                booking.getStatus().equalsIgnoreCase("assigned")) {
            if (MainActivity.fragmentManager == null) return;
            args = new Bundle();
            args.putInt("from_screen", AppConstants.FROM_ASSIGNED_JOBS);
            args.putSerializable("booking", booking);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), args,
                    true);
        } else {
            if (booking.getSub_status().equalsIgnoreCase("cancel requested")) {
                if (MainActivity.fragmentManager == null) return;
                args = new Bundle();
                args.putString("booking_id", booking.getBooking_id());
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_cancellation), args,
                        true);
            } else {
                if (MainActivity.fragmentManager == null) return;
                args = new Bundle();
                args.putInt("from_screen", AppConstants.FROM_ASSIGNED_JOBS);
                args.putSerializable("booking", booking);
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail_after_confirmed), args,
                        true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click registered with this listener only hides the soft keyboard.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    /**
     * The handler is created once and reused. The swipe listener fetches at once without showing
     * the spinner a second time. The post on refreshLayout waits until the layout is attached,
     * turns the spinner on, and starts the first fetch. Both paths pass forceRefresh as false.
     */
    public void setupRefresh() {
        if (handler == null)
            handler = new Handler();

        if (rootView != null) {
            // Initialize views
            tvNoJob.setTypeface(AppUtils.getRobotoRegular(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRobotoLightTypeface(context));

            // Setup swipe refresh
            refreshLayout.setOnRefreshListener(() -> {
                stopRefreshCallbacks();
                forceRefresh = false;
                handler.post(refreshRunnable);
            });

            // Setup the refresh layout
            refreshLayout.post(() -> {
                stopRefreshCallbacks();
                refreshLayout.setRefreshing(true);
                handler.post(refreshRunnable);
            });
        }
    }

    /**
     * Each run cancels any queued copy of itself, sends the deliveries request with this fragment
     * as the listener, and then reschedules itself 60000 ms later. Fetches therefore repeat once a
     * minute until stopRefreshCallbacks runs.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            stopRefreshCallbacks();
            ApiRequests.sendQueryString(context, AppConstants.REQUEST_GET_DELIVERIES, responseListener,
                    sessionManager.getDriver().getDriver_token(), forceRefresh);
            handler.postDelayed(this, 60000L);
            Timber.d("Assigned All: Running rGetDeliveriesBooking...");
        }
    };

    /**
     * Both queries share the date clause built from the saved delivery filter. The first query
     * only feeds the parent's available-jobs label and count; the second fills this list.
     */
    public void loadBookings() {
        String dateClause = AppUtils.buildDateFilterClause(sessionManager.getSelectedFilterAvailableDelivery());
        androidx.sqlite.db.SimpleSQLiteQuery query = AppUtils.buildPendingBookingQuery(sessionManager.getDriver().getDriver_token(),
                dateClause, "all", "", "");

        // Display available jobs
        Timber.d("Test: RAW QUERY: AVAILABLE BOOKING: " + query.getSql());
        disposables.add(bookingRepository.queryBookings(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero count shows the available-jobs label in black, and zero hides it.
                    // A query error is treated like zero.
                    if (result.size() > 0) {
                        jobsFragment.setAvailableJobsVisibility(View.VISIBLE);
                        jobsFragment.setAvailableJobsTextColor(ContextCompat.getColor(context, R.color.black_01));
                    } else {
                        jobsFragment.setAvailableJobsVisibility(View.GONE);
                    }
                    jobsFragment.setAvailableJobsCount(result.size());
                }, error -> {
                    Timber.d("Error: " + error.getLocalizedMessage());
                    jobsFragment.setAvailableJobsVisibility(View.GONE);
                    jobsFragment.setAvailableJobsCount(0);
                }));

        // Display assigned all jobs
        query = AppUtils.buildFilteredBookingQuery(sessionManager.getDriver().getDriver_token(),
                dateClause, "all", "", "");
        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: " + query.getSql());
        disposables.add(bookingRepository.queryBookings(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The query result is copied into a new list, so the sorts below never touch
                    // the list the repository returned.
                    bookings = new ArrayList<>(result);

                    // Display no job degrade UI
                    if (bookings.size() > 0) {
                        layoutNoJob.setVisibility(View.GONE);
                        jobsFragment.setAssignedJobsVisibility(View.VISIBLE);

                        // Sort jobs
                        String sortBy = sessionManager.getSelectedSortingOption();

                        if (sortBy.equalsIgnoreCase("DISTANCE")) {
                            // Get current location
                            disposables.add(locationRepository.getLocation(sessionManager.getDriver().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(currentLocation -> {
                                        if (currentLocation != null) {
                                            Collections.sort(bookings, (booking1, booking2) -> {
                                                Location locationA = new Location("MyLocation");
                                                locationA.setLatitude(currentLocation.getLat());
                                                locationA.setLongitude(currentLocation.getLon());

                                                Location locationB1 = new Location("LocationB1");
                                                locationB1.setLatitude(booking1.getSrc_address_latitude());
                                                locationB1.setLongitude(booking1.getSrc_address_longitude());

                                                Location locationB2 = new Location("LocationB2");
                                                locationB2.setLatitude(booking2.getSrc_address_latitude());
                                                locationB2.setLongitude(booking2.getSrc_address_longitude());

                                                return Float.compare(locationA.distanceTo(locationB1),
                                                        locationA.distanceTo(locationB2));
                                            });
                                            jobsAdapter.setBookings(bookings);
                                        }
                                    }, error -> Timber.d("Error: " + error.getLocalizedMessage())));
                        } else if (sortBy.equalsIgnoreCase("COST")) {
                            // Bookings are ordered by discounted total, highest first, so 30.0
                            // comes before 12.5. Any sort option other than DISTANCE or COST keeps
                            // the query order.
                            Collections.sort(bookings, (booking1, booking2) -> Double.compare(
                                    booking2.getTotal_amount_after_discount(), booking1.getTotal_amount_after_discount()));
                        }
                    } else {
                        // Without bookings, the no-job layout is shown and the parent's assigned
                        // tab label is hidden.
                        layoutNoJob.setVisibility(View.VISIBLE);
                        jobsFragment.setAssignedJobsVisibility(View.GONE);
                    }

                    // Update assigned jobs count
                    jobsFragment.setAssignedJobsCount(bookings.size());

                    jobsAdapter.setBookings(bookings);
                }, error -> {
                    // A failed query is shown exactly like an empty result: the empty list, the
                    // no-job layout and a count of zero.
                    Timber.d("Error: " + error.getLocalizedMessage());
                    bookings = new ArrayList<>();
                    layoutNoJob.setVisibility(View.VISIBLE);
                    jobsFragment.setAssignedJobsVisibility(View.GONE);
                    jobsFragment.setAssignedJobsCount(bookings.size());
                    jobsAdapter.setBookings(bookings);
                }));
    }

    /**
     * This only removes queued runs. A request already sent still delivers its reply to
     * onResponse.
     */
    public void stopRefreshCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
