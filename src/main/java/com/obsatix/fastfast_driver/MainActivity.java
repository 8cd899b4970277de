/*
 * Runs the driver's main screen, a side drawer whose entries swap tag-named fragments in one
 * content frame, plus a rest/ready toggle that stops or starts the location service and reports
 * the driver's status. onCreate either redirects to the emergency screen or runs initMainScreen.
 * That builds the menu, fetches the profile, asks for location permission, may show the
 * change-password dialog and attaches a realtime-database version listener. It then requests
 * master data and the device-id update. Every API reply returns through onResponse keyed by
 * request type, and every dialog button through onResult keyed by dialog type. Shared state lives
 * in static fields, DriverPrefs and one CompositeDisposable cleared in onDestroy.
 */
package com.obsatix.fastfast_driver;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.adapters.SideMenuRecyclerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.database.dao2.BankRepository;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.database.dao2.VehicleTypeRepository;
import com.obsatix.fastfast_driver.dialogs.ChangePasswordDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.entities.VersionCheckEntity;
import com.obsatix.fastfast_driver.database.dao2.NotificationRepository;
import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
import com.obsatix.fastfast_driver.fragments.AboutUsFragment;
import com.obsatix.fastfast_driver.fragments.CreditWalletFragment;
import com.obsatix.fastfast_driver.fragments.FullMapFragment;
import com.obsatix.fastfast_driver.fragments.FullSignatureFragment;
import com.obsatix.fastfast_driver.fragments.HelpFragment;
import com.obsatix.fastfast_driver.fragments.HistoryDetailFragment;
import com.obsatix.fastfast_driver.fragments.HistoryFragment;
import com.obsatix.fastfast_driver.fragments.JobCancellationFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailAfterConfirmedFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailFragment;
import com.obsatix.fastfast_driver.fragments.JobsFragment;
import com.obsatix.fastfast_driver.fragments.LatestNewsFragment;
import com.obsatix.fastfast_driver.fragments.MyProfileFragment;
import com.obsatix.fastfast_driver.fragments.NotificationsFragment;
import com.obsatix.fastfast_driver.fragments.RecipientSignatureFragment;
import com.obsatix.fastfast_driver.fragments.RecipientUncontactableFragment;
import com.obsatix.fastfast_driver.fragments.SenderSignatureFragment;
import com.obsatix.fastfast_driver.fragments.SenderUncontactableFragment;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.location.LocationService;
import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.models.CustomNotification;
import com.obsatix.fastfast_driver.models.MasterDataEntity;
import com.obsatix.fastfast_driver.models.ProfileInfoEntity;
import com.obsatix.fastfast_driver.models.SideMenuItem;
import com.obsatix.fastfast_driver.models.TimeSlot;
import com.obsatix.fastfast_driver.models.TimeslotEntity;
import com.obsatix.fastfast_driver.models.VehicleType;
import com.obsatix.fastfast_driver.network.request.LogoutRequest;
import com.obsatix.fastfast_driver.network.request.UpdateDeviceIdRequest;
import com.obsatix.fastfast_driver.network.request.UpdateDriverStatusRequest;
import com.obsatix.fastfast_driver.network.request.UpdatePasswordRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

