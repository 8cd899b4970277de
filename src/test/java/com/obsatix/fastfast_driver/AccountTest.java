/*
 * Drives the account screens end to end through AppHost and the stub server. Each test starts at
 * the splash screen with the terms already agreed and waits for the login screen. It then types,
 * taps and checks as a driver would. logIn and tapOption call host.step, so the reply is handled
 * before the next assertion. Effects on the server side, such as a new driver record or a recovery
 * mail, are checked on the stub server's state; intents that leave the app are checked in
 * host.outside.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsatix.fastfast_driver.dialogs.ForgotPasswordDialog;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

/** Account: log in with its error replies, suspended account, forgot password, register account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private AppHost host;
    private LoginActivity login;

    @Before
    public void setUp() {
        host = new AppHost();
        // Marks the terms as agreed before launch, and the splash screen then leads to the login
        // screen that setUp waits for.
        new DriverPrefs(host.app).setAgreedTnc(true);
        host.launch(SplashActivity.class);
        // Each test keeps this login activity; later screens are reached through host.waitFor.
        login = host.waitFor(LoginActivity.class, 10_000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void type(int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    /**
     * Always types into the first login screen, which the tests come back to after closing
     * dialogs.
     */
    private void logIn(String nric, String password) {
        ((EditText) login.findViewById(R.id.et_nric)).setText(nric);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_log_in).performClick();
        // One step lets the login request reach the stub server and its reply be handled on the
        // main thread.
        host.step();
    }

    private static Dialog dialog() {
        // The latest dialog counts only while it is showing, so a dismissed error dialog reads as
        // null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String hint(Activity a, int id) {
        // Validation errors appear as field hints, so the tests compare hints with the app's error
        // strings.
        return String.valueOf(((EditText) a.findViewById(id)).getHint());
    }

    @Test
    public void registeredDriverLogsInAndWrongInputIsCaught() {
        // Both fields fail the app's own checks, so each field's hint must show its error string.
        logIn("", "abc");
        assertEquals(login.getString(R.string.error_message_nric_01), hint(login, R.id.et_nric));
        assertEquals(login.getString(R.string.error_message_password_02), hint(login, R.id.et_password));
        // runUntil returning false after a second of virtual time shows that no dialog appeared.
        assertFalse(host.runUntil(() -> dialog() != null, 1_000));

        // With a wrong password, the dialog shows the server's error text; the left button
        // dismisses it.
        logIn("S1234567A", "password9");
        Dialog error = dialog();
        assertEquals("The NRIC/FIN or password is incorrect.", text(error, R.id.dialog_message));
        error.findViewById(R.id.dialog_btn_left).performClick();

        logIn("S1234567A", "password1");
        MainActivity main = host.waitFor(MainActivity.class, 10_000);
        host.step();
        // After a good login, the jobs fragment must be visible on the main screen.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.side_nav_jobs)).isVisible());
        DriverPrefs prefs = new DriverPrefs(main);
        assertTrue(prefs.isLoggedIn());
        // The stored token must equal the one the stub server issued to that driver.
        assertEquals(host.server.state().findDriver("S1234567A").driver_token, prefs.getDriverInfo().getDriver_token());
        assertEquals("S1234567A", prefs.getLastLoggedInNric());
    }

    @Test
    public void notActivatedAccountTakesTheActivateBranch() {
        logIn("S2345678B", "password2");
        Dialog activate = dialog();
        // For this seeded, not yet activated driver, the dialog joins the server's message to the
        // app's own text. Its right button leads to the main screen.
        assertEquals("This account has not been activated yet." + login.getString(R.string.alert_message_account_exists_please_activate),
                text(activate, R.id.dialog_message));
        assertEquals(login.getString(R.string.btn_activate_now), text(activate, R.id.dialog_btn_right));
        activate.findViewById(R.id.dialog_btn_right).performClick();
        MainActivity main = host.waitFor(MainActivity.class, 10_000);
        DriverPrefs prefs = new DriverPrefs(main);
        assertEquals("S2345678B", prefs.getDriverInfo().getDriver_nric());
        // The driver record is saved, but isLoggedIn stays false.
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void suspendedAccountContactUsStartsCallSmsAndMail() {
        logIn("S3456789C", "password3");
        AccountSuspendedActivity suspended = host.waitFor(AccountSuspendedActivity.class, 10_000);
        // Opens the contact-us dialog three times and taps rows 0, 1 and 2 in turn.
        for (int row = 0; row < 3; row++) {
            suspended.findViewById(R.id.btn_contact_us).performClick();
            tapOption(row);
        }
        String phone = suspended.getString(R.string.contact_telephone_02);
        // None of the three intents names an app class, so AppHost collects them in outside in the
        // order they were started: dial, an SMS view, and an intent that carries the mail intent
        // as EXTRA_INTENT.
        assertEquals(Intent.ACTION_DIAL, host.outside.get(0).getAction());
        assertEquals("tel:" + phone, host.outside.get(0).getDataString());
        assertEquals(Intent.ACTION_VIEW, host.outside.get(1).getAction());
        assertEquals("sms:" + phone, host.outside.get(1).getDataString());
        Intent mail = host.outside.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(suspended.getString(R.string.contact_email), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void forgotPasswordSendsRecoveryAndResendOpensTheDialogAgain() {
        login.findViewById(R.id.btn_forgot).performClick();
        Dialog forgot = dialog();
        ((EditText) forgot.findViewById(R.id.et_email)).setText("tan.weiming@example");
        forgot.findViewById(R.id.dialog_btn_right).performClick();
        // The first address is rejected locally: the hint shows the error, the dialog stays open,
        // and no mail is queued on the server.
        assertEquals(login.getString(R.string.error_message_email_02), String.valueOf(((EditText) forgot.findViewById(R.id.et_email)).getHint()));
        assertTrue(forgot.isShowing());
        assertTrue(host.server.state().outbox.isEmpty());

        ((EditText) forgot.findViewById(R.id.et_email)).setText("tan.weiming@example.com");
        forgot.findViewById(R.id.dialog_btn_right).performClick();
        ForgotPasswordAcknowledgeActivity ack = host.waitFor(ForgotPasswordAcknowledgeActivity.class, 10_000);
        State.Driver tan = host.server.state().findDriver("S1234567A");
        // The outbox entry starts with recipient, subject and body joined by '|', and its body
        // names the driver's password as the stub server now holds it.
        assertTrue(host.server.state().outbox.get(0).startsWith("tan.weiming@example.com|Password reset|Your temporary password is " + tan.password));

        TextView links = ack.findViewById(R.id.tv_content_02);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        assertTrue(ack.isFinishing());
        // The system hands the acknowledge screen's result back to the login screen.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Passes the intent login started for a result, together with the acknowledge screen's
        // result code and data.
        shadowOf(login).receiveResult(started.intent, shadowOf(ack).getResultCode(), shadowOf(ack).getResultIntent());
        host.step();
        assertTrue(dialog() instanceof ForgotPasswordDialog);
        // The dialog showing must be a new ForgotPasswordDialog, not the first one.
        assertTrue(dialog() != forgot);
    }

    /** Taps the option row of the showing option dialog (contact us, choose photo). */
    private void tapOption(int row) {
        RecyclerView options = dialog().findViewById(R.id.rv_option);
        // A RecyclerView creates no row views until it is measured and laid out, so the test does
        // both by hand before clicking a row.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(row).performClick();
        host.step();
    }

    /** The driver attaches a picture from the gallery to the given photo view. */
    private void attachPhoto(RegisterAccountActivity form, int id, File picture) {
        form.findViewById(id).performClick();
        // Row 1 of the option dialog is taken as the gallery choice; the result then hands back a
        // file URI, as a gallery would.
        tapOption(1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void registeredFormReachesServerAndAccountLogsInOnceActivated() throws Exception {
        login.findViewById(R.id.btn_register_here).performClick();
        RegisterAccountActivity form = host.waitFor(RegisterAccountActivity.class, 5_000);
        host.step();
        Spinner types = form.findViewById(R.id.sp_vehicle_type);
        // The spinner lists exactly the stub server's vehicle types, which shows the list came
        // from the server.
        assertEquals(host.server.state().vehicleTypes.size(), types.getAdapter().getCount());
        types.setSelection(2);
        host.step();
        // Selecting index 2 must show the vehicle photo area.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_take_vehicle_photo).getVisibility());

        form.findViewById(R.id.iv_vehicle_sample).performClick();
        Dialog sample = dialog();
        sample.findViewById(R.id.iv_close_round).performClick();
        // The dialog closes only after looper work, so the test runs the looper before asserting.
        host.runUntil(() -> !sample.isShowing(), 2_000);
        assertFalse(sample.isShowing());

        form.findViewById(R.id.et_dob).performClick();
        host.step();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so month 4 is May and the field must read 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertEquals("1990-05-17", ((EditText) form.findViewById(R.id.et_dob)).getText().toString());

        // One small JPEG written to the cache folder is used for every photo.
        File picture = new File(form.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Fills five photo slots; the server later keeps the two licence images and the one
        // vehicle image as comma-separated lists.
        for (int id : new int[]{R.id.iv_nric_front, R.id.iv_nric_back, R.id.iv_license_front, R.id.iv_license_back, R.id.iv_vehicle}) {
            attachPhoto(form, id, picture);
        }
        type(R.id.et_nric, "S9876543Z");
        type(R.id.et_mobile, "91112222");
        type(R.id.et_email, "ong.boon@example.com");
        type(R.id.et_vehicle_number, "SKA9876Z");
        // The name is missing: nothing is sent.
        form.findViewById(R.id.btn_register).performClick();
        // No driver record appears within a second, and the name field's hint must equal its label
        // text.
        assertFalse(host.runUntil(() -> host.server.state().findDriver("S9876543Z") != null, 1_000));
        assertEquals(((TextView) form.findViewById(R.id.tv_label_name)).getText().toString(), hint(form, R.id.et_name));

        type(R.id.et_name, "Ong Boon Hock");
        form.findViewById(R.id.btn_register).performClick();
        // One step lets the registration reach the stub server before its record is read.
        host.step();
        State.Driver ong = host.server.state().findDriver("S9876543Z");
        assertEquals("Ong Boon Hock", ong.driver_name);
        assertEquals("1990-05-17", ong.driver_dob);
        assertEquals("Car", ong.driver_vehicle_type);
        assertEquals(2, ong.documents.get("license_photos").split(",").length);
        assertEquals(1, ong.documents.get("vehicle_photos").split(",").length);

        // Success: the driver instructions page opens, and its button leads back to login.
        dialog().findViewById(R.id.dialog_btn_neutral).performClick();
        DriverInstructionActivity instructions = host.waitFor(DriverInstructionActivity.class, 5_000);
        WebView page = instructions.findViewById(R.id.wv_driver_instruction);
        assertEquals("https://courier-portal.example/driver-instruction/m", shadowOf(page).getLastLoadedUrl());
        instructions.findViewById(R.id.btn_back_to_log_in).performClick();
        // The back-to-login button finishes the instructions screen.
        assertTrue(instructions.isFinishing());

        // The server lets the new account in once the back office has activated it.
        logIn("S9876543Z", "welcome1");
        // Before activation, the new account gets the not-activated reply; the left button
        // dismisses that dialog.
        assertTrue(text(dialog(), R.id.dialog_message).startsWith("This account has not been activated yet."));
        dialog().findViewById(R.id.dialog_btn_left).performClick();
        // Changes the record on the stub state, so the same credentials now pass and the main
        // screen opens with the registered name.
        host.server.state().activate("S9876543Z", "welcome1");
        logIn("S9876543Z", "welcome1");
        MainActivity main = host.waitFor(MainActivity.class, 10_000);
        assertEquals("Ong Boon Hock", new DriverPrefs(main).getDriverInfo().getDriver_name());
    }
}
