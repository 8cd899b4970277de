package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsatix.fastfast_driver.fragments.HistoryDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.State;

/** History: the month filter, the summary and rows the server computed, paging by scrolling, the detail of a row. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    static final String NRIC = "S1234567A";
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() {
        host = new AppHost();
        main = host.logIn(NRIC, "password1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The driver taps a side-menu entry. */
    static void tapMenu(AppHost host, MainActivity main, int label) {
        menuRow(main, label).performClick();
        host.runUntil(() -> false, 1000);
    }

    /** The drawer's row for the label (the footer for side_nav_footer), scrolled to as a driver would; null if none. */
    static View menuRow(MainActivity main, int label) {
        RecyclerView menu = main.findViewById(R.id.rv_left_drawer);
        for (int p = 0; p < menu.getAdapter().getItemCount(); p++) {
            View row = row(menu, p);
            TextView title = row.findViewById(R.id.row_left_menu_title);
            if (title == null ? label == R.string.side_nav_footer : main.getString(label).contentEquals(title.getText())) return row;
        }
        return null;
    }

    /** The driver scrolls the list to a row; returns it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The driver taps a filter row and picks an entry of the spinner's drop-down. */
    static void pick(AppHost host, View filterRow, int position) {
        filterRow.performClick();
        ListView entries = (ListView) shadowOf(host.app).getLatestPopupWindow().getContentView();
        entries.performItemClick(entries.getChildAt(position), position, position);
        host.runUntil(() -> false, 1000);
    }

    /** The driver's finished jobs on the server posted in the given months (first = months back, count), newest first. */
    private List<State.Booking> finished(int monthsBack, int count) {
        Calendar from = Calendar.getInstance();
        from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1, 0, 0, 0);
        from.set(Calendar.MILLISECOND, 0);
        from.add(Calendar.MONTH, -monthsBack);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, count);
        List<State.Booking> jobs = new ArrayList<>();
        for (State.Booking b : host.server.state().bookings()) {
            if (b.driverNric.equals(NRIC) && Arrays.asList("completed", "partially completed", "canceled").contains(b.status)
                    && b.postedAt >= from.getTimeInMillis() && b.postedAt < to.getTimeInMillis()) jobs.add(b);
        }
        jobs.sort((a, b) -> Long.compare(b.postedAt, a.postedAt));
        return jobs;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    @Test
    public void monthSummaryPagingAndDetail() {
        tapMenu(host, main, R.string.side_nav_history);
        RecyclerView rows = main.findViewById(R.id.rvHistory);
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 5, 5000));

        // Scrolling down loads the next pages of the last three months until all have arrived.
        List<State.Booking> lastThree = finished(2, 3);
        for (int i = 0; i < 5 && rows.getAdapter().getItemCount() < lastThree.size(); i++) {
            rows.scrollBy(0, 10_000);
            host.runUntil(() -> false, 1000);
        }
        assertEquals(lastThree.size(), rows.getAdapter().getItemCount());
        for (int p = 0; p < lastThree.size(); p++) {
            View row = row(rows, p);
            assertEquals("ID. " + lastThree.get(p).code, text(row, R.id.tv_job_id));
            assertEquals(money(lastThree.get(p).total_amount_after_discount), text(row, R.id.tv_amount));
            // A row without a month label keeps its divider, whichever row's holder it reuses.
            if (row.findViewById(R.id.layout_month).getVisibility() != View.VISIBLE) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.iv_divider_list).getVisibility());
            }
        }

        // A row opens the detail: the two-drop-off job that was only partly delivered.
        State.Booking multi = host.server.state().findBooking("2014");
        row(rows, lastThree.indexOf(multi)).performClick();
        host.runUntil(() -> false, 1000);
        View detail = MainActivity.fragmentManager.findFragmentById(R.id.content_frame).getView();
        assertTrue(MainActivity.fragmentManager.findFragmentById(R.id.content_frame) instanceof HistoryDetailFragment);
        assertEquals(multi.code, text(main.getSupportActionBar().getCustomView(), R.id.actionbar_textview));
        assertEquals("PARTIAL", text(detail, R.id.tv_job_status));
        assertEquals(money(multi.total_amount_after_discount), text(detail, R.id.tv_amount));
        assertEquals(multi.src_address, text(detail, R.id.tv_pick_up_address));
        View middle = ((android.view.ViewGroup) detail.findViewById(R.id.layout_address_middle)).getChildAt(0);
        assertEquals(multi.destination_list.get(0).dest_address, text(middle, R.id.tv_deliver_to_middle_address));
        assertEquals(main.getString(R.string.label_delivered), text(middle, R.id.tv_label_deliver_to_middle));
        assertEquals(multi.destination_list.get(1).dest_address, text(detail, R.id.tv_deliver_to_address_bottom));
        assertEquals(main.getString(R.string.label_deliver_now), text(detail, R.id.tv_label_deliver_to_bottom));
        assertEquals(multi.parcel_name, text(detail, R.id.tv_label_parcel_type));
        assertEquals(multi.description, text(detail, R.id.tv_parcel_note));

        // Back on the list, the driver picks last month: the summary is what the server counted for it.
        main.getOnBackPressedDispatcher().onBackPressed();
        host.runUntil(() -> false, 2000);
        RecyclerView monthRows = main.findViewById(R.id.rvHistory);
        pick(host, main.findViewById(R.id.layout_month_filter), 2);
        List<State.Booking> lastMonth = finished(1, 1);
        int completed = 0;
        double cash = 0, credit = 0;
        for (State.Booking b : lastMonth) {
            if (!b.status.equals("completed")) continue;
            completed++;
            if (b.payment_type.equals("cash")) cash += b.total_amount_after_discount;
            else credit += b.total_amount_after_discount;
        }
        assertEquals(String.valueOf(completed), text(main.findViewById(R.id.layout_summary), R.id.tv_num_of_completed_job));
        assertEquals(money(cash), text(main.findViewById(R.id.layout_summary), R.id.tv_cash_earning));
        assertEquals(money(credit), text(main.findViewById(R.id.layout_summary), R.id.tv_credit_earnings));
        assertEquals(Math.min(5, lastMonth.size()), monthRows.getAdapter().getItemCount());
        assertEquals("ID. " + lastMonth.get(0).code, text(row(monthRows, 0), R.id.tv_job_id));

        // The session ended on another device: the server's refusal is shown and no rows are left.
        host.server.state().findDriver(NRIC).driver_token = "";
        pick(host, main.findViewById(R.id.layout_month_filter), 1);
        // Under load the refusal can take longer than pick's second.
        assertTrue(host.runUntil(() -> {
            Dialog error = ShadowDialog.getLatestDialog();
            TextView message = error == null ? null : error.findViewById(R.id.dialog_message);
            return message != null && error.isShowing()
                    && message.getText().toString().equals("Your session has expired. Please log in again.");
        }, 10_000));
        assertEquals(0, monthRows.getAdapter().getItemCount());
    }
}
