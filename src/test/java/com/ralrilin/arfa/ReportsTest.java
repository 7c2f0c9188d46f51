/*
 * Robolectric tests of the sales report screens for outlet and pilot accounts. Amounts are read
 * from the rows each tab's adapter builds. open() selects a drawer item and returns the content
 * fragment, tab() pages the ViewPager and finds the page's fragment by tag, and rows() and text()
 * turn views into strings for comparison. Expected figures follow the backend seed that AppTest
 * provides. The last test removes both network types through the shadow ConnectivityManager, then
 * restores them and presses retry.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.ui.ReportPilotThisDay;
import com.ralrilin.arfa.util.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReportsTest extends AppTest {

    private static Fragment open(MainActivity main, int navId) {
        // Calls the drawer listener directly and returns whichever fragment lands in the content
        // frame, without checking its class.
        NavigationView nav = view(main, R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Shows the pager's tab at position and returns its view once its list is filled. */
    private static View tab(Fragment host, int position) {
        ((ViewPager) host.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the page
        // fragments it adds, so the lookup finds the page at that position.
        String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        waitFor(() -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null
                    && ((ListView) f.getView().findViewById(R.id.listView)).getAdapter() != null;
        });
        return host.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The list's rows as "name qty amount;". */
    private static String rows(View page) {
        ListView lv = page.findViewById(R.id.listView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no convertView, so every row is read, not
            // only those laid out on screen.
            View row = lv.getAdapter().getView(i, null, lv);
            sb.append(text(row, R.id.item_name)).append(' ').append(text(row, R.id.item_qty)).append(' ')
                    .append(text(row, R.id.item_price)).append(';');
        }
        return sb.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void outletTodayAndMonthTabsShowItemsAndTotals() {
        Fragment report = open(signIn(OUTLET_EMAIL, OUTLET_PASSWORD), R.id.nav_report_outlet);
        View today = tab(report, 0);
        // Creambath counts 2 for 100.000, so the three lines sum to 35.000 + 15.000 + 100.000 =
        // 150.000.
        assertEquals("Potong Rambut 1 35.000;Cukur Jenggot 1 15.000;Creambath 2 100.000;", rows(today));
        assertEquals("150.000", text(today, R.id.item_total_price));

        View month = tab(report, 2);
        // The seed's yesterday cart (35000) and spending (50000) count only when yesterday is in this month.
        boolean y = Utility.getDateTime("yesterday").startsWith(Utility.getDateTime("this_month"));
        assertEquals(y ? "185.000" : "150.000", text(month, R.id.item_total_price));
        assertEquals(y ? "70.000" : "20.000", text(month, R.id.item_total_issue));
        // Omzet is the price total minus the spending total. For example, 185.000 − 70.000 =
        // 115.000 when yesterday is in this month, and 150.000 − 20.000 = 130.000 when it is not.
        assertEquals(y ? "115.000" : "130.000", text(month, R.id.item_total_omzet));
        assertEquals("15.000.000", text(month, R.id.item_total_target));
    }

    @Test
    public void pilotTabTapShowsThatPilotsReportToday() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        // Tab 3 lists the outlet's pilots, and the seed has two.
        View pilots = tab(open(main, R.id.nav_report_outlet), 3);
        ListView lv = pilots.findViewById(R.id.listView);
        assertEquals(2, lv.getAdapter().getCount());
        View rizky = lv.getAdapter().getView(1, null, lv);
        assertEquals("Rizky Hidayat", text(rizky, R.id.pilot_fullname));

        // Passes position 1 and id 1 with Rizky's row view, as a tap on that row would.
        lv.performItemClick(rizky, 1, 1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ReportPilotThisDay);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        waitFor(() -> ((ListView) page.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals("Creambath 2 100.000;", rows(page));
        assertEquals("100.000", text(page, R.id.item_total_price));
        assertEquals("Rizky Hidayat", text(page, R.id.pilot_name));
        // The pilot report shows today's date beside the pilot's name.
        assertEquals(Utility.getDateTime("today"), text(page, R.id.item_date));
    }

    @Test
    public void pilotTabsShowItsOwnSalesTodayAndYesterday() {
        Fragment report = open(signIn(PILOT_EMAIL, PILOT_PASSWORD), R.id.nav_report);
        View today = tab(report, 0);
        assertEquals("Potong Rambut 1 35.000;Cukur Jenggot 1 15.000;", rows(today));
        // The pilot's totals are unformatted ("50000"), while the outlet tabs above use dot
        // grouping.
        assertEquals("50000", text(today, R.id.item_total_price));
        View yesterday = tab(report, 1);
        assertEquals("Potong Rambut 1 35.000;", rows(yesterday));
        assertEquals("35000", text(yesterday, R.id.item_total_price));
    }

    @Test
    public void offlineReportOffersRetryThatOpensTheTabs() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original NetworkInfo objects are kept so that both network types can be restored
        // before retrying.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Nulling both mobile and Wi-Fi leaves no network, so the report opens its offline page,
        // which has no pager.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        View offline = open(main, R.id.nav_report).getView();
        assertNull(offline.findViewById(R.id.viewpager));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        offline.findViewById(R.id.try_again).performClick();
        // Retry must replace the offline view with a new one before the tabs can be looked up.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != offline);
        assertEquals("Potong Rambut 1 35.000;Cukur Jenggot 1 15.000;",
                rows(tab(main.getSupportFragmentManager().findFragmentById(R.id.content_frame), 0)));
    }
}
