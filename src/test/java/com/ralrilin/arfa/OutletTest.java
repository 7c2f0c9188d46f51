/*
 * Drives the partner's Outlet screens and the outlet's spending screens against the backend's
 * fixed rows, comparing the shown totals and list lengths. The helpers chain the navigation. open
 * replaces the frame from the drawer and waits for a new fragment with a view. overview opens
 * Outlet and taps a row to reach OutletSub, and tap presses one of its buttons and waits for the
 * target screen type. Month figures depend on whether today is the 1st, when the month holds only
 * today's rows, so expected values switch on FIRST_OF_MONTH. Numbers are compared as the screens
 * format them, with dots between thousands.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.ralrilin.arfa.ui.OutletChartDay;
import com.ralrilin.arfa.ui.OutletChartMonth;
import com.ralrilin.arfa.ui.OutletSub;
import com.ralrilin.arfa.ui.OutletSub_PresenceDay;
import com.ralrilin.arfa.ui.OutletSub_PresenceMonth;
import com.ralrilin.arfa.ui.OutletSub_SpendingDay;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The partner's outlets, their overview, charts and details; the outlet's spending. */
public class OutletTest extends AppTest {

    /**
     * On the 1st, earlier-day rows fall in the previous month, so every month total and month row
     * count shrinks to today's alone.
     */
    private static final boolean FIRST_OF_MONTH = LocalDate.now().getDayOfMonth() == 1;

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment open(MainActivity main, int navId) {
        Fragment before = current(main);
        NavigationView nav = view(main, R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        // Compares with the fragment seen before the tap so the wait cannot end on the old screen,
        // and also needs the new view, which every lookup below uses.
        waitFor(() -> current(main) != before && current(main).getView() != null);
        return current(main);
    }

    /** The fragment's list once the server's rows are in, its rows laid out. */
    private static ListView rows(Fragment f) {
        ListView lv = f.getView().findViewById(R.id.listView);
        // Only the adapter is awaited here, not a row count; each test checks the row count itself
        // after layout.
        waitFor(() -> lv.getAdapter() != null);
        shadowOf(lv).populateItems();
        return lv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drawer > Outlet, then a tap on the outlet at that position. */
    private static OutletSub overview(MainActivity main, int position) {
        ListView outlets = rows(open(main, R.id.nav_outlet));
        // The same index serves as both list position and row id.
        outlets.performItemClick(outlets.getChildAt(position), position, position);
        waitFor(() -> current(main) instanceof OutletSub);
        return (OutletSub) current(main);
    }

    /** Taps a button of the overview and returns the screen it opens. */
    private static <T extends Fragment> T tap(MainActivity main, OutletSub sub, int button, Class<T> screen) {
        sub.getView().findViewById(button).performClick();
        // The fragment is in the manager before its view exists, so both the type and the view are
        // awaited.
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
        return screen.cast(current(main));
    }

    @Test
    public void partnerSeesItsOutletsAndTheOverview() {
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        ListView outlets = rows(open(main, R.id.nav_outlet));
        assertEquals(2, outlets.getChildCount());
        assertEquals("Depok", text(outlets.getChildAt(1), R.id.outlet_name));

        OutletSub sub = overview(main, 0);
        ListView pilots = rows(sub);
        assertEquals("Kemang", text(sub.getView(), R.id.outlet_name));
        // the month's turnover 185.000 less spending 70.000 (on the 1st only today's 150.000 - 20.000)
        assertEquals(FIRST_OF_MONTH ? "130.000" : "115.000", text(sub.getView(), R.id.omzet_month_total));
        // "2" matches the two pilot rows checked just below.
        assertEquals("2", text(sub.getView(), R.id.pilot_total));
        assertEquals(2, pilots.getChildCount());
        assertEquals("Andi Pratama", text(pilots.getChildAt(0), R.id.pilot_name));
        assertEquals("Hadir", text(pilots.getChildAt(0), R.id.pilot_status));
        assertEquals("08:05:00", text(pilots.getChildAt(0), R.id.pilot_presence));
    }

    @Test
    public void dayChartHasOneBarPerFigureOfToday() {
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        OutletChartDay chart = tap(main, overview(main, 0), R.id.btn_chart_day, OutletChartDay.class);
        HorizontalBarChart bars = chart.getView().findViewById(R.id.barchart);
        // The chart data is set only when the server answers, so null means it is still loading.
        waitFor(() -> bars.getData() != null);
        assertEquals("150.000", text(chart.getView(), R.id.omzet_total));
        List<BarEntry> entries = bars.getData().getDataSets().get(0).getYVals();
        // 24 entries and 24 labels, one per hour; entry 10 has x index 10, and 50.000 at hour 9
        // plus 100.000 at hour 10 give the 150.000 total above.
        assertEquals(24, entries.size());
        assertEquals(24, bars.getData().getXVals().size());
        assertEquals(50000f, entries.get(9).getVal(), 0);
        assertEquals(100000f, entries.get(10).getVal(), 0);
        assertEquals(10, entries.get(10).getXIndex());
    }

    @Test
    public void spendingScreensListTheRowsWithTheirTotal() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        Fragment day = open(main, R.id.nav_issue_day);
        ListView dayRows = rows(day);
        assertEquals("20.000", text(day.getView(), R.id.issue_total));
        assertEquals(1, dayRows.getChildCount());
        assertEquals("Air galon", text(dayRows.getChildAt(0), R.id.issue_summary));
        assertEquals("20.000", text(dayRows.getChildAt(0), R.id.issue_price));

        Fragment month = open(main, R.id.nav_issue_month);
        ListView monthRows = rows(month);
        // 70.000 is today's 20.000 plus 50.000 from an earlier day of the month, two rows; on the
        // 1st only today's row is left.
        assertEquals(FIRST_OF_MONTH ? "20.000" : "70.000", text(month.getView(), R.id.issue_total));
        assertEquals(FIRST_OF_MONTH ? 1 : 2, monthRows.getChildCount());
    }

    @Test
    public void partnerSeesTheSpendingOfTheChosenOutlet() {
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        // Position 1 is the second outlet, Depok, so the screen must show that outlet's spending
        // rather than the signed-in account's own.
        Fragment spending = tap(main, overview(main, 1), R.id.btn_spending_day, OutletSub_SpendingDay.class);
        ListView lv = rows(spending);
        assertEquals("40.000", text(spending.getView(), R.id.issue_total));
        assertEquals(1, lv.getChildCount());
        assertEquals("Handuk", text(lv.getChildAt(0), R.id.issue_summary));
    }

    @Test
    public void outletPresencePagesListThatOutletsRows() {
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        Fragment presence = tap(main, overview(main, 0), R.id.btn_presence_day, OutletSub_PresenceDay.class);
        ListView lv = rows(presence);
        assertEquals(2, lv.getChildCount());
        assertEquals("Andi Pratama", text(lv.getChildAt(0), R.id.presence_fullname).trim());
        ListView month = rows(tap(main, overview(main, 0), R.id.btn_pressence_month, OutletSub_PresenceMonth.class));
        // Four month rows are today's two plus two from an earlier day, which on the 1st belong to
        // the previous month.
        assertEquals(FIRST_OF_MONTH ? 2 : 4, month.getChildCount());
    }

    @Test
    public void chartsOfAnOutletWithoutSalesHaveNoBars() {
        // Drops every cart of outlet 2, comparing as strings so that numeric and text ids both
        // match.
        backend.table("carts").removeIf(c -> "2".equals(String.valueOf(c.get("outlet_id"))));
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        OutletChartDay day = tap(main, overview(main, 1), R.id.btn_chart_day, OutletChartDay.class);
        HorizontalBarChart dayBars = day.getView().findViewById(R.id.barchart);
        waitFor(() -> dayBars.getData() != null);
        assertEquals("0", text(day.getView(), R.id.omzet_total));
        // Without sales the data set exists but is empty, giving zero bars rather than a null
        // chart.
        assertEquals(0, dayBars.getData().getDataSets().get(0).getYVals().size());

        OutletChartMonth month = tap(main, overview(main, 1), R.id.btn_chart_month, OutletChartMonth.class);
        HorizontalBarChart monthBars = month.getView().findViewById(R.id.barchart);
        waitFor(() -> monthBars.getData() != null);
        assertEquals("0", text(month.getView(), R.id.omzet_total));
        assertEquals(0, monthBars.getData().getDataSets().get(0).getYVals().size());
    }

    @Test
    public void overviewShowsAMonthTotalPastTheIntRange() {
        String today = LocalDate.now().toString();
        // The row is copied out of the immutable Map.of into a HashMap because other tests change
        // rows with put. Its single line of 3000000000 is above Integer.MAX_VALUE (2147483647), so
        // an int sum would overflow.
        backend.table("carts").add(new HashMap<>(Map.of("cart_id", 9, "user_id", 5, "outlet_id", 2, "cart_code", "DP9Z9Z",
                "cart_date", today, "cart_date_time", today + " 12:00:00",
                "cart_data", List.of(Map.of("items_id", 4, "price", "3000000000", "qty", "1")))));
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        OutletSub sub = overview(main, 1);
        // Called only to wait for the overview's list adapter before the total is read.
        rows(sub);
        // 3.000.000.000 + 105.000 of turnover less 40.000 of spending
        assertEquals("3.000.065.000", text(sub.getView(), R.id.omzet_month_total));
    }

    @Test
    public void spendingScreensLeftBeforeTheirAnswerDoNotCrash() {
        MainActivity main = signIn(PARTNER_EMAIL, PARTNER_PASSWORD);
        for (int button : new int[]{R.id.btn_spending_day, R.id.btn_spending_month}) {
            OutletSub sub = overview(main, 1);
            // open the spending screen and go back at once: its answer comes after it is gone
            sub.getView().findViewById(button).performClick();
            // Running the pending transaction now means the spending screen is really added before
            // back removes it, so back does not act on the overview instead.
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            // Runs the main looper for one second so the late answer reaches the removed screen; a
            // crash there fails the test.
            settle(1000);
            // Back must return to the very same OutletSub instance.
            assertEquals(sub, current(main));
        }
    }
}
