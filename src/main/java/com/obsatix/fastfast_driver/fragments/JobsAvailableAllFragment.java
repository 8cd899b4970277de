/*
 * Shows the driver's list of available jobs, polling the server for it every 60 seconds while the
 * screen is active and displaying it from a local database. setupRefresh posts fetchRunnable on
 * the handler, which sends the job-list request with this fragment as the ResponseCallback.
 * onResponse parses the reply, updates driver status and credit, replaces this driver's cached
 * bookings (delete, then insert), and calls loadLocalBookings. loadLocalBookings queries the
 * cache, sorts the result and hands it to the adapter, reporting counts to the parent
 * JobsFragment. Polling stops in onPause and onDestroy, and onDestroy also disposes every pending
 * database subscription.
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
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

/**
 * The fragment is its own request callback, dialog callback and adapter click listener, so every
 * asynchronous result comes back to methods of this class.
 */
public class JobsAvailableAllFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback, AvailableJobsRecyclerAdapter.OnJobClickListener {

    @BindView(R.id.iv_no_job)
    protected ImageView ivNoJob;
    @BindView(R.id.layout_no_job)
    protected RelativeLayout layoutNoJob;
    @BindView(R.id.tv_no_job)
    protected TextView tvNoJob;
    @BindView(R.id.tv_pull_down_to_refresh)
    protected TextView tvPullDownToRefresh;
    @BindView(R.id.rvJobs)
    protected RecyclerView rvJobs;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Created lazily in setupRefresh and null before then, which is why cancelScheduledFetch
     * checks it.
     */
    private Handler handler;
    /**
     * Built once in the constructor, so removeCallbacks always matches the same instance that was
     * posted.
     */
    private Runnable fetchRunnable;
    private View rootView;
    /**
     * Set to the activity in onCreateView; the runnable and both repositories use it.
     */
    private Context context;
    private ResponseCallback responseListener;
    private ResultCallback dialogListener;
    private DriverPrefs session;
    private SingleButtonDialog errorDialog;
    private JobsFragment jobsFragment;
    /**
     * Replaced with a new list by loadLocalBookings rather than filled in place; onResponse clears
     * whichever list is current.
     */
    private ArrayList<Booking> bookings;
    private LinearLayoutManager layoutManager;
    private AvailableJobsRecyclerAdapter adapter;
    private BookingRepository bookingDao;
    private LocationRepository locationDao;
    /**
     * Passed to every job-list request; the swipe handler sets it to false before fetching.
     */
    private boolean forceRefresh = false;
    /**
     * Holds every database and location subscription so onDestroy can dispose them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * With this constructor jobsFragment stays null; the parent is only set by the other
     * constructor.
     */
    public JobsAvailableAllFragment() {
        // Requests the job list and reschedules itself every minute
        this.fetchRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing any queued copy first leaves exactly one pending run after the repost
                // below, even when a swipe or init post triggers this while a delayed run is
                // waiting.
                cancelScheduledFetch();

                ApiRequests.sendQueryString(context, AppConstants.REQUEST_JOB_LIST, responseListener,
                        session.getDriverInfo().getDriver_token(), forceRefresh);

                // Reschedules itself 60000 ms (60 s) later, so polling continues until
                // cancelScheduledFetch removes it.
                handler.postDelayed(fetchRunnable, 60000);
                Timber.d("Available All: Running rGetDeliveriesBooking...");
            }
        };
    }

    /**
     * The parent supplies the search text and receives driver status, job counts and tab
     * visibility.
     */
    public JobsAvailableAllFragment(JobsFragment jobsFragment) {
        this();
        this.jobsFragment = jobsFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending delete, insert and query chains so their callbacks stop running after
        // the fragment is gone.
        disposables.clear();
        cancelScheduledFetch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling pauses here; onResume restarts it through setupRefresh.
        cancelScheduledFetch();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_jobs_available_all));
        // onCreateView also calls setupRefresh, so the first display passes through it twice; each
        // pass cancels queued fetches before posting a new one.
        setupRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_jobs), true, false, true, null);

        rootView = inflater.inflate(R.layout.fragment_jobs_available, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity();

        // The session object survives view re-creation and is only built the first time.
        if (session == null) {
            session = new DriverPrefs(getActivity());
        }

        bookingDao = new BookingRepository(context);
        locationDao = new LocationRepository(context);

        responseListener = this;
        dialogListener = this;

        // Starting empty means setupRefresh shows the no-job layout until the cache has been
        // loaded.
        bookings = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        rvJobs.setLayoutManager(layoutManager);
        rvJobs.setHasFixedSize(true);

        adapter = new AvailableJobsRecyclerAdapter(context, this);
        rvJobs.setAdapter(adapter);

        // rootView is set by now, so setupRefresh also runs its view setup and initial fetch.
        setupRefresh();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onJobSelected(Booking job) {
        // The detail screen is opened only when MainActivity's static fragmentManager exists; the
        // booking travels as a Serializable tagged with FROM_SCREEN_AVAILABLE under "from_screen".
        if (MainActivity.fragmentManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("from_screen", AppConstants.FROM_SCREEN_AVAILABLE);
            bundle.putSerializable("booking", job);
            ((MainActivity) context).openFragment(context.getString(R.string.fragment_job_detail), bundle, true);
        }
    }

    /**
     * Results from the error dialog, including REQUEST_ERROR_DIALOG, trigger no action.
     */
    @Override
    public void onResult(Object args, int requestId, int resultCode) {
    }

    @Override
    public void onJsonError(String message, int requestId) {
    }

    @Override
    public void onResponse(String message, int requestId, int responseCode) {
        // Only job-list replies are handled; the spinner stops and the current list is cleared
        // before parsing, even when the body is empty or fails to parse.
        if (requestId == AppConstants.REQUEST_JOB_LIST) {
            refreshLayout.setRefreshing(false);
            bookings.clear();

            // A null or empty body ends handling here, with no change to the adapter.
            if (message != null && !message.equalsIgnoreCase("")) {
                try {
                    // Malformed JSON or a missing field throws here and is caught below, where it
                    // is only printed.
                    JobListEntity jobListModel = new GsonBuilder().create().fromJson(message, JobListEntity.class);
                    int code = jobListModel.getErrorCode();
                    // The server's message replaces the raw body so the error dialog shows it.
                    message = jobListModel.getMessage();

                    if (code == 0) {
                        String driver_status = jobListModel.getDriver_status();
                        jobsFragment.applyDriverStatus(driver_status);

                        // The credit total comes from the reply, or is 0.0 when the reply has no
                        // credit; for example, a reply without credit saves a total of 0.0.
                        Credit credit = session.getDriverInfo().getCredit();

                        if (jobListModel.getCredit() != null) {
                            credit.setTotal_amount(jobListModel.getCredit().getTotal_amount());
                        } else {
                            credit.setTotal_amount(0.0);
                        }

                        session.saveCredit(credit);

                        // An absent list becomes empty, so the delete below still runs and the
                        // cache ends up with no bookings for this driver.
                        if (jobListModel.getBooking_list() == null) {
                            jobListModel.setBooking_list(new ArrayList<>());
                        }

                        Timber.d("Available All:: Calling deleteAllBookingByDriverToken...");
                        // Insert starts only after the delete finishes, and still runs if the
                        // delete fails; whether the insert succeeds or fails, loadLocalBookings
                        // runs, so the screen is always rebuilt from the cache.
                        disposables.add(bookingDao.removeBookingById(session.getDriverInfo().getDriver_token())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    // Insert Bookings into local DB
                                    Timber.d("Available All: Calling insertAllBookings...");
                                    disposables.add(bookingDao.insertBookings(jobListModel.getBooking_list(), session.getDriverInfo().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(insertedBookings -> {

                                                Timber.d("Available All: Success insertAllBookings: " + insertedBookings.size());
                                                loadLocalBookings();

                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: " + insertedBookings.size());
                                            }, throwable -> {
                                                Timber.d("Error: " + throwable.getLocalizedMessage());

                                                loadLocalBookings();
                                            }));
                                }, throwable -> {
                                    Timber.d("Error: " + throwable.getLocalizedMessage());

                                    // Insert Bookings into local DB
                                    Timber.d("Available All: Calling insertAllBookings...");
                                    disposables.add(bookingDao.insertBookings(jobListModel.getBooking_list(), session.getDriverInfo().getDriver_token())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(insertedBookings -> {

                                                Timber.d("Available All: Success insertAllBookings: " + insertedBookings.size());
                                                loadLocalBookings();

                                                Timber.d("INSERT_OR_UPDATE_BOOKINGS: " + insertedBookings.size());
                                            }, throwable1 -> {
                                                Timber.d("Error: " + throwable1.getLocalizedMessage());

                                                loadLocalBookings();
                                            }));
                                }));
                    } else {
                        // Code 408 opens the suspended-account screen and finishes this activity
                        // once; the saved flag stops later polls from launching it again.
                        if (code == 408) {
                            if (!session.isAccountSuspended()) {
                                startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                                getActivity().finish();

                                session.setAccountSuspended(true);
                            }
                        } else {
                            // At most one error dialog is shown at a time; errors arriving while
                            // it is visible are dropped.
                            if (errorDialog == null || !errorDialog.isShowing()) {
                                // show error dialog
                                errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                                        message, getString(R.string.btn_ok), AppConstants.REQUEST_ERROR_DIALOG, dialogListener);
                                errorDialog.show();
                            }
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
        // Any click on a view that uses this listener only hides the soft keyboard.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    /**
     * Creates the handler if needed; when the view exists, it also styles the empty-state text,
     * sets its visibility from the current list, installs the swipe listener and queues an initial
     * fetch.
     */
    public void setupRefresh() {
        // Setup refresh listener which triggers new data loading
        if (handler == null) {
            handler = new Handler();
        }

        if (rootView != null) {
            tvNoJob.setTypeface(AppUtils.getRobotoRegular(context));
            tvPullDownToRefresh.setTypeface(AppUtils.getRobotoLightTypeface(context));

            if (bookings.size() > 0) {
                layoutNoJob.setVisibility(View.GONE);
            } else {
                layoutNoJob.setVisibility(View.VISIBLE);
            }

            // A swipe cancels the queued timer and fetches now, so the next automatic fetch is 60
            // s after the swipe.
            refreshLayout.setOnRefreshListener(() -> {
                cancelScheduledFetch();

                forceRefresh = false;
                handler.post(fetchRunnable);

                Timber.d("Available All: Call rGetDeliveriesBooking on swipe refresh");
            });

            // Queued on the refresh view, so the spinner is switched on and the fetch posted from
            // the UI thread after the view is attached.
            refreshLayout.post(() -> {
                cancelScheduledFetch();

                refreshLayout.setRefreshing(true);
                handler.post(fetchRunnable);

                Timber.d("Available All: Call rGetDeliveriesBooking on init");
            });
        }
    }

    /**
     * Runs two independent cache queries: the displayed available list and the parent's
     * assigned-job count. Both use the date filter selected for available deliveries.
     */
    public void loadLocalBookings() {
        String dateFilter = AppUtils.buildDateFilterClause(session.getSelectedFilterAvailableDelivery());
        Timber.d("Available Date Filter: " + dateFilter);

        // The parent's current search text narrows the displayed list.
        androidx.sqlite.db.SimpleSQLiteQuery query = AppUtils.buildPendingBookingQuery(session.getDriverInfo().getDriver_token(),
                dateFilter, "all",
                jobsFragment.searchText, "");

        Timber.d("Available All: Calling getAllBookingRaw...");
        Timber.d("Available All: RAW QUERY: " + query.getSql());

        // Load all bookings from local DB
        disposables.add(bookingDao.queryBookings(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cachedBookings -> {
                    Timber.d("Available All: Success getAllBookingRaw: " + cachedBookings.size());

                    // A copy, so sorting never changes the list the query returned.
                    bookings = new ArrayList<>(cachedBookings);

                    // Check booking list is empty
                    if (bookings.size() > 0) {
                        layoutNoJob.setVisibility(View.GONE);
                        jobsFragment.setAvailableJobsVisibility(View.VISIBLE);
                        jobsFragment.setAvailableJobsTextColor(ContextCompat.getColor(context, R.color.black_01));

                        // Re-ordering booking list base on driver sort option
                        if (session.getSelectedSortingOption().equalsIgnoreCase("DISTANCE")) {
                            // Retrieve driver location from local DB
                            disposables.add(locationDao.getLocation(session.getDriverInfo().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(currentLocation -> {
                                        if (currentLocation != null) {
                                            // Ascending straight-line distance from the driver to
                                            // each booking's source address, so a pickup 2 km away
                                            // comes before one 5 km away.
                                            Collections.sort(bookings, (f1, f2) -> {
                                                android.location.Location location = new android.location.Location("MyLocation");
                                                location.setLatitude(currentLocation.getLat());
                                                location.setLongitude(currentLocation.getLon());

                                                android.location.Location locationFirst = new android.location.Location("LocationB1");
                                                locationFirst.setLatitude(f1.getSrc_address_latitude());
                                                locationFirst.setLongitude(f1.getSrc_address_longitude());

                                                android.location.Location locationSecond = new android.location.Location("LocationB2");
                                                locationSecond.setLatitude(f2.getSrc_address_latitude());
                                                locationSecond.setLongitude(f2.getSrc_address_longitude());

                                                return Float.compare(location.distanceTo(locationFirst), location.distanceTo(locationSecond));
                                            });
                                            adapter.setJobs(bookings);
                                        }
                                    }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
                        } else if (session.getSelectedSortingOption().equalsIgnoreCase("COST")) {
                            // Descending amount after discount, sorted before the adapter update
                            // below; for example, 30.0 comes before 12.5.
                            Collections.sort(bookings, (f1, f2) -> Double.compare(f2.getTotal_amount_after_discount(), f1.getTotal_amount_after_discount()));
                        }
                    } else {
                        // View for no data found
                        layoutNoJob.setVisibility(View.VISIBLE);
                        jobsFragment.setAvailableJobsVisibility(View.GONE);
                    }

                    // Runs for both empty and non-empty results, so an empty cache reports 0 and
                    // hides the available tab.
                    jobsFragment.setAvailableJobsCount(bookings.size());
                    adapter.setJobs(bookings);
                }, throwable -> {
                    Timber.d("Error: " + throwable.getLocalizedMessage());

                    bookings = new ArrayList<>();

                    // View for no data found
                    layoutNoJob.setVisibility(View.VISIBLE);
                    jobsFragment.setAvailableJobsVisibility(View.GONE);

                    jobsFragment.setAvailableJobsCount(bookings.size());
                    adapter.setJobs(bookings);
                }));

        // Search text is left empty here, so the assigned count ignores the search box; a failed
        // query reports 0.
        androidx.sqlite.db.SimpleSQLiteQuery bookingQuery = AppUtils.buildFilteredBookingQuery(session.getDriverInfo().getDriver_token(),
                dateFilter, "all",
                "", "");

        Timber.d("Test: RAW QUERY: ASSIGNED BOOKING: " + bookingQuery.getSql());

        // Update the assigned job counter from local DB
        disposables.add(bookingDao.queryBookings(bookingQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cachedBookings -> jobsFragment.setAssignedJobsCount(cachedBookings.size()), throwable -> {

                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    jobsFragment.setAssignedJobsCount(0);
                }));
    }

    /**
     * Removes only queued runs of fetchRunnable; a request already sent still delivers its reply
     * to onResponse.
     */
    public void cancelScheduledFetch() {
        if (handler != null) {
            handler.removeCallbacks(fetchRunnable);
            Timber.d("Available All: Remove Callback rGetDeliveriesBooking");
        }
    }
}
