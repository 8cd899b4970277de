/*
 * Shows the driver's available standard jobs and keeps them in step with the server through a
 * request that repeats every minute while the screen is resumed. onCreateView and onResume call
 * setupViews, which posts rGetDeliveriesBooking; that runnable sends the request and reschedules
 * itself, and onResponse takes the reply. A successful reply updates the parent's driver status
 * and the stored credit, replaces the stored bookings, then calls loadBookings, which queries the
 * local database with the saved date, time-slot and search filters. refreshBookingList sorts the
 * rows by the saved option and hands them to the adapter. onDestroy clears every Rx subscription,
 * and onPause and onDestroy stop the polling.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.AvailableJobsRecyclerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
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

public class JobsAvailableStandardFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener
        , ResponseCallback, ResultCallback, AvailableJobsRecyclerAdapter.OnJobClickListener {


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
     * Rows currently shown. loadBookings replaces it with a fresh list on each load, and
     * refreshBookingList sorts that list in place.
     */
    private ArrayList<Booking> bookings;
    private AvailableJobsRecyclerAdapter jobsAdapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    private SingleButtonDialog errorDialog;
    private ResponseCallback requestListener;
    private ResultCallback dialogListener;
    private View rootView;
    private DriverPrefs session;
    private BookingRepository bookingDao;
    private TimeSlotRepository filterDao;
    private LocationRepository locationDao;
    private Handler handler;
    /**
     * Passed with every server request. The swipe handler resets it to false.
     */
    private boolean forceRefresh = false;
    private JobsFragment jobsFragment;
    /**
     * Collects every Rx subscription made here so onDestroy can drop them all with one clear,
     * which also leaves the container usable again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The parent fragment receives driver status and assigned-job counts and supplies searchText.
     * onResponse and loadBookings both read it, and the no-argument constructor leaves it unset.
     */
    public JobsAvailableStandardFragment(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    public JobsAvailableStandardFragment() {
    }

    /**
     * Requires bookings to be non-null, so onCreateView must have run. Shows the empty-state
     * layout only when there are no rows, then orders them by the saved option: DISTANCE waits for
     * the driver's stored location from LocationRepository, COST sorts at once, and any other
     * value keeps the query's order.
     */
    private void refreshBookingList() {
        if (bookings.size() > 0) {
            layoutNoJob.setVisibility(View.GONE);
            if (session.getSelectedSortingOption().equalsIgnoreCase("DISTANCE")) {
                // Nearest pick-up address first
                disposables.add(locationDao.getLocation(session.getDriverInfo().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(location -> {
                            // With no stored location the rows stay in query order, as already
                            // handed to the adapter at the end of the method.
                            if (location != null) {
                                // Each comparison builds fresh Location objects and compares
                                // straight-line distances in metres from the driver to each
                                // pick-up. Example: pick-ups 2000 m and 500 m away give
                                // Float.compare(2000, 500) > 0, so the 500 m job sorts first.
                                Collections.sort(bookings, (b1, b2) -> {

                                    android.location.Location locationA = new android.location.Location("MyLocation");
                                    locationA.setLatitude(location.getLat());
                                    locationA.setLongitude(location.getLon());

                                    android.location.Location locationB1 = new android.location.Location("LocationB1");
                                    locationB1.setLatitude(b1.getSrc_address_latitude());
                                    locationB1.setLongitude(b1.getSrc_address_longitude());

                                    android.location.Location locationB2 = new android.location.Location("LocationB2");
                                    locationB2.setLatitude(b2.getSrc_address_latitude());
                                    locationB2.setLongitude(b2.getSrc_address_longitude());

                                    return Float.compare(locationA.distanceTo(locationB1), locationA.distanceTo(locationB2));
                                });
                                // Runs after the unsorted rows were already passed to the adapter,
                                // so the list reorders when the location arrives.
                                jobsAdapter.setJobs(bookings);
                            }
                        }, error -> Timber.d("Error: "
                                + error.getLocalizedMessage())));
            } else if (session.getSelectedSortingOption().equalsIgnoreCase("COST")) {
                // Highest amount first
                Collections.sort(bookings, (b1, b2) -> Double.compare(b2.getTotal_amount_after_discount(), b1.getTotal_amount_after_discount()));
            }
        } else {
            layoutNoJob.setVisibility(View.VISIBLE);
        }
        // Reached in every case, so an empty result also clears the adapter. In the DISTANCE case
        // this runs before the location lookup has finished.
        jobsAdapter.setJobs(bookings);
    }

    /**
     * Clearing disposables stops pending database and location callbacks from reaching this
     * fragment. The poll is stopped as well, because the runnable would otherwise keep reposting
     * itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        cancelScheduledRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelScheduledRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_jobs_available_standard));
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, false, true, null);
        rootView = inflater.inflate(R.layout.fragment_jobs_available, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity();
        // An existing preferences object is kept, so a recreated view reuses it.
        if (session == null) session = new DriverPrefs(getActivity());

        bookingDao = new BookingRepository(context);
        locationDao = new LocationRepository(context);
        filterDao = new TimeSlotRepository(context);
        requestListener = this;
        dialogListener = this;
        // A new empty list on each view creation, so refreshBookingList never sees null once the
        // view exists.
        bookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);
        jobsAdapter = new AvailableJobsRecyclerAdapter(context, this);
        rvJobs.setAdapter(jobsAdapter);
        // First setupViews call. onResume calls it again, and each call cancels queued requests
        // before posting its own, so the schedule keeps a single pending run.
        setupViews();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onJobSelected(Booking booking) {
        if (MainActivity.fragmentManager != null) {
            Bundle b = new Bundle();
            b.putInt("from_screen", AppConstants.FROM_JOBS_AVAILABLE);
            b.putSerializable("booking", booking);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), b, true);
        }
    }

    @Override
    public void onResult(Object value, int requestCode, int from) {

    }

    @Override
    public void onJsonError(String errorMsg, int requestCode) {

    }

    @Override
    public void onResponse(String responseString, int requestCode, int errorCode) {

        if (requestCode == AppConstants.REQUEST_GET_DELIVERIES_BOOKING) {
            refreshLayout.setRefreshing(false);
            JobListEntity entity;
            bookings.clear();
            if (responseString != null && !responseString.equalsIgnoreCase("")) {
                // A parse failure or runtime error anywhere in this block lands in the catch,
                // which only prints the stack trace.
                try {

                    entity = new GsonBuilder().create().fromJson(responseString, JobListEntity.class);
                    // The errorCode argument is overwritten by the code from the parsed body.
                    errorCode = entity.getErrorCode();
                    String errorMsg = entity.getMessage();
                    if (errorCode == 0) {
                        String status = entity.getDriver_status();
                        // Driver status reaches the parent before any bookings are stored.
                        jobsFragment.applyDriverStatus(status);

                        Credit creditAccount = session.getDriverInfo().getCredit();

                        // A reply without credit stores a total of 0.0 instead of keeping the
                        // previous amount.
                        if (entity.getCredit() != null) {
                            creditAccount.setTotal_amount(entity.getCredit().getTotal_amount());
                        } else {
                            creditAccount.setTotal_amount(0.0);
                        }

                        session.saveCredit(creditAccount);

                        // Gives insertBookings a list rather than null. An empty list still runs
                        // the delete and the reload.
                        if (entity.getBooking_list() == null) {
                            entity.setBooking_list(new ArrayList<>());
                        }

                        // Replace the stored bookings with the ones from the server
                        Timber.d("Available Standard:: Calling deleteAllBookingByDriverToken...");
                        // Deletion is keyed by the driver token. The insert runs whether the
                        // delete succeeds or fails, and loadBookings runs whether the insert
                        // succeeds or fails, so every path of this chain re-reads the database.
                        disposables.add(bookingDao.removeBookingById(session.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    Timber.d("Available Standard: Calling insertAllBookings...");
                                    disposables.add(bookingDao.insertBookings(entity.getBooking_list(), session.getDriverInfo().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(values -> {
                                                Timber.d("Available Standard:: INSERT_OR_UPDATE_BOOKINGS: " + values.size());
                                                loadBookings();
                                            }, error -> {
                                                Timber.d("Error: " + error.getLocalizedMessage());
                                                loadBookings();
                                            }));
                                }, error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    Timber.d("Available Standard: Calling insertAllBookings...");
                                    disposables.add(bookingDao.insertBookings(entity.getBooking_list(), session.getDriverInfo().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(values -> {
                                                Timber.d("Available Standard:: INSERT_OR_UPDATE_BOOKINGS: " + values.size());
                                                loadBookings();
                                            }, e -> {
                                                Timber.d("Error: " + e.getLocalizedMessage());
                                                loadBookings();
                                            }));
                                }));
                    } else if (errorCode == 408) {
                        // Code 408 opens the suspended-account screen and finishes the activity
                        // once. The saved flag stops later polls from repeating it.
                        if (!session.isAccountSuspended()) {

                            Intent i = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(i);
                            getActivity().finish();
                            session.setAccountSuspended(true);
                        }
                    } else {
                        // A dialog is built only when none is showing, so repeated failing polls
                        // do not stack dialogs.
                        if (errorDialog == null || !errorDialog.isShowing()) {
                            errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                                    errorMsg, getString(R.string.btn_ok), AppConstants.DIALOG_REQUEST_ERROR, dialogListener);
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
    public void onClick(View view) {
        // Any click routed here only hides the soft keyboard.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Can run before the view exists, in which case it only creates the handler. Otherwise it sets
     * typefaces, wires pull-to-refresh and queues an immediate request with the spinner on.
     */
    public void setupViews() {

        // Handler() binds to the calling thread's looper, the main thread for lifecycle calls, so
        // the runnable and its reposts run there.
        if (handler == null)
            handler = new Handler();

        if (rootView != null) {

            tvNoJob.setTypeface(AppUtils.getRobotoRegular(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRobotoLightTypeface(context));

            // Swipe path: clears queued runs and resets forceRefresh before requesting. The layout
            // shows its own spinner during a swipe.
            refreshLayout.setOnRefreshListener(() -> {
                cancelScheduledRefresh();
                forceRefresh = false;
                handler.post(rGetDeliveriesBooking);
                Timber.d("Available Standard: Call rGetDeliveriesBooking on swipe refresh");
            });

            // Queued on the view's message queue, so it runs after the current lifecycle call
            // returns.
            refreshLayout.post(() -> {
                cancelScheduledRefresh();
                refreshLayout.setRefreshing(true);
                handler.post(rGetDeliveriesBooking);
                Timber.d("Available Standard: Call rGetDeliveriesBooking on init");
            });
        }
    }

    /**
     * Each run removes every queued copy, sends one request and queues itself 60000 ms later. That
     * leaves one pending copy until cancelScheduledRefresh removes it.
     */
    private Runnable rGetDeliveriesBooking = new Runnable() {
        @Override
        public void run() {
            cancelScheduledRefresh();
            // The reply comes back to onResponse through requestListener with
            // REQUEST_GET_DELIVERIES_BOOKING.
            ApiRequests.sendQueryString(context, AppConstants.REQUEST_GET_DELIVERIES_BOOKING, requestListener, session.getDriverInfo().getDriver_token(), forceRefresh);
            // Repeat the request every minute
            handler.postDelayed(rGetDeliveriesBooking, 60000);
            Timber.d("Available Standard: Running rGetDeliveriesBooking...");
        }
    };

    /**
     * Reads the available rows from the local database for refreshBookingList and, separately,
     * counts rows for the parent's assigned tab. A query error shows an empty list or reports a
     * zero count instead of keeping old results.
     */
    public void loadBookings() {
        io.reactivex.disposables.Disposable disposable;
        // With all time slots chosen the query gets an empty time-slot clause. Otherwise the
        // clause comes from TimeSlotRepository first.
        if (session.isAllTimeSlots()) {
            String complexDateFilter = AppUtils.buildDateFilterClause(session.getSelectedFilterAvailableDelivery());
            Timber.d("Standard Date Filter: " + complexDateFilter);
            androidx.sqlite.db.SimpleSQLiteQuery availableJobsSimpleSQLQuery = AppUtils.buildPendingBookingQuery(session.getDriverInfo().getDriver_token(), complexDateFilter, "standard", jobsFragment.searchText, "");
            Timber.d("Standard: Calling getAllBookingRaw...");
            Timber.d("Standard: RAW QUERY: AVAILABLE BOOKING: " + availableJobsSimpleSQLQuery.getSql());
            disposable = bookingDao.queryBookings(availableJobsSimpleSQLQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(values -> {
                        Timber.d("Standard: Success getAllBookingRaw Available: " + values.size());
                        // Copies the rows into a new ArrayList that refreshBookingList can sort.
                        bookings = new ArrayList<>(values);
                        refreshBookingList();
                    }, error -> {
                        Timber.d("Error: " + error.getLocalizedMessage());
                        bookings = new ArrayList<>();
                        refreshBookingList();
                    });
        } else {
            String complexDateFilter = AppUtils.buildDateFilterClause(session.getSelectedFilterAvailableDelivery());
            Timber.d("Standard Date Filter: " + complexDateFilter);
            // Two steps: the time-slot clause arrives first, then the booking query runs with it.
            // The inner subscription goes straight into disposables.
            disposable = filterDao.buildPickUpTimeFilter()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filter -> {
                        androidx.sqlite.db.SimpleSQLiteQuery availableJobsSimpleSQLQuery =
                                AppUtils.buildPendingBookingQuery(session.getDriverInfo().getDriver_token(), complexDateFilter, "standard", jobsFragment.searchText, filter);
                        Timber.d("Standard: Calling getAllBookingRaw...");
                        Timber.d("Standard: RAW QUERY: AVAILABLE BOOKING: " + availableJobsSimpleSQLQuery.getSql());
                        disposables.add(bookingDao.queryBookings(availableJobsSimpleSQLQuery)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(values -> {
                                    Timber.d("Standard: Success getAllBookingRaw Available: " + values.size());
                                    bookings = new ArrayList<>(values);
                                    refreshBookingList();
                                }, error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    bookings = new ArrayList<>();
                                    refreshBookingList();
                                }));
                    }, error -> {
                        // If the clause cannot be built, the query falls back to an empty clause,
                        // as in the all-slots case.
                        Timber.d("Error: " + error.getLocalizedMessage());
                        androidx.sqlite.db.SimpleSQLiteQuery availableJobsSimpleSQLQuery =
                                AppUtils.buildPendingBookingQuery(session.getDriverInfo().getDriver_token(), complexDateFilter, "standard", jobsFragment.searchText, "");

                        Timber.d("Standard: Calling getAllBookingRaw...");
                        Timber.d("Standard: RAW QUERY: AVAILABLE BOOKING: " + availableJobsSimpleSQLQuery.getSql());
                        disposables.add(bookingDao.queryBookings(availableJobsSimpleSQLQuery)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(values -> {
                                    Timber.d("Standard: Success getAllBookingRaw Available: " + values.size());
                                    bookings = new ArrayList<>(values);
                                    refreshBookingList();
                                }, e -> {
                                    Timber.d("Error: " + e.getLocalizedMessage());
                                    bookings = new ArrayList<>();
                                    refreshBookingList();
                                }));
                    });
        }
        // Only the outer subscription is added here. Inner queries were added when they were
        // created.
        disposables.add(disposable);

        // Rebuilt from the same saved filter for the count query below.
        String complexDateFilter = AppUtils.buildDateFilterClause(session.getSelectedFilterAvailableDelivery());

        // For Assigned Jobs tab
        androidx.sqlite.db.SimpleSQLiteQuery assignedJobsCountSimpleSQLQuery =
                AppUtils.buildFilteredBookingQuery(session.getDriverInfo().getDriver_token(),
                        complexDateFilter,
                        "all",
                        "",
                        "");
        Timber.d("Standard: RAW QUERY: ASSIGNED BOOKING COUNT: " + assignedJobsCountSimpleSQLQuery.getSql());
        // The count is the number of rows returned for type "all" with no search or time-slot
        // clause. A failure reports zero.
        disposables.add(bookingDao.queryBookings(assignedJobsCountSimpleSQLQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(values -> {
                    Timber.d("Standard: Success getAllBookingRaw Assigned count: " + values.size());
                    jobsFragment.setAssignedJobsCount(values.size());
                }, error -> {
                    Timber.d("Error: " + error.getLocalizedMessage());
                    jobsFragment.setAssignedJobsCount(0);
                }));

    }

    /**
     * Removes every queued copy of the runnable. It does nothing before setupViews has created the
     * handler.
     */
    public void cancelScheduledRefresh() {
        if (handler != null) {
            handler.removeCallbacks(rGetDeliveriesBooking);
        }
    }

}
