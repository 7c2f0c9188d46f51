/*
 * Tests the scheduled cart upload and the sync screens against the backend's in-memory tables.
 * signInWithLocalCart signs the outlet in, waits for the preloaded data and adds one unsent local
 * cart, SYNC01, with two order rows. fireAlarm then triggers the upload that MainActivity
 * scheduled. serverRows reads back what the server stored for today and this outlet. rows turns
 * each list row into a line of text, so that whole screens can be compared as single strings.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.ui.TransactionSync;
import com.ralrilin.arfa.ui.TransactionSyncOffline;
import com.ralrilin.arfa.ui.TransactionSyncOnline;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SyncTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SQLiteHandler db = new SQLiteHandler(app);
    /**
     * Computed once per test instance. serverRows compares it by plain string equality with the
     * server's cart_date and presence_date.
     */
    private final String today = Utility.getDateTime("today");

    /** Signs the outlet in, waits for its preloads and adds an unsent local cart of pilot 4. */
    private MainActivity signInWithLocalCart() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        // These counts are those of the preloaded data. The local cart is added only after they
        // are reached, so the later counts and lists start from a known state.
        waitFor(() -> db.getCart_Count(OUTLET_ID, today) == 2 && db.getPresence_Count("4", OUTLET_ID, today) == 1
                && db.getUserRole_List("pilot").size() == 2);
        // The 65000 total equals the two order rows below: 1 × 35000 + 2 × 15000. A pay of 70000
        // then leaves a return of 5000.
        long id = db.addCart("4", "Rizky Hidayat", OUTLET_ID, "SYNC01", "65000", "3", "3", "Cash", "70000", "5000",
                today, Utility.getDateTime("today_time"), "1", "0");
        db.addCartOrder("4", OUTLET_ID, String.valueOf(id), "SYNC01", "1", "35000", "1", today, today, "0");
        db.addCartOrder("4", OUTLET_ID, String.valueOf(id), "SYNC01", "2", "15000", "2", today, today, "0");
        return main;
    }

    /** Sends the broadcast that MainActivity scheduled, as the alarm does. */
    private void fireAlarm() throws Exception {
        // Sends the alarm's PendingIntent at once instead of advancing the clock. If MainActivity
        // scheduled no alarm, peekNextScheduledAlarm returns null and this throws.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
    }

    private List<Map<String, Object>> serverRows(String table, String key, Object value) {
        // Values are compared as strings, so a stored Integer 4 matches the argument 4 or "4". The
        // date column depends on the table: cart_date for carts, presence_date otherwise.
        return backend.table(table).stream().filter(r -> String.valueOf(r.get(key)).equals(String.valueOf(value))
                && String.valueOf(r.get(table.equals("carts") ? "cart_date" : "presence_date")).equals(today)
                && String.valueOf(r.get("outlet_id")).equals(OUTLET_ID)).collect(Collectors.toList());
    }

    @Test
    public void scheduledUploadStoresTodaysCartAndPresenceOnce() throws Exception {
        signInWithLocalCart();
        // Drops pilot 4's server presence for today so that the upload has to create it again.
        backend.table("presence").removeAll(serverRows("presence", "user_id", 4));

        // The second pass re-sends the same cart and presence. The size checks then show that the
        // server holds one row each rather than two.
        for (int run = 0; run < 2; run++) {
            // Marks SYNC01 unsent again so that the next alarm uploads it once more.
            db.updateCartSync_Status("SYNC01", "0");
            fireAlarm();
            waitFor(() -> db.getCartSync_Count("SYNC01") == 1);
            // Lets the remaining requests, such as the presence upload, reach the server before
            // the rows are counted.
            settle(500);
            List<Map<String, Object>> carts = serverRows("carts", "cart_code", "SYNC01");
            assertEquals(1, carts.size());
            assertEquals("[{items_id=1, price=35000, qty=1}, {items_id=2, price=15000, qty=2}]",
                    carts.get(0).get("cart_data").toString());
            assertEquals(1, serverRows("presence", "user_id", 4).size());
            // Pilot 3's presence comes from the preload and must still be a single row after the
            // uploads.
            assertEquals(1, serverRows("presence", "user_id", 3).size());
        }
    }

    @Test
    public void refusedUploadLeavesCartUnsynced() throws Exception {
        signInWithLocalCart();
        // No route exists under this path, so every request is refused. The cart must then stay
        // unsent locally and be absent on the server.
        AppConfig.BASE_URL = backend.url() + "missing/";
        fireAlarm();
        settle(500);
        assertEquals(0, db.getCartSync_Count("SYNC01"));
        assertEquals(0, serverRows("carts", "cart_code", "SYNC01").size());
    }

    private ListView page(MainActivity main, Fragment page) {
        // commitNow builds the fragment's view right away, so getView is not null on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, page).commitNow();
        return (ListView) page.getView().findViewById(R.id.listView);
    }

    /** code, time, pilot, count and the sync icon's resource of each row */
    private static String rows(ListView lv) {
        // Makes the ListView create its child rows from the adapter; otherwise getChildCount could
        // be 0.
        shadowOf(lv).populateItems();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            for (int id : new int[]{R.id.cart_code, R.id.cart_time, R.id.cart_pilot, R.id.cart_count}) {
                s.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
            int icon = shadowOf(((ImageView) row.findViewById(R.id.cart_sync)).getDrawable()).getCreatedFromResId();
            // Any other drawable yields "?", which makes an unexpected icon show up in the
            // comparison.
            s.append(icon == R.mipmap.icon_checked ? "synced" : icon == R.mipmap.icon_unchecked ? "unsynced" : "?").append('\n');
        }
        return s.toString();
    }

    @Test
    public void offlineTabShowsLocalCartsWithSyncState() throws Exception {
        MainActivity main = signInWithLocalCart();
        // The time is read back from the database because it was taken when the cart was added.
        String time = db.getCart_List_Code("SYNC01").get(0).get("cart_date_time");
        String before = rows(page(main, new TransactionSyncOffline()));
        // the preloaded carts' pilot names depend on Login's preload order
        assertTrue(before, before.matches("SYNC01\\|" + time + "\\|Rizky Hidayat\\|3\\|unsynced\n"
                + "KM2E3F\\|" + today + " 10:30:00\\|.*\\|2\\|synced\nKM1C2D\\|" + today + " 09:10:00\\|.*\\|2\\|synced\n"));

        fireAlarm();
        waitFor(() -> db.getCartSync_Count("SYNC01") == 1);
        // Only the sync icon should change once the upload succeeds.
        assertEquals(before.replace("unsynced", "synced"), rows(page(main, new TransactionSyncOffline())));
    }

    @Test
    public void offlineTabCountsNoItemsForACartWithoutOrderRows() {
        MainActivity main = signInWithLocalCart();
        // No order rows are added for this cart, so its item count must show 0.
        db.addCart("4", "Rizky Hidayat", OUTLET_ID, "EMPTY1", "0", "4", "4", "Cash", "0", "0",
                today, today + " 23:59:59", "1", "0");
        assertTrue(rows(page(main, new TransactionSyncOffline())).contains("EMPTY1|" + today + " 23:59:59|Rizky Hidayat|0|unsynced\n"));
    }

    @Test
    public void syncScreenFromTheDrawerListsTheServersCartsOnline() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        main.onNavigationItemSelected(((NavigationView) view(main, R.id.nav_view)).getMenu().findItem(R.id.nav_transaction_sync));
        // Waits because the fragment replacement may not have happened yet when
        // onNavigationItemSelected returns.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TransactionSync);
        Fragment sync = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TabLayout tabs = sync.getView().findViewById(R.id.tabs);
        assertEquals("Transaksi Offline", tabs.getTabAt(0).getText().toString());
        assertEquals("Transaksi Online", tabs.getTabAt(1).getText().toString());
        // A one-element array, since the lambda below can only capture effectively final locals.
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            for (Fragment f : sync.getChildFragmentManager().getFragments()) {
                if (f instanceof TransactionSyncOnline && f.getView() != null) {
                    lv[0] = f.getView().findViewById(R.id.listView);
                }
            }
            return lv[0] != null && lv[0].getAdapter() != null;
        });
        // The online tab shows the server's carts with the time only and the oldest first, the
        // reverse of the offline tab's order for the same two carts.
        assertEquals("KM1C2D|09:10:00|Andi Pratama|2|synced\nKM2E3F|10:30:00|Rizky Hidayat|2|synced\n", rows(lv[0]));
    }
}
