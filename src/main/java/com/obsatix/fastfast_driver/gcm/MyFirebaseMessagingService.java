/*
 * Handles Firebase push messages for a logged-in driver. Each message's data map becomes a
 * CustomNotification, which is saved through NotificationRepository on an IO thread. While the app
 * is in the foreground, the notification is also relayed by broadcast, depending on its type and
 * on which side-nav fragment is visible. It is then posted as a system notification, unless a type
 * "0" message was handed to a visible jobs screen. The prefs session and the repository are
 * created on the first message and reused; save subscriptions are kept until onDestroy clears
 * them. A new token resets the sent-to-server flag and starts RegistrationIntentService to
 * register again.
 */
package com.obsatix.fastfast_driver.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.disposables.CompositeDisposable;

import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.database.dao2.NotificationRepository;
import com.obsatix.fastfast_driver.models.CustomNotification;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.List;
import java.util.Map;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Collects the save subscription added for each message that gets as far as saving, so
     * onDestroy can dispose of all of them at once.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private DriverPrefs session;
    private NotificationRepository repository;

    private void showNotification(CustomNotification notification) {
        // Used only through setSound on the builder; on Android 8.0 and later the sound comes from
        // the channel, and this channel is not given this URI.
        Uri alarmSound = Uri.parse("android.resource://com.obsatix.fastfast_driver/" + R.raw.safe_myself);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Runs on every message, but creating a channel with an existing id does not change
            // the importance, lights or vibration it was first created with, so editing these
            // values won't affect existing installs.
            NotificationChannel mChannel = new NotificationChannel("fastfast_driver_channel", "courier_driver", importance);
            mChannel.setDescription("Courier Driver notifications");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN);

            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("customNotification", notification);
        // Request code 0 and the same target activity make every notification share one
        // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras each time, so tapping an older
        // notification opens with the most recent CustomNotification.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "fastfast_driver_channel")
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(notification.getAlert())
            .setContentText(notification.getMessage());

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notification.getMessage());
        mBuilder.setStyle(style);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(alarmSound);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // Every type "0" message posts under id 0 (parseInt of "0"), so each new one replaces the
        // last one shown. Other types post under the notification's getId(), so they can stack if
        // their ids differ.
        int notificationId = notification.getType().equals("0") ?
            Integer.parseInt(notification.getType()) : notification.getId();
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * True only when a running process whose name equals this package has IMPORTANCE_FOREGROUND. A
     * missing ActivityManager or a null process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                am.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }
            final String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Timber.d("onMessageReceived: %s", remoteMessage.getData().toString());

        Map<String, String> data = remoteMessage.getData();

        try {
            // Created on the first message and kept for later ones, because the service instance
            // can handle several messages.
            if (session == null) session = new DriverPrefs(this.getApplicationContext());

            // When no one is logged in, the message is only logged: nothing is saved, broadcast or
            // shown.
            if (session.isLoggedIn()) {
                CustomNotification notification = new CustomNotification();

                // "bookingId" takes precedence over "booking_id"; if both keys are absent, the
                // value is an empty string.
                String bookingId = data.containsKey("bookingId") ? data.get("bookingId") :
                    (data.containsKey("booking_id") ? data.get("booking_id") : "");
                notification.setBooking_id(bookingId);

                // A missing type becomes "0", which selects the jobs/notifications branch below
                // and the shared id 0 in showNotification.
                String type = data.containsKey("type") ? data.get("type") : "0";
                notification.setType(type);

                String title = data.containsKey("title") ? data.get("title") : "";
                notification.setTitle(title);

                String alert = data.containsKey("alert") ? data.get("alert") : "";
                notification.setAlert(alert);

                String message = data.containsKey("message") ? data.get("message") : "";
                notification.setMessage(message);

                // Only a value that Boolean.parseBoolean accepts as "true" (any letter case) gives
                // true; an absent key or any other text gives false.
                boolean isRead = data.containsKey("isRead") && Boolean.parseBoolean(data.get("isRead"));
                notification.setIsRead(isRead);

                String timestamp = data.containsKey("timestamp") ? data.get("timestamp") : "";
                // A present timestamp is converted from INPUT_DATE_FORMAT to OUTPUT_DATE_FORMAT. A
                // value that fails to parse throws ParseException into the outer catch, so the
                // message is neither saved nor shown.
                if (!TextUtils.isEmpty(timestamp)) {
                    Date date = AppConstants.INPUT_DATE_FORMAT.parse(timestamp);
                    notification.setDate(AppConstants.OUTPUT_DATE_FORMAT.format(date));
                } else {
                    notification.setDate(timestamp);
                }

                if (repository == null)
                    repository = new NotificationRepository(this.getApplicationContext());

                // The save runs asynchronously and is not awaited, so the broadcast and the system
                // notification below can happen before it completes.
                subscriptions.add(repository.saveNotification(notification, session.getDriver().getDriver_token())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe());

                // Broadcasts are sent only in the foreground; in the background the message goes
                // straight to showNotification.
                if (isAppInForeground()) {
                    switch (notification.getType()) {
                    // If the jobs fragment is visible and isCheckAvailable() holds, the broadcast
                    // replaces the system notification and the method returns. Otherwise the
                    // message is broadcast only when the notifications fragment is visible, and it
                    // is still posted.
                    case "0":
                        if (MainActivity.fragmentManager != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)) != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_jobs)).isVisible() &&
                            session.isCheckAvailable()) {
                            NotificationBroadcaster.broadcast(this.getApplicationContext(), notification);
                            return;
                        }

                        if (MainActivity.fragmentManager != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)) != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)).isVisible()) {
                            NotificationBroadcaster.broadcast(this.getApplicationContext(), notification);
                        }
                        break;

                    // The position of default before case "-2" does not matter: "-2" still matches
                    // its own case. Every other type is broadcast only to a visible notifications
                    // fragment.
                    default:
                        if (MainActivity.fragmentManager != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)) != null &&
                            MainActivity.fragmentManager.findFragmentByTag(getString(R.string.side_nav_notifications)).isVisible()) {
                            NotificationBroadcaster.broadcast(this.getApplicationContext(), notification);
                        }
                        break;

                    // While in the foreground, type "-2" is broadcast whatever screen is visible,
                    // and it is still posted below.
                    case "-2":
                        NotificationBroadcaster.broadcast(this.getApplicationContext(), notification);
                        break;
                    }
                }

                // Reached for every logged-in message except the early return for a visible jobs
                // screen.
                showNotification(notification);
            } else {
                Timber.d("User is not logged in");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Clearing the flag makes RegistrationIntentService call registerDevice with the new token
        // instead of skipping registration.
        new DriverPrefs(getApplicationContext()).setTokenSentToServer(false);
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every pending save subscription, so saves still running when the
        // service is destroyed are cancelled.
        subscriptions.clear();
    }
}
