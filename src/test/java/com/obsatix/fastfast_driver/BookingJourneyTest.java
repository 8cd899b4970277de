/*
 * Walks a logged-in driver through bookings seeded on the host's server: taking and confirming a
 * job, pick-up and delivery with signatures and camera photos, the uncontactable flows,
 * cancellation by code and the full-screen map. Each test first calls a start overload, which
 * builds the host from a seed and waits for the job list. Later steps act on whatever fragment
 * sits in content_frame, through top(), waitTop() and view(). Waiting is host.runUntil, polling
 * either a condition or a false one for a fixed settle time. Assertions then read the server's
 * State objects directly to see what the app sent.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.fragments.FullSignatureFragment;
import com.obsatix.fastfast_driver.fragments.FullMapFragment;
import com.obsatix.fastfast_driver.fragments.HistoryFragment;
import com.obsatix.fastfast_driver.fragments.JobCancellationFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailAfterConfirmedFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailFragment;
import com.obsatix.fastfast_driver.fragments.JobsFragment;
import com.obsatix.fastfast_driver.fragments.RecipientSignatureFragment;
import com.obsatix.fastfast_driver.fragments.RecipientUncontactableFragment;
import com.obsatix.fastfast_driver.fragments.SenderSignatureFragment;
import com.obsatix.fastfast_driver.fragments.SenderUncontactableFragment;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.Seed;
import stubserver.State;

/** A booking from acceptance to delivery: job detail, after-confirmed screen, pick-up, delivery, cancellation, full map. */
@RunWith(RobolectricTestRunner.class)
public class BookingJourneyTest {
    /**
     * Both fields are assigned only in start(), so each test must call a start overload before
     * using them.
     */
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() {
        // Animations advance only with the host's clock, so countdowns run at their own pace.
        ShadowChoreographer.setPaused(true);
        // External storage reports mounted, since the camera steps write photos under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Starts with no permissions granted and no location fix, for tests that need neither the map
     * position nor a venue location; it returns once the job list has rows or its wait runs out.
     */
    private void start(Seed seed) {
        host = new AppHost(seed);
        main = host.logIn("S1234567A", "password1");
        waitForJobs();
    }

    /** Starts with the device at the given place: location and camera allowed, GPS on, one fix. */
    private void start(Seed seed, double lat, double lon) {
        host = new AppHost(seed);
        // Permissions and the GPS provider are set before logIn, so they are already in place when
        // the main screen starts.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = host.logIn("S1234567A", "password1");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix carries current wall-clock and elapsed-realtime stamps, so its age reads as zero
        // to anything that checks it.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The same fix is re-sent on every poll until the app has stored that exact position
        // locally, so a fix sent before the app starts listening is not lost.
        assertTrue(host.runUntil(() -> {
            shadowOf(lm).simulateLocation(fix);
            return locationStored(lat, lon);
        }, 5_000));
        waitForJobs();
    }

    /**
     * The result of runUntil is ignored here: after 5 s the method returns even with an empty
     * list, and later steps fail on their own asserts.
     */
    private void waitForJobs() {
        host.runUntil(() -> main.findViewById(R.id.rvJobs) != null
                && ((RecyclerView) main.findViewById(R.id.rvJobs)).getAdapter().getItemCount() > 0, 5_000);
    }

    private State state() {
        return host.server.state();
    }

    /**
     * Every screen helper reads through this, so the helpers follow navigation without being told
     * which fragment is showing.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T waitTop(Class<T> cls) {
        // On failure the message names both the expected class and the fragment actually on top.
        // The extra 500 ms lets the new fragment finish its set-up and first loads before its
        // views are read.
        assertTrue("did not reach " + cls.getSimpleName() + ", on " + top(), host.runUntil(() -> cls.isInstance(top()), 5_000));
        host.runUntil(() -> false, 500);
        return (T) top();
    }

    private TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private View view(int id) {
        // requireView throws while the top fragment has no view yet, so this is only called after
        // waitTop has settled.
        return top().requireView().findViewById(id);
    }

    /**
     * Depth-first search for a visible TextView containing the text. Visibility is checked only on
     * the TextView itself, not its parents. The match is a substring, so "ID. 12" also matches a
     * row showing "ID. 123".
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The row of the job list on screen that shows the text, scrolled to as the driver would; null if none. */
    private View row(String text) {
        // The history screen has its own list id; every other top fragment is treated as holding
        // the jobs list.
        RecyclerView list = top().requireView().findViewById(top() instanceof HistoryFragment ? R.id.rvHistory : R.id.rvJobs);
        if (list == null) return null;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled into view and given 200 ms to lay out, because
            // findViewHolderForAdapterPosition returns null for rows that are not currently bound.
            list.scrollToPosition(p);
            host.runUntil(() -> false, 200);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row != null && shows(row.itemView, text)) return row.itemView;
        }
        return null;
    }

    private void tapRow(String text) {
        View row = row(text);
        assertNotNull("no row shows " + text, row);
        row.performClick();
        // The 500 ms only lets the tap's navigation start; callers still confirm the new screen
        // with waitTop.
        host.runUntil(() -> false, 500);
    }

    /**
     * Opens the job whose row shows the text, on the given tab. Each tab's list is read from the
     * local cache, which the tabs' refreshes empty and refill; a driver who finds it empty switches
     * tabs and back.
     */
    private View findRow(int tab, int otherTab, String text) {
        View row = row(text);
        // At most four round trips through the other tab, with a second's wait after each tap. It
        // returns null if the row never appears and leaves the assert to the caller.
        for (int tries = 0; tries < 4 && row == null; tries++) {
            main.findViewById(otherTab).performClick();
            host.runUntil(() -> false, 1_000);
            main.findViewById(tab).performClick();
            host.runUntil(() -> false, 1_000);
            row = row(text);
        }
        return row;
    }

    private void openJob(int tab, int otherTab, String text) {
        assertNotNull("no row shows " + text, findRow(tab, otherTab, text));
        tapRow(text);
    }

    private void openAvailable(String text) {
        openJob(R.id.cb_available, R.id.cb_assigned, text);
    }

    private void openAssigned(String code) {
        // Switches to the assigned tab first, because findRow only flips tabs when the row is
        // missing. Assigned rows are matched by "Job ID " followed by the booking code.
        main.findViewById(R.id.cb_assigned).performClick();
        host.runUntil(() -> false, 1_000);
        openJob(R.id.cb_assigned, R.id.cb_available, "Job ID " + code);
    }

    /** Taps the side-menu entry. */
    private void menu(String label) {
        RecyclerView drawer = main.findViewById(R.id.rv_left_drawer);
        // Only children currently laid out in the drawer are searched, so an entry scrolled out of
        // view is not found.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (shows(drawer.getChildAt(i), label)) {
                drawer.getChildAt(i).performClick();
                host.runUntil(() -> false, 500);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** The showing dialog that holds the view. */
    private Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand back its result. When several shown dialogs
        // hold the view, the last one in the shown list wins.
        Dialog[] found = new Dialog[1];
        host.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        }, 3_000);
        // If nothing appeared within 3 s, the failure names the view by its resource entry name.
        assertNotNull("no dialog shows " + main.getResources().getResourceEntryName(id), found[0]);
        return found[0];
    }

    private Intent lastOutside() {
        // Outgoing intents are recorded newest last; with none recorded the index is -1 and the
        // get throws.
        return host.outside.get(host.outside.size() - 1);
    }

    private boolean locationStored(double lat, double lon) {
        // The stored location is looked up by the driver token held in prefs, so this only works
        // after login.
        String token = new DriverPrefs(host.app).getDriverInfo().getDriver_token();
        try {
            com.obsatix.fastfast_driver.models.Location last = AppHost.read(new LocationRepository(host.app).getLocation(token));
            // A tolerance of 1e-5 degrees, about a metre, absorbs rounding in how the position is
            // stored.
            return Math.abs(last.getLat() - lat) < 1e-5 && Math.abs(last.getLon() - lon) < 1e-5;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The driver's strokes on the full-screen pad, then done. */
    private void sign() {
        // The drawing view is the first child of the sv_signature container.
        View pad = ((ViewGroup) view(R.id.sv_signature)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float w = pad.getWidth(), h = pad.getHeight();
        // One stroke in pad coordinates, from the upper-left quarter through the centre to the
        // upper-right quarter. On a 400 by 200 pad that is (100,50), then (200,100), then
        // (300,50).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, h / 4, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 3 * w / 4, h / 4, 0));
        view(R.id.btn_done).performClick();
    }

    /** The camera's part: writes a photo where the app asked, and returns RESULT_OK. */
    private void takePhoto(int color) throws Exception {
        // The capture intent must be the last one the app launched. The camera is played by
        // writing into the file that intent names.
        Intent camera = lastOutside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file behind the app's FileProvider uri (external-files-path Pictures/).
        android.net.Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the uri's last segment is used, so this works only while the provider path and this
        // directory agree.
        try (OutputStream out = new FileOutputStream(new File(host.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data intent, as a camera returns it when the caller supplied
        // EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        host.runUntil(() -> false, 500);
    }

    /** The stored image of the URL the server answered, as pixels. */
    private Bitmap stored(String url) {
        // The server's photo id is the URL's last segment without ".jpg"; ".../abc.jpg" gives
        // "abc".
        byte[] bytes = state().photo(url.substring(url.lastIndexOf('/') + 1).replace(".jpg", ""));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The photo's middle pixel is the given colour, give or take JPEG's loss. */
    private static boolean near(int color, Bitmap b) {
        // Only the centre pixel is sampled. The summed absolute RGB differences must stay under
        // 60: pure blue read back as (10,5,240) scores 10+5+15=30 and passes.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60;
    }

    @Test
    public void takeCallAndConfirmAJobFromTheAvailableList() {
        start(Seed.defaults());
        // Booking 1001 is offered on the available tab and found by its pick-up address.
        State.Booking job = state().findBooking("1001");
        openAvailable(job.src_address);
        JobDetailFragment detail = waitTop(JobDetailFragment.class);
        assertEquals(job.destination_list.get(0).dest_address, text(detail.requireView(), R.id.tv_deliver_to_address_bottom).getText().toString());

        view(R.id.btn_take_job).performClick();
        // Taking the job must replace the take button with confirm; the server state is then read
        // directly for the assigned driver and status.
        host.runUntil(() -> view(R.id.btn_confirmed).isShown(), 3_000);
        assertEquals("S1234567A", job.driverNric);
        assertEquals("assigned", job.status);
        // The countdown starts from the server's time left to confirm (600 s).
        host.runUntil(() -> "09".equals(text(detail.requireView(), R.id.tv_call_customer_countdown_mins).getText().toString()), 3_000);
        assertEquals("09", text(detail.requireView(), R.id.tv_call_customer_countdown_mins).getText().toString());
        assertEquals("Call " + job.customer_info.customer_name, text(detail.requireView(), R.id.tv_label_call).getText().toString());

        view(R.id.layout_btn_call_customer).performClick();
        host.runUntil(() -> false, 300);
        Intent dial = lastOutside();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + job.customer_info.customer_mobile, dial.getDataString());
        // The dial returns cancelled, yet called_time must still become set on the server, as the
        // next wait checks.
        shadowOf(main).receiveResult(dial, Activity.RESULT_CANCELED, null);
        host.runUntil(() -> !job.called_time.isEmpty(), 3_000);
        assertFalse(job.called_time.isEmpty());

        view(R.id.btn_confirmed).performClick();
        waitTop(JobDetailAfterConfirmedFragment.class);
        assertEquals("confirmed", job.status);
        // The local cache, read through the repository with the driver's token, must agree with
        // the server after confirming.
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();
        assertEquals("confirmed", AppHost.read(new BookingRepository(main).getBooking(job.booking_id, token)).getStatus());

        main.onBackPressed();
        waitTop(JobsFragment.class);
        // Back on the list, another available job (1004) must still be listed, while 1001 has left
        // the available tab and now opens from assigned on the after-confirmed screen.
        assertNotNull(findRow(R.id.cb_available, R.id.cb_assigned, state().findBooking("1004").src_address));
        assertNull(row(job.src_address));
        openAssigned(job.code);
        assertTrue(top() instanceof JobDetailAfterConfirmedFragment);
    }

    @Test
    public void aJobAnotherDriverTookMeanwhileCannotBeTaken() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1004");
        openAvailable(job.src_address);
        waitTop(JobDetailFragment.class);
        // The server-side change is made while holding the State object's monitor, so it happens
        // as one step against any other code locking the same object.
        synchronized (state()) {
            job.driverNric = "S9999999Z";
            job.status = "assigned";
        }
        view(R.id.btn_take_job).performClick();
        // The refused take must show the expired-job message and return to the list, and the other
        // driver keeps the job.
        assertEquals(main.getString(R.string.text_description_job_expired), answerDialog());
        host.runUntil(() -> top() instanceof JobsFragment, 3_000);
        assertEquals("S9999999Z", job.driverNric);
    }

    @Test
    public void senderUncontactableBeforeConfirmCancelsTheJob() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1005");
        openAssigned(job.code);
        waitTop(JobDetailFragment.class);

        // The driver is asked first; cancelling the question sends nothing.
        view(R.id.btn_uncontactable).performClick();
        // The left button backs out of the question; the job must stay assigned afterwards.
        Dialog question = dialogWith(R.id.dialog_btn_left);
        assertEquals(main.getString(R.string.alert_message_customer_uncontactable_confirmation),
                text(question.getWindow().getDecorView(), R.id.dialog_message).getText().toString());
        question.findViewById(R.id.dialog_btn_left).performClick();
        host.runUntil(() -> false, 1_000);
        assertEquals("assigned", job.status);

        view(R.id.btn_uncontactable).performClick();
        // The right button agrees, and the job must then be canceled with the before-confirm sub
        // status.
        dialogWith(R.id.dialog_btn_right).findViewById(R.id.dialog_btn_right).performClick();
        host.runUntil(() -> top() instanceof JobsFragment, 5_000);
        assertEquals("canceled", job.status);
        assertEquals("uncontactable before confirm", job.sub_status);
    }

    @Test
    public void parcelPhotoOpensTheJobsPhotosFullScreen() {
        // The seed gives 1001 a second parcel image, borrowed from booking 1003's first, so the
        // viewer must page through two.
        start(Seed.defaults().with(s -> {
            State.ParcelImage second = new State.ParcelImage();
            second.parcel_image = s.findBooking("1003").parcel_image_list.get(0).parcel_image;
            s.findBooking("1001").parcel_image_list.add(second);
        }));
        State.Booking job = state().findBooking("1001");
        openAvailable(job.src_address);
        waitTop(JobDetailFragment.class);
        view(R.id.iv_parcel).performClick();
        ImageFullScreenActivity photos = host.waitFor(ImageFullScreenActivity.class, 3_000);
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.vp_images)).getAdapter().getCount());
    }

    @Test
    public void afterConfirmedScreenShowsStopsInOrderAndOpensPickUpAndDelivery() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1007");
        openAssigned(job.code);
        waitTop(JobDetailAfterConfirmedFragment.class);
        // Booking 1007 is expected to be delivering with pick-up done, so the pick-up button is
        // disabled.
        assertEquals("Delivering", text(top().requireView(), R.id.tv_job_status).getText().toString());
        assertFalse(view(R.id.btn_pick_up_sender_signature).isEnabled());
        ViewGroup stops = (ViewGroup) view(R.id.layout_address_middle);
        // The middle list holds every stop but the last, which has its own bottom button; 1007's
        // three stops give two middle rows. Its first row must already read completed and be
        // disabled.
        assertEquals(job.destination_list.size() - 1, stops.getChildCount());
        TextView done = stops.getChildAt(0).findViewById(R.id.btn_deliver_to_middle_recipent_signature);
        assertEquals(main.getString(R.string.btn_recipient_signature_completed), done.getText().toString());
        assertFalse(done.isEnabled());
        View next = stops.getChildAt(1);
        assertEquals(job.destination_list.get(1).dest_address, text(next, R.id.tv_deliver_to_middle_address).getText().toString());
        // Stops are delivered in order: the last one waits for the second.
        assertFalse(view(R.id.btn_deliver_to_bottom_recipent_signature).isEnabled());

        next.findViewById(R.id.btn_deliver_to_middle_recipent_signature).performClick();
        waitTop(RecipientSignatureFragment.class);
        assertEquals(job.destination_list.get(1).attention_to, text(top().requireView(), R.id.et_recipient_name).getText().toString());

        // Two backs: out of the signature screen, then out of the after-confirmed screen to the
        // list.
        main.onBackPressed();
        main.onBackPressed();
        host.runUntil(() -> top() instanceof JobsFragment, 3_000);
        // 1006 is confirmed but not yet picked up, so its drop-off button must stay disabled until
        // the sender signs.
        State.Booking confirmed = state().findBooking("1006");
        openAssigned(confirmed.code);
        waitTop(JobDetailAfterConfirmedFragment.class);
        assertFalse(view(R.id.btn_deliver_to_bottom_recipent_signature).isEnabled());
        view(R.id.btn_pick_up_sender_signature).performClick();
        waitTop(SenderSignatureFragment.class);
        assertEquals(confirmed.pick_up_from, text(top().requireView(), R.id.tv_sender_name).getText().toString());
    }

    /**
     * Needs a job whose after-confirmed screen has the pick-up button enabled, as confirmed
     * booking 1006 does.
     */
    private void openPickUp(State.Booking job) {
        openAssigned(job.code);
        waitTop(JobDetailAfterConfirmedFragment.class);
        view(R.id.btn_pick_up_sender_signature).performClick();
        waitTop(SenderSignatureFragment.class);
    }

    @Test
    public void pickUpTakesTheSendersSignatureAndSendsTheCollectedStatus() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1006");
        openPickUp(job);

        // Without the sender's signature nothing is sent.
        view(R.id.btn_take_acknowledge_pick_up).performClick();
        host.runUntil(() -> false, 1_000);
        assertEquals("confirmed", job.status);

        view(R.id.layout_sender_signature).performClick();
        waitTop(FullSignatureFragment.class);
        sign();
        waitTop(SenderSignatureFragment.class);
        ((EditText) view(R.id.et_sender_notes)).setText("Box dented at one corner");
        view(R.id.btn_take_acknowledge_pick_up).performClick();
        waitTop(JobDetailAfterConfirmedFragment.class);

        // After a signed pick-up the server must have the job delivering, the note stored and a
        // sender signature image.
        assertEquals("delivering", job.status);
        assertEquals("Box dented at one corner", job.condition_comment);
        assertFalse(job.img_signature_customer.isEmpty());
        // The status label is polled before the button text is checked, so the check does not run
        // ahead of the screen's refresh.
        host.runUntil(() -> "Delivering".equals(text(top().requireView(), R.id.tv_job_status).getText().toString()), 3_000);
        assertEquals(main.getString(R.string.btn_sender_signature_completed), text(top().requireView(), R.id.btn_pick_up_sender_signature).getText().toString());
    }

    @Test
    public void senderUncontactableGoesThroughVenuePhotoCountdownAndForm() throws Exception {
        // A 5 s uncontactable timeout keeps the countdown short. The driver's position, 1.3330,
        // 103.8500, must end up as the sender venue position.
        Seed seed = Seed.defaults().with(s -> s.timeOutUncontactable = 5);
        start(seed, 1.3330, 103.8500);
        State.Booking job = state().findBooking("1006");
        openPickUp(job);

        view(R.id.btn_unable_to_contact_sender).performClick();
        // Step 1 launches the camera; the second of settling lets the capture intent be recorded
        // before takePhoto reads it.
        dialogWith(R.id.btn_take_image_of_venue_step_01).findViewById(R.id.btn_take_image_of_venue_step_01).performClick();
        host.runUntil(() -> false, 1_000);
        takePhoto(Color.BLUE);
        // Step 1 starts the server's countdown; the dialog counts down its 5 seconds.
        TextView secs = dialogWith(R.id.tv_sender_uncontactable_countdown_secs).findViewById(R.id.tv_sender_uncontactable_countdown_secs);
        host.runUntil(() -> "05".equals(secs.getText().toString()), 3_000);
        assertEquals("05", secs.getText().toString());
        // A positive uncontactableUntil on the server shows the countdown was started there, not
        // only on the device.
        assertTrue(job.uncontactableUntil > 0);
        // The form appears only after the countdown, so waitTop's 5 s must cover the 5 s timeout.
        waitTop(SenderUncontactableFragment.class);

        // The form wants a note.
        view(R.id.btn_submit).performClick();
        // An empty note is refused: nothing reaches the server and the job stays confirmed.
        host.runUntil(() -> false, 1_000);
        assertEquals("confirmed", job.status);
        ((EditText) view(R.id.et_notes)).setText("Nobody at the counter");
        view(R.id.btn_submit).performClick();
        host.runUntil(() -> top() instanceof JobsFragment, 5_000);

        assertEquals("canceled", job.status);
        assertEquals("uncontactable after confirm", job.sub_status);
        assertEquals("Nobody at the counter", job.src_venue_note);
        assertEquals(1.3330, job.src_venue_latitude, 1e-5);
        // The blue photo from step 1 must be what the server stored as the sender venue image.
        assertTrue(near(Color.BLUE, stored(job.src_venue)));
    }

    private void openDelivery(State.Booking job, int stop) {
        openAssigned(job.code);
        waitTop(JobDetailAfterConfirmedFragment.class);
        tapDelivery(job, stop);
    }

    /** Taps the recipient-signature button of the stop on the after-confirmed screen. */
    private void tapDelivery(State.Booking job, int stop) {
        // The last stop uses the bottom button and every other stop its row in the middle list.
        // Stops open only in order, so a stop not yet reachable fails the enabled assert.
        ViewGroup stops = (ViewGroup) view(R.id.layout_address_middle);
        View button = stop == job.destination_list.size() - 1 ? view(R.id.btn_deliver_to_bottom_recipent_signature)
                : stops.getChildAt(stop).findViewById(R.id.btn_deliver_to_middle_recipent_signature);
        assertTrue(button.isEnabled());
        button.performClick();
        waitTop(RecipientSignatureFragment.class);
    }

    /**
     * Leaves the recipient signature screen with a drawn signature, ready for complete delivery.
     */
    private void signForRecipient() {
        view(R.id.layout_recipient_signature).performClick();
        waitTop(FullSignatureFragment.class);
        sign();
        waitTop(RecipientSignatureFragment.class);
    }

    @Test
    public void deliveryWithSignatureAndLocationPhotoCompletesASingleDropOff() throws Exception {
        // 1006 is seeded already delivering, so its single drop-off, stop 0 and also the last
        // stop, opens through the bottom button at once.
        start(Seed.defaults().with(s -> s.findBooking("1006").status = "delivering"), 1.2900, 103.8500);
        State.Booking job = state().findBooking("1006");
        State.Destination drop = job.destination_list.get(0);
        openDelivery(job, 0);

        view(R.id.layout_recipient_contact_number).performClick();
        host.runUntil(() -> false, 300);
        // Tapping the contact number dials the receiver's mobile for this drop-off.
        assertEquals("tel:" + drop.receiver_mobile, lastOutside().getDataString());

        // Without the recipient's signature nothing is sent.
        view(R.id.btn_complete_delivery).performClick();
        host.runUntil(() -> false, 1_000);
        // Without a signature the stop stays pending on the server.
        assertEquals("pending", drop.dest_status);

        signForRecipient();
        view(R.id.iv_location_photo).performClick();
        host.runUntil(() -> false, 300);
        takePhoto(Color.GREEN);
        ((EditText) view(R.id.et_recipient_name)).setText("Ravi at reception");
        ((EditText) view(R.id.et_recipient_notes)).setText("Left with the guard");
        // The typed name and notes must land on the destination as received_by and note, and the
        // green photo as img_dest_address.
        view(R.id.btn_complete_delivery).performClick();
        host.runUntil(() -> top() instanceof JobsFragment, 5_000);

        assertEquals("completed", job.status);
        assertEquals("Ravi at reception", drop.received_by);
        assertEquals("Left with the guard", drop.note);
        assertFalse(drop.img_signature_recipient.isEmpty());
        assertTrue(near(Color.GREEN, stored(drop.img_dest_address)));
    }

    @Test
    public void multipleDropOffsAreCompletedStopByStopAndTheJobEndsInHistory() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1007");
        // In 1007 stop 0 is already done, so stop 1 is next. Completing it must return to the
        // after-confirmed screen while the whole job stays delivering.
        openDelivery(job, 1);
        signForRecipient();
        view(R.id.btn_complete_delivery).performClick();
        waitTop(JobDetailAfterConfirmedFragment.class);
        assertEquals("completed", job.destination_list.get(1).dest_status);
        assertEquals("delivering", job.status);

        // The bottom stop unlocks only once the screen shows stop 1 as completed, so its button is
        // polled until enabled.
        host.runUntil(() -> view(R.id.btn_deliver_to_bottom_recipent_signature).isEnabled(), 3_000);
        tapDelivery(job, 2);
        signForRecipient();
        view(R.id.btn_complete_delivery).performClick();
        // Completing the last stop completes the whole job and returns to the list.
        host.runUntil(() -> top() instanceof JobsFragment, 5_000);
        assertEquals("completed", job.status);

        menu(main.getString(R.string.side_nav_history));
        // History rows show the code after "ID. ", and the row must also carry the COMPLETED
        // label.
        host.runUntil(() -> top() instanceof HistoryFragment && row("ID. " + job.code) != null, 5_000);
        assertTrue(shows(row("ID. " + job.code), "COMPLETED"));
    }

    /** Recipient uncontactable: venue photo, then the countdown of the server's 5 seconds, then the form. */
    private State.Booking reachRecipientUncontactableForm() throws Exception {
        // Seeds a 5 s timeout and a delivering 1006, and places the driver at 1.2950, 103.8450 for
        // the venue position.
        start(Seed.defaults().with(s -> {
            s.timeOutUncontactable = 5;
            s.findBooking("1006").status = "delivering";
        }), 1.2950, 103.8450);
        State.Booking job = state().findBooking("1006");
        openDelivery(job, 0);
        view(R.id.btn_unable_to_contact_recipient).performClick();
        dialogWith(R.id.btn_take_image_of_venue_step_01).findViewById(R.id.btn_take_image_of_venue_step_01).performClick();
        host.runUntil(() -> false, 1_000);
        takePhoto(Color.RED);
        TextView secs = dialogWith(R.id.tv_recipient_uncontactable_countdown_secs).findViewById(R.id.tv_recipient_uncontactable_countdown_secs);
        host.runUntil(() -> "05".equals(secs.getText().toString()), 3_000);
        assertTrue(job.uncontactableUntil > 0);
        // The form opens when the countdown has run out, not before.
        host.runUntil(() -> "02".equals(secs.getText().toString()), 5_000);
        assertTrue(top() instanceof RecipientSignatureFragment);
        waitTop(RecipientUncontactableFragment.class);
        return job;
    }

    @Test
    public void recipientUncontactableSendsTheFormWithADeliveryStatus() throws Exception {
        State.Booking job = reachRecipientUncontactableForm();
        State.Destination drop = job.destination_list.get(0);
        ((EditText) view(R.id.et_notes)).setText("Shop closed, item kept");
        // The first entry of the status list is no status: the form is refused.
        view(R.id.btn_submit).performClick();
        host.runUntil(() -> false, 1_000);
        assertEquals("pending", drop.dest_status);

        ((Spinner) view(R.id.sp_status_of_delivery)).setSelection(2);
        host.runUntil(() -> false, 300);
        view(R.id.btn_submit).performClick();
        host.runUntil(() -> top() instanceof JobsFragment, 5_000);
        // The refused stop must be canceled on the server, with the note, the driver's latitude
        // 1.2950 as venue position and the red photo as venue image.
        assertEquals("canceled", drop.dest_status);
        assertEquals("2", drop.deliveryStatus);
        assertEquals("Shop closed, item kept", drop.note);
        assertEquals(1.2950, drop.dest_venue_latitude, 1e-5);
        assertTrue(near(Color.RED, stored(drop.dest_venue)));
    }

    @Test
    public void cancellingTheRecipientUncontactableFormGoesBackWithoutLeavingTheApp() throws Exception {
        State.Booking job = reachRecipientUncontactableForm();
        // Outgoing intents are counted first, so the cancel can be shown to launch nothing outside
        // the app.
        int outside = host.outside.size();
        view(R.id.btn_cancel).performClick();
        waitTop(RecipientSignatureFragment.class);
        assertEquals(outside, host.outside.size());
        // Cancelling the form also leaves the stop pending on the server.
        assertEquals("pending", job.destination_list.get(0).dest_status);
    }

    /**
     * One digit per box, in order. A shorter code fills only the first boxes and leaves the rest
     * as they were. The second's wait lets the screen react to the input.
     */
    private void typeCode(String code) {
        int[] boxes = {R.id.et_verification_code_01, R.id.et_verification_code_02, R.id.et_verification_code_03, R.id.et_verification_code_04};
        for (int i = 0; i < code.length(); i++) ((EditText) view(boxes[i])).setText(code.substring(i, i + 1));
        host.runUntil(() -> false, 1_000);
    }

    /** Taps the button of the showing message dialog; returns the message it showed. */
    private String answerDialog() {
        // The message dialog is found by its neutral button; the wait afterwards makes sure it has
        // closed before the next step runs.
        Dialog d = dialogWith(R.id.dialog_btn_neutral);
        String message = text(d.getWindow().getDecorView(), R.id.dialog_message).getText().toString();
        d.findViewById(R.id.dialog_btn_neutral).performClick();
        host.runUntil(() -> !d.isShowing(), 2_000);
        return message;
    }

    @Test
    public void cancellationTakesTheCustomersFourDigitCode() {
        start(Seed.defaults());
        State.Booking job = state().findBooking("1009");
        openAssigned(job.code);
        waitTop(JobCancellationFragment.class);
        assertEquals("Call " + job.customer_info.customer_name, text(top().requireView(), R.id.tv_label_call).getText().toString());

        // Three digits keep the submit row hidden; all four show it.
        typeCode("482");
        assertFalse(view(R.id.layout_btn_submit).isShown());
        typeCode("4812");
        assertTrue(view(R.id.layout_btn_submit).isShown());
        view(R.id.btn_submit).performClick();
        // A wrong code must leave the job confirmed and clear the first box for a new attempt.
        assertEquals("The cancellation code is incorrect.", answerDialog());
        assertEquals("", text(top().requireView(), R.id.et_verification_code_01).getText().toString());
        assertEquals("confirmed", job.status);

        // job.cancelCode is the code the seeded server accepts for this booking.
        typeCode(job.cancelCode);
        view(R.id.btn_submit).performClick();
        assertEquals("Job " + job.code + " has been cancelled successfully.", answerDialog());
        host.runUntil(() -> top() instanceof JobsFragment, 3_000);
        assertEquals("canceled", job.status);
        // The accepted code cancels with the after-confirm sub status.
        assertEquals("cancel after confirm", job.sub_status);
    }

    /** The map stand-in of the full-map screen, once the app has drawn on it. */
    private GoogleMap fullMap() {
        // Returns only once the map reports camera bounds, that is after the app has fitted the
        // camera to its markers.
        waitTop(FullMapFragment.class);
        SupportMapFragment fragment = (SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map_full);
        GoogleMap[] map = new GoogleMap[1];
        // The getMapAsync callback can run later, so the map is collected into an array and polled
        // for.
        fragment.getMapAsync(m -> map[0] = m);
        host.runUntil(() -> map[0] != null && map[0].getCameraBounds() != null, 3_000);
        return map[0];
    }

    private static void assertMarker(Marker marker, String title, double lat, double lon) {
        assertEquals(title, marker.getTitle());
        assertEquals(lat, marker.getPosition().latitude, 1e-5);
        assertEquals(lon, marker.getPosition().longitude, 1e-5);
    }

    @Test
    public void fullMapShowsPickUpDestinationAndDriverAndNavigates() {
        start(Seed.defaults(), 1.3000, 103.9800);
        State.Booking job = state().findBooking("1001");
        State.Destination drop = job.destination_list.get(0);
        openAvailable(job.src_address);
        waitTop(JobDetailFragment.class);

        view(R.id.tv_pick_up_address).performClick();
        GoogleMap map = fullMap();
        // Opened from the pick-up address: the pick-up marker comes first, then the driver's
        // current position.
        assertEquals(2, map.getMarkers().size());
        assertMarker(map.getMarkers().get(0), job.src_address_display_name, job.src_address_latitude, job.src_address_longitude);
        assertMarker(map.getMarkers().get(1), main.getString(R.string.label_my_current_location), 1.3000, 103.9800);
        // The bounds span both markers. With the driver at 1.3000, 103.9800, the pick-up point is
        // expected north and west of the driver. North-east is therefore (pick-up lat, 103.9800)
        // and south-west is (1.3000, pick-up lon).
        LatLngBounds bounds = map.getCameraBounds();
        assertEquals(job.src_address_latitude, bounds.northeast.latitude, 1e-5);
        assertEquals(103.9800, bounds.northeast.longitude, 1e-5);
        assertEquals(1.3000, bounds.southwest.latitude, 1e-5);
        assertEquals(job.src_address_longitude, bounds.southwest.longitude, 1e-5);

        main.onBackPressed();
        waitTop(JobDetailFragment.class);
        view(R.id.tv_deliver_to_address_bottom).performClick();
        map = fullMap();
        // Opened from the drop-off address, the first marker is the destination and it sets the
        // north-east latitude.
        assertMarker(map.getMarkers().get(0), drop.dest_address_display_name, drop.dest_address_latitude, drop.dest_address_longitude);
        assertEquals(drop.dest_address_latitude, map.getCameraBounds().northeast.latitude, 1e-5);

        // Without the Maps app there is nothing to navigate with.
        int outside = host.outside.size();
        view(R.id.btn_navigate).performClick();
        // The navigate tap only shows a toast here and launches no intent.
        assertEquals(main.getString(R.string.alert_message_google_map_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(outside, host.outside.size());

        // Registers an activity in the Maps package that handles geo view intents, so the package
        // manager can now resolve navigation.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, geo);
        view(R.id.btn_navigate).performClick();
        host.runUntil(() -> host.outside.size() > outside, 1_000);
        // The intent data has the form geo:0,0?q=lat,lon; stripping the prefix and splitting on
        // the comma yields the two numbers.
        String[] place = lastOutside().getDataString().replace("geo:0,0?q=", "").split(",");
        assertEquals(drop.dest_address_latitude, Double.parseDouble(place[0]), 1e-5);
        assertEquals(drop.dest_address_longitude, Double.parseDouble(place[1]), 1e-5);
        // The navigation intent must be addressed to the Maps package itself.
        assertEquals(maps.getPackageName(), lastOutside().getPackage());
    }
}
