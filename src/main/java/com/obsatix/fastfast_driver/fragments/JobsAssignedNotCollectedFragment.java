/*
 * Shows the driver's confirmed bookings in a pull-to-refresh list and polls the server for
 * assigned jobs every 60 seconds while the screen is active. A successful response updates the
 * driver status and credit, replaces the driver's stored bookings in the local database, and then
 * calls loadBookings. loadBookings queries the database for the available-job count, which goes to
 * the parent JobsFragment, and for the confirmed bookings shown here, sorted by distance or amount
 * if chosen. The Handler and refreshRunnable form the polling loop, which onPause and onDestroy
 * stop. Tapping a booking opens a detail or cancellation screen through MainActivity.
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
import android.widget.AdapterView;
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
 * Besides the booking-click and network callbacks, it implements several list and result listener
 * interfaces whose methods are empty here.
 */
public class JobsAssignedNotCollectedFragment extends Fragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
        View.OnClickListener, ResponseCallback, ResultCallback, AssignedJobsRecyclerAdapter.BookingClickListener {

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
     * Cleared on each assigned-jobs response, then replaced by a fresh list built from every
     * successful database query in loadBookings.
     */
    private ArrayList<Booking> bookings;
    private LinearLayoutManager layoutManager;
    private AssignedJobsRecyclerAdapter adapter;
    private DriverPrefs userSession;
    private ResultCallback dialogListener;
    private ResponseCallback responseListener;
    private Context context;
    /**
     * Receives driver status, tab visibility and job counts; it is set only by the one-argument
     * constructor.
     */
    private JobsFragment jobsFragment;
    private SingleButtonDialog errorDialog;
    private BookingRepository bookingDao;
    private LocationRepository locationDao;
    private View rootView;
    /**
     * Passed as the last argument of every assigned-jobs request; the code here only ever assigns
     * false to it.
     */
    private boolean forceRefresh = false;

    /**
     * Holds every Rx subscription made here, so clearing it in onDestroy stops pending database
     * callbacks from reaching views after the fragment is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public Handler handler;
    /**
     * Each run sends one request and schedules itself again 60000 ms later, so polling continues
     * until stopRefreshLoop removes it.
     */
    public Runnable refreshRunnable = new Runnable() {
        public void run() {
            // Removing any queued copy first keeps at most one pending run, even when
            // pull-to-refresh or setupViews posts another.
            stopRefreshLoop();
            ApiRequests.sendQueryString(context, AppConstants.REQUEST_ASSIGNED_JOBS, responseListener, userSession.getDriverInfo().getDriver_token(), forceRefresh);
            handler.postDelayed(refreshRunnable, 60000);
            Timber.d("Assigned not collected: Running rGetDeliveriesBooking...");
        }
    };

    public JobsAssignedNotCollectedFragment (JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    /**
     * When the framework recreates the fragment it uses this constructor, and jobsFragment then
     * stays null.
     */
    public JobsAssignedNotCollectedFragment () {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending database work is disposed before the loop stops, so no reload runs on a
        // destroyed view.
        disposables.clear();
        stopRefreshLoop();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Polling stops while the fragment is not visible; onResume starts it again through
        // setupViews.
        stopRefreshLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onCreateView and onResume call setupViews, and each posted block calls
        // stopRefreshLoop first, so a run that has not started yet is replaced.
        setupViews();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, false, true, null);

        // The layout is shared with the available-jobs screen and supplies every view id bound
        // below.
        rootView = inflater.inflate(R.layout.fragment_jobs_available, container, false);
        // Fills the @BindView fields through the generated binding class; this must come before
        // setupViews or any other view access.
        ButterKnife.bind(this, rootView);

        context = getActivity();
        // An existing preferences object is kept if one is already set.
        if (userSession == null) {
            userSession = new DriverPrefs(getActivity());
        }

        bookingDao = new BookingRepository(context);
        locationDao = new LocationRepository(context);

        // The fragment itself receives both network responses and dialog results.
        responseListener = this;
        dialogListener = this;
        bookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);
        // Passing this makes onBookingClicked the handler for taps on list rows.
        adapter = new AssignedJobsRecyclerAdapter(context, this, jobsFragment);
        rvJobs.setAdapter(adapter);

        setupViews();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


    @Override
    public void onClick(View view) {
        // Any click routed here only hides the soft keyboard.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    @Override
    public void onResponse(String response, int requestType, int responseStatus) {
        // Responses for other request types are ignored.
        if (requestType == AppConstants.REQUEST_ASSIGNED_JOBS) {
            // The spinner stops and the list clears for every assigned-jobs response, including
            // empty or unparseable ones.
            refreshLayout.setRefreshing(false);
            bookings.clear();
            // A null or empty body skips parsing, so the database and credit are left as they
            // were.
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JobListEntity jobListEntity = new GsonBuilder().create().fromJson(response, JobListEntity.class);
                    final int errorCode = jobListEntity.getErrorCode();
                    String message = jobListEntity.getMessage();

                    // Code 0 means success and 408 means the account is suspended. Any other code
                    // shows the server message in a dialog.
                    switch (errorCode) {
                        case 0:
                            String driverStatus = jobListEntity.getDriver_status();
                            jobsFragment.applyDriverStatus(driverStatus);

                            // The stored credit total is overwritten with the server value, or
                            // with 0.0 when the response has no credit object.
                            Credit credit = userSession.getDriverInfo().getCredit();
                            if (jobListEntity.getCredit() != null) {
                                credit.setTotal_amount(jobListEntity.getCredit().getTotal_amount());
                            } else {
                                credit.setTotal_amount(0.0);
                            }
                            userSession.saveCredit(credit);

                            // A missing list becomes an empty one, so the delete-and-insert step
                            // still runs and leaves no stale bookings stored.
                            if (jobListEntity.getBooking_list() == null) {
                                jobListEntity.setBooking_list(new ArrayList<Booking>());
                            }

                            // replace the driver's stored bookings with the received list, then reload
                            Timber.d("Assigned not collected: Calling deleteAllBookingByDriverToken...");
                            // The insert starts only after the delete completes, so the two never
                            // overlap. Whether the insert succeeds or fails, loadBookings runs, so
                            // the screen is always refreshed from the database.
                            disposables.add(bookingDao.removeBookingById(userSession.getDriverInfo().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> {
                                        Timber.d("Assigned not collected: Calling insertAllBookings...");
                                        disposables.add(bookingDao.insertBookings(jobListEntity.getBooking_list(), userSession.getDriverInfo().getDriver_token())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(inserts -> {
                                                    Timber.d("Assigned not collected: INSERT_OR_UPDATE_BOOKINGS: " + inserts.size());
                                                    loadBookings();
                                                }, throwable -> {
                                                    Timber.d("Error: " + throwable.getLocalizedMessage());
                                                    loadBookings();
                                                }));
                                    }, throwable -> {
                                        Timber.d("Error: " + throwable.getLocalizedMessage());
                                        // If deleting fails, the new list is still inserted so the
                                        // received bookings are not lost.
                                        disposables.add(bookingDao.insertBookings(jobListEntity.getBooking_list(), userSession.getDriverInfo().getDriver_token())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(inserts -> {
                                                    Timber.d("Assigned not collected: INSERT_OR_UPDATE_BOOKINGS: " + inserts.size());
                                                    loadBookings();
                                                }, throwable2 -> {
                                                    Timber.d("Error: " + throwable2.getLocalizedMessage());
                                                    loadBookings();
                                                }));
                                    }));
                            break;
                        case 408:
                            // The flag ensures the suspension screen opens only once; later 408
                            // responses do nothing.
                            if (!userSession.isAccountSuspended()) {
                                Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                userSession.setAccountSuspended(true);
                            }
                            break;
                        default:
                            // A new error dialog is created only when none is currently showing,
                            // so repeated failed polls do not stack dialogs.
                            if (errorDialog == null || !errorDialog.isShowing()) {
                                errorDialog = new SingleButtonDialog(getActivity(),
                                        getString(R.string.dialog_title_error),
                                        message,
                                        getString(R.string.btn_ok),
                                        AppConstants.REQUEST_ERROR_DIALOG,
                                        dialogListener);
                                errorDialog.show();
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Parsing or processing errors are only printed, and the list stays cleared.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResult(Object result, int resultType, int resultStatus) {

    }

    @Override
    public void onJsonError(String error, int requestType) {
        // do nothing
    }

    public void setupViews() {
        // Created once and reused, so stopRefreshLoop always removes callbacks from the same queue
        // they were posted to.
        if (handler == null) handler = new Handler();
        // Before onCreateView has inflated the views, this only creates the handler.
        if (rootView != null) {
            // sets the typefaces
            tvNoJob.setTypeface(AppUtils.getRobotoRegular(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRobotoLightTypeface(context));

            // A manual pull cancels the queued run and posts one at once, which also restarts the
            // 60-second cycle.
            refreshLayout.setOnRefreshListener(() -> {
                stopRefreshLoop();
                forceRefresh = false;
                handler.post(refreshRunnable);
            });
            // Posting to the refresh layout delays showing the spinner and starting the first
            // request until the view has been laid out.
            refreshLayout.post(() -> {
                stopRefreshLoop();
                refreshLayout.setRefreshing(true);
                handler.post(refreshRunnable);
            });
        }
    }

    /**
     * Runs two independent database queries with the same date filter and driver token. One feeds
     * the available-jobs count in the parent, and the other feeds this list.
     */
    public void loadBookings() {
        String selectedFilterDate = userSession.getSelectedFilterAvailableDelivery();
        String dateFilter = AppUtils.buildDateFilterClause(selectedFilterDate);

        // count the number of available jobs
        androidx.sqlite.db.SimpleSQLiteQuery sqLiteQueryAvailableBookings = AppUtils.buildPendingBookingQuery(
                userSession.getDriverInfo().getDriver_token(),
                dateFilter,
                "all",
                "",
                ""
        );
        Timber.d("Assigned not collected: RAW QUERY: AVAILABLE BOOKING: " + sqLiteQueryAvailableBookings.getSql());
        // When there are no available jobs, the parent hides that tab; a query error is treated as
        // zero jobs.
        disposables.add(bookingDao.queryBookings(sqLiteQueryAvailableBookings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookingsAvailable -> {
                    if (bookingsAvailable.size() > 0) {
                        jobsFragment.setAvailableJobsVisibility(View.VISIBLE);
                        jobsFragment.setAvailableJobsTextColor(ContextCompat.getColor(context, R.color.black_01));
                    } else {
                        jobsFragment.setAvailableJobsVisibility(View.GONE);
                    }
                    jobsFragment.setAvailableJobsCount(bookingsAvailable.size());

                }, throwable -> {
                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    jobsFragment.setAvailableJobsVisibility(View.GONE);
                    jobsFragment.setAvailableJobsCount(0);
                }));

        // load the confirmed bookings shown in this list
        androidx.sqlite.db.SimpleSQLiteQuery sqLiteQueryAssignedNotCollected = AppUtils.buildFilteredBookingQuery(
                userSession.getDriverInfo().getDriver_token(),
                dateFilter,
                "all",
                "confirmed",
                "");
        Timber.d("Assigned not collected: RAW QUERY: ASSIGNED BOOKING: " + sqLiteQueryAssignedNotCollected.getSql());
        // Only bookings with status "confirmed" are shown in this list.
        disposables.add(bookingDao.queryBookings(sqLiteQueryAssignedNotCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookingsResult -> {
                    Timber.d("Assigned not collected: Success getAllBookingRaw: " + bookingsResult.size());
                    // The result is copied into a new list before sorting, so the sort works on
                    // this fragment's own list.
                    bookings = new ArrayList<>(bookingsResult);
                    if (bookings.size() > 0) {
                        layoutNoJob.setVisibility(View.GONE);
                        jobsFragment.setAssignedJobsVisibility(View.VISIBLE);

                        // Distance sorting waits for the stored location. The unsorted list is
                        // shown first by the call below and replaced once sorting finishes. With
                        // no stored location, or when the location load fails, the order stays
                        // unsorted.
                        if (userSession.getSelectedSortingOption().equalsIgnoreCase("DISTANCE")) {
                            disposables.add(locationDao.getLocation(userSession.getDriverInfo().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(myLocation -> {
                                        if (myLocation != null) {
                                            Collections.sort(bookings, (booking1, booking2) -> {
                                                Location locationA = new Location("MyLocation");
                                                locationA.setLatitude(myLocation.getLat());
                                                locationA.setLongitude(myLocation.getLon());

                                                Location locationB1 = new Location("LocationB1");
                                                locationB1.setLatitude(booking1.getSrc_address_latitude());
                                                locationB1.setLongitude(booking1.getSrc_address_longitude());
                                                Location locationB2 = new Location("LocationB2");
                                                locationB2.setLatitude(booking2.getSrc_address_latitude());
                                                locationB2.setLongitude(booking2.getSrc_address_longitude());

                                                // Sorts by pickup distance, nearest first,
                                                // truncating the difference in meters to int. For
                                                // example, 500 m against 1500 m gives -1000, so the
                                                // first booking comes first, while 1200.7 m against
                                                // 1200.2 m gives 0 and counts as equal.
                                                return (int) (locationA.distanceTo(locationB1) - locationA.distanceTo(locationB2));
                                            });
                                            adapter.setBookings(bookings);
                                        }
                                    }, throwable -> {
                                        Timber.d("Error: " + throwable.getLocalizedMessage());
                                    }));

                        } else if (userSession.getSelectedSortingOption().equalsIgnoreCase("COST")) {
                            // Arguments are reversed to sort by amount after discount, highest
                            // first; for example, 30.0 is placed before 12.5.
                            Collections.sort(bookings,
                                    (booking1, booking2) -> Double.compare(booking2.getTotal_amount_after_discount(), booking1.getTotal_amount_after_discount()));
                        }
                    } else {
                        // An empty result shows the no-job placeholder.
                        layoutNoJob.setVisibility(View.VISIBLE);
                    }
                    adapter.setBookings(bookings);

                }, throwable -> {
                    // A failed query shows the placeholder with an empty list.
                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    bookings = new ArrayList<>();
                    layoutNoJob.setVisibility(View.VISIBLE);
                    adapter.setBookings(bookings);
                }));
    }

    /**
     * Only removes queued runs; the null check lets it be called before setupViews has created the
     * handler.
     */
    public void stopRefreshLoop() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onBookingClicked(Booking booking) {
        // Pending or assigned bookings open the job detail screen. Other bookings open the
        // cancellation screen when the sub-status is "cancel requested", and the
        // after-confirmation detail screen otherwise.
        if (booking.getStatus().equalsIgnoreCase("pending") || booking.getStatus().equalsIgnoreCase("assigned")) {
            // The tap is ignored while MainActivity has no fragment manager.
            if (MainActivity.fragmentManager == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("from_screen", AppConstants.FROM_SCREEN_JOBS);
            bundle.putSerializable("booking", booking);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), bundle, true);

        } else {
            if (booking.getSub_status().equalsIgnoreCase("cancel requested")) {
                if (MainActivity.fragmentManager == null) return;
                Bundle bundle = new Bundle();
                // The cancellation screen receives only the booking id, not the whole booking.
                bundle.putString("booking_id", booking.getBooking_id());
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_cancellation), bundle, true);

            } else {
                if (MainActivity.fragmentManager == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("from_screen", AppConstants.FROM_SCREEN_JOBS);
                bundle.putSerializable("booking", booking);
                ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail_after_confirmed), bundle, true);
            }
        }
    }
}
