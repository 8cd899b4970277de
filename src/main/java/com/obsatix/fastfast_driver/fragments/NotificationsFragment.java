/*
 * Lists the driver's notifications and opens the matching job screen when one is tapped.
 * onCreateView builds a three-entry filter spinner and a RecyclerView, clears the notifications
 * stored for the driver token, and then posts refreshTask. That task requests page 1 of up to 100
 * notifications. onResponse parses them, marks each one read with type "998", saves them through
 * NotificationRepository, and reloads the list from storage. A tap posts bookingDetailTask; its
 * response updates the driver's credit, and openBookingScreen saves the booking and picks one of
 * three screens. All Rx work goes into subscriptions, which onDestroy clears.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.NotificationFilterSpinnerAdapter;
import com.obsatix.fastfast_driver.adapters.NotificationRecyclerAdapter;
import com.obsatix.fastfast_driver.api.ApiClient;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.NotificationRepository;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.BookingDetailsEntity;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.models.CustomNotification;
import com.obsatix.fastfast_driver.models.CustomNotificationFilter;
import com.obsatix.fastfast_driver.models.NotificationListEntity;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.utils.HorizontalDividerDecoration;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ResponseCallback, ResultCallback, NotificationRecyclerAdapter.OnNotificationClickListener {

    @BindView(R.id.layout_notification_filter)
    protected RelativeLayout layout_notification_filter;

    @BindView(R.id.sp_notification_filter)
    protected Spinner sp_notification_filter;

    @BindView(R.id.rv_notifications)
    protected RecyclerView rvNotifications;

    /**
     * Both are static and shared by all instances: activityContext is reassigned on each
     * onCreateView, but sessionManager is built once and then reused by later instances.
     */
    private static Context activityContext;
    private static DriverPrefs sessionManager;

    private NotificationFilterSpinnerAdapter filterAdapter;
    private LinearLayoutManager layoutManager;
    private NotificationRecyclerAdapter notificationAdapter;

    private ArrayList<CustomNotificationFilter> filters;

    /**
     * Static list that each load replaces with a new ArrayList rather than editing in place;
     * refreshList hands the current one to the adapter.
     */
    private static ArrayList<CustomNotification> notifications;

    private Handler handler;
    private ResponseCallback apiListener;
    private ResultCallback dialogListener;
    private SingleButtonDialog dialog;

    private NotificationRepository notificationRepository;
    private BookingRepository bookingRepository;

    /**
     * Multiplier on 500 ms fade durations: at 1, the filter row fades in over 500 ms and the list
     * over 1500 ms.
     */
    private int animationScale = 1;

    /**
     * Passed by refreshTask on every request, so each refresh asks for page 1 with up to 100
     * entries.
     */
    private int pageSize = 100;
    private int pageNumber = 1;

    /**
     * Filled in by the booking-details response handler just before openBookingScreen reads it.
     */
    private Booking booking = null;

    /**
     * Written by onNotificationClick and read by bookingDetailTask only when the handler runs it,
     * so the value present at that moment is sent.
     */
    private String bookingId = "";

    /**
     * Holds every Rx subscription this fragment starts; clear() in onDestroy disposes the pending
     * ones.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Runs on the handler's thread and reads apiListener when it runs, so apiListener must be set
     * before the task is posted. The reply comes back to onResponse with REQUEST_NOTIFICATIONS.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            ApiClient.getNotifications(activityContext, AppConstants.REQUEST_NOTIFICATIONS, apiListener, sessionManager.getDriver().getDriver_token(), pageSize, pageNumber, true);
        }
    };

    private Runnable bookingDetailTask;
    public NotificationsFragment() {
        // Booking detail request task; posted when a notification is tapped
        bookingDetailTask = new Runnable() {
            @Override
            public void run() {
                // Its reply arrives in onResponse with REQUEST_BOOKING_DETAILS, which leads on to
                // openBookingScreen.
                ApiClient.getBookingDetails(activityContext, AppConstants.REQUEST_BOOKING_DETAILS, apiListener, sessionManager.getDriver().getDriver_token(), bookingId, true);
            }
        };
    }

    /**
     * Needs notificationAdapter, which is created in onCreateView, so it must not run before the
     * view is built.
     */
    private void refreshList() {
        notificationAdapter.setNotifications(notifications);
    }

    @Override
    public void onNotificationClick(CustomNotification notification) {
        // Only the id is kept here; the request goes out after this method returns, when the
        // handler runs bookingDetailTask.
        bookingId = notification.getBooking_id();
        handler.post(bookingDetailTask);
    }

    /**
     * Expects booking to be non-null; it is set from the booking-details response just before this
     * call. Null lists are swapped for empty ones before the booking is mapped for storage and put
     * in the Bundle, so later readers see empty lists rather than null.
     */
    private void openBookingScreen() {
        if(booking.getAdditional_fee() == null) {
            booking.setAdditional_fee(new ArrayList<>());
        }

        if(booking.getParcel_image_list() == null) {
            booking.setParcel_image_list(new ArrayList<>());
        }

        if(booking.getDestination_list() == null) {
            booking.setDestination_list(new ArrayList<>());
        }

        // The save runs on an io thread and its result is ignored; navigation below goes ahead at
        // once and doesn't wait for the save to finish.
        subscriptions.add(
                bookingRepository.saveBooking(
                        BookingMapper.toEntity(this.booking, sessionManager.getDriver().getDriver_token())
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() ->
                    {}
                ,
                   error ->
                    Timber.d("Error: " + error.getLocalizedMessage())
                )
        );

        // Status comparison ignores case. Pending or assigned jobs open the job detail with the
        // whole booking serialized. getStatus must not return null here.
        if(booking.getStatus().equalsIgnoreCase("pending") || booking.getStatus().equalsIgnoreCase("assigned")) {
            // If the static fragmentManager is null, the method returns without opening a screen,
            // though the save started above still runs.
            if (MainActivity.fragmentManager == null) {
                return;
            }

            Bundle arguments = new Bundle();
            arguments.putInt("from_screen", AppConstants.FROM_SCREEN_NOTIFICATIONS);
            arguments.putSerializable("booking", booking);

            ((MainActivity) NotificationsFragment.activityContext).openFragment(getString(R.string.fragment_job_detail), arguments, true);
        } else if(booking.getSub_status().equalsIgnoreCase("cancel requested")) {
            if (MainActivity.fragmentManager == null) {
                return;
            }

            Bundle arguments = new Bundle();
            arguments.putString("booking_id", booking.getBooking_id());

            ((MainActivity) NotificationsFragment.activityContext).openFragment(getString(R.string.fragment_job_cancellation), arguments, true);
        } else {
            if (MainActivity.fragmentManager == null) {
                return;
            }

            Bundle arguments = new Bundle();
            arguments.putInt("from_screen", AppConstants.FROM_SCREEN_NOTIFICATIONS);
            arguments.putSerializable("booking", booking);

            ((MainActivity) NotificationsFragment.activityContext).openFragment(getString(R.string.fragment_job_detail_after_confirmed), arguments, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending database and list loads, so their callbacks don't run against a
        // destroyed fragment.
        subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Static flags shared across screens, so they are reset on every resume and not only once
        // at creation.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;

        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_notifications));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Later casts to MainActivity need the host activity to be a MainActivity.
        activityContext = getActivity();
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_notifications), true, false, true, null);

        ((MainActivity)activityContext).setDrawerLocked(true);

        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, v);

        // Because sessionManager is static, only the first instance creates it; later instances
        // keep using that same object.
        if(sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }

        // Both repositories must exist before the unread-count and clear subscriptions below use
        // them.
        bookingRepository = new BookingRepository(activityContext);
        notificationRepository = new NotificationRepository(activityContext);

        // The count itself isn't read; any successful result just reloads the side menu with
        // false.
        subscriptions.add(
                notificationRepository.countUnread(sessionManager.getDriver().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(count ->
                                ((MainActivity)activityContext).loadSideMenu(false),
                            error ->
                                Timber.d("Error: " + error.getLocalizedMessage())
                        )
        );

        // Runs right away, without waiting for the unread count above, and needs the static
        // sideMenuAdapter to be non-null.
        MainActivity.sideMenuAdapter.notifyDataSetChanged();

        // A Handler built with no Looper attaches to the current thread's looper, so the posted
        // API tasks run on the main thread that builds the view.
        handler = new Handler();
        apiListener = this;
        dialogListener = this;

        final LayoutInflater layoutInflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // onItemSelected matches on these type strings: "999" loads all, "0" loads general, and
        // any other value, here "998", loads job notifications.
        filters = new ArrayList<>();
        filters.add(new CustomNotificationFilter(0, "ALL NOTIFICATIONS", "999"));
        filters.add(new CustomNotificationFilter(1, "GENERAL", "0"));
        filters.add(new CustomNotificationFilter(2, "JOB STATUS", "998"));

        // Starts each view creation with an empty shared list until a load replaces it.
        notifications = new ArrayList<>();

        filterAdapter = new NotificationFilterSpinnerAdapter(activityContext, filters);
        sp_notification_filter.setAdapter(filterAdapter);

        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        rvNotifications.setLayoutManager(layoutManager);
        rvNotifications.setHasFixedSize(true);
        rvNotifications.addItemDecoration(new HorizontalDividerDecoration(activityContext));

        notificationAdapter = new NotificationRecyclerAdapter(activityContext, this);
        rvNotifications.setAdapter(notificationAdapter);

        layout_notification_filter.setOnClickListener(this);
        sp_notification_filter.setOnItemSelectedListener(this);

        // Stored notifications for this driver are cleared first, and the server fetch is posted
        // whether or not the clear succeeds, so a failed clear still refreshes the list.
        subscriptions.add(
                notificationRepository.clearNotifications(sessionManager.getDriver().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> handler.post(refreshTask),
                                error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    handler.post(refreshTask);
                                }
                        )
        );

        YoYo.with(Techniques.FadeIn).duration(animationScale * 500).playOn(layout_notification_filter);
        // (1 + 2) * 500 gives 1500 ms, so the list finishes fading in after the filter row.
        YoYo.with(Techniques.FadeIn).duration((animationScale + 2) * 500).playOn(rvNotifications);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object object, int callbackCode, int resultCode) {

    }

    @Override
    public void onResponse(String response, int requestCode, int statusCode) {
        // Any exception in parsing, date conversion or a null field is caught and printed, and the
        // rest of the handling for that response is abandoned.
        try {
            if(requestCode == AppConstants.REQUEST_NOTIFICATIONS) {
                // A null or empty body is ignored, with no dialog shown.
                if (response == null || response.equalsIgnoreCase(""))
                    return;

                NotificationListEntity notaListResponse = new GsonBuilder()
                        .create()
                        .fromJson(response, NotificationListEntity.class);

                int errorCode = notaListResponse.getErrorCode();
                String errorMsg = notaListResponse.getMessage();

                // Error code 0 is success, 408 sends the driver to the suspension screen, and any
                // other code shows the server message in a dialog.
                if (errorCode == 0) {
                    int total_page = notaListResponse.getTotal_page();

                    // This local list hides the static notifications field; it only carries the
                    // parsed batch into the save.
                    List<CustomNotification> notifications = new ArrayList<>();
                    for(int counter = 0; counter < notaListResponse.getNotifications().size(); counter++) {
                        CustomNotification notification = notaListResponse.getNotifications().get(counter);

                        String readableDate = notification.getDate();
                        // An empty date is kept as an empty string. Any other date is parsed with
                        // the server format and rewritten in the display format, and a
                        // ParseException drops the whole batch through the catch.
                        if(!readableDate.equalsIgnoreCase("")) {
                            Date notificationDate = AppConstants.SERVER_DATE_FORMAT.parse(readableDate);
                            readableDate = AppConstants.DISPLAY_DATE_FORMAT.format(notificationDate);
                        }

                        notification.setDate(readableDate);
                        // Every fetched notification gets type "998", the same string the JOB
                        // STATUS filter carries, and is marked read.
                        notification.setType("998");
                        notification.setIsRead(true);

                        notifications.add(notification);
                    }

                    // The list is reloaded from storage whether the save succeeds or fails, so the
                    // screen always shows what the database holds.
                    subscriptions.add(
                            notificationRepository.saveNotifications(notifications, sessionManager.getDriver().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result ->
                                                    loadAllNotifications()
                                            ,
                                            error -> {
                                                Timber.d("Error: " + error.getLocalizedMessage());
                                                loadAllNotifications();
                                            }
                                    )
                    );
                } else if (errorCode == 408) {
                    // The flag means the suspension screen opens only once; later 408 replies do
                    // nothing after it is set.
                    if (!sessionManager.isAccountSuspended()) {
                        this.startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                        getActivity().finish();

                        sessionManager.setAccountSuspended(true);
                    }
                } else {
                    // Only one error dialog shows at a time; errors that arrive while one is open
                    // are dropped.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }

                    dialog = new SingleButtonDialog(
                            getActivity(),
                            "",
                            errorMsg,
                            getString(R.string.btn_ok),
                            AppConstants.DIALOG_API_ERROR,
                            dialogListener
                    );

                    dialog.show();
                }
            } else if(requestCode == AppConstants.REQUEST_BOOKING_DETAILS) {
                if (response == null || response.equalsIgnoreCase(""))
                    return;

                BookingDetailsEntity bookingDetailsResponse = new GsonBuilder()
                        .create()
                        .fromJson(response, BookingDetailsEntity.class);

                int errorCode = bookingDetailsResponse.getErrorCode();
                String errorMsg = bookingDetailsResponse.getMessage();

                if (errorCode == 0) {
                    // The credit total is taken from the response, or set to 0.0 when the response
                    // has no credit, and then stored back on the driver.
                    Credit credit = sessionManager.getDriver().getCredit();

                    if(bookingDetailsResponse.getCredit() != null) {
                        credit.setTotal_amount(bookingDetailsResponse.getCredit().getTotal_amount());
                    } else {
                        credit.setTotal_amount(0.0);
                    }

                    sessionManager.getDriver().setCredit(credit);

                    // This local id hides the bookingId field and comes from the response rather
                    // than from the tapped notification.
                    String bookingId = bookingDetailsResponse.getBooking_info().getBooking_id();

                    // On both the success and the error path, booking ends up as the response's
                    // booking_info before openBookingScreen runs.
                    subscriptions.add(
                            bookingRepository.getBooking(bookingId, sessionManager.getDriver().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result
                                                    -> {
                                                booking = result;
                                                if(booking == null) {
                                                    booking = new Booking();
                                                }
                                                booking = bookingDetailsResponse.getBooking_info();
                                                openBookingScreen();
                                            },
                                            error -> {
                                                Timber.d("Error: " + error.getLocalizedMessage());
                                                booking = new Booking();
                                                booking = bookingDetailsResponse.getBooking_info();
                                                openBookingScreen();
                                            }
                                    )
                    );
                } else if (errorCode == 408) {
                    if (!sessionManager.isAccountSuspended()) {
                        this.startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                        getActivity().finish();

                        sessionManager.setAccountSuspended(true);
                    }
                } else {
                    // Same rule as for the list request: a second error is dropped while a dialog
                    // is open.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }

                    dialog = new SingleButtonDialog(
                            getActivity(),
                            "",
                            errorMsg,
                            getString(R.string.btn_ok),
                            AppConstants.DIALOG_API_ERROR,
                            dialogListener
                    );

                    dialog.show();
                }
            }
        } catch(Exception e) {
            // Exceptions are only printed; the user sees no message for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonError(String errorMessage, int requestCode) {

    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        // Tapping anywhere on the filter row opens the spinner's dropdown.
        if(view == layout_notification_filter) {
            sp_notification_filter.performClick();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected position indexes filters, whose type string picks the load method.
        if(parent == sp_notification_filter) {
            if (filters.get(position).getType().equalsIgnoreCase("999")) {
                loadAllNotifications();
            } else if (filters.get(position).getType().equalsIgnoreCase("0")) {
                loadGeneralNotifications();
            } else {
                loadJobNotifications();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads stored notifications of type "0" for the driver. The result replaces the shared list,
     * and an error shows an empty list instead.
     */
    public void loadGeneralNotifications() {
        subscriptions.add(
                notificationRepository.getNotifications(sessionManager.getDriver().getDriver_token(), "0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    notifications = new ArrayList<>(result);
                                    refreshList();
                                },
                                error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    notifications = new ArrayList<>();
                                    refreshList();
                                }
                        )
        );
    }

    /**
     * Queries getNotificationsFor with the driver token and "0"; the result replaces the shared
     * list, and an error leaves it empty.
     */
    public void loadJobNotifications() {
        subscriptions.add(
                notificationRepository.getNotificationsFor(sessionManager.getDriver().getDriver_token(), "0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    notifications = new ArrayList<>(result);
                                    refreshList();
                                },
                                error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    notifications = new ArrayList<>();
                                    refreshList();
                                }
                        )
        );
    }

    /**
     * Loads every stored notification for the driver token, with no type filter, and shows it.
     */
    public void loadAllNotifications() {
        subscriptions.add(
                notificationRepository.getNotificationsByUser(sessionManager.getDriver().getDriver_token())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    notifications = new ArrayList<>(result);
                                    refreshList();
                                },
                                error -> {
                                    Timber.d("Error: " + error.getLocalizedMessage());
                                    notifications = new ArrayList<>();
                                    refreshList();
                                }
                        )
        );
    }

    /**
     * Moves the spinner back to ALL NOTIFICATIONS and reloads all notifications directly.
     */
    public void resetFilter() {
        sp_notification_filter.setSelection(0);
        loadAllNotifications();
    }

    /**
     * Called by MainActivity when a push arrives while this screen shows: reloads the list with
     * the filter back on all notifications.
     */
    public void refreshNotifications() {
        resetFilter();
    }
}
