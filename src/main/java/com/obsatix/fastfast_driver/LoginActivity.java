/*
 * Runs the driver sign-in screen. It checks the NRIC and password fields, then posts login or
 * password-recovery requests through ApiRequests, and the replies come back to onResponse or
 * onJsonError on this same instance. Dialog buttons report back through onResult, which starts the
 * next screen, opens the store link or sends a recovery request. At the same time, setupViews
 * attaches a Firebase listener to the database root that can show update dialogs or redirect to a
 * maintenance screen, and every path that leaves the screen removes that listener first. The
 * DriverPrefs session is the shared state: it supplies the push registration id and last NRIC, and
 * it receives the driver record, login flag and download link.
 */
package com.obsatix.fastfast_driver;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.dialogs.ForgotPasswordDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.entities.VersionCheckEntity;
import com.obsatix.fastfast_driver.models.DriverInfo;
import com.obsatix.fastfast_driver.models.LoginInfoEntity;
import com.obsatix.fastfast_driver.network.request.LoginRequest;
import com.obsatix.fastfast_driver.network.request.RecoverPasswordRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import timber.log.Timber;
import com.google.gson.GsonBuilder;

/**
 * The activity is its own click listener, dialog result callback and API response callback, so
 * every user and network event arrives at onClick, onResult, onResponse or onJsonError.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback, ResponseCallback {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until then, so
     * setupViews and every handler that touches them must run after binding.
     */
    @BindView(R.id.iv_intro)
    protected ImageView iv_intro;

    @BindView(R.id.layout_login)
    protected LinearLayout layout_login;

    @BindView(R.id.layout_nric)
    protected RelativeLayout layout_nric;
    @BindView(R.id.tv_label_nric)
    protected TextView tv_label_nric;
    @BindView(R.id.et_nric)
    protected EditText et_nric;
    @BindView(R.id.btn_forgot)
    protected Button btn_forgot;

    @BindView(R.id.layout_password)
    protected RelativeLayout layout_password;
    @BindView(R.id.tv_label_password)
    protected TextView tv_label_password;
    @BindView(R.id.et_password)
    protected EditText et_password;

    @BindView(R.id.layout_btn_log_in)
    protected RelativeLayout layout_btn_log_in;
    @BindView(R.id.btn_log_in)
    protected Button btn_log_in;

    @BindView(R.id.layout_btn_register)
    protected LinearLayout layout_btn_register;
    @BindView(R.id.tv_dont_have_an_account)
    protected TextView tv_dont_have_an_account;
    @BindView(R.id.btn_register_here)
    protected Button btn_register_here;

    /**
     * Each dialog is kept in a field so its handler can check isShowing and return early instead
     * of stacking a second copy of the same dialog.
     */
    private SingleButtonDialog gcmErrorDialog, errorDialog;
    private TwoButtonDialog loginDialog, activateDialog;
    private ForgotPasswordDialog forgotPasswordDialog;
    /**
     * Holds the email typed into the forgot-password dialog. onResult writes it just before
     * posting forgotPasswordRunnable, which reads it when it runs.
     */
    private String forgotEmail = "";

    /**
     * These dialogs are built by the version listener, and each update branch dismisses a visible
     * dialog of the other kind before showing its own.
     */
    private SingleButtonDialog forceUpdateDialog;
    private TwoButtonDialog optionalUpdateDialog;
    /**
     * The database handle, root reference and listener are stored so removeVersionListener can
     * detach the exact listener that checkVersion registered.
     */
    private FirebaseDatabase database;
    private DatabaseReference versionRef;
    private ValueEventListener versionListener;

    /**
     * The preferences wrapper is created in onCreate, replaced in setupViews and recreated in
     * onResume if null, so handlers can assume it is present after onCreate.
     */
    private DriverPrefs session;
    /**
     * Both fields point to this activity but are only assigned in setupViews, so any dialog or
     * request built before that call would receive a null listener.
     */
    private ResultCallback dialogListener;
    private ResponseCallback apiListener;

    /**
     * The Handler is bound to the thread that creates it, which is the main thread here, and it is
     * used to post the two request runnables.
     */
    private Handler handler;

    /**
     * The field text is read when the runnable runs, not when it is posted. The request pairs the
     * stored push registration id and the fixed platform string "android" with the trimmed NRIC
     * and password, and the reply comes back to onResponse under REQUEST_LOGIN.
     */
    private Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            LoginRequest loginRequest =
                    new LoginRequest(session.getGcmRegistrantId(), "android", et_nric.getText().toString().trim(), et_password.getText().toString().trim());
            ApiRequests.sendLogin(LoginActivity.this, AppConstants.REQUEST_LOGIN, apiListener, loginRequest, true);
        }
    };

    /**
     * Sends whatever forgotEmail holds at run time, so the caller must set it first. The reply
     * arrives in onResponse under REQUEST_RECOVER_PASSWORD.
     */
    private Runnable forgotPasswordRunnable = new Runnable() {
        @Override
        public void run() {
            RecoverPasswordRequest recoverPasswordRequest = new RecoverPasswordRequest(forgotEmail);
            ApiRequests.sendRecoverPassword(LoginActivity.this, AppConstants.REQUEST_RECOVER_PASSWORD, apiListener, recoverPasswordRequest, true);
        }
    };

    /**
     * Registers a persistent value listener on the database root, so it fires once with the
     * current data and again on every later change until it is removed. Each snapshot is mapped to
     * VersionCheckEntity, and a snapshot without master_data is ignored.
     */
    private void checkVersion() {
        Timber.d("version check...");

        database = FirebaseDatabase.getInstance();

        versionRef = database.getReference();

        versionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                VersionCheckEntity versionCheckEntity = snapshot.getValue(VersionCheckEntity.class);
                if (versionCheckEntity != null && versionCheckEntity.getMaster_data() != null) {
                    Timber.d("VersionCheckEntity: " + versionCheckEntity.toString());
                    // The remote code is cast to int and compared with 34. For example, a code of
                    // 35 with force_update true shows the force dialog, 35 with false shows the
                    // optional dialog, and any code of 34 or less shows neither.
                    int latestVersionCode = (int) versionCheckEntity.getMaster_data().getAndroid().getLatest_version_code();
                    boolean forceUpdate = versionCheckEntity.getMaster_data().getAndroid().isForce_update();
                    // The store link is saved on every snapshot, before any branch is chosen, so
                    // onResult can later open it through session.getDownloadUrl.
                    session.setDownloadUrl(versionCheckEntity.getMaster_data().getAndroid().getStorelink());

                    // Maintenance mode is checked before updates. It opens MaintenanceActivity
                    // with the remote message, detaches the listener and finishes this activity
                    // together with the activities below it in the task.
                    if (versionCheckEntity.getMaster_data().getAndroid().isMaintenance_mode()) {
                        Intent maintenanceIntent = new Intent(LoginActivity.this, MaintenanceActivity.class);
                        maintenanceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        maintenanceIntent.putExtra("maintenance_message", versionCheckEntity.getMaster_data().getAndroid().getMaintenance_msg());
                        startActivity(maintenanceIntent);
                        removeVersionListener();
                        finishAffinity();
                    } else {
                        if (latestVersionCode > 34) {
                            // Force update
                            if (forceUpdate) {
                                if (forceUpdateDialog != null && !forceUpdateDialog.isShowing()) {
                                    forceUpdateDialog.dismiss();
                                }

                                // Any optional-update dialog still on screen is closed so that
                                // only the mandatory prompt remains.
                                if (optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
                                    optionalUpdateDialog.dismiss();
                                }

                                // The action ACTION_FORCE_UPDATE routes the single button to
                                // onResult, which finishes the task and opens the saved store
                                // link.
                                forceUpdateDialog = new SingleButtonDialog(LoginActivity.this, getString(R.string.dialog_title_app_update), versionCheckEntity.getMaster_data().getAndroid().getForce_update_msg(), versionCheckEntity.getMaster_data().getAndroid().getForce_update_btn(),
                                        AppConstants.ACTION_FORCE_UPDATE, LoginActivity.this);

                                // The listener is detached before the dialog is shown, so later
                                // changes on the database cannot rebuild or replace the dialog.
                                removeVersionListener();

                                forceUpdateDialog.show();
                            } else {
                                // Optional update
                                if (optionalUpdateDialog != null && !optionalUpdateDialog.isShowing()) {
                                    optionalUpdateDialog.dismiss();
                                }

                                if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
                                    forceUpdateDialog.dismiss();
                                }

                                // The optional dialog reuses the force-update message and button
                                // text, and adds a maybe-later negative button. onResult opens the
                                // store link only when the result is RESULT_POSITIVE.
                                optionalUpdateDialog = new TwoButtonDialog(LoginActivity.this, getString(R.string.dialog_title_app_update),
                                        versionCheckEntity.getMaster_data().getAndroid().getForce_update_msg(), LoginActivity.this.getString(R.string.btn_maybe_later),
                                        versionCheckEntity.getMaster_data().getAndroid().getForce_update_btn(), AppConstants.ACTION_OPTIONAL_UPDATE, LoginActivity.this);

                                removeVersionListener();

                                optionalUpdateDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.d("loadPost:onCancelled: " + databaseError.getMessage());
            }
        };

        versionRef.addValueEventListener(versionListener);
    }

    /**
     * Sets fonts, click listeners and floating-label watchers, then fills in the last NRIC and
     * starts the version check. The order matters: session, listeners and handler exist before
     * anything can fire, and the NRIC is filled in after its watcher is attached.
     */
    private void setupViews() {
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // This replaces the session instance that onCreate created. Both wrap the same preferences
        // through this context.
        session = new DriverPrefs(this);
        dialogListener = this;
        apiListener = this;

        handler = new Handler();

        // NRIC
        tv_label_nric.setTypeface(AppUtils.getLabelTypeface(this));
        et_nric.setTypeface(AppUtils.getTextTypeface(this));
        btn_forgot.setTypeface(AppUtils.getLinkTypeface(this));
        btn_forgot.setOnClickListener(this);

        // Password
        tv_label_password.setTypeface(AppUtils.getLabelTypeface(this));
        et_password.setTypeface(AppUtils.getTextTypeface(this));
        // The container layout and the button both lead to the same login branch in onClick, so a
        // tap anywhere on the button area submits.
        layout_btn_log_in.setOnClickListener(this);
        btn_log_in.setTypeface(AppUtils.getButtonTypeface(this));
        btn_log_in.setOnClickListener(this);

        // Registration
        tv_dont_have_an_account.setTypeface(AppUtils.getTextTypeface(this));
        btn_register_here.setTypeface(AppUtils.getTextTypeface(this));
        btn_register_here.setOnClickListener(this);


        // The label animates only on a state change. Going from empty to non-empty fades it in,
        // and going from non-empty to empty fades it out. Typing more characters does nothing,
        // because the label's visibility already matches.
        TextWatcher nricTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((tv_label_nric.getVisibility() == View.INVISIBLE) && (s.length() > 0)) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The label becomes visible at the start of the animation so the
                            // fade-in can be seen. The hint is reset in case onClick had replaced
                            // it with a red error message.
                            tv_label_nric.setVisibility(View.VISIBLE);
                            et_nric.setHint(getString(R.string.hint_nric));
                            et_nric.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_label_nric);
                } else if ((tv_label_nric.getVisibility() == View.VISIBLE) && (s.length() <= 0)) {
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The hint is restored to the normal text and grey colour as the label
                            // leaves, so an empty field shows the plain prompt again.
                            et_nric.setHint(getString(R.string.hint_nric));
                            et_nric.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The label is hidden only at the end so the fade-out plays while it
                            // is visible. INVISIBLE is the state the next fade-in check looks for.
                            tv_label_nric.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_label_nric);
                }
            }
        };

        et_nric.addTextChangedListener(nricTextWatcher);


        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password label follows the same rules as the NRIC label, with the same
                // transitions and hint reset.
                if ((tv_label_password.getVisibility() == View.INVISIBLE) && (s.length() > 0)) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            tv_label_password.setVisibility(View.VISIBLE);
                            et_password.setHint(getString(R.string.hint_password));
                            et_password.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_label_password);
                } else if ((tv_label_password.getVisibility() == View.VISIBLE) && (s.length() <= 0)) {
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            et_password.setHint(getString(R.string.hint_password));
                            et_password.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tv_label_password.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_label_password);
                }
            }
        };

        et_password.addTextChangedListener(passwordTextWatcher);

        // Filling in the stored NRIC after the watcher is attached means a non-empty value fades
        // the label in straight away.
        et_nric.setText(session.getLastLoggedInNric());

        // The version check starts last because its listener writes the download link into the
        // session, which must already exist.
        checkVersion();
    }

    /**
     * The null checks turn this into a no-op before checkVersion has run. It is called before
     * every navigation away from this screen and again in onDestroy.
     */
    private void removeVersionListener() {
        if (versionRef != null && versionListener != null) {
            versionRef.removeEventListener(versionListener);
        }
    }

    @Override
    public void onResult(Object item, int action, int result) {
        Intent intent = null;
        if (action == AppConstants.ACTION_NONE) {

        } else if (action == AppConstants.ACTION_NO_GCM_ID) {
            if (result == AppConstants.RESULT_CLOSE) {

            } else if (result == AppConstants.RESULT_EMAIL) {
                // Opens a chooser of mail apps addressed to the contact email string resource,
                // with a fixed subject line.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_email), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
                intent = Intent.createChooser(intent, "Send email");

                startActivity(intent);
            } else if (result == AppConstants.RESULT_CALL) {
                // ACTION_DIAL only fills in the dialer with the contact number; the user still has
                // to place the call.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.contact_telephone_01)));

                startActivity(intent);
            }
        } else if (action == AppConstants.ACTION_FORGOT_PASSWORD) {
            if (result == AppConstants.RESULT_POSITIVE) {
                // The item carries the email text from ForgotPasswordDialog. The cast assumes that
                // this action code is only ever sent by that dialog.
                forgotEmail = (String) item;
                handler.post(forgotPasswordRunnable);
            }
        } else if (action == AppConstants.ACTION_DISPLAY_NORMAL_DIALOG || action == AppConstants.ACTION_DISPLAY_ERROR_DIALOG) {
            // Nothing to do.
        } else if (action == AppConstants.ACTION_FORCE_UPDATE) {
            if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
                forceUpdateDialog.dismiss();
            }

            // The whole task is finished before the store link opens, so the user cannot navigate
            // back past a mandatory update.
            finishAffinity();

            AppUtils.openUrl(LoginActivity.this, session.getDownloadUrl());
        } else if (action == AppConstants.ACTION_OPTIONAL_UPDATE) {
            if (optionalUpdateDialog != null && optionalUpdateDialog.isShowing()) {
                optionalUpdateDialog.dismiss();
            }

            // Either button closes the optional dialog, but only the positive one opens the store.
            // Login continues normally after "maybe later".
            if (result == AppConstants.RESULT_POSITIVE) {
                AppUtils.openUrl(LoginActivity.this, session.getDownloadUrl());
            }
        } else if (action == AppConstants.ACTION_LOG_IN) {
            // Neither button of the ACTION_LOG_IN dialog leads to any follow-up here.
            if (result == AppConstants.RESULT_POSITIVE) {
            }
        } else if (action == AppConstants.ACTION_ACTIVATE_ACCOUNT) {
            if (result == AppConstants.RESULT_POSITIVE) {
                // For activation, only the trimmed NRIC is stored as the driver record.
                // MainActivity is then started for a result under SCREEN_LOG_IN, and its result
                // arrives in onActivityResult.
                DriverInfo driverInfo = new DriverInfo();
                driverInfo.setDriver_nric(et_nric.getText().toString().trim());
                session.saveDriverInfo(driverInfo);

                removeVersionListener();

                intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivityForResult(intent, AppConstants.SCREEN_LOG_IN);
            }
        }
    }

    @Override
    public void onJsonError(String message, int requestCode) {
        Log.d("FastFast-DriverV2", "jsonError: " + message);

        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new SingleButtonDialog(this, this.getString(R.string.dialog_title_error), message, this.getString(R.string.btn_ok),
                    AppConstants.ACTION_DISPLAY_ERROR_DIALOG, dialogListener);

            errorDialog.show();
        }
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        Intent intent = null;

        if (requestCode == AppConstants.REQUEST_LOGIN) {
            if (response == null || response.equalsIgnoreCase("")) {
                return;
            }

            try {
                // Gson maps the body to LoginInfoEntity, and the errorCode picks the outcome: 0
                // logs in, 1 offers activation, 2 shows a login prompt, 408 opens the suspended
                // screen, and any other code shows a generic error.
                LoginInfoEntity loginInfoEntity = new GsonBuilder().create().fromJson(response, LoginInfoEntity.class);

                if (loginInfoEntity.getErrorCode() == 0) {
                    // On success the driver record is stored and the login flag is set. The NRIC
                    // saved for the next prefill is read back from that stored record, not from
                    // the text field. The typed password is stored as well.
                    session.saveDriverInfo(loginInfoEntity.getDriver_info());
                    session.setLoggedIn(true);

                    session.setLastLoggedInNric(session.getDriverInfo().getDriver_nric());
                    session.setDriverOldPw(et_password.getText().toString().trim());

                    removeVersionListener();

                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else if (loginInfoEntity.getErrorCode() == 1) {
                    // Returning early while an activation dialog is visible keeps a second reply
                    // from opening a duplicate.
                    if (activateDialog != null && activateDialog.isShowing()) {
                        return;
                    }

                    // The server message is joined directly to the local activation text. The
                    // "activate now" button leads to onResult with ACTION_ACTIVATE_ACCOUNT.
                    activateDialog = new TwoButtonDialog(LoginActivity.this, getString(R.string.dialog_title_error), loginInfoEntity.getMessage() + getString(R.string.alert_message_account_exists_please_activate),
                            getString(R.string.btn_cancel), getString(R.string.btn_activate_now), AppConstants.ACTION_ACTIVATE_ACCOUNT, dialogListener);
                    activateDialog.show();
                } else if (loginInfoEntity.getErrorCode() == 2) {
                    if (loginDialog != null && loginDialog.isShowing()) {
                        return;
                    }

                    loginDialog = new TwoButtonDialog(LoginActivity.this, getString(R.string.dialog_title_error), loginInfoEntity.getMessage(),
                            getString(R.string.btn_cancel), getString(R.string.btn_log_in), AppConstants.ACTION_LOG_IN, dialogListener);
                    loginDialog.show();
                } else if (loginInfoEntity.getErrorCode() == 408) {
                    // For code 408 the listener is detached and AccountSuspendedActivity is
                    // started, while this activity stays in the back stack.
                    removeVersionListener();

                    intent = new Intent(LoginActivity.this, AccountSuspendedActivity.class);
                    startActivity(intent);
                } else {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        return;
                    }

                    errorDialog = new SingleButtonDialog(this, this.getString(R.string.dialog_title_error), loginInfoEntity.getMessage(), this.getString(R.string.btn_ok),
                            AppConstants.ACTION_DISPLAY_ERROR_DIALOG, dialogListener);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == AppConstants.REQUEST_RECOVER_PASSWORD) {
            if (response == null || response.equalsIgnoreCase("")) {
                return;
            }

            try {
                // The recovery reply is parsed by hand. errorCode defaults to 0 when the key is
                // missing or null, and message defaults to an empty string. For example, a body of
                // {"message":"sent"} counts as success and opens
                // ForgotPasswordAcknowledgeActivity.
                JSONObject jsonObject = new JSONObject(response);

                int errorCode = 0;

                // JSONObject.getString returns the text "null" for a JSON null, so this comparison
                // covers both an explicit null and the literal string.
                if (jsonObject.has("errorCode") && !jsonObject.getString("errorCode").equalsIgnoreCase("null")) {
                    errorCode = jsonObject.getInt("errorCode");
                }

                String message = "";
                if (jsonObject.has("message") && !jsonObject.getString("message").equalsIgnoreCase("null")) {
                    message = jsonObject.getString("message");
                }

                if (errorCode == 0) {
                    removeVersionListener();

                    intent = new Intent(LoginActivity.this, ForgotPasswordAcknowledgeActivity.class);
                    // The acknowledge screen is started for a result under SCREEN_LOG_IN, and its
                    // reply can reopen the forgot-password dialog through onActivityResult.
                    startActivityForResult(intent, AppConstants.SCREEN_LOG_IN);
                } else if (errorCode == 1) {
                    if (activateDialog != null && activateDialog.isShowing()) {
                        return;
                    }

                    activateDialog = new TwoButtonDialog(LoginActivity.this, getString(R.string.dialog_title_error), message + getString(R.string.alert_message_account_exists_please_activate),
                            getString(R.string.btn_cancel), getString(R.string.btn_activate_now), AppConstants.ACTION_ACTIVATE_ACCOUNT, dialogListener);
                    activateDialog.show();
                } else if (errorCode == 2) {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        return;
                    }

                    // Code 2 uses the alert title and ACTION_LOG_IN. onResult ignores that action,
                    // so this dialog only informs the user.
                    errorDialog = new SingleButtonDialog(this, this.getString(R.string.dialog_title_alert), message, this.getString(R.string.btn_ok),
                            AppConstants.ACTION_LOG_IN, dialogListener);
                    errorDialog.show();
                } else if (errorCode == 408) {
                    removeVersionListener();

                    intent = new Intent(LoginActivity.this, AccountSuspendedActivity.class);
                    startActivity(intent);
                } else {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        return;
                    }

                    errorDialog = new SingleButtonDialog(this, this.getString(R.string.dialog_title_error), message, this.getString(R.string.btn_ok),
                            AppConstants.ACTION_DISPLAY_ERROR_DIALOG, dialogListener);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("requestCode: " + requestCode);
        Timber.d("resultCode: " + resultCode);
        Timber.d("Constants.SCREEN_LOG_IN: " + AppConstants.SCREEN_LOG_IN);
        Timber.d("Constants.ACTION_FORGOT_PASSWORD_ACKNOWLEDGE: " + AppConstants.ACTION_FORGOT_PASSWORD_ACKNOWLEDGE);

        if ((requestCode == AppConstants.SCREEN_LOG_IN) && (resultCode == AppConstants.ACTION_FORGOT_PASSWORD_ACKNOWLEDGE)) {

            if (data.getBooleanExtra("is_show_forgot_password_dialog", false)) {
                if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
                    return;
                }

                forgotPasswordDialog = new ForgotPasswordDialog(LoginActivity.this, LoginActivity.this.getString(R.string.dialog_title_forgot_password), LoginActivity.this.getString(R.string.alert_message_forgot_password),
                        LoginActivity.this.getString(R.string.btn_cancel), LoginActivity.this.getString(R.string.btn_submit), AppConstants.ACTION_FORGOT_PASSWORD, dialogListener);
                forgotPasswordDialog.show();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(LoginActivity.this);

        if (view == btn_forgot) {
            if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
                return;
            }

            forgotPasswordDialog = new ForgotPasswordDialog(LoginActivity.this, LoginActivity.this.getString(R.string.dialog_title_forgot_password), LoginActivity.this.getString(R.string.alert_message_forgot_password), LoginActivity.this.getString(R.string.btn_cancel), LoginActivity.this.getString(R.string.btn_submit), AppConstants.ACTION_FORGOT_PASSWORD, dialogListener);
            forgotPasswordDialog.show();
        } else if (view == btn_log_in || view == layout_btn_log_in) {
            boolean hasError = false;
            View focusView = null;

            // The suspended flag is cleared at the start of every login attempt, before validation
            // runs.
            session.setAccountSuspended(false);

            // Both hints return to the normal text and grey colour so errors from a previous
            // attempt do not linger.
            et_nric.setHint(getString(R.string.hint_nric));
            et_nric.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));

            et_password.setHint(getString(R.string.hint_password));
            et_password.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_light_grey_01));

            // An error is shown by clearing the field, putting the message in a red hint and
            // shaking the field. For example, an NRIC of "S123" is 4 characters after trimming, so
            // it fails the 9-character minimum and shows error_message_nric_02. Clearing the text
            // also fires the watcher, which fades the label out.
            if (et_nric.getText().toString().trim().equalsIgnoreCase("")) {
                hasError = true;
                et_nric.setText("");
                et_nric.setHint(getString(R.string.error_message_nric_01));
                et_nric.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.error_red));

                YoYo.with(Techniques.Shake).duration(500).playOn(et_nric);

                // focusView keeps the first field that failed, checking NRIC before password. Both
                // fields are always checked, so both can show errors at once.
                if (focusView == null) {
                    focusView = et_nric;
                }
            } else if (et_nric.getText().toString().trim().length() < 9) {
                hasError = true;
                et_nric.setText("");
                et_nric.setHint(getString(R.string.error_message_nric_02));
                et_nric.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.error_red));

                YoYo.with(Techniques.Shake).duration(500).playOn(et_nric);

                if (focusView == null) {
                    focusView = et_nric;
                }
            }

            if (et_password.getText().toString().trim().equalsIgnoreCase("")) {
                hasError = true;
                et_password.setText("");
                et_password.setHint(getString(R.string.error_message_password_01));
                et_password.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500).playOn(et_password);

                if (focusView == null) {
                    focusView = et_password;
                }
            } else if (et_password.getText().toString().trim().length() < 6) {
                hasError = true;
                et_password.setText("");
                et_password.setHint(getString(R.string.error_message_password_02));
                et_password.setHintTextColor(ContextCompat.getColor(LoginActivity.this, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500).playOn(et_password);

                if (focusView == null) {
                    focusView = et_password;
                }
            }

            if (hasError) {
                if (focusView != null) {
                    focusView.requestFocus();
                }
            } else {
                // An empty push registration id blocks login. A dialog offers email or a call
                // instead, and the request is never sent.
                if (session.getGcmRegistrantId().equalsIgnoreCase("")) {
                    if (gcmErrorDialog != null && gcmErrorDialog.isShowing()) {
                        return;
                    }

                    gcmErrorDialog = new SingleButtonDialog(LoginActivity.this, LoginActivity.this.getString(R.string.dialog_title_error), LoginActivity.this.getString(R.string.error_message_no_gcm_id),
                            LoginActivity.this.getString(R.string.btn_ok), AppConstants.ACTION_NO_GCM_ID, dialogListener);
                    gcmErrorDialog.show();

                    return;
                }

                // The request is posted to the handler rather than built inline, so it is built
                // and sent after this click handler returns.
                handler.post(loginRunnable);
            }
        } else if (view == btn_register_here) {
            // The listener is detached before moving to registration. This activity remains in the
            // back stack underneath.
            removeVersionListener();

            Intent intent = new Intent(LoginActivity.this, RegisterAccountActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActionBar(LoginActivity.this, getString(R.string.title_log_in), false, false, false, null);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);

        if (session == null) {
            session = new DriverPrefs(LoginActivity.this);
        }

        session.setFirstLaunch(false);

        setupViews();

        if (session.isLoggedIn()) {
            removeVersionListener();

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        removeVersionListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackScreen(LoginActivity.this, getString(R.string.ga_screen_sign_in));

        if (session == null) {
            session = new DriverPrefs(LoginActivity.this);
        }

        if (session.isEmergencyStatus()) {
            removeVersionListener();

            Intent intent = new Intent(LoginActivity.this, EmergencyActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
