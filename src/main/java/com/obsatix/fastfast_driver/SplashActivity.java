/*
 * Runs the driver app's startup sequence. onCreate checks Google Play services and, only when they
 * are usable, starts the registration service, attaches a Firebase listener for update and
 * maintenance settings, and posts the master-data request. A successful response is written to
 * preferences and to the vehicle-type and time-slot stores. Once the drop-off time slots are
 * saved, navigateNext opens the login screen, or the terms screen after a three-second delay. A
 * forced update dialog, kept in updateDialog, stops that navigation, and choices made in any
 * dialog come back through onResult.
 */
package com.obsatix.fastfast_driver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
import com.obsatix.fastfast_driver.database.dao2.VehicleTypeRepository;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.entities.VersionCheckEntity;
import com.obsatix.fastfast_driver.gcm.RegistrationIntentService;
import com.obsatix.fastfast_driver.models.MasterDataEntity;
import com.obsatix.fastfast_driver.models.TimeSlot;
import com.obsatix.fastfast_driver.models.TimeslotEntity;
import com.obsatix.fastfast_driver.models.VehicleType;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;

public class SplashActivity extends AppCompatActivity implements ResponseCallback, ResultCallback {

    /**
     * Preferences shared across callbacks: the store link saved from the version data in
     * onDataChange is read again in onResult.
     */
    private DriverPrefs settings;
    /**
     * Both handlers are created in onCreate on the main thread. mainHandler carries the delayed
     * move to TnCActivity and splashHandler carries the master-data request; onDestroy empties
     * both.
     */
    private Handler mainHandler, splashHandler;
    /**
     * Collects the repository subscriptions started by this activity.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private FirebaseDatabase database;
    private DatabaseReference dbReference;
    /**
     * Both fields point at this activity once they are set: callback in onCreate for the
     * unsupported-device dialog, and dialogListener in startChecks for the master-data request.
     */
    private ResultCallback callback;
    private ResponseCallback dialogListener;
    private TimeSlotRepository timeSlotRepository;
    private VehicleTypeRepository vehicleTypeRepository;
    /**
     * Kept so that the same listener instance can be detached from dbReference in
     * removeVersionListener.
     */
    private ValueEventListener versionListener;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Besides holding the dialog, updateDialog acts as a gate: once a forced update dialog has
     * been created, navigateNext returns without leaving the screen.
     */
    private SingleButtonDialog updateDialog, errorDialog;
    private TwoButtonDialog optionalUpdateDialog;

    /**
     * load master data task
     */
    private Runnable loadMasterDataTask = new Runnable() {
        @Override
        public void run() {
            // Passes dialogListener, which startChecks sets to this activity before posting the
            // task, as the ResponseCallback; onResponse handles the reply by matching the
            // MASTER_DATA request code.
            ApiRequests.sendNoArgs(SplashActivity.this, AppConstants.MASTER_DATA, dialogListener, false);
        }
    };