/**
 * The activity passes itself as the listener to its dialogs, API requests and drawer adapter. So
 * the interface methods below are the single entry points for every dialog button, every server
 * reply and every drawer click, told apart only by the integer type each caller was given.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback, ResponseCallback, SideMenuRecyclerAdapter.OnFooterClickListener, SideMenuRecyclerAdapter.OnItemClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call. Every drawer open or
     * close passes this view as the drawer to act on.
     */
    @BindView(R.id.rv_left_drawer)
    protected RecyclerView rvLeftDrawer;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    /**
     * These three views are inflated again on each setupDrawer call and are only referenced from
     * there.
     */
    private LinearLayout footerLayout;
    private TextView footerText;
    private ImageButton fbGroupButton;

    private LinearLayoutManager leftDrawerLayoutManager;

    /**
     * Static and assigned in initMainScreen, so it stays null on the emergency path, which
     * finishes before initMainScreen runs. That is why most fragment code checks it for null
     * first.
     */
    public static FragmentManager fragmentManager;
    /**
     * Set to this activity in onCreate and used as the Context for strings, dialogs and system
     * services. Being static, it points at whichever MainActivity instance was created last.
     */
    public static Context appContext;
    /**
     * Static, so it can outlive one activity instance. Several methods create it lazily when it is
     * still null before reading resting, login or suspension flags.
     */
    private static DriverPrefs sessionHelper;
    /**
     * Unread-notification count as text, refreshed by loadSideMenu. It falls back to "0" when the
     * count query fails.
     */
    public static String notificationCount = "0";
    /**
     * Replaced with a new adapter on every setupDrawer call. Callers that call
     * notifyDataSetChanged act on the newest instance.
     */
    public static SideMenuRecyclerAdapter sideMenuAdapter;
    /**
     * One static list that loadSideMenu clears and refills. Index positions map straight to
     * openMenuItem(position), with 0 being Jobs.
     */
    private static ArrayList<SideMenuItem> sideMenuItems;
    /**
     * Created only in setupDrawer, which runs after the unread-count query completes. It is
     * therefore null for a short time after onCreate, which is why onPostCreate checks it.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Refers to the JobsFragment created most recently by openFragment, or to the one restored
     * from saved state in onCreate. Used to refresh job pages and to switch between the resting
     * and jobs layouts.
     */
    private JobsFragment jobsFragment;
    private NotificationsFragment notificationsFragment;
    /**
     * Holds the new password from the change-password dialog until the update reply arrives. On
     * success it is written to prefs as the driver's stored password.
     */
    private String newPassword;
    /**
     * Posts updateDeviceRunnable onto the main thread from onCreate.
     */
    private Handler handler;
    /**
     * Filled in onCreate before initMainScreen, because checkLocationPermission passes this array
     * to requestPermissions. On Android Q and later it also contains the background-location
     * permission.
     */
    private String[] locationPermissions;

    /**
     * Collects every repository subscription made here, so that onDestroy can dispose of any still
     * running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private BankRepository bankDao;
    private BookingRepository bookingRepository;
    private NotificationRepository notificationRepository;
    private TimeSlotRepository timeslotRepository;
    private VehicleTypeRepository vehicleTypeRepository;

    /**
     * Both point at this activity. Dialogs report through onResult, and ApiRequests replies arrive
     * in onResponse or onJsonError.
     */
    private ResultCallback dialogListener;
    private ResponseCallback requestCallback;
    private SingleButtonDialog errorDialog;
    private SingleButtonDialog successDialog;
    private ChangePasswordDialog changePasswordDialog;
    private TwoButtonDialog logoutDialog;
    private TwoButtonDialog permissionDialog;
    public TwoButtonDialog locationDialog;

    /**
     * Assigned in onPrepareOptionsMenu, so setRestIcon, setRestChecked and the rest toggle depend
     * on the options menu having been prepared at least once.
     */
    public MenuItem restMenuItem;
    /**
     * Stored by setMenuState and returned by getMenuState. Nothing in this activity reads it
     * otherwise.
     */
    private int menuState = 0;

    /**
     * Version-check dialogs. Each new snapshot from the database replaces them, and their button
     * clicks come back to onResult as DIALOG_FORCE_UPDATE, DIALOG_OPTIONAL_UPDATE or
     * DIALOG_LANDING_REDIRECT.
     */
    private TwoButtonDialog optionalUpdateDialog;
    private SingleButtonDialog forceUpdateDialog;
    private TwoButtonDialog optionalRedirectDialog;
    /**
     * Kept as fields so removeVersionListener can detach the same listener instance in onDestroy.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference versionRef;
    private ValueEventListener versionListener;

    /**
     * Back presses counted while on an exit-capable screen. The first press shows a toast and sets
     * it to 1, and the second moves the task to the background and resets it to 0.
     */
    private int backPressCount = 0;

    /**
     * Attaches a persistent listener to the root of the default realtime database. Every change to
     * the stored version record re-evaluates maintenance mode and update prompts, not only the
     * first read.
     */
    private void checkAppVersion() {
        Timber.d("version check...");
        firebaseDatabase = FirebaseDatabase.getInstance();
        versionRef = firebaseDatabase.getReference();
        versionListener = new ValueEventListener() {
            // This method is called once with the initial value and again whenever data at this location is updated.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Maps the whole root snapshot onto VersionCheckEntity. If the mapping yields null
                // or no master_data block, the callback does nothing.
                VersionCheckEntity versionCheckEntity = dataSnapshot.getValue(VersionCheckEntity.class);
                if (versionCheckEntity != null && versionCheckEntity.getMaster_data() !=null) {
                    Timber.d("VersionCheckEntity: " + versionCheckEntity.toString());
                    // The stored latest version code is narrowed to int before the comparison
                    // below.
                    int latestVersionCode = (int) versionCheckEntity.getMaster_data().getAndroid().getLatest_version_code();
                    boolean isForceUpdate = versionCheckEntity.getMaster_data().getAndroid().isForce_update();
                    // The store link is saved to prefs before any branch runs, because onResult
                    // reads it back through getDownloadUrl when an update button is pressed.
                    sessionHelper.setDownloadUrl(versionCheckEntity.getMaster_data().getAndroid().getStorelink());

                    // Maintenance mode takes priority over any update prompt. It starts
                    // MaintenanceActivity with the server's message under the
                    // "maintenance_message" extra, and finishAffinity closes this task's
                    // activities.
                    if (versionCheckEntity.getMaster_data().getAndroid().isMaintenance_mode()) {
                        Intent intent = new Intent(MainActivity.this, MaintenanceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("maintenance_message", versionCheckEntity.getMaster_data().getAndroid().getMaintenance_msg());
                        startActivity(intent);
                        finishAffinity();
                    } else if (latestVersionCode > 34) {
                        // Reached only when latest_version_code is greater than 34. If it is 34 or
                        // less, no update dialog is shown at all.
                        if (isForceUpdate) {
                            if (forceUpdateDialog != null && !forceUpdateDialog.isShowing()) {
                                forceUpdateDialog.dismiss();
                            }
                            if(optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
                                optionalUpdateDialog.dismiss();
                            }
                            // Any visible optional-update dialog has already been dismissed, so
                            // only the blocking single-button dialog stays on screen. Its only
                            // button reports DIALOG_FORCE_UPDATE, which opens the download URL and
                            // closes the app.
                            forceUpdateDialog = new SingleButtonDialog(MainActivity.this,
                                    getString(R.string.dialog_title_app_update),
                                    versionCheckEntity.getMaster_data().getAndroid().getForce_update_msg(),
                                    versionCheckEntity.getMaster_data().getAndroid().getForce_update_btn(),
                                    AppConstants.DIALOG_FORCE_UPDATE, MainActivity.this);
                            forceUpdateDialog.show();
                        } else {
                            if (optionalUpdateDialog != null && !optionalUpdateDialog.isShowing()) {
                                optionalUpdateDialog.dismiss();
                            }
                            if(forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
                                forceUpdateDialog.dismiss();
                            }
                            // The optional prompt reuses the force-update message and button text,
                            // and adds a "maybe later" negative button. onResult opens the store
                            // link only when the positive button is pressed.
                            optionalUpdateDialog = new TwoButtonDialog(MainActivity.this,
                                    getString(R.string.dialog_title_app_update),
                                    versionCheckEntity.getMaster_data().getAndroid().getForce_update_msg(),
                                    getString(R.string.btn_maybe_later),
                                    versionCheckEntity.getMaster_data().getAndroid().getForce_update_btn(),
                                    AppConstants.DIALOG_OPTIONAL_UPDATE, MainActivity.this);
                            optionalUpdateDialog.show();
                        }
                    }
                }
            }

            // A cancelled read is only logged. The listener is not reattached, so no later version
            // changes are delivered.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Timber.d( "loadPost:onCancelled: " + error.getMessage());
            }
        };
        // addValueEventListener fires once with the current value and again on each change. It
        // stays attached until removeVersionListener runs in onDestroy.
        versionRef.addValueEventListener(versionListener);
    }

    /**
     * Both fields stay null when checkAppVersion never ran, for example when onCreate took the
     * emergency path, so both are checked before detaching.
     */
    private void removeVersionListener() {
        if (versionRef != null && versionListener != null) {
            versionRef.removeEventListener(versionListener);
        }
    }

    /**
     * Reports "break" while resting and "active" otherwise, using the driver token from prefs. The
     * reply is handled under REQUEST_UPDATE_DRIVER_STATUS in onResponse, which only logs errors
     * other than the suspension and finish codes.
     */
    private void updateDriverStatus() {
        UpdateDriverStatusRequest updateDriverStatusRequest = new UpdateDriverStatusRequest(sessionHelper.getDriverInfo().getDriver_token(), sessionHelper.isResting() ? "break" : "active");
        ApiRequests.sendUpdateDriverStatus(MainActivity.this, AppConstants.REQUEST_UPDATE_DRIVER_STATUS, requestCallback, updateDriverStatusRequest, false);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It receives the notification-display
     * broadcast while this activity is alive and routes the attached CustomNotification the same
     * way a launch intent would.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // get the notification object from the intent
            CustomNotification notification = (CustomNotification) intent.getExtras().getSerializable("notification");

            if (notification != null) {
                Timber.d(notification.toString());

                Timber.d("push notification clicked - 5");

                handleNotificationClick(MainActivity.this, notification);
            }
        }
    };

    /**
     * Reloads the drawer to update the unread badge and deletes the tapped notification locally.
     * It then looks up its booking and picks a screen by notification type: "0" refreshes or opens
     * Jobs, "-2" handles a cancellation, "-3" shows the expiry dialog, and anything else refreshes
     * or opens Notifications.
     */
    private void handleNotificationClick(Context context, CustomNotification notification) {
        ((MainActivity)context).loadSideMenu(false);
        if (sideMenuAdapter != null) {
            sideMenuAdapter.notifyDataSetChanged();
        }

        // Removal runs on the io scheduler independently of the booking lookup below. Its failure
        // is only logged and does not stop navigation.
        disposables.add(notificationRepository.removeNotification(notification.getId(), sessionHelper.getDriverInfo().getDriver_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));

        // A failed lookup is replaced by an empty Booking, so the routing by type below still runs
        // with blank booking data instead of stopping in the error handler.
        disposables.add(bookingRepository.getBooking(notification.getBooking_id(), sessionHelper.getDriverInfo().getDriver_token())
                .onErrorReturn(e -> new com.obsatix.fastfast_driver.models.Booking())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booking -> {
                    // Type "0": if a loaded Jobs screen is visible its current page is refreshed.
                    // Otherwise, if Notifications is visible that list is refreshed. Otherwise
                    // Jobs is opened without a back-stack entry.
                    if (notification.getType().equalsIgnoreCase("0")) {
                        // isLoaded is checked so that a page refresh is never requested before
                        // JobsFragment has finished its first load.
                        if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)).isVisible() && jobsFragment != null && jobsFragment.isLoaded()) {
                            jobsFragment.refreshCurrentPage();
                        } else if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)).isVisible()) {
                            notificationsFragment.refreshNotifications();
                        } else {
                            if (fragmentManager != null) {
                                Bundle bundle = new Bundle();
                                String label = getString(R.string.side_nav_jobs);
                                openFragment(label, bundle, false);
                            }
                        }

                        // Clears the posted notifications after any of the three outcomes of type
                        // "0".
                        AppUtils.clearNotifications(MainActivity.this, true);
                    } else if (notification.getType().equalsIgnoreCase("-2")) {
                        // Type "-2": a cancellation for this booking.
                        if (fragmentManager != null && booking != null) {
                            Timber.d("booking.getStatus(): " + booking.getStatus());
                            Timber.d("booking.getSub_status(): " + booking.getSub_status());

                            // Because && binds tighter than ||, this reads as status "confirmed"
                            // OR (status "canceled" AND sub-status "cancel before confirm").
                            // Either case opens the cancellation screen with the booking id.
                            if (booking.getStatus().equalsIgnoreCase("confirmed") || booking.getStatus().equalsIgnoreCase("canceled") && booking.getSub_status().equalsIgnoreCase("cancel before confirm")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("booking_id", booking.getBooking_id());

                                String label = getString(R.string.fragment_job_cancellation);
                                // Added to the back stack, so Back returns to the screen that was
                                // showing before the cancellation view.
                                openFragment(label, bundle, true);

                                AppUtils.clearNotifications(MainActivity.this, true);
                            } else {
                                // For other statuses the driver only gets a toast. Then whichever
                                // of Jobs, Notifications or a job-detail screen is visible is
                                // refreshed or popped, so a detail view of the cancelled job does
                                // not stay open.
                                Toast.makeText(context, getString(R.string.text_job_cancelled), Toast.LENGTH_SHORT).show();

                                if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)).isVisible() && jobsFragment != null && jobsFragment.isLoaded()) {
                                    jobsFragment.refreshCurrentPage();
                                } else if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)).isVisible()) {
                                    notificationsFragment.refreshNotifications();
                                } else if (fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail)) != null && fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail)).isVisible() || fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail_after_confirmed)) != null && fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail_after_confirmed)).isVisible()) {
                                    // popBackStackImmediate runs the pop right away instead of
                                    // queuing it, so the detail screen has already gone when this
                                    // callback returns.
                                    fragmentManager.popBackStackImmediate();
                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.text_job_cancelled), Toast.LENGTH_SHORT).show();
                        }
                    } else if (notification.getType().equalsIgnoreCase("-3")) {
                        // Type "-3": the booking's code replaces the "{0}" placeholder in the
                        // title, for example code AB12 gives a title containing AB12. Pressing OK
                        // goes to the DIALOG_JOB_EXPIRED branch of onResult.
                        if (booking != null) {
                            String title = context.getString(R.string.dialog_title_job_expired).replace("{0}", booking.getCode());
                            String errorMessage = context.getString(R.string.error_message_no_call_to_confirm);
                            String buttonLabel = context.getString(R.string.btn_ok);
                            // Any visible error dialog is closed first, so only one error dialog
                            // is ever shown at a time.
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            errorDialog = new SingleButtonDialog(context, title, errorMessage, buttonLabel, AppConstants.DIALOG_JOB_EXPIRED, dialogListener);
                            errorDialog.show();

                            AppUtils.clearNotifications(MainActivity.this, true);

                            // The expired booking's stored data is cleared locally. A failure here
                            // is only logged.
                            disposables.add(bookingRepository.clearBookings(booking.getBooking_id(), sessionHelper.getDriverInfo().getDriver_token())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> {
                                    }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
                        }
                    } else {
                        // Any other type string is treated as a general notification.
                        // Notifications is refreshed if visible and opened otherwise.
                        if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)).isVisible()) {
                            notificationsFragment.refreshNotifications();
                        } else {
                            if (fragmentManager != null) {
                                Bundle bundle = new Bundle();
                                String label = getString(R.string.side_nav_notifications);
                                openFragment(label, bundle, false);
                            }
                        }

                        AppUtils.clearNotifications(MainActivity.this, true);
                    }

                    Timber.d("push notification clicked - 4");
                }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
    }

    /**
     * Initialises the prefs, listeners and handlers, builds the drawer, fetches the profile and
     * starts location tracking when allowed. It also shows the change-password dialog if the
     * profile requires it and attaches the version listener. onCreate calls it only on the
     * non-emergency path, after locationPermissions is set.
     */
    private void initMainScreen(Bundle savedInstanceState) {
        if (sessionHelper == null) {
            sessionHelper = new DriverPrefs(MainActivity.this);
        }

        dialogListener = this;
        requestCallback = this;

        // Both handlers are bound to the main looper, because they are created on the UI thread
        // during onCreate.
        handler = new Handler();
        postHandler = new Handler();
        // On a fresh start the side menu opens Jobs once its items load. After a recreation the
        // restored fragments are left in place.
        loadSideMenu((savedInstanceState == null));
        // Assigned after loadSideMenu returns. The menu's callback is delivered later on the main
        // thread, so openFragment already sees a non-null manager when it runs.
        fragmentManager = getSupportFragmentManager();

        // Posting the profile request places it behind the current main-thread work instead of
        // sending it inside onCreate.
        postHandler.post(profileRunnable);

        // When permission is missing this also requests it with code 111. The service is then
        // started from onRequestPermissionsResult instead of here.
        boolean permissionGranted = checkLocationPermission();
        if (permissionGranted && !sessionHelper.isResting()) {
            // A driver who is resting never starts the location service at launch.
            startLocationService();
        }

        // show change password dialog
        if (sessionHelper.getDriverInfo().isChange_password()) {
            // The dialog is reused while already on screen, so a second call does not stack
            // another copy. Pressing Change goes to the DIALOG_CHANGE_PASSWORD branch of onResult.
            if (changePasswordDialog == null || !changePasswordDialog.isShowing()) {
                String dialogTitle = getString(R.string.dialog_title_change_password);
                String negativeLabel = getString(R.string.btn_cancel);
                String positiveLabel = getString(R.string.btn_change);
                changePasswordDialog = new ChangePasswordDialog(MainActivity.this, dialogTitle, negativeLabel, positiveLabel, AppConstants.DIALOG_CHANGE_PASSWORD, dialogListener);
                changePasswordDialog.show();
            }
        }

        // check version
        checkAppVersion();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext must be set before anything below calls getString or builds a dialog through
        // it.
        appContext = this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Sets up the action bar for this activity before the drawer toggle is created in
        // setupDrawer.
        AppUtils.setupActionBar(MainActivity.this, "", true, false, true, null);

        // Repositories are created before any subscription uses them. handleNotificationClick and
        // loadSideMenu both run later in this method through initMainScreen.
        bankDao = new BankRepository(this);
        bookingRepository = new BookingRepository(this);
        new LocationRepository(this);
        notificationRepository = new NotificationRepository(this);
        timeslotRepository = new TimeSlotRepository(this);
        vehicleTypeRepository = new VehicleTypeRepository(this);

        // Recovers the JobsFragment saved in onSaveInstanceState under "jobsFragmentInstance", so
        // refresh and layout-switch calls reach the restored instance.
        if(savedInstanceState != null) {
            jobsFragment = (JobsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "jobsFragmentInstance");
        }

        if (sessionHelper == null) {
            sessionHelper = new DriverPrefs(MainActivity.this);
        }
        // Marks the app as in the foreground in prefs.
        sessionHelper.setAppInBackground(false);

        // On Android 13 and later, a receiver registered at runtime must declare whether it is
        // exported. RECEIVER_NOT_EXPORTED limits delivery of this action to broadcasts from inside
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, new IntentFilter("com.obsatix.quikfixcontractor.DISPLAY_NOTIFICATION"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, new IntentFilter("com.obsatix.quikfixcontractor.DISPLAY_NOTIFICATION"));
        }

        if (sessionHelper == null) {
            sessionHelper = new DriverPrefs(MainActivity.this);
        }

        // An emergency flag saved from an earlier master-data reply skips all setup and goes
        // straight to EmergencyActivity. initMainScreen never runs on this path, so fields such as
        // fragmentManager and versionRef stay null.
        if (sessionHelper.isEmergencyStatus()) {
            Intent emergencyIntent = new Intent(MainActivity.this, EmergencyActivity.class);
            startActivity(emergencyIntent);
            finish();
        } else {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // Background location can only be requested as a separate permission from Android Q
            // onward, so it is added to the request array only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            } else {
                locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }

            // Must come after locationPermissions is assigned, because initMainScreen calls
            // checkLocationPermission, which passes that array to requestPermissions.
            initMainScreen(savedInstanceState);

            // The master-data reply stores emergency settings, vehicle types and time slots. It
            // can still redirect to EmergencyActivity after this point.
            ApiRequests.sendNoArgs(this, AppConstants.REQUEST_MASTER_DATA, requestCallback, false);

            // The device id is sent only for a logged-in driver with a non-empty stored id.
            if (sessionHelper.isLoggedIn()) {
                if (!sessionHelper.getDeviceId().equalsIgnoreCase("")) {
                    handler.post(updateDeviceRunnable);
                }
            }

            // A launch from a tapped notification carries it under "customNotification". It is
            // routed just like the in-app broadcast.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                CustomNotification customNotification = (CustomNotification) extras.getSerializable("customNotification");

                Timber.d("push notification clicked - 3");

                if (customNotification != null) {
                    handleNotificationClick(MainActivity.this, customNotification);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the logout and rest items. Their visibility and check state are set in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the version listener and the broadcast receiver, may delete app files, and stops
     * location tracking. Pending repository subscriptions are disposed last.
     */
    @Override
    protected void onDestroy() {
        // remove version checker listener
        removeVersionListener();

        // Matches the registerReceiver call in onCreate, which runs on both the emergency and the
        // normal path.
        unregisterReceiver(notificationReceiver);

        // App files are deleted only when write-storage permission is granted.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppUtils.deleteAppFiles(MainActivity.this);
        }
        
        // The location service is stopped whenever this activity is destroyed, including during a
        // configuration recreation. onResume starts it again if permission is held and the driver
        // is not resting.
        stopLocationService();

        super.onDestroy();
        // CompositeDisposable.clear disposes every subscription still running, so repository
        // callbacks do not run after this point.
        disposables.clear();
    }

    /**
     * Handles Back in order of priority: close an open drawer, then the double-press exit on the
     * bidding and progress screens, then pop the back stack, then return to Jobs, and finally the
     * double-press exit again. Every branch leaves result as false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open drawer takes priority, so Back only closes it and leaves the fragments
            // untouched.
            if (mDrawerLayout.isDrawerOpen(rvLeftDrawer)) {
                setDrawerOpen(false);
            } else if (fragmentManager != null && fragmentManager.findFragmentByTag(getString(R.string.fragment_bidding_delivery)) != null && fragmentManager.findFragmentByTag(getString(R.string.fragment_bidding_delivery)).isVisible()) {
                // On the bidding screen a logged-in driver needs two presses. The task goes to the
                // background and is not finished. A logged-out user finishes the activity at once.
                if (sessionHelper.isLoggedIn()) {
                    // For example, the first press shows the toast and sets backPressCount to 1,
                    // and the second press calls moveTaskToBack and resets it to 0. The counter is
                    // shared by all three exit branches.
                    if (backPressCount > 0) {
                        moveTaskToBack(true);
                        backPressCount = 0;
                        result = false;
                    } else {
                        Toast.makeText(this, getString(R.string.alert_message_press_again_to_exit), Toast.LENGTH_SHORT).show();
                        backPressCount++;
                        result = false;
                    }
                } else {
                    finish();
                    result = false;
                }
            } else if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                // Any back-stack entry is popped before the progress or Jobs checks are reached.
                fragmentManager.popBackStack();
                result = false;
            } else if (fragmentManager != null && (fragmentManager.findFragmentByTag(getString(R.string.fragment_progress_01)) != null || fragmentManager.findFragmentByTag(getString(R.string.fragment_progress_02)) != null || fragmentManager.findFragmentByTag(getString(R.string.fragment_progress_03)) != null || fragmentManager.findFragmentByTag(getString(R.string.fragment_acknowledge)) != null)) {
                // The progress-step and acknowledge screens use the same double-press exit as the
                // bidding screen.
                if (sessionHelper.isLoggedIn()) {
                    if (backPressCount > 0) {
                        moveTaskToBack(true);
                        backPressCount = 0;
                        result = false;
                    } else {
                        Toast.makeText(this, getString(R.string.alert_message_press_again_to_exit), Toast.LENGTH_SHORT).show();
                        backPressCount++;
                        result = false;
                    }
                } else {
                    finish();
                    result = false;
                }
            } else if (fragmentManager != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) == null) {
                // With an empty back stack and no Jobs fragment present, Back returns to Jobs,
                // which is menu position 0, instead of leaving the app.
                checkGpsEnabled();
                openMenuItem(0);
                result = false;
            } else {
                // Reached only when Jobs exists and nothing above applied, so the press is counted
                // toward leaving the app.
                if (sessionHelper.isLoggedIn()) {
                    if (backPressCount > 0) {
                        moveTaskToBack(true);
                        backPressCount = 0;
                        result = false;
                    } else {
                        Toast.makeText(this, getString(R.string.alert_message_press_again_to_exit), Toast.LENGTH_SHORT).show();
                        backPressCount++;
                        result = false;
                    }
                } else {
                    finish();
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Dispatches the action bar items. Home either pops the back stack or toggles the drawer,
     * logout asks for confirmation, and rest flips the driver between resting and ready.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home pops the back stack only while AppUtils.backEnabled is set. Otherwise it is
                // offered to the drawer toggle.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0 && AppUtils.backEnabled) {
                    fragmentManager.popBackStack();
                    return true;
                } else if (drawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
                // falls through to the logout confirmation

            case R.id.action_logout:
                // A visible logout dialog is dismissed and rebuilt, so exactly one is on screen.
                // Yes goes to the DIALOG_LOGOUT_CONFIRM branch of onResult, which posts
                // logoutRunnable.
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
                logoutDialog = new TwoButtonDialog(MainActivity.this,
                        getString(R.string.dialog_title_logout),
                        getString(R.string.alert_message_logout_confirmation),
                        getString(R.string.btn_no),
                        getString(R.string.btn_yes),
                        AppConstants.DIALOG_LOGOUT_CONFIRM,
                        dialogListener);
                logoutDialog.show();
                return true;

            case R.id.action_rest:
                // Prefs can be null here if the menu is used before onCreate finished initialising
                // them, so they are created on demand.
                if (sessionHelper == null) {
                    sessionHelper = new DriverPrefs(MainActivity.this);
                }
                // Rest is stored as the opposite of the current check state, and the item then
                // follows the stored value. For example, a checked item becomes unchecked and the
                // driver is ready again.
                sessionHelper.setResting(!item.isChecked());
                item.setChecked(sessionHelper.isResting());
                // Resting stops location tracking, shows the rest icon and switches Jobs to its
                // resting layout. Ready reverses all three.
                if (sessionHelper.isResting()) {
                    stopLocationService();

                    restMenuItem.setIcon(R.drawable.bg_tab_rest);

                    if (fragmentManager != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null) {
                        if (jobsFragment != null) {
                            jobsFragment.showRestingLayout();
                        }
                    }
                } else {
                    startLocationService();

                    if (jobsFragment != null) {
                        jobsFragment.showJobsLayout();
                    }

                    restMenuItem.setIcon(R.drawable.bg_tab_ready);
                }

                // The server is told the new status after every toggle, in either direction.
                updateDriverStatus();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens a new location dialog only when none is currently visible, so repeated GPS checks from
     * openFragment and onKeyDown do not stack dialogs.
     */
    private void showLocationDialog(String alertMessage, int requestCode, String negativeLabel, String positiveLabel) {
        if (locationDialog == null || !locationDialog.isShowing()) {
            String dialogTitle = appContext.getString(R.string.dialog_title_no_location_detected);
            locationDialog = new TwoButtonDialog(appContext, dialogTitle, alertMessage, negativeLabel, positiveLabel, requestCode, dialogListener);
            locationDialog.show();
        }
    }

    /**
     * Writes one group of time slots on the io scheduler. Errors are only logged, so a failed save
     * leaves the table as the previous clear left it.
     */
    private void saveTimeSlots(List<TimeSlot> timeSlots) {
        disposables.add(timeslotRepository.saveTimeSlots(timeSlots)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timeSlots1 -> {
        }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
    }

    /**
     * Writes the vehicle types from master data. It runs after the clear in onResponse, whether
     * that clear succeeded or not.
     */
    private void saveVehicleTypes(List<VehicleType> vehicleTypes) {
        disposables.add(vehicleTypeRepository.saveVehicleTypes(vehicleTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
        }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
    }

    /**
     * Enabled items open their fragment, and the drawer close is posted so the fragment
     * transaction is queued first. Disabled items ask whether to leave for the landing screen.
     */
    @Override
    public void onItemClick(SideMenuItem item, int position) {
        if(item.getIsEnabled()) {
            openMenuItem(position);
            // close menu drawer
            new Handler().post(() -> mDrawerLayout.closeDrawer(rvLeftDrawer));
        } else {
            // Pressing OK goes to the DIALOG_LANDING_REDIRECT branch of onResult, which finishes
            // this activity.
            optionalRedirectDialog = new TwoButtonDialog(MainActivity.this,
                    getString(R.string.dialog_title_alert),
                    getString(R.string.text_redirect_to_landing),
                    getString(R.string.btn_cancel),
                    getString(R.string.btn_ok),
                    AppConstants.DIALOG_LANDING_REDIRECT,
                    dialogListener);
            optionalRedirectDialog.show();
        }
    }

    /**
     * Single handler for every dialog built with this activity as listener. The dialog type says
     * which dialog it was, and buttonClick says positive or negative.
     */
    @Override
    public void onResult(Object result, int type, int buttonClick) {
        // An error from master data or the profile ends this activity instead of leaving the
        // driver on a screen without that data.
        if (type == AppConstants.DIALOG_MASTER_DATA_ERROR || type == AppConstants.DIALOG_PROFILE_ERROR) {
            finish();
        } else if(type == AppConstants.DIALOG_FORCE_UPDATE) {
            // The activity task is closed before the store link opens, so the app cannot continue
            // without updating.
            if(forceUpdateDialog.isShowing()) {
                forceUpdateDialog.dismiss();
            }
            finishAffinity();
            AppUtils.openUrl(MainActivity.this, sessionHelper.getDownloadUrl());
        } else if(type == AppConstants.DIALOG_OPTIONAL_UPDATE) {
            if(optionalUpdateDialog.isShowing()) {
                optionalUpdateDialog.dismiss();
            }
            // Dismissing with any button other than positive just closes the prompt, and the app
            // keeps running.
            if(buttonClick != AppConstants.BUTTON_POSITIVE) {
                return;
            } else {
                AppUtils.openUrl(MainActivity.this, sessionHelper.getDownloadUrl());
            }
        } else if (type == AppConstants.DIALOG_CHANGE_PASSWORD) {
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                // The change-password dialog returns {old, new}. Fewer than two entries means no
                // request is sent.
                String[] data = (String[]) result;
                if (data != null && data.length >= 2) {
                    // Saved first because the success branch of onResponse stores this value once
                    // the server accepts the change.
                    newPassword = data[1];

                    UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest(sessionHelper.getDriverInfo().getDriver_token(), data[0], data[1]);
                    ApiRequests.sendUpdatePassword(MainActivity.this, AppConstants.REQUEST_UPDATE_PASSWORD, requestCallback, updatePasswordRequest, true);
                }
            }
        } else if (type == AppConstants.DIALOG_LOCATION_SETTINGS) {
            // Positive opens the system location settings. Negative stops location updates if the
            // service is running, since there is no provider to feed it.
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else if (buttonClick == AppConstants.BUTTON_NEGATIVE) {
                if (AppUtils.isLocationServiceRunning(appContext)) {
                    AppUtils.stopLocationUpdates(appContext);
                }
            }
        } else if (type == AppConstants.DIALOG_GPS_PERMISSION) {
            // The GPS and camera permission dialogs send the driver to this app's settings page,
            // where a permanently denied permission can be turned on.
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                AppUtils.openAppSettings(this);
            }
        } else if (type == AppConstants.DIALOG_CAMERA_PERMISSION) {
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                AppUtils.openAppSettings(MainActivity.this);
            }
        } else if (type == AppConstants.DIALOG_LANDING_REDIRECT) {
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                finish();
            }
        } else if (type == AppConstants.DIALOG_JOB_EXPIRED) {
            // After an expiry dialog, a visible loaded Jobs screen is refreshed, or a visible job
            // detail is popped.
            if (fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)).isVisible() && jobsFragment != null && jobsFragment.isLoaded()) {
                jobsFragment.refreshCurrentPage();
            } else if (fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail)) != null && fragmentManager.findFragmentByTag(getString(R.string.fragment_job_detail)).isVisible()) {
                fragmentManager.popBackStack();
            }
        } else if (type == AppConstants.DIALOG_LOGOUT_CONFIRM) {
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                // Logout goes through postHandler so the network request is sent after this dialog
                // callback returns.
                postHandler.post(logoutRunnable);
            }
        } else if (type == AppConstants.DIALOG_SUCCESS) {
        } else if (type == AppConstants.DIALOG_ERROR) {
        } else if (type == AppConstants.DIALOG_BACKGROUND_PERMISSION) {
            // Refusing the background-location settings shows a final notice. Its OK is
            // DIALOG_LOCATION_REQUIRED, which closes the whole task through finishAffinity.
            if (buttonClick == AppConstants.BUTTON_POSITIVE) {
                AppUtils.openAppSettings(MainActivity.this);
            } else {
                new SingleButtonDialog(MainActivity.this, "", getString(R.string.alert_cannot_proceed_without_location_permission), getString(R.string.btn_ok), AppConstants.DIALOG_LOCATION_REQUIRED, dialogListener).show();
            }
        } else if(type == AppConstants.DIALOG_LOCATION_REQUIRED) {
            finishAffinity();
        }
    }

    /**
     * Pops back-stack entries until the tagged fragment is visible or the stack is empty. If no
     * fragment has that tag, it empties the stack and opens Jobs.
     */
    public void popToFragment(String fragmentName) {
        if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag(fragmentName) != null) {
                while (fragmentManager.getBackStackEntryCount() > 0) {
                    // Each pop runs at once, so visibility is checked again on the next loop pass.
                    // For example, with Jobs under Detail and Signature, two pops leave Jobs
                    // visible and the loop stops.
                    if (!fragmentManager.findFragmentByTag(fragmentName).isVisible()) {
                        Timber.d("fm.findFragmentByTag(" + fragmentName + "): " + fragmentManager.findFragmentByTag(fragmentName).getTag());
                        Timber.d("fm.getBackStackEntryCount(): " + fragmentManager.getBackStackEntryCount());

                        fragmentManager.popBackStackImmediate();
                    } else {
                        break;
                    }
                }
            } else {
                // With no matching fragment, the whole stack is cleared before Jobs replaces the
                // content frame.
                while (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
                openFragment(appContext.getString(R.string.side_nav_jobs), new Bundle(), false);
            }
        }
    }

    /**
     * Shows the parse error from a request, unless an error dialog is already showing.
     */
    @Override
    public void onJsonError(String jsonError, int requestType) {
        Log.d("CourierApp-DriverV2", "jsonError: " + jsonError);

        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new SingleButtonDialog(MainActivity.this, "", jsonError, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, dialogListener);
            errorDialog.show();
        }
    }

    /**
     * Decodes each API reply by request type. A missing errorCode, or one holding the text "null",
     * counts as 0, meaning success. Code 408 sends the driver to AccountSuspendedActivity once,
     * guarded by the suspended flag in prefs. Code 401 mostly finishes the activity.
     */
    @Override
    public void onResponse(String response, int requestType, int responseCode) {
        int errorCode = 0;
        String message = "";

        // Only a suspension is acted on here. Other non-zero codes for the device-id update are
        // ignored.
        if (requestType == AppConstants.REQUEST_UPDATE_DEVICE_ID) {
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject res = new JSONObject(response);

                    // The string "null" is checked before getInt, so a JSON null does not become a
                    // number. For example, {"errorCode":"null"} leaves errorCode at 0.
                    if (res.has("errorCode") && !res.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = res.getInt("errorCode");
                    }

                    if (res.has("message") && !res.getString("message").equalsIgnoreCase("null")) {
                        message = res.getString("message");
                    }

                    if (errorCode != 0) {
                        if (errorCode == 408) {
                            if(!sessionHelper.isAccountSuspended()) {
                                Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                                startActivity(intent);
                                finish();

                                // finish does not stop this method, so the flag is still saved. It
                                // stops later replies from launching the suspension screen a
                                // second time.
                                sessionHelper.setAccountSuspended(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestType == AppConstants.REQUEST_CHECK_STATUS) {
            // The status check reacts only to 401, which finishes the activity, and to 408. A zero
            // code does nothing.
            if (response == null || response.equalsIgnoreCase("")) {
            } else {
                try {
                    JSONObject res = new JSONObject(response);

                    if (res.has("errorCode") && !res.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = res.getInt("errorCode");
                    }

                    if (res.has("message") && !res.getString("message").equalsIgnoreCase("null")) {
                        message = res.getString("message");
                    }

                    if (errorCode == 0) {
                    } else {
                        if (errorCode == 401) {
                            finish();
                        } else if (errorCode == 408) {
                            if(!sessionHelper.isAccountSuspended()) {
                                Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                                startActivity(intent);
                                finish();

                                sessionHelper.setAccountSuspended(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestType == AppConstants.REQUEST_UPDATE_DRIVER_STATUS) {
            // Driver-status replies behave like the status check, and any other error code is only
            // logged.
            if (response == null || response.equalsIgnoreCase("")) {
            } else {
                try {
                    JSONObject res = new JSONObject(response);

                    if (res.has("errorCode") && !res.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = res.getInt("errorCode");
                    }

                    if (res.has("message") && !res.getString("message").equalsIgnoreCase("null")) {
                        message = res.getString("message");
                    }

                    if (errorCode == 0) {
                    } else {
                        if (errorCode == 401) {
                            finish();
                        } else if (errorCode == 408) {
                            if(!sessionHelper.isAccountSuspended()) {
                                Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                                startActivity(intent);
                                finish();

                                sessionHelper.setAccountSuspended(true);
                            }
                        } else {
                            Timber.e("updateDriverStatus-error code: " + errorCode);
                            Timber.e("updateDriverStatus-message: " + message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestType == AppConstants.REQUEST_UPDATE_PASSWORD) {
            // On success a confirmation dialog is shown, and the new password and the cleared
            // change-password flag are saved. Other error codes show the server message, unless an
            // error dialog is already visible.
            try {
                if (response == null || response.equalsIgnoreCase("")) {
                } else {
                    JSONObject res = new JSONObject(response);

                    if (res.has("errorCode") && !res.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = res.getInt("errorCode");
                    }

                    if (res.has("message") && !res.getString("message").equalsIgnoreCase("null")) {
                        message = res.getString("message");
                    }

                    if (errorCode == 0) {
                        if (successDialog == null || !successDialog.isShowing()) {
                            successDialog = new SingleButtonDialog(MainActivity.this, getString(R.string.dialog_title_successful), message, getString(R.string.btn_ok), AppConstants.DIALOG_SUCCESS, dialogListener);
                            successDialog.show();
                        }

                        if (sessionHelper == null) {
                            sessionHelper = new DriverPrefs(MainActivity.this);
                        }

                        // newPassword was set in onResult just before the request, so it holds the
                        // value this reply confirms.
                        sessionHelper.setDriverOldPw(newPassword);
                        sessionHelper.setChangePassword(false);
                    } else {
                        if (errorCode == 401) {
                            finish();
                        } else if (errorCode == 408) {
                            if(!sessionHelper.isAccountSuspended()) {
                                Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                                startActivity(intent);
                                finish();

                                sessionHelper.setAccountSuspended(true);
                            }
                        } else {
                            if (errorDialog != null && errorDialog.isShowing()) {
                            } else {
                                errorDialog = new SingleButtonDialog(MainActivity.this, "", message, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, dialogListener);
                                errorDialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType == AppConstants.REQUEST_MASTER_DATA) {
            // Master data is decoded with Gson into MasterDataEntity. A parse or field error is
            // caught below and only printed.
            try {
                if (response == null || response.equalsIgnoreCase("")) {
                } else {
                    MasterDataEntity masterDataEntity = new GsonBuilder().create().fromJson(response, MasterDataEntity.class);
                    errorCode = masterDataEntity.getErrorCode();
                    message = masterDataEntity.getMessage();
                    Timber.d("errorCode: " + errorCode);
                    Timber.d("message: " + message);

                    if (errorCode == 0) {
                        // save emergency data
                        sessionHelper.setEmergencyStatus(masterDataEntity.getEmergency().getStatus());
                        sessionHelper.setEmergencyMessage(masterDataEntity.getEmergency().getMessage());
                        sessionHelper.setEmergencyRedirectUrl(masterDataEntity.getEmergency().getRedirect());

                        // load vehicle types to db
                        disposables.add(vehicleTypeRepository.clearVehicleTypes()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    // Saving also runs from the error handler, so new vehicle
                                    // types are written even when clearing the old ones failed.
                                    saveVehicleTypes(masterDataEntity.getVehicle_type());
                                }, throwable -> {
                                    Timber.d("Error: " + throwable.getLocalizedMessage());
                                    saveVehicleTypes(masterDataEntity.getVehicle_type());
                                }));

                        // load time slots to db
                        disposables.add(timeslotRepository.clearTimeSlots()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    // Pick-up slots are stored with type 1 and drop-off slots with
                                    // type 2, all marked selected. Each group is saved in its own
                                    // write.
                                    List<TimeSlot> pickUpTimeSlots = new ArrayList<>();
                                    for (int i = 0; i < masterDataEntity.getTimeslot().getPick_up().size(); i++) {
                                        TimeSlot timeSlot = new TimeSlot();
                                        TimeslotEntity.PickUpEntity entity = masterDataEntity.getTimeslot().getPick_up().get(i);
                                        timeSlot.setTimeslot_id(entity.getTimeslot_id());
                                        timeSlot.setType(1);
                                        timeSlot.setTimeslot(entity.getTimeslot());
                                        timeSlot.setDelivery_type(entity.getDelivery_type());
                                        timeSlot.setIsSelected(true);

                                        pickUpTimeSlots.add(timeSlot);
                                    }
                                    saveTimeSlots(pickUpTimeSlots);

                                    List<TimeSlot> dropOffTimeSlots = new ArrayList<>();
                                    for (int i = 0; i < masterDataEntity.getTimeslot().getDrop_off().size(); i++) {
                                        TimeSlot timeSlot = new TimeSlot();
                                        TimeslotEntity.DropOffEntity entity = masterDataEntity.getTimeslot().getDrop_off().get(i);
                                        timeSlot.setTimeslot_id(entity.getTimeslot_id());
                                        timeSlot.setType(2);
                                        timeSlot.setTimeslot(entity.getTimeslot());
                                        timeSlot.setDelivery_type(entity.getDelivery_type());
                                        timeSlot.setIsSelected(true);

                                        dropOffTimeSlots.add(timeSlot);
                                    }
                                    saveTimeSlots(dropOffTimeSlots);
                                }
                                    , throwable -> {
                                    // The clear failed, but the same two groups are still built
                                    // and saved, so the stored slots follow the latest master data
                                    // either way.
                                    Timber.d("Error: " + throwable.getLocalizedMessage());

                                    List<TimeSlot> pickUpTimeSlots = new ArrayList<>();
                                    for (int i = 0; i < masterDataEntity.getTimeslot().getPick_up().size(); i++) {
                                        TimeSlot timeSlot = new TimeSlot();
                                        TimeslotEntity.PickUpEntity entity = masterDataEntity.getTimeslot().getPick_up().get(i);
                                        timeSlot.setTimeslot_id(entity.getTimeslot_id());
                                        timeSlot.setType(1);
                                        timeSlot.setTimeslot(entity.getTimeslot());
                                        timeSlot.setDelivery_type(entity.getDelivery_type());
                                        timeSlot.setIsSelected(true);

                                        pickUpTimeSlots.add(timeSlot);
                                    }
                                    saveTimeSlots(pickUpTimeSlots);

                                    List<TimeSlot> dropOffTimeSlots = new ArrayList<>();
                                    for (int i = 0; i < masterDataEntity.getTimeslot().getDrop_off().size(); i++) {
                                        TimeSlot timeSlot = new TimeSlot();
                                        TimeslotEntity.DropOffEntity entity = masterDataEntity.getTimeslot().getDrop_off().get(i);
                                        timeSlot.setTimeslot_id(entity.getTimeslot_id());
                                        timeSlot.setType(2);
                                        timeSlot.setTimeslot(entity.getTimeslot());
                                        timeSlot.setDelivery_type(entity.getDelivery_type());
                                        timeSlot.setIsSelected(true);

                                        dropOffTimeSlots.add(timeSlot);
                                    }
                                    saveTimeSlots(dropOffTimeSlots);
                                }));

                        // Checked after the saves are started. The emergency flag just written
                        // from this reply can send the driver to EmergencyActivity, and onResume
                        // repeats the check.
                        if (sessionHelper.isEmergencyStatus()) {
                            Intent intent = new Intent(MainActivity.this, EmergencyActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else if (errorCode == 401) {
                        // This error dialog uses DIALOG_MASTER_DATA_ERROR, so pressing OK finishes
                        // the activity through onResult.
                        if (errorDialog != null && errorDialog.isShowing()) {
                        } else {
                            errorDialog = new SingleButtonDialog(MainActivity.this, "", message, getString(R.string.btn_ok), AppConstants.DIALOG_MASTER_DATA_ERROR, dialogListener);
                            errorDialog.show();
                        }
                    } else if (errorCode == 408) {
                        if(!sessionHelper.isAccountSuspended()) {
                            Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                            startActivity(intent);
                            finish();

                            sessionHelper.setAccountSuspended(true);
                        }
                    } else {
                        Timber.e("JSONException: " + message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestType == AppConstants.REQUEST_PROFILE_INFO) {
            // The profile reply replaces the stored driver info and rebuilds the local bank table.
            // Afterward the side menu is reloaded, which picks up the driver photo.
            try {
                if (response == null || response.equalsIgnoreCase("")) {
                } else {
                    ProfileInfoEntity profileInfoEntity = new GsonBuilder().create().fromJson(response, ProfileInfoEntity.class);
                    errorCode = profileInfoEntity.getErrorCode();
                    message = profileInfoEntity.getMessage();

                    if (errorCode == 0) {
                        // A bank id of -1 or lower is left unselected. Any other id marks the
                        // driver's own bank as selected before it is saved.
                        if (profileInfoEntity.getDriver_info().getBank().getId() > -1) {
                            profileInfoEntity.getDriver_info().getBank().setIsSelected(true);
                        }
                        sessionHelper.saveDriverInfo(profileInfoEntity.getDriver_info());

                        // Existing bank rows are deleted first. The insert also runs from the
                        // error path, so the table is refilled even if the delete failed.
                        disposables.add(bankDao.deleteAllBanks()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    Timber.d("Deleted Bank Rows: " + integer);

                                    List<Bank> bankList = new ArrayList<>();
                                    for (ProfileInfoEntity.BankInfo obj : profileInfoEntity.getBanks()) {
                                        Bank bank = new Bank();
                                        bank.setId(obj.getBank_id());
                                        bank.setName(obj.getBank_name());
                                        // Compares against the driver info saved just above, so
                                        // only the driver's own bank id is flagged as selected.
                                        bank.setIsSelected(bank.getId() == sessionHelper.getDriverInfo().getBank().getId());

                                        bankList.add(bank);
                                    }

                                    disposables.add(bankDao.insertBanks(bankList)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(longs -> {
                                                        Timber.d("INSERT_OR_UPDATE_BANK: " + longs.size());
                                                        // The menu is rebuilt after the insert, whether it
                                                        // succeeded or failed, so the drawer shows the
                                                        // updated profile photo.
                                                        loadSideMenu(false);
                                                        sideMenuAdapter.notifyDataSetChanged();
                                                    },
                                                    throwable -> {
                                                        Timber.d("Error: " + throwable.getLocalizedMessage());
                                                        loadSideMenu(false);
                                                        sideMenuAdapter.notifyDataSetChanged();
                                                    }));
                                }, throwable -> {
                                    Timber.d("Error: " + throwable.getLocalizedMessage());
                                    List<Bank> bankList = new ArrayList<>();
                                    for (ProfileInfoEntity.BankInfo obj : profileInfoEntity.getBanks()) {
                                        Bank bank = new Bank();
                                        bank.setId(obj.getBank_id());
                                        bank.setName(obj.getBank_name());
                                        bank.setIsSelected(bank.getId() == sessionHelper.getDriverInfo().getBank().getId());

                                        bankList.add(bank);
                                    }

                                    disposables.add(bankDao.insertBanks(bankList)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(longs -> {
                                                        Timber.d("INSERT_OR_UPDATE_BANK: " + longs.size());
                                                        loadSideMenu(false);
                                                        sideMenuAdapter.notifyDataSetChanged();
                                                    },
                                                    throwable1 -> {
                                                        Timber.d("Error: " + throwable1.getLocalizedMessage());
                                                        loadSideMenu(false);
                                                        sideMenuAdapter.notifyDataSetChanged();
                                                    }));
                                }));
                    } else {
                        // Suspension goes to AccountSuspendedActivity. Any other profile error
                        // shows the message with DIALOG_ERROR, which onResult leaves without
                        // action.
                        if (errorCode == 408) {
                            if(!sessionHelper.isAccountSuspended()) {
                                Intent intent = new Intent(MainActivity.this, AccountSuspendedActivity.class);
                                startActivity(intent);
                                finish();

                                sessionHelper.setAccountSuspended(true);
                            }
                        } else {
                            if (errorDialog != null && errorDialog.isShowing()) {
                            } else {
                                errorDialog = new SingleButtonDialog(MainActivity.this, "", message, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, dialogListener);
                                errorDialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestType == AppConstants.REQUEST_LOGOUT) {
            // Logout finishes locally whatever the server says. The finally block resets the
            // session, refreshes the menu and finishes, even for an empty reply or a parse
            // exception.
            try {
                if (response == null || response.equalsIgnoreCase("")) {
                } else {
                    JSONObject res = new JSONObject(response);

                    if (res.has("errorCode") && !res.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = res.getInt("errorCode");
                    }

                    if (res.has("message") && !res.getString("message").equalsIgnoreCase("null")) {
                        message = res.getString("message");
                    }

                    if (errorCode == 401) {
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stops location tracking, clears the driver session and may delete app files.
                // This runs before finish.
                resetSession();

                invalidateOptionsMenu();

                finish();
            }
        }
    }

    /**
     * The toggle exists only after setupDrawer has run, so it is synced only when it is already
     * built.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilds the logout and rest items each time the menu is invalidated. Visibility comes from
     * the AppConstants flags, which openFragment turns off, and the rest state from prefs.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;

        MenuItem logoutMenuItem = menu.findItem(R.id.action_logout);
        logoutMenuItem.setVisible(AppConstants.SHOW_LOGOUT_MENU);

        // Keeps a reference to the rest item for the rest toggle, setRestIcon and setRestChecked.
        restMenuItem = menu.findItem(R.id.action_rest);
        restMenuItem.setVisible(AppConstants.SHOW_REST_MENU);

        if (sessionHelper == null) {
            sessionHelper = new DriverPrefs(MainActivity.this);
        }
        // The item, its icon and the Jobs layout all follow the stored resting flag, so they stay
        // in agreement after the menu is invalidated or the activity is recreated.
        restMenuItem.setChecked(sessionHelper.isResting());
        if (sessionHelper.isResting()) {
            restMenuItem.setIcon(R.drawable.bg_tab_rest);

            if (fragmentManager != null && fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null) {
                if (jobsFragment != null) {
                    jobsFragment.showRestingLayout();
                }
            }
        } else {
            restMenuItem.setIcon(R.drawable.bg_tab_ready);

            if (jobsFragment != null) {
                jobsFragment.showJobsLayout();
            }
        }

        result = super.onPrepareOptionsMenu(menu);

        return result;
    }

    /**
     * Every return to the foreground repeats the emergency redirect and restarts location tracking
     * when permission is held and the driver is not resting.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // sessionHelper is always set in onCreate before this runs, because both the emergency and
        // the normal path create it first.
        if (sessionHelper.isEmergencyStatus()) {
            Intent intent = new Intent(MainActivity.this, EmergencyActivity.class);
            startActivity(intent);
            finish();
        }

        if (AppUtils.hasLocationPermissions(MainActivity.this) && !sessionHelper.isResting()) {
            startLocationService();
        }
    }

    /**
     * Opens the driver group through the installed app's own link scheme when that package is
     * found. Otherwise it opens the group's web address in a browser.
     */
    @Override
    public void onFooterClick() {
        try
        {
            // getPackageInfo throws when the package is not installed. That exception sends
            // control to the browser fallback in the catch.
            appContext.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/sampledrivergroup/")));
        } catch (Exception webex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/sampledrivergroup/")));
        }
    }

    /**
     * Opens the fragment whose tag equals the menu label at this position, with no arguments and
     * no back-stack entry. sideMenuItems must already be filled.
     */
    public void openMenuItem(int position) {
        String label = sideMenuItems.get(position).getLabel();
        openFragment(label, null, false);
    }

    /**
     * Creates a fragment only when none with this tag exists yet and the tag matches a known
     * screen. It then replaces the content frame, optionally adding a back-stack entry. An
     * already-present tag commits nothing.
     */
    public void openFragment(String fragmentTag, Bundle args, boolean addToBackStack) {
        if (fragmentManager != null) {
            Fragment fragment = null;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Jobs and Notifications instances are also kept in fields, because notifications and
            // the rest toggle call methods on them directly.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.side_nav_jobs))) {
                jobsFragment = new JobsFragment();
                fragment = jobsFragment;
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.side_nav_history))) {
                fragment = new HistoryFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.side_nav_my_profile))) {
                fragment = new MyProfileFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_credit_wallet))) {
                fragment = new CreditWalletFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.side_nav_latest_news))) {
                fragment = new LatestNewsFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.side_nav_notifications))) {
                notificationsFragment = new NotificationsFragment();
                fragment = notificationsFragment;
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.contains(appContext.getString(R.string.side_nav_help))) {
                // Help, About and history detail match when the tag contains the label, so a
                // longer tag that includes one of those labels still opens that screen.
                fragment = new HelpFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.contains(appContext.getString(R.string.side_nav_about))) {
                fragment = new AboutUsFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.contains(appContext.getString(R.string.fragment_history_detail))) {
                fragment = new HistoryDetailFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_job_detail))) {
                fragment = new JobDetailFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_job_detail_after_confirmed))) {
                fragment = new JobDetailAfterConfirmedFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_full_map))) {
                fragment = new FullMapFragment();
            } else if(fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_sender_signature))) {
                fragment = new SenderSignatureFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_full_signature))) {
                fragment = new FullSignatureFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_recipient_signature))) {
                fragment = new RecipientSignatureFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_sender_uncontactable))) {
                fragment = new SenderUncontactableFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_recipient_uncontactable))) {
                fragment = new RecipientUncontactableFragment();
            } else if (fragmentManager.findFragmentByTag(fragmentTag) == null && fragmentTag.equalsIgnoreCase(appContext.getString(R.string.fragment_job_cancellation))) {
                fragment = new JobCancellationFragment();
            }

            if (fragment != null && fragmentTransaction != null) {
                // Any new screen hides the logout and rest items. Fragments restore them by
                // changing these flags and invalidating the menu.
                AppConstants.SHOW_LOGOUT_MENU = false;
                AppConstants.SHOW_REST_MENU = false;

                fragment.setHasOptionsMenu(false);
                fragment.setArguments(args);

                // The fragment tag is what findFragmentByTag later looks up for visibility checks,
                // Back handling and popToFragment.
                fragmentTransaction.replace(R.id.content_frame, fragment, fragmentTag);
                fragmentTransaction.setTransition(4097);

                // Pushed screens such as job cancellation return to the previous one on Back. Menu
                // screens replace it with no history.
                if (addToBackStack) {
                    fragmentTransaction.addToBackStack((String) null);
                }

                fragmentTransaction.commit();
            }
        }

        // The GPS check runs on every call, even when no fragment was committed or fragmentManager
        // was null.
        checkGpsEnabled();
    }

    /**
     * Only an attached JobsFragment can be saved, because putFragment needs the fragment to be in
     * this manager. onCreate reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(jobsFragment != null && jobsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "jobsFragmentInstance", jobsFragment);
        }
    }

    /**
     * Opens or closes the left drawer list. It is called from Back handling and by fragments.
     */
    public void setDrawerOpen(boolean open) {
        if (open) {
            mDrawerLayout.openDrawer(rvLeftDrawer);
        } else {
            mDrawerLayout.closeDrawer(rvLeftDrawer);
        }
    }

    /**
     * Unlocked lets the driver swipe the drawer open. Locked-closed keeps it shut and ignores
     * swipes.
     */
    public void setDrawerEnabled(boolean enabled) {
        mDrawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** Called by the fragments with true on side-menu screens and false on the job screens: the flag means "enabled". */
    public void setDrawerLocked(boolean enabled) {
        setDrawerEnabled(enabled);
    }

    /**
     * Both setters act on the rest item captured in onPrepareOptionsMenu.
     */
    public void setRestIcon(int resId) {
        restMenuItem.setIcon(resId);
    }

    public void setRestChecked(boolean checked) {
        restMenuItem.setChecked(checked);
    }

    /**
     * Stores a value for fragments that is returned unchanged by getMenuState.
     */
    public void setMenuState(int menuState) {
        this.menuState = menuState;
    }

    /**
     * Empties the menu list at once, then fills it on the main thread after the unread-count
     * query. It then optionally opens Jobs and rebuilds the drawer and its adapter. The success
     * and error paths build the same eight entries.
     */
    public void loadSideMenu(boolean openFirst) {
        // The same static list is reused, so the adapter built in setupDrawer holds the very list
        // filled below.
        if (sideMenuItems == null) {
            sideMenuItems = new ArrayList<>();
        } else {
            sideMenuItems.clear();
        }

        disposables.add(notificationRepository.countUnread(sessionHelper.getDriverInfo().getDriver_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    notificationCount = String.valueOf(integer);

                    // Positions 0 to 6 are the screens in drawer order, and position 2 carries the
                    // driver photo. Only the Notifications entry shows the unread count.
                    sideMenuItems.add(new SideMenuItem(0, appContext.getString(R.string.side_nav_jobs), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(1, appContext.getString(R.string.side_nav_history), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(2, appContext.getString(R.string.side_nav_my_profile), sessionHelper.getDriverInfo().getDriver_photo(), 1, "", true));
                    sideMenuItems.add(new SideMenuItem(3, appContext.getString(R.string.side_nav_latest_news), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(4, appContext.getString(R.string.side_nav_notifications), "", 1, notificationCount, true));
                    sideMenuItems.add(new SideMenuItem(5, appContext.getString(R.string.side_nav_help), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(6, appContext.getString(R.string.side_nav_about), "", 1, "", true));
                    // The footer entry is the only one given type 2. The other entries all use
                    // type 1.
                    sideMenuItems.add(new SideMenuItem(7, appContext.getString(R.string.side_nav_footer), "", 2, "", true));

                    // openMenuItem(0) is called only after the list is filled, because it reads
                    // position 0.
                    if (openFirst) {
                        openMenuItem(0);
                    }
                    // A fresh adapter and drawer toggle are built on every reload, each time with
                    // the same item list.
                    setupDrawer();

                    sideMenuAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // If the count query fails, the menu is still built with a badge of "0", so
                    // the drawer is never left empty.
                    Timber.d("Error: " + throwable.getLocalizedMessage());

                    notificationCount = "0";

                    sideMenuItems.add(new SideMenuItem(0, appContext.getString(R.string.side_nav_jobs), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(1, appContext.getString(R.string.side_nav_history), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(2, appContext.getString(R.string.side_nav_my_profile), sessionHelper.getDriverInfo().getDriver_photo(), 1, "", true));
                    sideMenuItems.add(new SideMenuItem(3, appContext.getString(R.string.side_nav_latest_news), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(4, appContext.getString(R.string.side_nav_notifications), "", 1, notificationCount, true));
                    sideMenuItems.add(new SideMenuItem(5, appContext.getString(R.string.side_nav_help), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(6, appContext.getString(R.string.side_nav_about), "", 1, "", true));
                    sideMenuItems.add(new SideMenuItem(7, appContext.getString(R.string.side_nav_footer), "", 2, "", true));

                    if (openFirst) {
                        openMenuItem(0);
                    }
                    setupDrawer();

                    sideMenuAdapter.notifyDataSetChanged();
                }));
    }

    /**
     * Shows the location dialog only when both the GPS and the network providers are off. An
     * exception from either check counts as disabled.
     */
    public void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // For example, with GPS off but network location on, no dialog appears. Pressing OK in the
        // dialog opens the system location settings through onResult.
        if(!gps_enabled && !network_enabled) {
            String alertMessage = appContext.getString(R.string.alert_message_no_gps_detected);
            String negativeLabel = appContext.getString(R.string.btn_cancel);
            String positiveLabel = appContext.getString(R.string.btn_ok);

            showLocationDialog(alertMessage, AppConstants.DIALOG_LOCATION_SETTINGS, negativeLabel, positiveLabel);
        }
    }

    /**
     * Returns true when location permissions are already held. Otherwise it asks for
     * locationPermissions with request code 111 and returns false, and the reply arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        boolean permissionGranted = true;
        if (!AppUtils.hasLocationPermissions(MainActivity.this)) {
            ActivityCompat.requestPermissions(this, locationPermissions, 111);

            permissionGranted = false;
        }

        return permissionGranted;
    }

    /**
     * Assigned in initMainScreen. It runs profileRunnable at startup and logoutRunnable after the
     * logout is confirmed.
     */
    private Handler postHandler;
    /**
     * Sends the logout request with the current driver token. Its reply goes to the REQUEST_LOGOUT
     * branch of onResponse, which always resets the session and finishes.
     */
    private Runnable logoutRunnable = new Runnable() {
        public void run() {
            LogoutRequest logoutRequest = new LogoutRequest(sessionHelper.getDriverInfo().getDriver_token());
            ApiRequests.sendLogout(MainActivity.this, AppConstants.REQUEST_LOGOUT, requestCallback, logoutRequest, true);
        }
    };

    /**
     * Checks GPS first, so a missing provider is reported at startup. Then it registers the stored
     * device id with the platform "android".
     */
    private Runnable updateDeviceRunnable = new Runnable() {
        public void run() {
            checkGpsEnabled();

            UpdateDeviceIdRequest deviceRegRequest = new UpdateDeviceIdRequest(sessionHelper.getDriverInfo().getDriver_token(), sessionHelper.getDeviceId(), "android");
            ApiRequests.sendUpdateDeviceId(MainActivity.this, AppConstants.REQUEST_UPDATE_DEVICE_ID, requestCallback, deviceRegRequest, false);
        }
    };

    /**
     * Fetches the driver's profile with the stored token. The reply refreshes the saved driver
     * info and the bank table in onResponse.
     */
    private Runnable profileRunnable = new Runnable() {
        public void run() {
            ApiRequests.sendStringTertiary(MainActivity.this, AppConstants.REQUEST_PROFILE_INFO, requestCallback, sessionHelper.getDriverInfo().getDriver_token(), true);
        }
    };

    /**
     * Handles permission replies by request code. The location and camera codes show a settings
     * dialog for permissions that can no longer be asked for. Codes 10 and 111 start location
     * tracking only when nothing was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String permission = "";

        switch (requestCode) {
            // For each denied location permission, shouldShowRequestPermissionRationale returning
            // false means the system will not prompt again. In that case the driver is pointed to
            // app settings. A granted one closes any open location dialog.
            case 9999:
                for (int x = 0; x < permissions.length; x++) {
                    permission = permissions[x];

                    if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                        // permission denied
                        boolean mayRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        if (!mayRequest) {
                            // permanently denied
                            String alertMessage = getString(R.string.alert_message_no_gps_permission_granted);
                            String negativeLabel = getString(R.string.btn_deny);
                            String positiveLabel = getString(R.string.btn_go_settings);

                            showLocationDialog(alertMessage, AppConstants.DIALOG_GPS_PERMISSION, negativeLabel, positiveLabel);
                        }
                    } else {
                        // permission granted
                        if (locationDialog != null && locationDialog.isShowing()) {
                            locationDialog.dismiss();
                        }
                    }
                }

                break;

            case 9998:
                for (int x = 0; x < permissions.length; x++) {
                    permission = permissions[x];

                    if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                        // permission denied
                        boolean mayRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        if (!mayRequest) {
                            // permanently denied
                            String alertMessage = getString(R.string.alert_message_no_gps_permission_granted);
                            String negativeLabel = getString(R.string.btn_deny);
                            String positiveLabel = getString(R.string.btn_go_settings);

                            showLocationDialog(alertMessage, AppConstants.DIALOG_GPS_PERMISSION, negativeLabel, positiveLabel);
                        }
                    } else {
                        // permission granted
                        if (locationDialog != null && locationDialog.isShowing()) {
                            locationDialog.dismiss();
                        }
                    }
                }

                break;

            // Same rule for camera permission, using a separate dialog that is reused while it is
            // already showing.
            case 9996:
                for (int x = 0; x < permissions.length; x++) {
                    permission = permissions[x];
                    if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                        // permission denied
                        boolean mayRequest = ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) appContext, permission);
                        if (!mayRequest) {
                            // permanently denied
                            if (permissionDialog == null || !permissionDialog.isShowing()) {
                                permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert), getString(R.string.alert_message_no_camera_permission_granted), getString(R.string.btn_deny), getString(R.string.btn_go_settings), AppConstants.DIALOG_CAMERA_PERMISSION, dialogListener);
                                permissionDialog.show();
                            }
                        }
                    } else {
                        // permission granted
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                    }
                }
                break;

            // Code 111 comes from checkLocationPermission. The loop stops at the first denial, so
            // permission names that entry.
            case 10:
            case 111:
                boolean permissionRequestDenied = false;
                for (int x = 0; x < permissions.length; x++) {
                    permission = permissions[x];
                    if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                        // permission denied
                        permissionRequestDenied = true;
                        break;
                    }
                }

                // For example, grants [granted, granted, denied] set the flag and the
                // background-permission dialog appears. An empty result array leaves permission as
                // "", so the location service is started instead.
                if (permissionRequestDenied && !permission.isEmpty()) {
                    // permission denied
                    if (permissionDialog == null || !permissionDialog.isShowing()) {
                        permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert), getString(R.string.alert_message_no_background_permission_granted), getString(R.string.btn_deny), getString(R.string.btn_go_settings), AppConstants.DIALOG_BACKGROUND_PERMISSION, dialogListener);
                        permissionDialog.show();
                    }
                } else {
                    startLocationService();
                }
                break;
        }
    }

    public MenuItem getRestMenuItem() {
        return restMenuItem;
    }

    public int getMenuState() {
        return menuState;
    }

    /**
     * Stops location tracking, marks the driver logged out, clears the stored session and hides
     * the logout item. App files are deleted when write-storage permission is held.
     */
    public void resetSession() {
        stopLocationService();

        sessionHelper.setLoggedIn(false);
        sessionHelper.clearDriverSession();

        AppConstants.SHOW_LOGOUT_MENU = false;

        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // appContext is cast back to an activity, which holds because onCreate sets it to this
            // MainActivity.
            AppUtils.deleteAppFiles((AppCompatActivity) appContext);
        }
    }

    /**
     * Invalidating makes the system call onPrepareOptionsMenu again, so fragments can call this
     * after changing the AppConstants menu flags.
     */
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Builds the adapter over sideMenuItems, attaches it to the drawer list and creates the drawer
     * toggle. The toggle hides the action bar while the drawer moves or is open and shows it again
     * once closed.
     */
    public void setupDrawer() {
        // This activity is passed as both the footer-click and the item-click listener, which
        // leads to onFooterClick and onItemClick.
        sideMenuAdapter = new SideMenuRecyclerAdapter(appContext, sideMenuItems, this, this);

        // The footer row is inflated without a parent, so its layout parameters are not resolved
        // against any container.
        footerLayout = (LinearLayout) ((LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_left_menu_footer, null);
        footerText = (TextView) footerLayout.findViewById(R.id.tv_footer);
        footerText.setTypeface(AppUtils.getTypeface(appContext));
        fbGroupButton = (ImageButton) footerLayout.findViewById(R.id.btn_fb_group);
        fbGroupButton.setOnClickListener(this);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // set up the drawer's list view with items and click listener
        leftDrawerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLeftDrawer.setLayoutManager(leftDrawerLayoutManager);
        // setHasFixedSize tells RecyclerView that content changes do not change the list's own
        // size, so it can skip relayout of the list itself.
        rvLeftDrawer.setHasFixedSize(true);
        rvLeftDrawer.setAdapter(sideMenuAdapter);

        // No toolbar is passed, so the toggle is tied to the activity's action bar. The two
        // strings are its open and close accessibility descriptions.
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, null, R.string.side_nav_drawer_open, R.string.side_nav_drawer_close) {

            @Override
            public void onDrawerStateChanged(int state) {
                // state 0: drawer idle
                if (state != 0) {
                    // Any non-idle state, whether dragging or settling, hides the action bar. When
                    // the drawer is idle and closed, the bar is shown again.
                    MainActivity.this.getSupportActionBar().hide();
                } else if (!mDrawerLayout.isDrawerOpen(rvLeftDrawer)) {
                    MainActivity.this.getSupportActionBar().show();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // An open drawer keeps the bar hidden and invalidates the menu, so
                // onPrepareOptionsMenu runs again.
                MainActivity.this.getSupportActionBar().hide();
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                MainActivity.this.getSupportActionBar().show();
                MainActivity.this.invalidateOptionsMenu();
            }
        };

        // The toggle receives all drawer events, so the icon state and the action-bar hiding
        // follow the drawer.
        mDrawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Queues up to two back-stack pops, then asks openFragment for Jobs with no back-stack entry.
     * A Jobs fragment is only created if no fragment with that tag exists.
     */
    public void goToJobs() {
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            Bundle bundle = new Bundle();
            String label = getString(R.string.side_nav_jobs);
            openFragment(label, bundle, false);
        }
    }

    /**
     * From Android O, a background app must start the service with startForegroundService. Earlier
     * versions use plain startService. onCreate, onResume, the rest toggle and the permission
     * result all call this.
     */
    public void startLocationService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LocationService.class));
        } else {
            startService(new Intent(this, LocationService.class));
        }
    }

    /**
     * Stops the service whether or not it is running. It is used when resting, on logout and in
     * onDestroy.
     */
    public void stopLocationService() {
        stopService(new Intent(this, LocationService.class));
    }
}
