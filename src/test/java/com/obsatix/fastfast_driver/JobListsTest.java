/*
 * Checks the Jobs screen's available and assigned lists against the stub server's bookings, by
 * tab, sort order, search and the day and time-slot filters. Each test seeds the server, logs in
 * and waits for rows. Every row is flattened into its visible texts joined by "|", so checks
 * compare a projection such as pick-up addresses or job codes with the server's bookings chosen by
 * open() or mine(). Mode checkboxes, tabs and the sort spinner are driven through views; cache
 * contents are read straight from the repositories. The very tall screen qualifier gives every row
 * a bound holder, which rows() and waitRows() rely on.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.database.dao2.LocationRepository;
import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
import com.obsatix.fastfast_driver.fragments.JobCancellationFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailAfterConfirmedFragment;
import com.obsatix.fastfast_driver.fragments.JobDetailFragment;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.Location;
import com.obsatix.fastfast_driver.models.TimeSlot;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import stubserver.Seed;
import stubserver.State;

/** Available and assigned job lists on the Jobs screen, read back from the local cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class JobListsTest {
    /**
     * Set by start(); each test calls it first.
     */
    private AppHost host;
    private MainActivity main;

    /**
     * The setup callback edits the default seed before login, and the wait ensures each test
     * begins with a loaded list.
     */
    private void start(Consumer<State> setup) {
        host = new AppHost(Seed.defaults().with(setup));
        main = host.logIn("S1234567A", "password1");
        waitRows(r -> !r.isEmpty());
    }

    @After
    public void tearDown() {
        // host stays null when AppHost construction failed, so stop is skipped then.
        if (host != null) host.stop();
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private RecyclerView list() {
        ViewPager pager = view(R.id.vp_jobs);
        // Asks the pager's adapter for the page at the current item, to reach the RecyclerView
        // inside that page's fragment.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.rvJobs);
    }

    private static void texts(View v, List<String> out) {
        // Hidden views and their whole subtree are skipped, so a row's string holds only what the
        // driver can see, in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The visible texts of each row of the current page, in list order. */
    private List<String> rows() {
        RecyclerView rv = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            List<String> t = new ArrayList<>();
            // A position without a bound holder yields an empty string, which waitRows() treats as
            // not ready.
            if (h != null) texts(h.itemView, t);
            // The "|" joint is what pickUpsShown() and codes() split on.
            rows.add(String.join("|", t));
        }
        return rows;
    }

    /** Waits until the list shows what is expected (rows to strings by f), then checks it. */
    private void assertShown(List<String> expected, java.util.function.Function<List<String>, List<String>> f) {
        // Waits until the projection matches, then asserts anyway, so a timeout fails with the
        // actual rows in the message.
        assertEquals(expected, f.apply(waitRows(r -> f.apply(r).equals(expected))));
    }

    private List<String> waitRows(java.util.function.Predicate<List<String>> p) {
        // Returns the rows whether or not the predicate came true within 5000 ms; callers make the
        // assertion.
        host.runUntil(() -> !rows().contains("") && p.test(rows()), 5_000);
        return rows();
    }

    private void tab(int i) {
        // The tab layout's first child holds the tab views, so child i is tab i.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(i).performClick();
        host.runUntil(() -> false, 1_000);
    }

    private State state() {
        return host.server.state();
    }

    /** Pick-up addresses of the server's jobs that match, in the server's order. */
    private List<String> pickUps(java.util.function.Predicate<State.Booking> p) {
        // Keeps the server's order, so comparisons check list order as well as membership.
        return state().bookings().stream().filter(p).map(b -> b.src_address).collect(Collectors.toList());
    }

    private static boolean open(State.Booking b) {
        // Open means pending with no driver yet.
        return b.status.equals("pending") && b.driverNric.isEmpty();
    }

    private static boolean mine(State.Booking b) {
        // Mine means held by this driver and not yet finished or expired.
        return b.driverNric.equals("S1234567A") && !b.status.equals("completed") && !b.status.equals("canceled")
                && !b.status.equals("partially completed") && !b.status.equals("expired");
    }

    private static List<String> pickUpsShown(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            String[] t = r.split("\\|");
            // An address is the text right after a label starting "Pick up"; the last field is
            // never a label, so it is skipped. "Pick up|10 Test Road" yields "10 Test Road".
            for (int i = 0; i < t.length - 1; i++) {
                if (t[i].startsWith("Pick up")) out.add(t[i + 1]);
            }
        }
        return out;
    }

    /** A driver's pull-down on the list: what its release does (the spinner's end needs drawn frames). */
    private void pullDown() {
        try {
            // Reads SwipeRefreshLayout's private listener and calls onRefresh directly; the list's
            // parent must be that layout or the cast fails.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(list().getParent())).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void availableJobsShowByTypeNarrowBySearchAndSuspendedReplyOpensSuspendedScreen() {
        start(s -> { });
        assertShown(pickUps(JobListsTest::open), JobListsTest::pickUpsShown);
        State.Booking first = state().findBooking("1001");
        String row = rows().get(0);
        // The amount is shown with two decimals and a dollar sign.
        assertTrue(row, row.contains("$" + String.format(Locale.ENGLISH, "%.2f", first.total_amount_after_discount)));
        assertTrue(row, row.contains(main.getString(R.string.label_cash_payment)));
        assertTrue(row, row.contains(first.destination_list.get(0).dest_address));
        // Whole minutes since posting; the match also allows one less, in case a minute boundary
        // passed between drawing the row and this check. Posted 125 s before the check gives 2, so
        // "Posted 1 mins ago" or "Posted 2 mins ago" pass.
        long minutes = (System.currentTimeMillis() - first.postedAt) / 60_000;
        assertTrue(row, row.matches(".*\\|Posted (" + (minutes - 1) + "|" + minutes + ") mins ago\\|.*"));

        tab(1);
        // Tab 0 lists all open jobs, tab 1 express and tab 2 standard.
        assertShown(pickUps(b -> open(b) && b.delivery_type.equals("express")), JobListsTest::pickUpsShown);
        tab(2);
        assertShown(pickUps(b -> open(b) && b.delivery_type.equals("standard")), JobListsTest::pickUpsShown);

        // Turning the phone on this tab rebuilds the screen from its saved pages.
        main = (MainActivity) host.recreate();
        assertShown(pickUps(b -> open(b) && b.delivery_type.equals("standard")), JobListsTest::pickUpsShown);

        tab(0);
        view(R.id.btn_search).performClick();
        ((EditText) view(R.id.et_search)).setText("  jurong ");
        assertShown(pickUps(b -> open(b) && b.src_address.contains("Jurong")), JobListsTest::pickUpsShown);

        // The refresh's reply carries the suspension; the app must open the suspended screen and
        // store the flag in its prefs.
        state().findDriver("S1234567A").suspended = true;
        pullDown();
        host.waitFor(AccountSuspendedActivity.class, 5_000);
        assertTrue(new DriverPrefs(main).isAccountSuspended());
    }

    /** Job codes of the rows shown, in order. */
    private List<String> codes() {
        return codes(rows());
    }

    private static List<String> codes(List<String> rows) {
        // Keeps the captured FF code; a row without "Job ID FF…" stays its whole text.
        return rows.stream().map(r -> r.replaceAll(".*Job ID (FF\\d+).*", "$1")).collect(Collectors.toList());
    }

    private List<String> codes(java.util.function.Predicate<State.Booking> p) {
        return state().bookings().stream().filter(p).map(b -> b.code).collect(Collectors.toList());
    }

    /** The screen on top, once the tap's transaction ran (no clock advance: the detail screens count down). */
    private Fragment top() {
        // Five loop steps give the tap's fragment transaction time to run without moving the
        // clock.
        for (int i = 0; i < 5; i++) host.step();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void showAssigned() {
        view(R.id.cb_assigned).performClick();
        // Waits until every row carries a Job ID, which codes() needs.
        waitRows(r -> r.stream().allMatch(x -> x.contains("Job ID")));
    }

    private void tapRow(String code) {
        RecyclerView rv = list();
        List<String> shown = codes();
        // The code must be among the shown rows, or indexOf gives -1 and no holder is found.
        rv.findViewHolderForAdapterPosition(shown.indexOf(code)).itemView.performClick();
    }

    @Test
    public void assignedJobsShowByStatusExpandAndOpenTheirScreens() {
        start(s -> { });
        showAssigned();
        assertShown(codes(JobListsTest::mine), JobListsTest::codes);
        List<String> compact = rows();
        List<State.Booking> mine = state().bookings().stream().filter(JobListsTest::mine).collect(Collectors.toList());
        for (int i = 0; i < mine.size(); i++) {
            State.Booking b = mine.get(i);
            // The expected label by status, with a cancel request shown only for confirmed-like
            // jobs; the row's second text is its status label.
            String status = b.status.equals("assigned") ? "Pending confirmation" : b.status.equals("delivering") ? "Delivering"
                    : b.sub_status.equals("cancel requested") ? "Cancellation requested" : "Confirmed";
            assertEquals(status, compact.get(i).split("\\|")[1]);
            assertTrue(compact.get(i), compact.get(i).contains(b.payment_type.equals("cash") ? "Cash payment" : "Credit system"));
        }
        tab(1);
        assertShown(codes(b -> mine(b) && b.status.equals("confirmed")), JobListsTest::codes);
        tab(2);
        assertShown(codes(b -> mine(b) && b.status.equals("delivering")), JobListsTest::codes);

        tab(0);
        view(R.id.switch_expand_compact).performClick();
        // Waits until the rows differ from the compact snapshot.
        List<String> expanded = waitRows(r -> !r.equals(compact));
        State.Booking delivering = state().findBooking("1007");
        assertFalse(expanded.get(0), expanded.get(0).contains("Credit system"));
        // Delivering and expanded: only the next drop-off still to do.
        assertTrue(expanded.get(2), expanded.get(2).endsWith("Deliver now|" + delivering.destination_list.get(1).dest_address));

        // Each status opens a different screen; after each back press, assigned mode is chosen
        // again before the next tap.
        tapRow("FF1005");
        assertTrue(top() instanceof JobDetailFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        showAssigned();
        tapRow("FF1006");
        assertTrue(top() instanceof JobDetailAfterConfirmedFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        showAssigned();
        tapRow("FF1009");
        assertTrue(top() instanceof JobCancellationFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        showAssigned();

        state().findDriver("S1234567A").driver_token = "";   // logged out elsewhere
        pullDown();
        // The refusal arrives asynchronously, so this waits for a showing dialog.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please log in again.", ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
    }

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3_600_000L;

    /** A one-drop job of S1234567A, posted two hours ago, taken and called one hour ago. */
    private static State.Booking own(State s, String id, String status, double amount, double lat, double lon) {
        // Every field derives from the id; the drop-off lies 0.01 degree north of the pick-up.
        State.Booking b = new State.Booking(id, "FF" + id, "standard", "credit", amount)
                .from("Pick-up " + id, id + " Test Road", "000" + id, lat, lon, "Sender " + id, "+6580000" + id)
                .to("Drop-off " + id, id + " Other Road", "100" + id, lat + 0.01, lon, "Recipient " + id, "+6590000" + id)
                .customer("C" + id, "Customer " + id, "+6580000" + id);
        b.driverNric = "S1234567A";
        b.status = status;
        // Accepted and called one hour ago; addBooking's second argument posts it two hours ago.
        b.acceptedAt = s.now() - HOUR;
        b.called_time = s.format(s.now() - HOUR);
        return s.addBooking(b, s.now() - 2 * HOUR);
    }

    private void sortBy(int option) {
        ((Spinner) view(R.id.sp_sorting)).setSelection(option);
        host.runUntil(() -> false, 500);
    }

    /** Each row shows its own booking's drop-offs (rows are redrawn on recycled holders). */
    private void assertOwnStops(List<String> rows, List<State.Booking> bookings) {
        for (int i = 0; i < rows.size(); i++) {
            // Splitting on "|Deliver now|" or "|Deliver to|" with limit -1 keeps trailing empties,
            // so n labels give n+1 parts. "x|Deliver to|A|Deliver now|B" splits into 3 parts, so 2
            // drop-offs.
            int stops = rows.get(i).split("\\|Deliver (now|to)\\|", -1).length - 1;
            assertEquals(rows.get(i), bookings.get(i).destination_list.size(), stops);
        }
    }

    @Test
    public void sortingByDistanceFromTheStoredLocationAndByCost() {
        start(s -> {
            // Two delivering jobs at the same pick-up, 40 cents apart, so the cost sort must tell
            // close amounts apart.
            own(s, "1011", "delivering", 20.00, 1.30, 103.80);
            own(s, "1012", "delivering", 20.40, 1.30, 103.80);   // less than a dollar apart
        });
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();
        Location here = new Location();
        here.setLat(1.3331);   // Jurong East
        here.setLon(103.7422);
        // Stores the location under the driver's token; read() blocks on the completion turned
        // into a Single.
        AppHost.read(new LocationRepository(main).saveLocation(here, token).toSingleDefault(0));

        sortBy(1);   // DISTANCE: nearest pick-up first, on every tab
        // Expected order by State.km from the stored point; Stream.sorted is stable here, so ties
        // keep the server's order.
        java.util.function.Function<java.util.function.Predicate<State.Booking>, List<State.Booking>> near = p -> state().bookings().stream()
                .filter(p).sorted(java.util.Comparator.comparingDouble(b -> State.km(here.getLat(), here.getLon(), b.src_address_latitude, b.src_address_longitude)))
                .collect(Collectors.toList());
        String[] types = {null, "express", "standard"};
        for (int tab = 0; tab < 3; tab++) {
            String type = types[tab];
            tab(tab);
            assertShown(near.apply(b -> open(b) && (type == null || b.delivery_type.equals(type))).stream().map(b -> b.src_address)
                    .collect(Collectors.toList()), JobListsTest::pickUpsShown);
        }
        showAssigned();
        String[] statuses = {null, "confirmed", "delivering"};
        for (int tab = 0; tab < 3; tab++) {
            String status = statuses[tab];
            tab(tab);
            assertShown(near.apply(b -> mine(b) && (status == null || b.status.equals(status))).stream().map(b -> b.code)
                    .collect(Collectors.toList()), JobListsTest::codes);
        }

        // Back to available mode before sorting by cost.
        view(R.id.cb_available).performClick();
        tab(0);
        sortBy(2);   // COST: dearest first
        // Comparing b to a puts the highest amount first.
        List<State.Booking> dear = state().bookings().stream().filter(JobListsTest::open)
                .sorted((a, b) -> Double.compare(b.total_amount_after_discount, a.total_amount_after_discount))
                .collect(Collectors.toList());
        assertShown(dear.stream().map(b -> b.src_address).collect(Collectors.toList()), JobListsTest::pickUpsShown);
        // After re-sorting, rows redrawn on recycled holders must still show their own booking's
        // drop-off count.
        assertOwnStops(rows(), dear);

        showAssigned();
        tab(2);
        assertShown(state().bookings().stream().filter(b -> mine(b) && b.status.equals("delivering"))
                .sorted((a, b) -> Double.compare(b.total_amount_after_discount, a.total_amount_after_discount))
                .map(b -> b.code).collect(Collectors.toList()), JobListsTest::codes);
    }

    @Test
    public void cacheIsReplacedByWhatTheServerReturns() {
        start(s -> { });
        BookingRepository cache = new BookingRepository(main);
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();
        // Raw query for every cached booking stored under this driver's token.
        SimpleSQLiteQuery mineCached = new SimpleSQLiteQuery("SELECT * FROM tbl_booking WHERE driver_token = ?", new Object[]{token});
        java.util.function.Supplier<List<String>> cached = () -> AppHost.read(cache.queryBookings(mineCached)).stream()
                .map(Booking::getBooking_id).sorted().collect(Collectors.toList());
        java.util.function.Supplier<List<String>> served = () -> state().bookings().stream()
                .filter(b -> open(b) || mine(b)).map(b -> b.booking_id).sorted().collect(Collectors.toList());
        assertEquals(served.get(), cached.get());
        showAssigned();

        // Job 1001 goes to another driver and 1004 to this one, and the credit total changes, all
        // on the server only.
        State.Booking gone = state().findBooking("1001"), taken = state().findBooking("1004");
        gone.driverNric = "S4567890D";
        gone.status = "assigned";
        taken.driverNric = "S1234567A";
        taken.status = "assigned";
        taken.acceptedAt = state().now();
        state().findDriver("S1234567A").credit.total_amount = 80.25;
        // Idling 60 s of main-looper time lets the periodic poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));   // the next poll
        assertShown(codes(JobListsTest::mine), JobListsTest::codes);
        assertEquals(served.get(), cached.get());
        assertOwnStops(rows(), state().bookings().stream().filter(JobListsTest::mine).collect(Collectors.toList()));
        RecyclerView rv = list();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View bg = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_job_status_bg);
            // The status background is hidden on Confirmed and Delivering rows and shown on the
            // others.
            boolean working = rows().get(i).contains("|Confirmed|") || rows().get(i).contains("|Delivering|");
            assertEquals(rows().get(i), working ? View.INVISIBLE : View.VISIBLE, bg.getVisibility());
        }
        // The poll must also refresh the stored credit total.
        assertEquals(80.25, new DriverPrefs(main).getDriverInfo().getCredit().getTotal_amount(), 0.001);

        // A mode's three lists read the cache at once, on io threads: each read maps every date.
        List<String> headers = AppHost.read(cache.queryBookings(mineCached)).stream().map(Booking::getHeader).collect(Collectors.toList());
        // Sixty reads of the same query, each subscribed on the io scheduler; merge runs them
        // concurrently, and each result must match the headers from the single read above.
        List<io.reactivex.Single<List<Booking>>> reads = new ArrayList<>();
        for (int i = 0; i < 60; i++) reads.add(cache.queryBookings(mineCached).subscribeOn(io.reactivex.schedulers.Schedulers.io()));
        for (List<Booking> read : io.reactivex.Single.merge(reads).toList().blockingGet()) {
            assertEquals(headers, read.stream().map(Booking::getHeader).collect(Collectors.toList()));
        }
    }

    @Test
    public void jobDatesAreKeptOnAPhoneSetToGerman() {
        // Set before start(), so login and caching run under the German default locale; the cached
        // date must equal the server's text.
        Locale.setDefault(Locale.GERMANY);
        start(s -> { });
        String token = new DriverPrefs(main).getDriverInfo().getDriver_token();
        assertEquals(state().findBooking("1001").date, AppHost.read(new BookingRepository(main).getBooking("1001", token)).getDate());
    }

    /** The filter dialogs name tomorrow and the day after by date. */
    private static void assertDayLabels(Dialog filter) {
        Calendar day = Calendar.getInstance();
        for (int id : new int[]{R.id.cb_tomorrow, R.id.cb_one_day_after_tomorrow}) {
            // One day more per checkbox: tomorrow first, then the day after.
            day.add(Calendar.DAY_OF_YEAR, 1);
            assertEquals(AppConstants.DAY_LABEL_FORMAT.format(day.getTime()), ((TextView) filter.findViewById(id)).getText().toString());
        }
    }

    private static long at(int daysFromToday) {
        // Noon of the given day, so a booking posted at at(n) falls inside that day and equals
        // at(n) in the expectations below.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void dayFilterNarrowsTheListToTheChosenDays() {
        start(s -> {
            // 1001 and 1004 are posted today, 1002 and 1006 tomorrow, 1003 the day after.
            for (String id : new String[]{"1001", "1004"}) s.addBooking(s.findBooking(id), at(0));
            s.addBooking(s.findBooking("1002"), at(1));
            s.addBooking(s.findBooking("1006"), at(1));   // the driver's own, confirmed: never an available job
            s.addBooking(s.findBooking("1003"), at(2));
        });
        view(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertDayLabels(filter);
        CheckBox all = filter.findViewById(R.id.cb_all_available_deliveries), today = filter.findViewById(R.id.cb_today);
        all.performClick();   // no day left is not allowed: Today stays
        assertTrue(today.isChecked());
        filter.findViewById(R.id.cb_tomorrow).performClick();
        filter.findViewById(R.id.dialog_btn_save_filters).performClick();
        // Today plus tomorrow is stored as "1,2".
        assertEquals("1,2", new DriverPrefs(main).getSelectedFilterAvailableDelivery());
        assertShown(pickUps(b -> open(b) && (b.postedAt == at(0) || b.postedAt == at(1))), JobListsTest::pickUpsShown);

        view(R.id.btn_filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        // Unchecking tomorrow and checking the day after leaves today and the day after.
        filter.findViewById(R.id.cb_tomorrow).performClick();
        filter.findViewById(R.id.cb_one_day_after_tomorrow).performClick();
        filter.findViewById(R.id.dialog_btn_save_filters).performClick();
        assertShown(pickUps(b -> open(b) && (b.postedAt == at(0) || b.postedAt == at(2))), JobListsTest::pickUpsShown);
    }

    @Test
    public void standardTimeSlotFilterNarrowsTheStandardTab() {
        start(s -> { });
        tab(2);
        view(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Time-slot rows are added asynchronously, so this waits for the first.
        host.runUntil(() -> ((ViewGroup) filter.findViewById(R.id.layout_delivery_time_slots)).getChildCount() > 0, 2_000);
        assertDayLabels(filter);
        List<TimeSlot> slots = AppHost.read(new TimeSlotRepository(main).getTimeSlots());
        ViewGroup rows = filter.findViewById(R.id.layout_delivery_time_slots);
        java.util.function.IntFunction<CheckBox> slot = i -> rows.getChildAt(i).findViewById(R.id.cb_time_slot);

        filter.findViewById(R.id.cb_all_delivery_time_slots).performClick();   // only the first slot stays chosen
        host.runUntil(() -> !slot.apply(1).isChecked(), 2_000);
        slot.apply(0).performClick();   // unchoosing the last one: it is chosen again
        host.runUntil(() -> false, 1_000);
        assertTrue(slot.apply(0).isChecked());
        // Checkbox rows are assumed to follow the repository's order, so the slot with id 3 is
        // found by its index there.
        int pickUp3 = slots.stream().map(TimeSlot::getTimeslot_id).collect(Collectors.toList()).indexOf(3);
        slot.apply(pickUp3).performClick();
        host.runUntil(() -> false, 1_000);
        filter.findViewById(R.id.dialog_btn_save_filters).performClick();

        // The stored selection, in repository order, must be the first slot and slot 3.
        assertEquals(java.util.Arrays.asList(slots.get(0).getTimeslot_id(), 3), AppHost.read(new TimeSlotRepository(main).getTimeSlots()).stream()
                .filter(TimeSlot::getIsSelected).map(TimeSlot::getTimeslot_id).collect(Collectors.toList()));
        assertShown(pickUps(b -> open(b) && b.delivery_type.equals("standard") && (b.pick_up_time_id == slots.get(0).getTimeslot_id() || b.pick_up_time_id == 3)),
                JobListsTest::pickUpsShown);
    }
}