    /**
     * Writes the vehicle types on an IO thread and observes on the main thread; the result is
     * ignored and nothing else waits for this save.
     */
    private void loadVehicleTypes(List<VehicleType> vehicleTypes) {
        subscriptions.add(vehicleTypeRepository.saveVehicleTypes(vehicleTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    /**
     * Saves one batch of time slots off the main thread and calls navigateNext on the main thread
     * after the save emits, but only when isNavigate is true.
     */
    private void saveTimeSlots(List<TimeSlot> timeSlots, boolean isNavigate) {
        subscriptions.add(timeSlotRepository.saveTimeSlots(timeSlots)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longs -> {
                    if (isNavigate) {
                        navigateNext();
                    }
                }));
    }

    /**
     * Turns the master data's timeslot lists into TimeSlot rows in two batches. Pick-up entries
     * get type 1 and are marked selected; drop-off entries get type 2 and keep the default
     * selection. For example, 3 pick-up and 4 drop-off entries give two saves of 3 and 4 rows.
     * navigateNext follows the second save and does not wait for the first.
     */
    private void extractTimeSlots(MasterDataEntity masterDataEntity) {

        List<TimeSlot> timeSlots = new ArrayList<>();

        for (int x = 0; x < masterDataEntity.getTimeslot().getPick_up().size(); x++) {

            TimeSlot timeSlot = new TimeSlot();

            TimeslotEntity.PickUpEntity pickUpEntity = masterDataEntity.getTimeslot().getPick_up().get(x);

            timeSlot.setTimeslot_id(pickUpEntity.getTimeslot_id());
            timeSlot.setType(1);
            timeSlot.setTimeslot(pickUpEntity.getTimeslot());
            timeSlot.setDelivery_type(pickUpEntity.getDelivery_type());
            timeSlot.setIsSelected(true);

            timeSlots.add(timeSlot);
        }

        saveTimeSlots(timeSlots, false);

        List<TimeSlot> timeSlots2 = new ArrayList<>();

        for (int x = 0; x < masterDataEntity.getTimeslot().getDrop_off().size(); x++) {
            TimeSlot timeSlot = new TimeSlot();

            TimeslotEntity.DropOffEntity dropOffEntity = masterDataEntity.getTimeslot().getDrop_off().get(x);

            timeSlot.setTimeslot_id(dropOffEntity.getTimeslot_id());
            timeSlot.setType(2);
            timeSlot.setTimeslot(dropOffEntity.getTimeslot());
            timeSlot.setDelivery_type(dropOffEntity.getDelivery_type());

            timeSlots2.add(timeSlot);
        }

        saveTimeSlots(timeSlots2, true);
    }

    /**
     * method to check if google play services is enabled
     */
    private boolean checkPlayServices() {
        // Any result other than success shows a dialog and returns false, and onCreate then skips
        // all further startup work. A resolvable problem gets the Play services error dialog.
        // Otherwise a SingleButtonDialog with DEVICE_NOT_SUPPORTED is shown, and its button
        // finishes the activity through onResult.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            Dialog d;

            if (apiAvailability.isUserResolvableError(resultCode)) {
                d = apiAvailability.getErrorDialog(this, resultCode, 9000);
            } else {
                Timber.d("This device is not supported.");

                // If the unsupported-device dialog is already on screen, this returns early
                // without building a second one.
                if (errorDialog != null && errorDialog.isShowing()) {
                    return false;
                }

                d = errorDialog = new SingleButtonDialog(
                        this,
                        getString(R.string.dialog_title_error),
                        "This device is not supported.",
                        getString(R.string.btn_ok),
                        AppConstants.DEVICE_NOT_SUPPORTED,
                        callback
                );
            }

            d.show();
            return false;
        }
        return true;
    }

    /**
     * Listens on the database root, so the whole snapshot is read as a VersionCheckEntity.
     * onDataChange fires again on every later change until removeVersionListener runs, and
     * snapshots without master data are ignored.
     */
    private void checkVersion() {
        Timber.d("version check...");
        database = FirebaseDatabase.getInstance();
        dbReference = database.getReference();
        dbReference.addValueEventListener((versionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                VersionCheckEntity v = dataSnapshot.getValue(VersionCheckEntity.class);
                if (v != null && v.getMaster_data() != null) {
                    Timber.d("VersionCheckEntity: " + v.toString());
                    int versionCode = (int) v.getMaster_data().getAndroid().getLatest_version_code();
                    boolean forceUpdate = v.getMaster_data().getAndroid().isForce_update();
                    // The store link is saved even when no dialog is shown, so onResult can open
                    // it later.
                    settings.setDownloadUrl(v.getMaster_data().getAndroid().getStorelink());

                    // Maintenance mode is checked before any version comparison and overrides it.
                    if (!v.getMaster_data().getAndroid().isMaintenance_mode()) {
                        // Example: a latest_version_code of 35 shows an update dialog; 34 or lower
                        // shows none, and startup carries on through the master-data path.
                        if (versionCode > 34) {
                            Dialog d;
                            if (forceUpdate) {
                                if (updateDialog != null && !updateDialog.isShowing()) {
                                    updateDialog.dismiss();
                                }
                                if (optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
                                    optionalUpdateDialog.dismiss();
                                }
                                d = updateDialog = new SingleButtonDialog(
                                        SplashActivity.this, getString(R.string.dialog_title_app_update),
                                        v.getMaster_data().getAndroid().getForce_update_msg(),
                                        v.getMaster_data().getAndroid().getForce_update_btn(),
                                        AppConstants.FORCE_UPDATE, SplashActivity.this);
                                // Cancelling the pending TnC redirect, detaching the listener and
                                // leaving updateDialog non-null together make the forced dialog
                                // the only way forward from this screen.
                                mainHandler.removeCallbacks(navigateToTnCTask);
                                removeVersionListener();

                            } else {
                                if (optionalUpdateDialog != null && !optionalUpdateDialog.isShowing()) {
                                    optionalUpdateDialog.dismiss();
                                }
                                if (updateDialog != null && updateDialog.isShowing()) {
                                    updateDialog.dismiss();
                                }
                                // The optional dialog also detaches the listener but does not
                                // block navigation; scheduleTnCRedirect dismisses it if it is
                                // still showing.
                                d = optionalUpdateDialog = new TwoButtonDialog(
                                        SplashActivity.this, getString(R.string.dialog_title_app_update),
                                        v.getMaster_data().getAndroid().getForce_update_msg(),
                                        getString(R.string.btn_maybe_later),
                                        v.getMaster_data().getAndroid().getForce_update_btn(),
                                        AppConstants.OPTIONAL_UPDATE, SplashActivity.this);
                                removeVersionListener();

                            }
                            d.show();
                        }
                    } else {
                        // Passes the remote message under the key that MaintenanceActivity reads.
                        // finishAffinity then closes this activity and those below it in the task
                        // that share its affinity.
                        Intent intent = new Intent(SplashActivity.this, MaintenanceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("maintenance_message", v.getMaster_data().getAndroid().getMaintenance_msg());
                        startActivity(intent);
                        removeVersionListener();
                        finishAffinity();
                    }
                }
            }

            // A cancelled read is only logged; startup continues through the master-data request
            // alone.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Timber.d("loadPost:onCancelled: " + databaseError.getMessage());
            }
        }));
    }

    /**
     * Does nothing once a forced update dialog exists. Otherwise, if TnC is already agreed, this
     * goes straight to LoginActivity; otherwise TnCActivity opens after a delay.
     */
    private void navigateNext() {
        if (updateDialog != null) {
            return;
        }
        if (settings.isAgreedTnc()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Detaches the listener before leaving, so later database changes no longer reach this
            // finishing activity.
            removeVersionListener();
            startActivity(intent);
            finish();
        } else {
            scheduleTnCRedirect();
        }
    }

    /**
     * dialogListener must be set before loadMasterDataTask runs, since the task reads it. The
     * version check and the master-data request then run independently, and neither waits for the
     * other.
     */
    private void startChecks() {
        dialogListener = SplashActivity.this;
        checkVersion();
        splashHandler.post(loadMasterDataTask);
    }

    private void removeVersionListener() {
        if (dbReference != null && versionListener != null) {
            dbReference.removeEventListener(versionListener);
        }
    }

    /**
     * navigate to TnC Activity
     */
    private Runnable navigateToTnCTask = () -> {
        // Runs 3000 ms after scheduleTnCRedirect unless a forced update removes it first or
        // onDestroy clears mainHandler.
        Intent intent = new Intent(SplashActivity.this, TnCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        removeVersionListener();
        startActivity(intent);
        finish();
    };

    /**
     * Closes any update dialog still on screen before the delayed redirect is queued.
     */
    private void scheduleTnCRedirect() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        if (optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
            optionalUpdateDialog.dismiss();
        }

        mainHandler.postDelayed(navigateToTnCTask, 3000L);
    }

    /**
     * callback for result of {@link SingleButtonDialog} and {@link TwoButtonDialog}
     */
    @Override
    public void onResult(Object item, int requestCode, int result) {
        // For a forced update, the task is closed with finishAffinity and the saved store link is
        // opened, so the user cannot continue into the app from here.
        if (requestCode == AppConstants.FORCE_UPDATE) {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            finishAffinity();
            AppUtils.openUrl(this, settings.getDownloadUrl());
        } else if (requestCode == AppConstants.OPTIONAL_UPDATE) {
            if (optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
                optionalUpdateDialog.dismiss();
            }
            // Any result other than OPEN_STORE only closes the dialog, and startup continues as
            // before.
            if (result == AppConstants.OPEN_STORE) {
                AppUtils.openUrl(this, settings.getDownloadUrl());
            }

        } else if (requestCode == AppConstants.DEVICE_NOT_SUPPORTED) {
            // Reached from the unsupported-device dialog's button; the activity closes without
            // starting anything.
            finish();
        }
    }

    /**
     * callback for json error of master data
     */
    @Override
    public void onJsonError(String result, int requestCode) {
        // Only logged; nothing else happens on this path, so navigateNext is not reached from it.
        Timber.d("jsonError: " + result);
    }

    /**
     * callback for api response
     */
    @Override
    public void onResponse(String result, int requestCode, int code) {
        // Replies with other request codes are ignored, and a null or empty body is skipped
        // without logging.
        if (requestCode == AppConstants.MASTER_DATA) {

            if (result != null && !result.equalsIgnoreCase("")) {

                try {

                    // The JSON body is parsed into a MasterDataEntity, whose error code and
                    // message decide what happens next.
                    MasterDataEntity heroList = new GsonBuilder().create().fromJson(result, MasterDataEntity.class);

                    int errorCode = heroList.getErrorCode();
                    String message = heroList.getMessage();

                    Timber.d("errorCode: " + errorCode);
                    Timber.d("message: " + message);

                    // Only error code 0 updates the preferences and stores; any other code is
                    // logged, the existing stored data stays as it is, and navigateNext is not
                    // reached.
                    if (errorCode == 0) {
                        settings.setTimeOutUncontactable(heroList.getTime_out_uncontactable());
                        settings.setEmergencyStatus(heroList.getEmergency().getStatus());
                        settings.setEmergencyMessage(heroList.getEmergency().getMessage());
                        settings.setEmergencyRedirectUrl(heroList.getEmergency().getRedirect());

                        // clear stored vehicle types, then store the new ones (also when clearing failed)
                        subscriptions.add(vehicleTypeRepository.clearVehicleTypes()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> loadVehicleTypes(heroList.getVehicle_type())
                                        , error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());
                                            loadVehicleTypes(heroList.getVehicle_type());
                                        }));

                        // Time slots follow the same pattern as vehicle types: extractTimeSlots
                        // runs after clearing, or after a failed clear, and its drop-off save then
                        // leads to navigateNext.
                        subscriptions.add(timeSlotRepository.clearTimeSlots()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> extractTimeSlots(heroList)
                                        , error -> {
                                            Timber.d("Error: " + error.getLocalizedMessage());
                                            extractTimeSlots(heroList);
                                        }));

                    } else {
                        Timber.e("message: " + message);
                    }

                } catch (Exception e) {
                    // Any exception while parsing or reading the response is caught and logged
                    // here, and the screen stays as it is.
                    e.printStackTrace();
                    Timber.e("Exception: " + e.toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, the status bar is made translucent before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
            return;
        }

        // The setup below runs only for a fresh launch. The handlers, preferences and repositories
        // must exist before checkPlayServices and startChecks use them.
        setContentView(R.layout.activity_splash);
        mainHandler = new Handler();
        splashHandler = new Handler();
        settings = new DriverPrefs(this);
        callback = this;

        timeSlotRepository = new TimeSlotRepository(this);
        vehicleTypeRepository = new VehicleTypeRepository(this);

        // Only logs whether the push token was sent, based on the stored flag. It is registered in
        // onResume for the action registrationComplete and unregistered in onPause.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (settings.isTokenSentToServer()) {
                    Timber.d(getString(R.string.gcm_send_message));
                } else {
                    Timber.d(getString(R.string.token_error_message));
                }
            }
        };

        // When Play services are unusable, neither the registration service nor any checks start,
        // and the screen stays on its dialog.
        if (checkPlayServices()) {
            startService(new Intent(this, RegistrationIntentService.class));
            startChecks();
        } else {
            Timber.d("This device is not supported.");
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the database listener and drops pending runnables, so no navigation or request
        // fires after destruction. The null checks cover the early return in onCreate, where the
        // handlers are never created.
        removeVersionListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        System.gc();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is only
        // active while the screen is in the foreground.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics are initialised with the splash screen name each time the screen resumes,
        // before the receiver is registered.
        AppUtils.initAnalytics(this, getString(R.string.ga_screen_splash));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
                new IntentFilter("registrationComplete"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
