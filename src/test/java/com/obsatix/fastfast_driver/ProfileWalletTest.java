/*
 * Exercises the profile, the credit wallet and the help, about and news pages against the stub
 * server. Each test builds an AppHost from a Seed, logs in as the seeded driver and opens screens
 * through HistoryTest.menuRow. It then checks the screen, the server's State, and the local prefs
 * or database. There is no @Before method: logIn creates host and main, so every test must call
 * it, directly or through openProfile, before any other helper or tearDown. Photo tests write
 * single-colour JPEGs, then check the centre pixel on screen or decode the server's stored bytes
 * with ImageIO.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsatix.fastfast_driver.database.dao2.BankRepository;
import com.obsatix.fastfast_driver.dialogs.AddBankAccountDialog;
import com.obsatix.fastfast_driver.dialogs.ChangePasswordDialog;
import com.obsatix.fastfast_driver.dialogs.CreditHistoryStatusDialog;
import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Seed;
import stubserver.State;

/** My profile, the credit wallet and the information pages, reached through the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWalletTest {
    private static final String NRIC = "S1234567A";
    /**
     * Set by logIn, so each test can choose its seed; it stays null until then.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.stop();
    }

    private State.Driver me() {
        // Looked up on every call, so assertions see the server's current values after the app has
        // sent changes.
        return host.server.state().findDriver(NRIC);
    }

    /** Starts the app with the given server data and logs in as the driver with credit and a bank. */
    private void logIn(Seed seed) {
        host = new AppHost(seed);
        main = host.logIn(NRIC, "password1");
        // The wait lets the main screen settle after log-in before any menu row is tapped.
        idle();
    }

    /** Taps the given side-menu row. */
    private void open(int menuLabel) {
        HistoryTest.menuRow(main, menuLabel).performClick();
        idle();
    }

    private void openProfile() {
        logIn(Seed.defaults());
        open(R.string.side_nav_my_profile);
        // The name matching the server's shows that the profile has loaded its data.
        assertTrue(host.runUntil(() -> text(R.id.tv_name).equals(me().driver_name), 5_000));
    }

    private void idle() {
        // The condition never holds, so this is a fixed one-second run of the host.
        host.runUntil(() -> false, 1_000);
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // A view that is missing from the current screen reads as empty, so polls can start before
        // the view exists.
        return view == null ? "" : view.getText().toString();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static boolean near(int color, int expected) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8, 16) separately and ignores
            // alpha; each must be within 12. For example, 0xFF3F51B5 against 0xFF4255B0 differs by
            // 5, 4 and 3, so it passes.
            if (Math.abs((color >> shift & 0xFF) - (expected >> shift & 0xFF)) > 12) return false;
        }
        return true;
    }

    /** Whether the profile photo on screen is a picture of the given colour. */
    private boolean photoShows(int color) {
        Drawable d = ((ImageView) main.findViewById(R.id.iv_profile_photo)).getDrawable();
        // Any drawable other than a bitmap counts as not showing the photo.
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Only the centre pixel is sampled, which is enough for a picture of one colour.
        return near(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), color);
    }

    private static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single-colour picture, so any pixel the app shows or sends can be checked against that
        // colour.
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The stored server photo behind a URL the server handed out. */
    private BufferedImage serverPhoto(String url) throws IOException {
        // The photo id is the URL's last path segment without .jpg; the server's State keeps the
        // bytes under that id.
        String id = url.substring(url.lastIndexOf('/') + 1).replace(".jpg", "");
        return ImageIO.read(new ByteArrayInputStream(host.server.state().photo(id)));
    }

    /** Taps the profile photo and picks an option of the chooser; returns the intent the app started. */
    private Intent choosePhoto(int option) {
        int before = host.outside.size();
        main.findViewById(R.id.iv_profile_photo).performClick();
        idle();
        RecyclerView options = dialog().findViewById(R.id.rv_option);
        // The chooser's rows: 0 starts the camera and 1 the gallery, as the intents checked below
        // show.
        options.getChildAt(option).performClick();
        idle();
        // Each pick starts exactly one intent, which lands at the index equal to the old size.
        assertEquals(before + 1, host.outside.size());
        return host.outside.get(before);
    }

    @Test
    public void profileShowsTheDriverFromTheServerAndStoresTheBanks() {
        openProfile();
        // These values are the driver's seeded credit, vehicle and bank account from
        // Seed.defaults().
        assertEquals("$125.50", text(R.id.tv_credit_balance));
        assertEquals(me().driver_mobile, text(R.id.tv_contact));
        assertEquals(me().driver_email, text(R.id.tv_email));
        assertEquals("Car - SGX1234A", text(R.id.tv_vehicle));
        assertEquals("DBS Bank - 012-345678-9", text(R.id.tv_bank_account));
        assertTrue(host.runUntil(() -> photoShows(0xFF3F51B5), 5_000));

        // Reads back the banks that opening the profile stored in the local database; their count
        // must match the server's list.
        List<Bank> banks = AppHost.read(new BankRepository(main).getBanks());
        assertEquals(host.server.state().banks.size(), banks.size());
        // Index 2 is UOB, the bank the spinner later picks at position 2.
        assertEquals("UOB", banks.get(2).getName());
        assertTrue(banks.get(0).getIsSelected());
        assertFalse(banks.get(1).getIsSelected());
    }

    @Test
    public void photoFromCameraOrGalleryIsShrunkSentAndShown() throws IOException {
        openProfile();
        // Permissions are granted and storage is mounted first, so choosing the camera starts it
        // without asking.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String oldPhoto = me().driver_photo;

        // A driver who backs out of the camera sends nothing.
        shadowOf(main).receiveResult(choosePhoto(0), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(oldPhoto, me().driver_photo);

        // The camera app writes the picture where the app asked.
        Intent capture = choosePhoto(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes in the app's external pictures folder under the output Uri's last segment,
        // which is where the app reads the shot back.
        File shot = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            out.write(jpeg(500, 500, 0xFF4CAF50));
        }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(host.runUntil(() -> !me().driver_photo.equals(oldPhoto), 5_000));
        // Tracing the shrink: 500 becomes 400, then 320, then 256, the first width not over 300.
        BufferedImage sent = serverPhoto(me().driver_photo);
        assertEquals(256, sent.getWidth()); // 500 px shrunk by 0.8 until at most 300 px wide
        // The height shrinks by the same factor, so the square stays square.
        assertEquals(256, sent.getHeight());
        assertTrue(host.runUntil(() -> photoShows(0xFF4CAF50), 5_000));
        // The new photo URL is also saved in the local driver info.
        assertEquals(me().driver_photo, new DriverPrefs(main).getDriverInfo().getDriver_photo());

        // From the gallery: the picked picture is copied, shrunk and sent the same way.
        Intent pick = choosePhoto(1);
        // The gallery opens through a chooser; the result carries the picked file's Uri as its
        // data.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File picked = new File(main.getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg(240, 240, 0xFFFF5722));
        }
        String cameraPhoto = me().driver_photo;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(host.runUntil(() -> !me().driver_photo.equals(cameraPhoto), 5_000));
        // 240 px is already under 300, so the picture is sent without shrinking.
        assertEquals(240, serverPhoto(me().driver_photo).getWidth());
        assertTrue(host.runUntil(() -> photoShows(0xFFFF5722), 5_000));
    }

    @Test
    public void bankAccountFromTheDialogReachesTheServerAndTheProfile() {
        openProfile();
        main.findViewById(R.id.layout_bank_account).performClick();
        idle();
        AddBankAccountDialog dialog = (AddBankAccountDialog) dialog();
        // Two spaces count as empty: the dialog stays open and shows the error as the field's
        // hint.
        type(dialog, R.id.et_account_number, "  ");
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.error_message_bank_account_01),
                ((EditText) dialog.findViewById(R.id.et_account_number)).getHint().toString());
        // The server still holds the seeded account number, so nothing was sent.
        assertEquals("012-345678-9", me().bank.account_number);

        ((Spinner) dialog.findViewById(R.id.sp_bank)).setSelection(2);
        idle();
        type(dialog, R.id.et_account_number, "777-55501-2");
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(host.runUntil(() -> text(R.id.tv_bank_account).equals("UOB - 777-55501-2"), 5_000));
        assertEquals(3, me().bank.id);
        assertEquals("777-55501-2", me().bank.account_number);
        assertEquals(3, new DriverPrefs(main).getDriverInfo().getBank().getId());
    }

    @Test
    public void bankDialogWithoutABankListSendsTheDriversBank() {
        // Seed.with edits the default state; here it empties the bank list.
        logIn(Seed.defaults().with(state -> state.banks.clear()));
        open(R.string.side_nav_my_profile);
        // The driver's own bank still shows, because it belongs to the driver record and not to
        // the bank list.
        assertTrue(host.runUntil(() -> text(R.id.tv_bank_account).equals("DBS Bank - 012-345678-9"), 5_000));
        main.findViewById(R.id.layout_bank_account).performClick();
        idle();
        type(dialog(), R.id.et_account_number, "012-999999-1");
        dialog().findViewById(R.id.dialog_btn_right).performClick();
        // Waits for the message dialog that answers the send.
        assertTrue(host.runUntil(() -> dialog().findViewById(R.id.dialog_message) != null, 5_000));
        assertEquals("Please choose a bank from the list.", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        // The account number on the server is unchanged.
        assertEquals("012-345678-9", me().bank.account_number);
    }

    @Test
    public void passwordChangeFromTheProfileIsSentAndAWrongCurrentOneIsCaught() {
        openProfile();
        main.findViewById(R.id.layout_change_password).performClick();
        idle();
        ChangePasswordDialog dialog = (ChangePasswordDialog) dialog();
        type(dialog, R.id.et_current_password, "password9");
        type(dialog, R.id.et_new_password, "freshpass7");
        type(dialog, R.id.et_retype_new_password, "freshpass7");
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.error_message_current_password_02),
                ((EditText) dialog.findViewById(R.id.et_current_password)).getHint().toString());
        // The wrong current password kept the request from changing the server's password.
        assertEquals("password1", me().password);

        type(dialog, R.id.et_current_password, "password1");
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(host.runUntil(() -> me().password.equals("freshpass7"), 5_000));
        assertFalse(dialog.isShowing());
        // After success the dialog closes, and a new latest dialog carries the confirmation; the
        // wait lasts until it replaces the closed one.
        host.runUntil(() -> dialog() != dialog, 2_000);
        assertEquals("Your password has been changed.", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        // The stored digest now matches the new password.
        assertTrue(new DriverPrefs(main).isDriverOldPw("freshpass7"));
    }

    @Test
    public void walletShowsBalanceCashesOutPagesHistoryAndTopsUpByMail() {
        openProfile();
        main.findViewById(R.id.layout_my_credit_wallet).performClick();
        idle();
        assertEquals("$125.50", text(R.id.tv_credit_balance));
        RecyclerView history = main.findViewById(R.id.rv_credit_history);
        // Five or more rows means the first page of credit history has arrived.
        assertTrue(host.runUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() >= 5, 5_000));

        // Scrolling to the end loads the next pages until all credit lines are shown.
        for (int i = 0; i < 5; i++) {
            history.scrollToPosition(history.getAdapter().getItemCount() - 1);
            idle();
        }
        assertEquals(me().creditHistory.size(), history.getAdapter().getItemCount());

        EditText amount = main.findViewById(R.id.et_cash_out_amount);
        amount.setText("950");
        main.findViewById(R.id.btn_cash_out).performClick();
        idle();
        // 950 reads as $9.50 under the field's cents format and is refused: the error appears as
        // the hint and the history keeps its 12 lines.
        assertEquals(main.getString(R.string.error_message_cash_out_01), amount.getHint().toString());
        assertEquals(12, me().creditHistory.size());

        amount.setText("2550");
        // The field reads digits as cents, so 2550 shows as $25.50.
        assertEquals("$25.50", amount.getText().toString());
        main.findViewById(R.id.btn_cash_out).performClick();
        assertTrue(host.runUntil(() -> me().creditHistory.size() == 13, 5_000));
        // The cash-out is the newest line and is negative; 125.50 minus 25.50 leaves 100.00.
        assertEquals(-25.5, me().creditHistory.get(0).amount, 0.001);
        assertEquals(100.0, me().credit.total_amount, 0.001);
        // Dismisses the confirmation dialog with its neutral button.
        dialog().findViewById(R.id.dialog_btn_neutral).performClick();
        // The first row is the new cash-out, shown as Pending with -$25.50.
        assertTrue(host.runUntil(() -> history.getChildCount() > 0 && ((TextView) history.getChildAt(0)
                .findViewById(R.id.tv_status)).getText().toString().equalsIgnoreCase("Pending"), 5_000));
        assertEquals("-$25.50", ((TextView) history.getChildAt(0).findViewById(R.id.tv_credit_amount)).getText().toString());

        main.findViewById(R.id.btn_info_credit_history).performClick();
        idle();
        assertTrue(dialog() instanceof CreditHistoryStatusDialog && dialog().isShowing());
        dialog().findViewById(R.id.dialog_btn_ok).performClick();
        idle();

        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        main.findViewById(R.id.layout_btn_email_us).performClick();
        idle();
        // The mail intent is wrapped in a chooser, so the SENDTO intent is taken from
        // EXTRA_INTENT.
        Intent mail = host.outside.get(host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(main.getString(R.string.contact_email_top_up), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void helpAboutUsAndLatestNewsOpenTheirPages() {
        logIn(Seed.defaults());
        open(R.string.side_nav_help);
        WebView faq = main.findViewById(R.id.wv_faq);
        assertEquals("https://courier-help.example/customers-faq", shadowOf(faq).getLastLoadedUrl());

        open(R.string.side_nav_about);
        assertEquals("1.0", text(R.id.tv_version));
        int[] rows = {R.id.tv_telephone_01, R.id.tv_telephone_02, R.id.layout_email, R.id.layout_website, R.id.layout_address};
        // The rows are tapped in order, so the last five started intents line up with them.
        for (int row : rows) {
            main.findViewById(row).performClick();
            host.step();
        }
        List<Intent> started = host.outside.subList(host.outside.size() - rows.length, host.outside.size());
        assertEquals("tel:" + main.getString(R.string.contact_telephone_01), started.get(0).getData().toString());
        assertEquals("tel:" + main.getString(R.string.contact_telephone_02), started.get(1).getData().toString());
        Intent mail = started.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.contact_email), mail.getData().getSchemeSpecificPart());
        assertEquals("http://" + main.getString(R.string.contact_website), started.get(3).getData().toString());
        // The address row opens a geo Uri; only its scheme is checked.
        assertEquals("geo", started.get(4).getData().getScheme());

        open(R.string.side_nav_latest_news);
        WebView news = main.findViewById(R.id.wv_latest_news);
        assertEquals("https://courier.example/customers-faq", shadowOf(news).getLastLoadedUrl());
    }
}
