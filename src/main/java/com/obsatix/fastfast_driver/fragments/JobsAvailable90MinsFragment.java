/*
 * Shows the driver the list of available express bookings and keeps it current by polling the
 * server once a minute. refreshRunnable runs on a Handler: it sends REQUEST_GET_DELIVERIES, and
 * onResponse receives the result. On error code 0, onResponse updates the parent JobsFragment and
 * the stored credit, then replaces the stored bookings through BookingRepository.
 * loadAvailableJobs then reads them back from the local database, sorts them and hands them to the
 * adapter. Polling starts in onCreateView and onResume and stops in onPause and onDestroy. Every
 * Rx subscription is held in disposables so onDestroy can cancel it.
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
import com.obsatix.fastfast_driver.adapters.AvailableJobsRecyclerAdapter;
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
import java.util.List;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

public class JobsAvailable90MinsFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        ResponseCallback,
        ResultCallback,
        AvailableJobsRecyclerAdapter.OnJobClickListener {

    /**
     * These views are bound by ButterKnife.bind in onCreateView and are null before then, which is
     * why initRefresh checks rootView before it touches them.
     */
    @BindView(R.id.tv_no_job)
    protected TextView tvNoJob;
    @BindView(R.id.tv_pull_down_to_refresh)
    protected TextView tvPullDownToRefresh;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvJobs)
    protected RecyclerView rvJobs;
    @BindView(R.id.layout_no_job)
    protected RelativeLayout layoutNoJob;
    @BindView(R.id.iv_no_job)
    protected ImageView ivNoJob;

    /**
     * The inflated layout; initRefresh uses the fact that it is non-null as its sign that the
     * bound views exist.
     */
    private View rootView;


    private DriverPrefs driverPrefs;
    private Context context;
    /**
     * Created lazily in initRefresh; the no-argument Handler uses the creating thread's Looper, so
     * refreshRunnable runs on the main thread.
     */
    private Handler handler;
    /**
     * Both callbacks point at this fragment; they are passed to ApiRequests and to
     * SingleButtonDialog.
     */
    private ResponseCallback responseCallback;
    private ResultCallback resultCallback;
    /**
     * Kept so that a new error dialog is built only when none is currently showing; otherwise each
     * poll could stack another one.
     */
    private SingleButtonDialog errorDialog;
    private boolean showProgress = false;
    /**
     * Replaced with a new list on each database result, then sorted in place before it is given to
     * the adapter.
     */
    private ArrayList<Booking> availableBookings;
    private LinearLayoutManager layoutManager;
    private AvailableJobsRecyclerAdapter adapter;


    /**
     * Parent screen that receives the driver status, visibilities and counts, and supplies
     * searchText; it is null when the no-argument constructor is used.
     */
    private JobsFragment jobsFragment;

    private BookingRepository bookingRepository;
    private LocationRepository locationRepository;
    /**
     * Nested subscriptions started from inside callbacks are added here too, so onDestroy's
     * clear() cancels the whole chain.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Clearing the subscriptions stops pending database callbacks from reaching views after
     * destruction; removing the callbacks stops the minute poll.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CompositeDisposable disposable  = this.disposables;
        if (disposable != null)
            disposable.clear();
        this.removeRefreshCallbacks();
    }



    /**
     * Polling pauses while the screen is not in front; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeRefreshCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_jobs_available_90mins));
        // On first display, onCreateView has already called initRefresh, but each scheduling step
        // removes queued copies of refreshRunnable first, so the handler keeps at most one pending
        // poll.
        initRefresh();
    }

    /**
     * onResponse and loadAvailableJobs call the parent, so those paths need an instance built with
     * this constructor.
     */
    public JobsAvailable90MinsFragment(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    public JobsAvailable90MinsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupToolbar(getActivity(), getString(R.string.title_jobs),
                true, false, true,
                null);

        rootView = inflater.inflate(R.layout.fragment_jobs_available, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // Prefs are created only once and so survive a recreated view.
        if (driverPrefs == null) driverPrefs = new DriverPrefs(getActivity());
        bookingRepository = new BookingRepository(context);
        locationRepository = new LocationRepository(context);
        responseCallback = this;
        resultCallback = this;
        availableBookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);
        adapter = new AvailableJobsRecyclerAdapter(context, this);
        rvJobs.setAdapter(adapter);
        // The views are bound at this point, so initRefresh can attach the refresh listener and
        // queue the first poll.
        initRefresh();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Requests the deliveries from the server and schedules itself again every minute.
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing queued copies first means that an early run, triggered by a swipe or init,
            // does not leave the older delayed run queued beside the new one.
            removeRefreshCallbacks();
            // The driver token authenticates the request; the answer comes back through onResponse
            // with REQUEST_GET_DELIVERIES.
            ApiRequests.sendQueryString(context, AppConstants.REQUEST_GET_DELIVERIES, responseCallback, driverPrefs.getDriver().getDriver_token(), showProgress);
            // 60000 ms is one minute; the next poll is queued whatever the response turns out to
            // be.
            handler.postDelayed(refreshRunnable, 60000);
            Timber.d("90 mins: Running rGetDeliveriesBooking...");
        }
    };




    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard((androidx.appcompat.app.AppCompatActivity) getActivity());
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        // Other request codes are ignored. The spinner is stopped and the in-memory list is
        // cleared before parsing, so a null or empty body changes nothing else.
        if (requestCode == AppConstants.REQUEST_GET_DELIVERIES) {
            refreshLayout.setRefreshing(false);
            availableBookings.clear();
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    // A parse failure, or any exception later in this block, is caught and only
                    // printed, and the screen keeps its earlier content.
                    JobListEntity responseEntity = new GsonBuilder().create().fromJson(response, JobListEntity.class);
                    int errorCode = responseEntity.getErrorCode();
                    String errorMessage = responseEntity.getMessage();

                    if (errorCode == 0) {
                        String driverStatus = responseEntity.getDriver_status();
                        jobsFragment.applyDriverStatus(driverStatus);


                        // The stored driver's credit object is updated in place. Its total becomes
                        // the server value, or 0.0 when the response has no credit, and it is then
                        // saved back.
                        Credit openCredit = driverPrefs.getDriver().getCredit();

                        if (responseEntity.getCredit() != null) {
                            openCredit.setTotal_amount(responseEntity.getCredit().getTotal_amount());
                        } else {
                            openCredit.setTotal_amount(0.0);
                        }

                        driverPrefs.saveCredit(openCredit);

                        // A missing booking list becomes empty, so the remove, insert and reload
                        // chain still runs and the screen is still refreshed.
                        if (responseEntity.getBooking_list() == null) responseEntity.setBooking_list(new ArrayList<>());

                        Timber.d("90 mins:: Calling deleteAllBookingByDriverToken...");


                        // Replace the stored bookings with the received list; insert even if the delete fails.
                        disposables.add(bookingRepository.removeBookingById(driverPrefs.getDriver().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(()-> {
                                    Timber.d("90 mins: Calling insertAllBookings...");

                                    // After a successful removal the received list is inserted.
                                    // loadAvailableJobs runs on success and on failure, so the
                                    // screen shows whatever the database now holds.
                                    disposables.add(bookingRepository.insertBookings(responseEntity.getBooking_list(), driverPrefs.getDriver().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe((List<Long> lists) -> {
                                                Timber.d("90 mins: Success insertAllBookings: " + lists.size());
                                                loadAvailableJobs();
                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: " + lists.size());
                                            }, throwable -> {

                                                Timber.d("Error: " + throwable.getLocalizedMessage());
                                                loadAvailableJobs();

                                            }));


                                }, throwable -> {

                                    Timber.d("Error: " + throwable.getLocalizedMessage());
                                    Timber.d("90 mins: Calling insertAllBookings...");

                                    // This is the same insert-then-reload step as in the success
                                    // branch, reached when the removal failed.
                                    disposables.add(bookingRepository.insertBookings(responseEntity.getBooking_list(), driverPrefs.getDriver().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe((List<Long> lists) -> {
                                                Timber.d("90 mins: Success insertAllBookings: " + lists.size());
                                                loadAvailableJobs();
                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: "+ lists.size());
                                            }, throwable2 -> {

                                                Timber.d("Error: " + throwable2.getLocalizedMessage());
                                                loadAvailableJobs();

                                            }));

                                }));

                    } else if (errorCode == 408) {
                        // Code 408 opens the suspended screen and finishes the host. Setting the
                        // flag afterwards stops later polls from opening it again.
                        if (!driverPrefs.isAccountSuspended()) {
                            Intent intentSubscription = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(intentSubscription);
                            getActivity().finish();
                            driverPrefs.setAccountSuspended(true);
                        }
                    } else {
                        // Any other code shows the server's message, but only when no earlier
                        // error dialog is still on screen.
                        if (errorDialog == null || !errorDialog.isShowing()) {
                            errorDialog = new SingleButtonDialog(getActivity(),
                                    getString(R.string.dialog_title_error),
                                    errorMessage,
                                    getString(R.string.btn_ok),
                                    AppConstants.DIALOG_ERROR, resultCallback);
                            errorDialog.show();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs two independent queries against the local database. One selects the driver's express
     * pending bookings, filtered by date and by the parent's search text, to fill the list. The
     * other counts all filtered bookings to drive the parent's assigned-jobs label. Their results
     * may arrive in either order.
     */
    public void loadAvailableJobs() {

        // The date clause comes from the delivery filter the driver saved.
        String dateFilter = AppUtils.buildDateFilterClause(driverPrefs.getSelectedFilterAvailableDelivery());

        Timber.d("Available Date Filter: " +dateFilter);

        final androidx.sqlite.db.SimpleSQLiteQuery query = AppUtils.buildPendingBookingQuery(driverPrefs.getDriver().getDriver_token(),
                dateFilter,
                "express",
                jobsFragment.searchText, "");

        Timber.d("90 mins: Calling getAllBookingRaw...");
        Timber.d("90 mins: RAW QUERY: "+query.getSql());

        disposables.add(bookingRepository.queryBookings(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Booking> lists) -> {
                    Timber.d("90 mins: Success getAllBookingRaw: " + lists.size());
                    availableBookings = new ArrayList<>(lists);
                    if (availableBookings.size() > 0) {
                        layoutNoJob.setVisibility(View.GONE);
                        jobsFragment.setAvailableJobsVisibility(View.VISIBLE);
                        // With DISTANCE, the sort waits for the stored location. The list is first
                        // shown unsorted at the adapter.setJobs call after the branches, then set
                        // again once sorted; a null location leaves it unsorted.
                        if (driverPrefs.getSelectedSortingOption().equalsIgnoreCase("DISTANCE")) {
                            disposables.add(locationRepository.getLocation(driverPrefs.getDriver().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(location-> {
                                        if (location != null) {
                                            // Nearest pickup address first.
                                            Collections.sort(availableBookings, (bookingA, bookingB) -> {
                                                // Each comparison builds Location objects for the
                                                // driver and both pickups and compares the
                                                // distanceTo values in metres in ascending order.
                                                // For example, pickups 1200 m and 300 m away are
                                                // ordered with the 300 m one first.
                                                android.location.Location driverLocation = new android.location.Location("MyLocation");
                                                driverLocation.setLatitude(location.getLat());
                                                driverLocation.setLongitude(location.getLon());

                                                android.location.Location locationB1 = new android.location.Location("LocationB1");
                                                locationB1.setLatitude(bookingA.getSrc_address_latitude());
                                                locationB1.setLongitude(bookingA.getSrc_address_longitude());

                                                android.location.Location locationB2 = new android.location.Location("LocationB2");
                                                locationB2.setLatitude(bookingB.getSrc_address_latitude());
                                                locationB2.setLongitude(bookingB.getSrc_address_longitude());

                                                float distanceToA = driverLocation.distanceTo(locationB1);
                                                float distanceToB = driverLocation.distanceTo(locationB2);

                                                return Float.compare(distanceToA, distanceToB);
                                            });
                                            adapter.setJobs(availableBookings);

                                        }
                                    }, throwable -> {
                                        Timber.d("Error: " + throwable.getLocalizedMessage());
                                    }
                                    ));
                        } else if (driverPrefs.getSelectedSortingOption().equalsIgnoreCase("COST")) {
                            // Highest amount first.
                            Collections.sort(availableBookings, (bookingA, bookingB) -> {
                                return Double.compare(bookingB.getTotal_amount_after_discount(), bookingA.getTotal_amount_after_discount());
                            });
                        }
                    } else {
                        // An empty result only shows the no-job layout; the parent's
                        // available-jobs visibility is not changed here.
                        layoutNoJob.setVisibility(View.VISIBLE);
                    }
                    adapter.setJobs(availableBookings);
                }, throwable -> {
                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    // A failed query is shown the same way as an empty one.
                    availableBookings = new ArrayList<>();
                    layoutNoJob.setVisibility(View.VISIBLE);
                    adapter.setJobs(availableBookings);
                })
        );


        // The second query ignores the search text and uses the "all" type, so the assigned count
        // does not depend on what the driver typed.
        final androidx.sqlite.db.SimpleSQLiteQuery assignedQuery = AppUtils.buildFilteredBookingQuery(driverPrefs.getDriver().getDriver_token(),
                dateFilter,
                "all",
                        "", "");

        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: "+assignedQuery.getSql());

        disposables.add(bookingRepository.queryBookings(assignedQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Booking> lists) -> {
                    // A non-zero count shows the parent's label in black, and zero hides it; the
                    // count is passed to the parent in both cases.
                    if (lists.size() > 0) {
                        jobsFragment.setAssignedJobsVisibility(View.VISIBLE);
                        jobsFragment.setAssignedJobsTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black_01));
                    } else {
                        jobsFragment.setAssignedJobsVisibility(View.GONE);
                    }
                    jobsFragment.setAssignedJobsCount(lists.size());
                }, throwable -> {
                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    jobsFragment.setAssignedJobsVisibility(View.GONE);
                    jobsFragment.setAssignedJobsCount(0);
                })
        );

    }


    /**
     * May be called repeatedly. The handler is created once, the refresh listener is simply
     * replaced, and each path removes queued polls before posting a new one.
     */
    public void initRefresh() {
        if (handler == null) handler = new Handler();
        // Before onCreateView the bound views are null, so only the handler is prepared and no
        // poll is queued.
        if (rootView != null) {
            tvNoJob.setTypeface(AppUtils.getBoldTypeface(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRegularTypeface(context));
            // A swipe triggers an immediate poll; the spinner that SwipeRefreshLayout shows is
            // stopped in onResponse.
            refreshLayout.setOnRefreshListener(() -> {
                removeRefreshCallbacks();
                showProgress = false;
                handler.post(refreshRunnable);
                Timber.d("90 mins: Call rGetDeliveriesBooking on swipe refresh");
            });
            // The spinner is switched on by hand here because this refresh is started in code
            // rather than by a swipe; posting to the view queues it on the view's thread.
            refreshLayout.post(() -> {
                removeRefreshCallbacks();
                refreshLayout.setRefreshing(true);
                handler.post(refreshRunnable);
                Timber.d("90 mins: Call rGetDeliveriesBooking on init");
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onJsonError(String errorMessage, int requestCode) {

    }

    @Override
    public void onResult(Object resultData, int requestCode, int callerCode) {
    }

    /**
     * Removes every queued copy of refreshRunnable; before the handler exists this does nothing.
     */
    public void removeRefreshCallbacks() {
        if(handler != null) {
            handler.removeCallbacks(refreshRunnable);
            Timber.d("90 mins: Remove Callback rGetDeliveriesBooking");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Opens the job detail only when MainActivity's static fragmentManager is set. The bundle
     * carries the source screen and the booking, and the context is cast to MainActivity, so this
     * fragment must be hosted there.
     */
    @Override
    public void onJobSelected(Booking booking) {
        if (MainActivity.fragmentManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("from_screen", AppConstants.SCREEN_JOBS_AVAILABLE);
            bundle.putSerializable("booking", booking);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), bundle,true);
        }
    }
}
