/*
 * Robolectric tests of the notifications screen after login. Pushes go through the messaging
 * service and are stored on the device, and the list merges them with the server's notifications.
 * openList reaches the screen through the drawer and waits for rows; titles reads the rows and
 * checks they are ordered by displayed time; badge reads the drawer count; unread asks the local
 * repository. Row lookup, filter picking and drawer taps come from HistoryTest. Tap tests change a
 * booking on the stub server to make the server refuse, and check which fragment ends up in
 * content_frame.
 */
package com.obsatix.fastfast_driver;

import static com.obsatix.fastfast_driver.HistoryTest.pick;
import static com.obsatix.fastfast_driver.HistoryTest.row;
import static com.obsatix.fastfast_driver.HistoryTest.tapMenu;
import static com.obsatix.fastfast_driver.HistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obsatix.fastfast_driver.database.dao2.NotificationRepository;
import com.obsatix.fastfast_driver.fragments.JobCancellationFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailAfterConfirmedFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailFragment;
import com.obsatix.fastfast_driver.fragments.NotificationsFragment;
import com.obsatix.fastfast_driver.gcm.MyFirebaseMessagingService;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.Seed;
import stubserver.State;

/** Notifications: the server's list and the local ones newest first, the type filter, read state and badge, tap to the booking. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    static final String NRIC = "S1234567A";
    private AppHost host;
    private MainActivity main;

    private void start(Seed seed) {
        // Each test picks its seed, then logs in; main is kept for the helpers below.
        host = new AppHost(seed);
        main = host.logIn(NRIC, "password1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A push reaches the app's messaging service, as Firebase would deliver it. */
    private void push(String type, String bookingId, String title, String message, long when) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("booking_id", bookingId);
        data.putString("title", title);
        // alert and title both carry the title.
        data.putString("alert", title);
        data.putString("message", message);
        // English month names keep the timestamp format independent of the default locale.
        data.putString("timestamp", new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(when)));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Half a second lets the push be stored before the next step.
        host.runUntil(() -> false, 500);
    }

    private RecyclerView openList() {
        tapMenu(host, main, R.string.side_nav_notifications);
        RecyclerView list = main.findViewById(R.id.rv_notifications);
        // Waits for the first rows, then a further 500 ms for the rest to bind. Both waits ignore
        // their result, so an empty list shows up only in later assertions.
        host.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000);
        host.runUntil(() -> false, 500);
        return list;
    }

    /** The titles top to bottom, checking that each row is no newer than the one above it. */
    private static List<String> titles(RecyclerView list) {
        // The date format shown in the row, with a 12-hour clock and am/pm.
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        List<String> titles = new ArrayList<>();
        // Starting at Long.MAX_VALUE lets the first row pass; equal times also pass.
        long above = Long.MAX_VALUE;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = row(list, p);
            titles.add(text(row, R.id.tv_job_title));
            long when = shown.parse(text(row, R.id.tv_date_time), new ParsePosition(0)).getTime();
            assertTrue(titles + " newest first", when <= above);
            above = when;
        }
        return titles;
    }

    private static List<String> sorted(List<String> titles) {
        List<String> copy = new ArrayList<>(titles);
        // Sorting copies compares which titles appear, not their order, for rows whose relative
        // order the test does not fix.
        Collections.sort(copy);
        return copy;
    }

    private String badge() {
        RecyclerView menu = main.findViewById(R.id.rv_left_drawer);
        // Only rows already laid out are searched. An empty string means the badge is hidden; null
        // means the notifications row was not found.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            TextView title = item.findViewById(R.id.row_left_menu_title);
            if (title != null && title.getText().toString().equals(main.getString(R.string.side_nav_notifications))) {
                TextView badge = item.findViewById(R.id.row_left_menu_badge);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return null;
    }

    private int unread() {
        // AppHost.read unwraps the repository result, counted for the logged-in driver's token.
        return AppHost.read(new NotificationRepository(main).countUnread(new DriverPrefs(main).getDriverInfo().getDriver_token()));
    }

    @Test
    public void listNewestFirstFilterAndReadingClearsBadge() {
        start(Seed.defaults());
        openList(); // the driver has seen the server's list once
        // Two pushes arrive while the driver looks at the history: a general one and a job status.
        long now = host.server.state().now();
        tapMenu(host, main, R.string.side_nav_history);
        // Type "0" is a general notice and "-3" a job status, five minutes and one minute old
        // respectively.
        push("0", "", "Road closure", "Tampines Avenue 5 is closed today.", now - 5 * 60_000);
        push("-3", "1005", "Job expired", "Job FF1005 has expired.", now - 60_000);
        tapMenu(host, main, R.string.side_nav_my_profile);
        // Opening My Profile reloads the menu, so the badge shows both new pushes.
        assertTrue(host.runUntil(() -> "2".equals(badge()), 5000));

        RecyclerView list = openList();
        // The server's notifications, read now, and the general one kept on the device, newest first.
        List<String> server = new ArrayList<>();
        for (State.Notification n : host.server.state().notificationsOf(NRIC)) server.add(n.title);
        List<String> all = titles(list);
        // The general push is the newest list entry, and the rest are exactly the server's titles.
        // The job-status push has no row here, because the list has one more entry than the
        // server's list.
        assertEquals("Road closure", all.get(0));
        assertEquals(sorted(server), sorted(all.subList(1, all.size())));
        // One unread item remains on the device, and the repository count agrees with the badge.
        assertTrue(host.runUntil(() -> "1".equals(badge()), 3000));
        assertEquals(1, unread());

        // The type filter narrows the list.
        View filter = main.findViewById(R.id.layout_notification_filter);
        // Filter option 1 keeps only the general notice, and option 2 only the server's ones.
        pick(host, filter, 1);
        assertEquals(List.of("Road closure"), titles(list));
        pick(host, filter, 2);
        assertEquals(sorted(server), sorted(titles(list)));

        // The session ended on another device: the server's refusal is shown.
        host.server.state().findDriver(NRIC).driver_token = "";
        // Leaving and returning makes the screen ask the server again, now with an unknown token.
        tapMenu(host, main, R.string.side_nav_history);
        tapMenu(host, main, R.string.side_nav_notifications);
        host.runUntil(() -> false, 2000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Your session has expired. Please log in again.", ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
    }

    private Fragment onTop() {
        // The static fragmentManager on MainActivity gives the fragment currently shown in
        // content_frame.
        return MainActivity.fragmentManager.findFragmentById(R.id.content_frame);
    }

    private void tap(RecyclerView list, String message) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = row(list, p);
            // Rows are matched by message text; a message not present throws, naming it.
            if (text(row, R.id.tv_job_message).equals(message)) {
                row.performClick();
                // Two seconds cover the booking request and the fragment change that follow the
                // click.
                host.runUntil(() -> false, 2000);
                return;
            }
        }
        throw new AssertionError("no notification " + message);
    }

    @Test
    public void tapOpensTheBookingOrSaysItIsGone() {
        // Adds a notification for booking 1004, so an open job can be tapped.
        start(Seed.defaults().with(s -> s.addNotification(NRIC, "1004", "998", "New job", "An express job from Raffles Place.", s.now() - 60_000)));
        RecyclerView list = openList();

        // Another driver took job FF1001 meanwhile: the server's answer is shown and the list stays.
        host.server.state().findBooking("1001").driverNric = "S2345678B";
        tap(list, "A new express job is available near Tampines.");
        Dialog gone = ShadowDialog.getLatestDialog();
        assertTrue(gone.isShowing());
        assertEquals("This job is no longer available.", ((TextView) gone.findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(onTop() instanceof NotificationsFragment);
        // The dialog is closed before the next tap.
        gone.findViewById(R.id.dialog_btn_neutral).performClick();

        // An open job opens its job detail with the booking the server sent.
        tap(list, "An express job from Raffles Place.");
        assertTrue(onTop() instanceof JobDetailFragment);
        // The booking argument holds what the server returned, and its pickup address fills the
        // detail view.
        assertEquals("1004", ((Booking) onTop().getArguments().getSerializable("booking")).getBooking_id());
        assertEquals(host.server.state().findBooking("1004").src_address, text(onTop().getView(), R.id.tv_pick_up_address));
    }

    @Test
    public void confirmedJobOpensAfterConfirmedAndCancelRequestOpensCancellation() {
        start(Seed.defaults());
        RecyclerView list = openList();
        tap(list, "You confirmed job FF1006. Please pick it up on time.");
        // A confirmed job opens the after-confirmed detail instead of the plain job detail.
        assertTrue(onTop() instanceof JobDetailAfterConfirmedFragment);
        assertEquals("1006", ((Booking) onTop().getArguments().getSerializable("booking")).getBooking_id());

        // Back returns to the list, which is looked up again because its view may have been
        // rebuilt.
        main.getOnBackPressedDispatcher().onBackPressed();
        host.runUntil(() -> false, 2000);
        tap(main.findViewById(R.id.rv_notifications), "The customer asked to cancel job FF1009. Ask for the code.");
        assertTrue(onTop() instanceof JobCancellationFragment);
        // The cancellation fragment gets only the booking_id string, not a Booking.
        assertEquals("1009", onTop().getArguments().getString("booking_id"));
    }
}
