/*
 * Runs the logged-in main screen through an AppHost that drives the app against a stub driver
 * server. Each test logs in, acts as the driver through the side menu, the action bar's rest and
 * log-out items, and the dialogs, then checks both the screen and the server's State. setUp pauses
 * frames, so time moves only when host.runUntil or host.step advances it. The helpers share the
 * drawer lookup with HistoryTest.menuRow but first wait for the drawer to finish laying out.
 * Dialogs are found through ShadowDialog's record of every dialog shown.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.obsatix.fastfast_driver.dialogs.ChangePasswordDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.gcm.MyFirebaseMessagingService;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.DriverServer;
import stubserver.Seed;
import stubserver.State;

/** The main shell: side menu, rest/ready, log out, forced password change, push token and device id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainShellTest {
    /**
     * The seeded driver most tests log in as, with password1; the forced password change uses a
     * different seeded driver.
     */
    static final String NRIC = "S1234567A";
    private AppHost host;

    @Before
    public void setUp() {
        // The resting "zzz" loop never ends, so frames run only as the host advances the clock.
        ShadowChoreographer.setPaused(true);
        // Each test gets a new host, so server state changed by one test is not seen by the next.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Hides any progress dialog a test left showing before the host is stopped.
        AppUtils.hideProgressDialog(host.app);
        host.stop();
    }

    @Test
    public void sideMenuOpensEachScreenShowsUnreadBadgeAndGroupLink() {
        MainActivity main = host.logIn(NRIC, "password1");
        // The Jobs screen is the first fragment placed in the content frame after log-in.
        assertTrue(host.runUntil(() -> R.string.side_nav_jobs == screen(main), 5_000));
        // Two unread pushes and one already read land in the local database.
        push(host, "type", "1", "alert", "Welcome", "message", "Hello");
        push(host, "type", "1", "alert", "Documents", "message", "Renew your licence");
        // The isRead pair marks this push as read, so only the first two count toward the badge of
        // 2 checked below.
        push(host, "type", "1", "alert", "Old", "message", "Seen", "isRead", "true");

        // My Profile reloads the menu, so its badge counts the unread pushes; the Notifications
        // screen then stores the server's list as read.
        int[] entries = {R.string.side_nav_my_profile, R.string.side_nav_history, R.string.side_nav_notifications,
                R.string.side_nav_help, R.string.side_nav_about, R.string.side_nav_jobs};
        // Jobs comes last in the list, so the loop ends back on the screen shown after log-in.
        for (int label : entries) {
            tapMenu(main, label);
            // The label's text is the assertion message, so a failure names the screen that did
            // not open.
            assertTrue(main.getString(label), host.runUntil(() -> label == screen(main), 5_000));
            if (label == R.string.side_nav_my_profile) {
                // The badge is polled rather than read once, because the menu is rebuilt only
                // after the profile screen opens.
                assertTrue(host.runUntil(() -> "2".equals(badge(main).getText().toString()), 5_000));
                assertEquals(View.VISIBLE, badge(main).getVisibility());
            }
        }

        // The footer row has no title, so menuRow finds it through the side_nav_footer label; the
        // group button sits inside that row.
        menuRow(main, R.string.side_nav_footer).findViewById(R.id.btn_fb_group).performClick();
        host.step();
        // host.outside records intents the app starts outside itself; the last one is the link the
        // footer opened.
        Intent group = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/groups/sampledrivergroup/"), group.getData());
    }

    @Test
    public void restToggleSendsStatusAndJobsScreenShowsPolledStatus() {
        // Puts the driver on a break before log-in, so the first status poll reports resting.
        host.server.state().findDriver(NRIC).status = "break";
        MainActivity main = host.logIn(NRIC, "password1");
        DriverPrefs prefs = new DriverPrefs(main);
        // The status the Jobs screen polls is shown: the driver is still on a break.
        assertTrue(host.runUntil(() -> prefs.isResting() && main.restMenuItem != null && main.restMenuItem.isVisible(), 5_000));
        // The extra second gives the Jobs screen time to apply the resting layout and icon after
        // the prefs change.
        host.runUntil(() -> false, 1_000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_resting).getVisibility());
        // getCreatedFromResId names the drawable the icon was built from: the rest icon while on a
        // break, the ready icon once active.
        assertEquals(R.drawable.bg_tab_rest, shadowOf(main.restMenuItem.getIcon()).getCreatedFromResId());

        // The first tap turns break into active on the server; the second tap below turns it back.
        tapRest(host, main);
        assertTrue(host.runUntil(() -> "active".equals(host.server.state().findDriver(NRIC).status), 5_000));
        assertFalse(prefs.isResting());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_jobs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_resting).getVisibility());
        assertEquals(R.drawable.bg_tab_ready, shadowOf(main.restMenuItem.getIcon()).getCreatedFromResId());

        tapRest(host, main);
        assertTrue(host.runUntil(() -> "break".equals(host.server.state().findDriver(NRIC).status), 5_000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_resting).getVisibility());

        // A session the server no longer knows: the toggle's reply (401) closes the main screen.
        host.server.state().findDriver(NRIC).driver_token = "";
        tapRest(host, main);
        // The activity closes itself after the refused request, which isFinishing reports.
        assertTrue(host.runUntil(main::isFinishing, 5_000));
    }

    @Test
    public void logoutShowsOnProfileOnlyAndEndsTheSession() {
        MainActivity main = host.logIn(NRIC, "password1");
        // Rest shows on the Jobs screen and log-out does not; the profile screen swaps the two.
        assertTrue(host.runUntil(() -> R.string.side_nav_jobs == screen(main) && visible(main, R.id.action_rest), 5_000));
        assertFalse(visible(main, R.id.action_logout));
        tapMenu(main, R.string.side_nav_my_profile);
        assertTrue(host.runUntil(() -> visible(main, R.id.action_logout), 5_000));
        assertFalse(visible(main, R.id.action_rest));
        // The password is kept only as a digest, and goes with the session.
        assertFalse(main.getSharedPreferences("com.obsatix.fastfast_driver.app_preferences", 0).getAll().containsValue("password1"));
        // isDriverOldPw compares a candidate with the stored digest, so it matches even though the
        // plain password is not in the prefs.
        assertTrue(new DriverPrefs(main).isDriverOldPw("password1"));

        // "No" keeps the session.
        menu(main).performIdentifierAction(R.id.action_logout, 0);
        // dialog_btn_left is the No side; logOut confirms with dialog_btn_right.
        showing(TwoButtonDialog.class).findViewById(R.id.dialog_btn_left).performClick();
        host.runUntil(() -> false, 500);
        assertFalse(main.isFinishing());
        // A non-empty token on the server shows that the session still stands.
        assertFalse(host.server.state().findDriver(NRIC).driver_token.isEmpty());

        logOut(main);
        // Log-out empties the server's token and clears the logged-in flag, the local token and
        // the password digest.
        assertEquals("", host.server.state().findDriver(NRIC).driver_token);
        assertFalse(new DriverPrefs(main).isLoggedIn());
        assertEquals("", new DriverPrefs(main).getDriverInfo().getDriver_token());
        assertEquals("", new DriverPrefs(main).getDriverOldPw());
        // The next start stays on the login screen.
        host.launch(SplashActivity.class);
        // waitFor allows the splash ten seconds to hand over; the extra second then checks that it
        // does not move on to the main screen.
        host.waitFor(LoginActivity.class, 10_000);
        host.runUntil(() -> false, 1_000);
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void forcedPasswordChangeCatchesMistakesAndNewPasswordLogsIn() {
        // This seeded driver must change the password, so the ChangePasswordDialog appears right
        // after log-in.
        String nric = "S4567890D";
        MainActivity main = host.logIn(nric, "password4");
        host.runUntil(() -> false, 1_000);
        Dialog dialog = showing(ChangePasswordDialog.class);
        assertEquals(main.getString(R.string.dialog_title_change_password), text(dialog, R.id.dialog_title));

        // Each wrong attempt is reported as a hint on the field at fault: wrong current password,
        // a three-letter new password, then a retype that differs.
        typePasswords(dialog, "password5", "newpass1", "newpass1");
        assertEquals(main.getString(R.string.error_message_current_password_02), hint(dialog, R.id.et_current_password));
        typePasswords(dialog, "password4", "abc", "abc");
        assertEquals(main.getString(R.string.error_message_new_password_02), hint(dialog, R.id.et_new_password));
        typePasswords(dialog, "password4", "newpass1", "newpass2");
        assertEquals(main.getString(R.string.error_message_new_password_03), hint(dialog, R.id.et_retype_new_password));
        host.runUntil(() -> false, 500);
        // After the waits the server still holds the old password, so none of the three attempts
        // was sent.
        assertEquals("password4", host.server.state().findDriver(nric).password);

        typePasswords(dialog, "password4", "newpass1", "newpass1");
        // Success shows a SingleButtonDialog; by then the server has the new password and the
        // local flag that forced the change is cleared.
        assertTrue(host.runUntil(() -> showing(SingleButtonDialog.class) != null, 5_000));
        assertEquals("newpass1", host.server.state().findDriver(nric).password);
        assertEquals(main.getString(R.string.dialog_title_successful), text(showing(SingleButtonDialog.class), R.id.dialog_title));
        assertFalse(new DriverPrefs(main).getDriverInfo().isChange_password());

        tapMenu(main, R.string.side_nav_my_profile);
        assertTrue(host.runUntil(() -> visible(main, R.id.action_logout), 5_000));
        // Logging out and back in with newpass1 proves the server accepts the new password.
        logOut(main);
        MainActivity again = host.logIn(nric, "newpass1");
        assertEquals(nric, new DriverPrefs(again).getDriverInfo().getDriver_nric());
    }

    @Test
    public void pushTokenIsRegisteredAgainAfterAFailureAndDeviceIdFollowsLogin() {
        // First start: the backend can't be reached, so the registration fails.
        host.server.stop();
        new DriverPrefs(host.app).setAgreedTnc(true);
        host.launch(SplashActivity.class);
        host.runUntil(() -> false, 1_000);
        // The token is read from Instance ID directly; the app kept it in prefs even though
        // sending it failed.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, new DriverPrefs(host.app).getGcmRegistrantId());

        // The new server listens on the port of the app's API base URL, so the running app reaches
        // it.
        int port = Uri.parse(host.app.getString(R.string.api_base_url)).getPort();
        DriverServer server = DriverServer.start(port, Seed.defaults());
        // This server is not the host's own, so the finally block stops it whatever the outcome.
        try {
            host.logIn(NRIC, "password1");
            assertTrue(host.runUntil(() -> server.state().pushTokens.contains(token), 5_000));
            // The device id follows each start of a logged-in driver.
            State.Driver driver = server.state().findDriver(NRIC);
            // Blanking the device id makes the value sent on the next start visible.
            driver.deviceId = "";
            host.launch(SplashActivity.class);
            host.waitFor(MainActivity.class, 10_000);
            assertTrue(host.runUntil(() -> token.equals(driver.deviceId), 5_000));

            // A new token from Instance ID (its data cleared) is registered as well.
            host.app.getSharedPreferences("com.google.firebase.iid.stand_in", 0).edit().clear().commit();
            String fresh = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
            // Calls onNewToken on a freshly built service, as Firebase would when the token
            // changes.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(fresh);
            assertTrue(host.runUntil(() -> server.state().pushTokens.contains(fresh), 5_000));
        } finally {
            server.stop();
        }
    }

    /** Hands a push with these data pairs to the app's messaging service. */
    static void push(AppHost host, String... pairs) {
        // Arguments come as key, value, key, value; an odd count throws at pairs[i + 1].
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        // The bundle becomes a RemoteMessage for the service, and host.step lets the main-thread
        // work it queued run.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        host.step();
    }

    /** The side-menu label of the screen showing, or 0. */
    private static int screen(MainActivity main) {
        // The content fragment's tag is compared with each label's text; the result is 0 when
        // there is no fragment or no tag matches.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (int label : new int[]{R.string.side_nav_jobs, R.string.side_nav_history, R.string.side_nav_my_profile,
                R.string.side_nav_notifications, R.string.side_nav_help, R.string.side_nav_about}) {
            if (f != null && main.getString(label).equals(f.getTag())) return label;
        }
        return 0;
    }

    /** Opens the drawer with the action bar's menu button and taps the entry. */
    private void tapMenu(MainActivity main, int label) {
        // android.R.id.home is the action bar's menu button, which opens the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        host.step();
        menuRow(main, label).performClick();
        host.step();
    }

    /** The drawer's row for the label (the footer for side_nav_footer), once laid out. */
    private View menuRow(MainActivity main, int label) {
        RecyclerView rv = main.findViewById(R.id.rv_left_drawer);
        // A one-slot array lets the lambda hand the found row back out.
        View[] row = new View[1];
        host.runUntil(() -> {
            // Looks only once the drawer has items and no pending adapter update or layout, so
            // HistoryTest.menuRow never scrolls a list that is still being built.
            if (rv.getAdapter().getItemCount() == 0 || rv.hasPendingAdapterUpdates() || rv.isLayoutRequested()) return false;
            row[0] = HistoryTest.menuRow(main, label);
            return row[0] != null;
        }, 2_000);
        // If the entry is still missing after two seconds, the test fails here with the label's
        // text instead of failing later on a null row.
        if (row[0] == null) throw new AssertionError("no menu entry " + main.getString(label));
        return row[0];
    }

    /** The action bar's menu, whose items the driver taps. */
    private static Menu menu(MainActivity main) {
        // The action bar is an appcompat Toolbar whose menu holds the rest and log-out items.
        return ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    private static boolean visible(MainActivity main, int item) {
        MenuItem found = menu(main).findItem(item);
        // An item that is not in the menu counts as not visible.
        return found != null && found.isVisible();
    }

    /** Confirms the log-out item's dialog; the main screen closes. */
    private void logOut(MainActivity main) {
        menu(main).performIdentifierAction(R.id.action_logout, 0);
        showing(TwoButtonDialog.class).findViewById(R.id.dialog_btn_right).performClick();
        // Confirming log-out closes the main screen, which is awaited for up to five seconds.
        assertTrue(host.runUntil(main::isFinishing, 5_000));
    }

    private TextView badge(MainActivity main) {
        return menuRow(main, R.string.side_nav_notifications).findViewById(R.id.row_left_menu_badge);
    }

    static void tapRest(AppHost host, MainActivity main) {
        menu(main).performIdentifierAction(R.id.action_rest, 0);
        host.step();
    }

    private static void typePasswords(Dialog dialog, String current, String fresh, String again) {
        ((EditText) dialog.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.et_retype_new_password)).setText(again);
        dialog.findViewById(R.id.dialog_btn_right).performClick();
    }

    /** The last shown dialog of this class that is still showing. */
    static Dialog showing(Class<? extends Dialog> cls) {
        Dialog found = null;
        // found is overwritten on every match, so the last dialog shown that is still showing
        // wins; the result is null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found = d;
        return found;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String hint(Dialog dialog, int id) {
        // String.valueOf turns a null hint into the text "null" instead of throwing.
        return String.valueOf(((EditText) dialog.findViewById(id)).getHint());
    }
}

