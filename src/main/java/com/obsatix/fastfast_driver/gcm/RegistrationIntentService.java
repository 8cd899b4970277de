/*
 * Gets the Firebase instance token, stores it in DriverPrefs and subscribes to the "global" topic.
 * It then registers the token with the backend, but only when prefs say it has not yet been sent.
 * The service acts as its own ResponseCallback: onHandleIntent sets session and callback first,
 * and onResponse or onJsonError later adjust the sent-to-server flag from the server's reply. The
 * "registrationComplete" local broadcast goes out as soon as the token is handled, without waiting
 * for that reply.
 */
package com.obsatix.fastfast_driver.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.network.request.DeviceRegistrationRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import timber.log.Timber;

public class RegistrationIntentService extends IntentService implements ResponseCallback {

  private static final String[] TOPICS = {"global"};
  private DriverPrefs session;
  private ResponseCallback callback;

  public RegistrationIntentService() {
    // The name passed to the superclass labels the worker thread that runs onHandleIntent.
    super("Courier-DriverV2");
  }

  /**
   * Subscribe to any topics of interest, as defined by the TOPICS constant.
   */
  private void subscribeTopics() {
    for (String topic : TOPICS) {
      com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }
  }

  private void registerDevice(String token) {
    DeviceRegistrationRequest request = new DeviceRegistrationRequest(token, "android");
    ApiRequests.sendRequest(getApplicationContext(), AppConstants.REQUEST_DEVICE_REGISTRATION, callback,
      request, false);

    // The flag is set as soon as the request is issued. onResponse later sets it back to false if
    // the server reports a nonzero errorCode or the reply does not parse.
    session.setTokenSentToServer(true);
  }

  @Override
  public void onJsonError(String error, int requestCode) {
    Timber.d("jsonError: " + error);
    session.setTokenSentToServer(false);
  }

  @Override
  public void onResponse(String response, int requestCode, int responseCode) {
    // Other request codes, and null or empty responses, leave the flag as registerDevice set it,
    // which is true.
    if (requestCode == AppConstants.REQUEST_DEVICE_REGISTRATION && response != null) {
      if (!response.equalsIgnoreCase("")) {
        try {
          JSONObject obj = new JSONObject(response);
          // A missing errorCode, or the literal text "null", counts as 0 (success):
          // {"errorCode":"null"} keeps the flag true, while {"errorCode":"5"} clears it. A value
          // that getInt cannot read throws, and the catch clears the flag.
          int errorCode = obj.has("errorCode") ? (!obj.getString("errorCode").equalsIgnoreCase("null") ?
            obj.getInt("errorCode") : 0) : 0;
          String message = obj.has("message") ? (!obj.getString("message").equalsIgnoreCase("null") ?
            obj.getString("message") : "") : "";

          if (errorCode == 0) {
            session.setTokenSentToServer(true);
          } else {
            session.setTokenSentToServer(false);
            Timber.e(AppConstants.REQUEST_DEVICE_REGISTRATION + " error: " + message);
          }
        } catch (Exception e) {
          e.printStackTrace();
          session.setTokenSentToServer(false);
        }
      }
    }
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    session = new DriverPrefs(this.getApplicationContext());
    // Both fields must be set before the token listener runs, because registerDevice and the
    // response handlers read them.
    callback = this;

    FirebaseInstanceId.getInstance().getInstanceId()
      .addOnSuccessListener((OnSuccessListener<com.google.firebase.iid.InstanceIdResult>) instanceIdResult -> {
        final String token = instanceIdResult.getToken();
        Timber.d("Firebase token : %s", token);

        session.setGcmRegistrantId(token);

        subscribeTopics();
        // Once a registration has succeeded, later runs only refresh the stored token and the
        // topic subscription.
        if (!session.isTokenSentToServer()) {
          registerDevice(token);
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
      });
  }
}
