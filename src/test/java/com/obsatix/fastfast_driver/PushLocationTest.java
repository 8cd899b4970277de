/*
 * Checks how the app handles push messages and background location reports against the stub
 * server. setUp logs in through a fresh AppHost with frame callbacks paused. Each test then
 * injects pushes with MainShellTest.push or location fixes through the shadow LocationManager. It
 * polls with host.runUntil until the server state, the local repositories, the notification
 * manager or the screen shows the expected result. inBackground tells the shadow ActivityManager
 * whether the app's process counts as in front, and the location test switches it around granting
 * permission and taking a rest.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.database.dao2.NotificationRepository;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.location.LocationService;
import com.obsatix.fastfast_driver.models.CustomNotification;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.State;

/** Push messages (stored, shown, routed, tapped) and background location reports. */
@RunWith(RobolectricTestRunner.class)
public class PushLocationTest {
    static final String NRIC = "S1234567A";
    private AppHost host;
    private MainActivity main;
    /**
     * Taken from the app context so posted notifications can be inspected through its shadow.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // The resting "zzz" loop never ends, so frames run only as the host advances the clock.
        ShadowChoreographer.setPaused(true);
        host = new AppHost();
        main = host.logIn(NRIC, "password1");
        notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        AppUtils.hideProgressDialog(host.app);
        host.stop();
    }

    @Test
    public void pushIsStoredShownRoutedByTypeAndOpensTheAppWhenTapped() {
        // Four available jobs is the seeded count; seeing it means the start-up job fetch has
        // finished.
        assertTrue(host.runUntil(() -> "4".equals(availableJobs()), 5_000));
        host.runUntil(() -> false, 1_000); // the start's other list fetches end before the server changes
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();

        // A timestamp that can't be read drops the message.
        MainShellTest.push(host, "type", "0", "bookingId", "1001", "alert", "New job", "message", "FF1001", "timestamp", "yesterday");
        // Nothing is stored locally and no notification is posted for the unreadable message.
        assertTrue(stored(token).isEmpty());
        assertEquals(0, shadowOf(notifications).size());

        // A new job: stored with its time, and the Jobs screen reloads the list, which now has it.
        State state = host.server.state();
        state.addBooking(new State.Booking("1010", "FF1010", "express", "cash", 12.5)
                .from("Bishan Hub", "9 Bishan Place", "579837", 1.3509, 103.8485, "Gina Tan", "+6581110000")
                .to("Novena Square", "238 Thomson Road", "307683", 1.3204, 103.8438, "Hari Das", "+6591110000"), state.now());
        MainShellTest.push(host, "type", "0", "bookingId", "1010", "alert", "New job", "message", "FF1010 near Bishan", "timestamp", "Jan 05 2025 14:30:00");
        assertTrue(host.runUntil(() -> !stored(token).isEmpty(), 5_000));
        CustomNotification saved = stored(token).get(0);
        assertEquals("FF1010 near Bishan", saved.getMessage());
        // The push's timestamp text is parsed and stored in OUTPUT_DATE_FORMAT, so the expected
        // value is built with the same format from the same moment.
        assertEquals(AppConstants.OUTPUT_DATE_FORMAT.format(new GregorianCalendar(2025, Calendar.JANUARY, 5, 14, 30).getTime()), saved.getDate());
        // The count rising from four to five shows the list was fetched again after the push.
        assertTrue(host.runUntil(() -> "5".equals(availableJobs()), 5_000));
        // The new booking is also saved in the local database under the driver's token.
        assertEquals("FF1010", AppHost.read(new BookingRepository(main).getBooking("1010", token)).getCode());

        // The customer cancels a confirmed job: the cancellation screen opens.
        MainShellTest.push(host, "type", "-2", "bookingId", "1009", "alert", "Job cancelled", "message", "FF1009 was cancelled");
        // Screens in the content frame are tagged with their title strings, so the cancellation
        // screen is recognised by that tag.
        assertTrue(host.runUntil(() -> main.getString(R.string.fragment_job_cancellation).equals(top(main)), 5_000));
        assertTrue(host.runUntil(() -> "FF1009".contentEquals(((TextView) main.findViewById(R.id.actionbar_textview)).getText()), 5_000));

        // An expired job is shown as a system notification; tapping it opens the app with its dialog.
        MainShellTest.push(host, "type", "-3", "bookingId", "1005", "alert", "Job expired", "message", "FF1005 expired");
        // Three stored messages: the new job, the cancellation and the expiry; the message with
        // the unreadable timestamp was never stored.
        assertTrue(host.runUntil(() -> stored(token).size() == 3, 5_000));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Job expired", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("FF1005 expired", shown.extras.getString(Notification.EXTRA_TEXT));
        MainActivity.sideMenuAdapter = null; // the app's process had ended: the tap starts it cold
        try {
            // Sending the content intent stands in for the driver tapping the notification; a
            // cancelled intent fails the test.
            shown.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // A different activity instance shows the tap started the app anew rather than reusing the
        // existing screen.
        MainActivity opened = host.waitFor(MainActivity.class, 5_000);
        assertTrue(opened != main);
        assertTrue(host.runUntil(() -> MainShellTest.showing(SingleButtonDialog.class) != null, 5_000));
        // The title template holds {0}, which is replaced with the booking code.
        assertEquals(main.getString(R.string.dialog_title_job_expired).replace("{0}", "FF1005"),
                MainShellTest.text(MainShellTest.showing(SingleButtonDialog.class), R.id.dialog_title));
    }

    @Test
    public void locationStartsAfterPermissionReportsFromTheBackgroundAndStopsOnRest() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Runs a full second so start-up work has settled before the permission results arrive.
        host.runUntil(() -> false, 1_000);
        // Refused: the app explains why it needs the location and starts no tracking.
        main.onRequestPermissionsResult(111, location, denied);
        assertEquals(main.getString(R.string.alert_message_no_background_permission_granted),
                MainShellTest.text(MainShellTest.showing(TwoButtonDialog.class), R.id.dialog_message));
        // No service was started at all.
        assertNull(shadowOf(host.app).peekNextStartedService());

        // Allowed, and the driver leaves the app: the service hands each fix to LocationReceiver.
        // The phone is set to German, which writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        // Set before granting, so when tracking starts the process already reports itself as in
        // the background.
        inBackground(true);
        shadowOf(host.app).grantPermissions(location);
        // A fresh int[3] holds zeros, and PERMISSION_GRANTED is 0, so all three permissions are
        // reported as granted.
        main.onRequestPermissionsResult(111, location, new int[3]);
        assertEquals(LocationService.class.getName(), shadowOf(host.app).peekNextStartedService().getComponent().getClassName());
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // Polls until the service has registered for updates; a fix simulated before that would
        // reach no listener.
        assertTrue(host.runUntil(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty(), 5_000));
        fix(1.3000, 103.8000);
        State.Driver driver = host.server.state().findDriver(NRIC);
        // Under the German locale the server still has to receive exactly 1.3, so the report must
        // not depend on the default number format.
        assertTrue(host.runUntil(() -> driver.lat != null && driver.lat == 1.3, 5_000));
        assertEquals(103.8, driver.lon, 1e-9);
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();
        // The last fix is also saved locally under the driver's token.
        com.obsatix.fastfast_driver.models.Location last = AppHost.read(new LocationRepository(main).getLocation(token));
        assertEquals(1.3, last.getLat(), 1e-5);
        assertEquals(103.8, last.getLon(), 1e-5);
        // Kept to compare by identity at the end of the test.
        Notification tracking = shadowOf(notifications).getAllNotifications().get(0);

        // A rest stops the service: later fixes are not sent, and a new start during the break
        // does not start it again.
        inBackground(false);
        // The app is brought back to the foreground before rest is tapped on screen.
        MainShellTest.tapRest(host, main);
        assertTrue(host.runUntil(() -> "break".equals(driver.status), 5_000));
        // Taking a rest must stop the location service.
        assertEquals(LocationService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        inBackground(true);
        // Moves the main looper clock forward 31 seconds and runs everything queued in that span
        // before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        fix(1.4000, 103.9000);
        host.runUntil(() -> false, 500);
        // Latitude is still 1.3, so the fix made during the break was not sent.
        assertEquals(1.3, driver.lat, 1e-9);
        // Starting again from the splash screen creates a new MainActivity while the driver is
        // still on a break.
        host.launch(SplashActivity.class);
        host.waitFor(MainActivity.class, 10_000);
        host.runUntil(() -> false, 1_000);
        // The first notification is still the same object, so the new start posted no fresh
        // tracking notification.
        assertSame(tracking, shadowOf(notifications).getAllNotifications().get(0));
    }

    private List<CustomNotification> stored(String token) {
        return AppHost.read(new NotificationRepository(main).getNotificationsByUser(token));
    }

    /** The count on the Jobs screen's Available tab. */
    private String availableJobs() {
        TextView count = main.findViewById(R.id.tv_number_of_available_jobs);
        // Null when the Jobs screen is not showing, so runUntil conditions on it stay false
        // instead of throwing.
        return count == null ? null : count.getText().toString();
    }

    private static String top(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return f == null ? null : f.getTag();
    }

    /** The device's part: the app's process goes to the background or comes back. */
    private void inBackground(boolean background) {
        // Builds a single process record with the app's package name and this process id and
        // installs it as the only running process; cached importance counts as background,
        // foreground as in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(host.app.getPackageName(), Process.myPid(), null);
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // Delivered through the shadow LocationManager to every registered listener, stamped with
        // the current time so the fix counts as fresh.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
