/*
 * Robolectric tests that start the app from the splash screen through AppHost and check what
 * follows: a version or maintenance notice, the terms page, the login screen or the emergency
 * screen. Each test first writes a record into the Realtime Database with feed, or seeds the stub
 * server, then launches a screen. It then reads the dialog that is still showing, host.outside
 * (intents that leave the app) or host.screens (activities in the order they opened). Holding the
 * server state's monitor delays the master-data reply, so a test can inspect a notice before the
 * app moves on.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Seed;

/** Launch: version and maintenance data from the Realtime Database, terms remembered, emergency from master data. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Sent as storelink; the tests compare the data of the outgoing ACTION_VIEW intent with this
     * exact string.
     */
    private static final String STORE = "https://store.example/apps/driver";
    private AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    /** Feeds master_data.android to the Realtime Database, as the back office would. */
    private static void feed(long version, boolean force, boolean maintenance, String message) {
        // force_update_msg and maintenance_msg both get the same message, so a single string can
        // be checked whether a version notice or the maintenance screen appears. Map.of refuses
        // nulls, so message must be non-null.
        Map<String, Object> android = Map.of("latest_version_code", version, "force_update", force,
                "force_update_btn", "Update now", "force_update_msg", message, "maintenance_mode", maintenance,
                "maintenance_msg", message, "storelink", STORE);
        // setValue on the root reference replaces the whole tree, so each call drops the previous
        // record instead of merging into it.
        FirebaseDatabase.getInstance().getReference().setValue(Map.of("master_data", Map.of("android", android)));
    }

    private static Dialog dialog() {
        // getLatestDialog can return a dialog that has already been dismissed; the isShowing check
        // turns that case into null, which assertNull(dialog()) relies on.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static String text(Dialog d, int id) {
        // Throws if the id is absent (NullPointerException) or the view is not a TextView
        // (ClassCastException), so a missing view fails the test outright.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void splashShowsOptionalAndForcedUpdateAndMaintenance() {
        host = new AppHost();
        // 35 is newer than the installed 34 and force is false, so an optional notice with a
        // "maybe later" choice is expected.
        feed(35, false, false, "Version 35 adds night mode");
        // The server answers master data only after the block: the dialog is seen before the app moves on.
        synchronized (host.server.state()) {
            // The notice is read and dismissed while the monitor is still held; once the block
            // ends, the reply arrives and the app goes on.
            host.launch(SplashActivity.class);
            Dialog optional = dialog();
            assertEquals("Version 35 adds night mode", text(optional, R.id.dialog_message));
            optional.findViewById(R.id.dialog_btn_left).performClick();
        }
        // This host has no agreed terms, so the splash continues to the terms page.
        host.waitFor(TnCActivity.class, 10_000);
        // The left button opened nothing outside the app.
        assertTrue(host.outside.isEmpty());

        // Same newer-version check, but forced.
        feed(36, true, false, "Version 36 is required");
        SplashActivity splash;
        synchronized (host.server.state()) {
            splash = host.launch(SplashActivity.class);
            Dialog forced = dialog();
            assertEquals("Version 36 is required", text(forced, R.id.dialog_message));
            // The neutral button is the forced notice's only action. host.step lets the click's
            // intent and finish go through before the lock is released.
            forced.findViewById(R.id.dialog_btn_neutral).performClick();
            host.step();
        }
        assertTrue(splash.isFinishing());
        // Index 0 is valid because the first part of this test left outside empty.
        assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
        assertEquals(STORE, host.outside.get(0).getDataString());

        // Left unanswered, the forced notice keeps the app on the splash after master data is saved.
        splash = host.launch(SplashActivity.class);
        // The condition never holds, so this only advances the app for 6 seconds; the splash must
        // still be current afterwards.
        host.runUntil(() -> false, 6_000);
        assertSame(splash, host.current());
        assertEquals("Version 36 is required", text(dialog(), R.id.dialog_message));
        // The same forced dialog is still up; closing it keeps it from being picked up in the next
        // case.
        dialog().findViewById(R.id.dialog_btn_neutral).performClick();
        host.step();

        // Forced update and maintenance together: the maintenance screen wins and shows
        // maintenance_msg.
        feed(36, true, true, "Back at 6 am");
        host.launch(SplashActivity.class);
        MaintenanceActivity maintenance = host.waitFor(MaintenanceActivity.class, 5_000);
        assertEquals("Back at 6 am", ((TextView) maintenance.findViewById(R.id.tvMessage)).getText().toString());

        // Version 34 is the installed one: no notice, the app goes on.
        feed(34, true, false, "Version 34");
        // Latest equals installed, so even with force set, no notice appears right after launch.
        host.launch(SplashActivity.class);
        assertNull(dialog());
        host.waitFor(TnCActivity.class, 10_000);
    }

    @Test
    public void loginAndMainScreensFollowTheVersionData() {
        host = new AppHost();
        // With terms already agreed, the splash goes straight to login.
        new DriverPrefs(host.app).setAgreedTnc(true);
        host.launch(SplashActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 10_000);
        // The record changes while login is already showing; the step lets login react without a
        // relaunch.
        feed(35, false, false, "Version 35 adds night mode");
        host.step();
        Dialog optional = dialog();
        assertEquals("Version 35 adds night mode", text(optional, R.id.dialog_message));
        // The right button of the optional notice opens the store link, yet login stays open.
        optional.findViewById(R.id.dialog_btn_right).performClick();
        host.step();
        assertEquals(STORE, host.outside.get(0).getDataString());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_nric)).setText("S1234567A");
        ((EditText) login.findViewById(R.id.et_password)).setText("password1");
        // The seeded driver's credentials.
        login.findViewById(R.id.btn_log_in).performClick();
        MainActivity main = host.waitFor(MainActivity.class, 10_000);
        // The main screen reads the same data when it starts: "maybe later" keeps it open.
        Dialog again = dialog();
        assertEquals("Version 35 adds night mode", text(again, R.id.dialog_message));
        again.findViewById(R.id.dialog_btn_left).performClick();
        host.step();
        assertFalse(main.isFinishing());
        // Exactly one view intent in total: the main screen's left button added none.
        assertEquals(1, host.outside.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).count());

        // Turning on maintenance while main is open moves to the maintenance screen and closes
        // main.
        feed(35, false, true, "Back at 6 am");
        MaintenanceActivity maintenance = host.waitFor(MaintenanceActivity.class, 5_000);
        assertEquals("Back at 6 am", ((TextView) maintenance.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void agreedTermsAreRememberedOnTheNextStart() {
        host = new AppHost();
        host.launch(SplashActivity.class);
        // A fresh host has no agreement stored, so the terms page opens.
        TnCActivity tnc = host.waitFor(TnCActivity.class, 10_000);
        // No agreeing before the terms page has loaded.
        assertEquals(View.GONE, tnc.findViewById(R.id.layout_btn_agree).getVisibility());
        WebView page = tnc.findViewById(R.id.wv_tnc);
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself with the last requested URL, as a finished load would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tnc.findViewById(R.id.layout_btn_agree).getVisibility());
        tnc.findViewById(R.id.btn_agree).performClick();
        host.waitFor(LoginActivity.class, 5_000);

        // A second host starts cold; the screens list holds only splash and login only if the
        // agreement saved by the first host is read again.
        host.stop();
        host = new AppHost();
        host.launch(SplashActivity.class);
        host.waitFor(LoginActivity.class, 10_000);
        assertEquals(List.of("SplashActivity", "LoginActivity"), host.screens);
    }

    @Test
    public void emergencyInMasterDataOpensTheEmergencyScreen() {
        // The redirect has no scheme, which leads to the message-only branch checked below.
        host = new AppHost(Seed.defaults().with(s -> {
            s.emergency = true;
            s.emergencyMessage = "All deliveries are paused until 3 pm.";
            s.emergencyRedirect = "status.example/today";
        }));
        new DriverPrefs(host.app).setAgreedTnc(true);
        host.launch(SplashActivity.class);
        EmergencyActivity first = host.waitFor(EmergencyActivity.class, 10_000);
        // A redirect that is no web address is not loaded: the message shows instead.
        assertEquals(View.GONE, first.findViewById(R.id.wv_emergency).getVisibility());
        assertEquals("All deliveries are paused until 3 pm.",
                ((TextView) first.findViewById(R.id.tv_emergency_content)).getText().toString());

        // Changes the running server's state directly; the next launch sees the new redirect.
        host.server.state().emergencyRedirect = "https://status.example/today";
        host.launch(SplashActivity.class);
        // The first emergency screen may still be current, so this waits for a different instance.
        assertTrue(host.runUntil(() -> host.current() instanceof EmergencyActivity && host.current() != first, 10_000));
        WebView page = host.current().findViewById(R.id.wv_emergency);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, host.current().findViewById(R.id.layout_emergency).getVisibility());
        assertEquals("https://status.example/today", shadowOf(page).getLastLoadedUrl());
    }
}
