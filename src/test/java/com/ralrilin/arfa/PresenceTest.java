/*
 * Robolectric tests of the presence screens. An outlet or a pilot signs in against the shared fake
 * backend, and the test waits until the local SQLite copy reaches the expected counts. It then
 * opens the Presence drawer item and drives its pager tabs and its two add screens. The helpers
 * are called in order: outlet() or signIn(), then openPresence(), then open() or tab(), then
 * check() or column() on the list they return. Assertions compare the rows on screen with the
 * counts read through SQLiteHandler, and for server saves also with the backend "presence" table.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.adapter.PresenceAddAdapter;
import com.ralrilin.arfa.adapter.PresenceLastDayAdapter;
import com.ralrilin.arfa.adapter.PresenceThisMonthAdapter;
import com.ralrilin.arfa.model.ModelPresenceAddData;
import com.ralrilin.arfa.model.ModelPresenceData;
import com.ralrilin.arfa.ui.Presence;
import com.ralrilin.arfa.ui.PresenceLastDay;
import com.ralrilin.arfa.ui.PresenceLastMonth;
import com.ralrilin.arfa.ui.PresenceThisDay;
import com.ralrilin.arfa.ui.PresenceThisMonth;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenceTest extends AppTest {

    /**
     * The tests read the app's local store through their own SQLiteHandler on the application
     * context, and every local count assertion goes through it.
     */
    private final SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
    /**
     * Computed once per test instance. It is compared directly with backend "presence_date"
     * values, so it must have the same format as those rows.
     */
    private final String today = Utility.getDateTime("today");

    /** Signs the outlet in and waits until its pilots and today's presence are held locally. */
    private MainActivity outlet(int presentToday) {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        // Both conditions must hold at once, so a test starts only after the pilots and today's
        // presence have both synced. A test that removed one presence row from the backend passes
        // 1 instead of 2.
        waitFor(() -> db.getUserRole_List("pilot").size() == 2
                && db.getPresenceOutlet_Count(OUTLET_ID, today) == presentToday);
        return main;
    }

    private static Fragment content(MainActivity main) {
        // Returns whatever fragment occupies the content frame, which is null while nothing is
        // shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Presence openPresence(MainActivity main) {
        // Calls the activity's drawer listener directly with the menu item instead of tapping the
        // drawer. The wait below ends once the frame holds a Presence fragment.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_presence));
        waitFor(() -> content(main) instanceof Presence);
        return (Presence) content(main);
    }

    /** The page of the Presence pager of the given class, once its list has an adapter. */
    private static ListView tab(Presence presence, Class<?> page) {
        // A one-element array lets the lambda hand back the list it finds. The lambda scans every
        // child fragment, and the last match of the class wins. The condition requires an adapter
        // and not just a view, so callers always receive a filled list.
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            for (Fragment f : presence.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    lv[0] = f.getView().findViewById(R.id.listView);
                }
            }
            return lv[0] != null && lv[0].getAdapter() != null;
        });
        return lv[0];
    }

    /**
     * With names true it collects each row's trimmed full name, otherwise the row's date. It casts
     * every adapter item to ModelPresenceData, so it suits only the presence lists.
     */
    private static List<String> column(ListView lv, boolean names) {
        List<String> l = new ArrayList<>();
        Adapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            ModelPresenceData d = (ModelPresenceData) a.getItem(i);
            l.add(names ? d.getPresenceFullname().trim() : d.getPresenceDate());
        }
        return l;
    }

    private static CheckBox check(ListView lv, int row) {
        // Lays the rows out so that getChildAt works. The row argument is a child index, which
        // equals the adapter position only while the list is not scrolled.
        shadowOf(lv).populateItems();
        return lv.getChildAt(row).findViewById(R.id.pilot_check);
    }

    private static void open(MainActivity main, int button) {
        // The add buttons are looked up in the parent of the today tab's list. The wait ends when
        // another fragment with a view has replaced Presence in the frame.
        ListView today = tab((Presence) content(main), PresenceThisDay.class);
        ((View) today.getParent()).findViewById(button).performClick();
        waitFor(() -> !(content(main) instanceof Presence) && content(main).getView() != null);
    }

    @Test
    public void outletTabsListTodayAndYesterdayFromLocalPresence() {
        MainActivity main = outlet(2);
        // Yesterday's two seeded rows must also be local, because the last-day tab is asserted to
        // hold exactly 2.
        waitFor(() -> db.getPresenceOutlet_Count(OUTLET_ID, Utility.getDateTime("yesterday")) == 2);
        Presence presence = openPresence(main);
        assertEquals("Absensi", ((Toolbar) view(main, R.id.toolbar)).getTitle().toString());
        // Today's tab lists both present pilots in this order.
        assertEquals(List.of("Andi Pratama", "Rizky Hidayat"), column(tab(presence, PresenceThisDay.class), true));
        assertEquals(2, tab(presence, PresenceLastDay.class).getAdapter().getCount());
    }

    @Test
    public void presenceAddSavesTickedPilotsForToday() {
        // This runs before sign-in, so pilot 4 has no presence today when the app syncs. That is
        // why outlet(1) is called next.
        backend.table("presence").removeIf(r -> "4".equals(String.valueOf(r.get("user_id")))
                && today.equals(r.get("presence_date")));
        MainActivity main = outlet(1);
        openPresence(main);
        open(main, R.id.btn_pilot);
        ListView lv = content(main).getView().findViewById(R.id.listView);
        // Row 0 is the pilot already present today: it shows ticked and cannot be unticked. The
        // click on row 1 ticks pilot 4.
        CheckBox andi = check(lv, 0);
        assertTrue(andi.isChecked());
        assertFalse(andi.isEnabled());
        check(lv, 1).performClick();
        content(main).getView().findViewById(R.id.presence_save).performClick();

        waitFor(() -> content(main) instanceof Presence);
        // Exactly one local row for pilot 4 today, so saving adds the pilot once.
        assertEquals(1, (int) db.getPresence_Count("4", OUTLET_ID, today));
        assertEquals(List.of("Andi Pratama", "Rizky Hidayat"),
                column(tab((Presence) content(main), PresenceThisDay.class), true));
    }

    @Test
    public void presenceMobileFindsByNameAndSavesOnServerAndLocally() {
        MainActivity main = outlet(2);
        // Map.of is immutable, so the row is copied into a HashMap before it is added to the
        // backend table.
        Map<String, Object> joko = new HashMap<>(Map.of("user_id", 7, "user_role", "pilot", "outlet_id", 1,
                "user_first_name", "Joko", "user_last_name", "Susilo"));
        backend.table("users").add(joko);
        openPresence(main);
        open(main, R.id.btn_pilot_mobile);
        View page = content(main).getView();
        ((EditText) view(main, R.id.edit_fullname)).setText("oko sus");
        page.findViewById(R.id.btn_search_pilot).performClick();
        ListView lv = page.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        check(lv, 0).performClick();
        page.findViewById(R.id.presence_save).performClick();

        // The save must write a row for user 7 at outlet 1 today on the server. It must also add
        // Joko to the local pilots, which raises their count from 2 to 3.
        waitFor(() -> backend.table("presence").stream().anyMatch(r -> "7".equals(String.valueOf(r.get("user_id")))
                && "1".equals(String.valueOf(r.get("outlet_id"))) && today.equals(r.get("presence_date")))
                && db.getUserRole_List("pilot").size() == 3);
        waitFor(() -> content(main) instanceof Presence);
        assertEquals(1, (int) db.getPresence_Count("7", OUTLET_ID, today));
    }

    @Test
    public void presenceMobileWithoutANameSavesNothing() {
        MainActivity main = outlet(2);
        int rows = backend.table("presence").size();
        openPresence(main);
        open(main, R.id.btn_pilot_mobile);
        View page = content(main).getView();
        // With an empty name, the search shows a toast and keeps the empty image visible. Saving
        // with no listed pilot is refused with a second toast.
        page.findViewById(R.id.btn_search_pilot).performClick();
        assertEquals("Masukkan Nama Pilot", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_empty).getVisibility());
        page.findViewById(R.id.presence_save).performClick();
        assertEquals("Masukkan list Pilot terlebih dahulu", ShadowToast.getTextOfLatestToast());

        ((EditText) view(main, R.id.edit_fullname)).setText("nobody");
        page.findViewById(R.id.btn_search_pilot).performClick();
        // A name that matches nobody hides the list and shows the empty image again.
        waitFor(() -> page.findViewById(R.id.listView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_empty).getVisibility());
        // Nothing was saved on the server, and the local count stays at the two seeded rows.
        assertEquals(rows, backend.table("presence").size());
        assertEquals(2, (int) db.getPresenceOutlet_Count(OUTLET_ID, today));
    }

    @Test
    public void pilotMonthTabsListServerPresence() {
        String lastMonth = Utility.getDateTime("last_month");
        // lastMonth is a year-month prefix, so appending "-15" gives a full date. User 3's row
        // must appear on the signed-in pilot's last-month tab.
        backend.table("presence").add(new HashMap<>(Map.of("presence_id", 9, "user_id", 3, "outlet_id", 1,
                "presence_date", lastMonth + "-15", "presence_time", "08:00:00")));
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        Presence presence = openPresence(main);
        String thisMonth = Utility.getDateTime("this_month");
        List<String> dates = column(tab(presence, PresenceThisMonth.class), false);
        assertTrue(dates.contains(today));
        // Every date on the this-month tab starts with the this_month prefix, so no row from
        // another month leaks in.
        assertTrue(dates.stream().allMatch(d -> d.startsWith(thisMonth)));
        assertEquals(lastMonth + "-15", column(tab(presence, PresenceLastMonth.class), false).get(0));
    }

    @Test
    public void presenceAddKeepsATickedPilotTickedWhenItsRowIsRebuilt() {
        backend.table("presence").removeIf(r -> "4".equals(String.valueOf(r.get("user_id")))
                && today.equals(r.get("presence_date")));
        MainActivity main = outlet(1);
        openPresence(main);
        open(main, R.id.btn_pilot);
        ListView lv = content(main).getView().findViewById(R.id.listView);
        // Row 1's view is built before the tick and then passed back as convertView. The adapter
        // must restore the tick from its own state, not from the old view.
        View scrolledAway = lv.getAdapter().getView(1, null, lv);
        check(lv, 1).performClick();
        View rebuilt = lv.getAdapter().getView(1, scrolledAway, lv);
        assertTrue(((CheckBox) rebuilt.findViewById(R.id.pilot_check)).isChecked());
        // Row 0 belongs to a present pilot, so its view comes back ticked and disabled. Reusing it
        // for row 1 must enable the checkbox again.
        View presentPilotsRow = lv.getAdapter().getView(0, null, lv);
        assertTrue(lv.getAdapter().getView(1, presentPilotsRow, lv).findViewById(R.id.pilot_check).isEnabled());
        // getchekboksample holds the ids of ticked pilots; only pilot 4 is ticked here.
        assertEquals(List.of("4"), ((PresenceAddAdapter) lv.getAdapter()).getchekboksample());
        content(main).getView().findViewById(R.id.presence_save).performClick();

        waitFor(() -> content(main) instanceof Presence);
        assertEquals(1, (int) db.getPresence_Count("4", OUTLET_ID, today));
    }

    private static ModelPresenceData presenceRow(String name, String date, String time, String avatar) {
        ModelPresenceData d = new ModelPresenceData();
        d.setPresenceFullname(name);
        d.setPresenceDate(date);
        d.setPresenceTime(time);
        d.setPresenceAvatar(avatar);
        return d;
    }

    @Test
    public void presenceRowsWithAnEmptyAvatarShowTheirOwnEntry() {
        Context app = RuntimeEnvironment.getApplication();
        // One row has a null avatar and the other an empty one, so both avatar cases are covered.
        List<ModelPresenceData> rows = List.of(presenceRow("Andi Pratama", today, "08:00:00", null),
                presenceRow("Rizky Hidayat", today, "09:30:00", ""));
        List<ArrayAdapter<ModelPresenceData>> adapters = List.of(
                new PresenceLastDayAdapter(app, R.layout.fragment_presence_list, rows),
                new PresenceThisMonthAdapter(app, R.layout.fragment_presence_tm_list, rows));
        for (ArrayAdapter<ModelPresenceData> a : adapters) {
            // Row 0's view is passed as convertView for row 1. Each adapter must then show row 1's
            // own time, 09:30:00, and not keep row 0's.
            View recycled = a.getView(1, a.getView(0, null, null), null);
            assertEquals("09:30:00", ((TextView) recycled.findViewById(R.id.presence_time)).getText().toString());
        }

        ModelPresenceAddData pilot = new ModelPresenceAddData();
        pilot.setPilotId("4");
        pilot.setPilotName("Rizky Hidayat");
        pilot.setPilotStatus(0);
        pilot.setPilotAvatar("");
        PresenceAddAdapter add = new PresenceAddAdapter(app, R.layout.fragment_presence_add_list, List.of(pilot));
        // Even with an empty avatar, clicking the checkbox records the pilot's id.
        add.getView(0, null, null).findViewById(R.id.pilot_check).performClick();
        assertEquals(List.of("4"), add.getchekboksample());
    }

    /** Adds pilots of the outlet to the server, searches "jo" on PresenceMobile and returns its list. */
    private ListView searchJo(MainActivity main) {
        // Adds Joko and Jono to the outlet on the server. The query "jo" is expected to match
        // exactly these two and neither seeded pilot.
        backend.table("users").add(new HashMap<>(Map.of("user_id", 7, "user_role", "pilot", "outlet_id", 1,
                "user_first_name", "Joko", "user_last_name", "Susilo")));
        backend.table("users").add(new HashMap<>(Map.of("user_id", 8, "user_role", "pilot", "outlet_id", 1,
                "user_first_name", "Jono", "user_last_name", "Wibowo")));
        openPresence(main);
        open(main, R.id.btn_pilot_mobile);
        ((EditText) view(main, R.id.edit_fullname)).setText("jo");
        content(main).getView().findViewById(R.id.btn_search_pilot).performClick();
        ListView lv = content(main).getView().findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        return lv;
    }

    @Test
    public void presenceMobileOpensPresenceOnceForSeveralPilots() throws InterruptedException {
        MainActivity main = outlet(2);
        ListView lv = searchJo(main);
        // The back-stack size is taken before saving, so the assertion below can show that
        // Presence was pushed once for two pilots.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        check(lv, 0).performClick();
        check(lv, 1).performClick();
        content(main).getView().findViewById(R.id.presence_save).performClick();
        Thread.sleep(1000); // both answers arrive before the main looper runs them

        waitFor(() -> content(main) instanceof Presence);
        // Two server answers still add only one back-stack entry.
        assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, (int) db.getPresence_Count("7", OUTLET_ID, today));
        assertEquals(1, (int) db.getPresence_Count("8", OUTLET_ID, today));
    }

    @Test
    public void presenceMobileRowKeepsItsTickWhenRecreated() {
        MainActivity main = outlet(2);
        ListView lv = searchJo(main);
        check(lv, 0).performClick();
        // the row scrolled away and back is built anew
        View again = lv.getAdapter().getView(0, null, lv);
        assertTrue(((CheckBox) again.findViewById(R.id.pilot_check)).isChecked());
    }
}
