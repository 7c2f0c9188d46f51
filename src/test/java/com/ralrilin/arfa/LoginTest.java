/*
 * Checks sign-in through the Login screen against the backend each test starts, for the outlet,
 * pilot and partner accounts from AppTest. Online tests poll the main looper until the app's
 * callbacks have filled the session and the local SQLite tables. Offline tests first sign in
 * online so that a password is stored locally. They then clear the login flag and remove both
 * network types before typing again, so Login must decide from local data alone. The drawer tests
 * tap each visible menu entry and compare the opened fragment classes, in order, with an expected
 * list.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.ralrilin.arfa.ui.IssueThisDay;
import com.ralrilin.arfa.ui.IssueThisMonth;
import com.ralrilin.arfa.ui.Login;
import com.ralrilin.arfa.ui.News;
import com.ralrilin.arfa.ui.Outlet;
import com.ralrilin.arfa.ui.Presence;
import com.ralrilin.arfa.ui.Profile;
import com.ralrilin.arfa.ui.Report;
import com.ralrilin.arfa.ui.ReportOutlet;
import com.ralrilin.arfa.ui.Setting;
import com.ralrilin.arfa.ui.Transaction;
import com.ralrilin.arfa.ui.TransactionSync;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginTest extends AppTest {

    /**
     * The Robolectric application, so the SessionManager and SQLiteHandler built here use the same
     * application context the screens use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void outletSignsInOnlineWithPreloadedData() {
        MainActivity main = signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        assertNotNull(main);
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertEquals("outlet", session.getLoginSession().get(SessionManager.SES_ROLE));
        String outletId = session.getOutletSession().get(SessionManager.OUT_ID);
        assertEquals(OUTLET_ID, outletId);

        SQLiteHandler db = new SQLiteHandler(app);
        String today = Utility.getDateTime("today");
        String yesterday = Utility.getDateTime("yesterday");
        // Preloading goes on after the main screen opens, so every condition is rechecked on each
        // loop; if any table lacks rows for today or yesterday, waitFor fails after its ten
        // seconds.
        waitFor(() -> !db.getItems_List(outletId).isEmpty()
                && !db.getUserRole_List("pilot").isEmpty()
                && db.getPresenceOutlet_Count(outletId, today) > 0
                && db.getPresenceOutlet_Count(outletId, yesterday) > 0
                && db.getCart_Count(outletId, today) > 0
                && db.getCart_Count(outletId, yesterday) > 0);
        // Exactly one local row for the email; a preload that inserted the user a second time
        // would make this 2.
        assertEquals(1, db.getUserEmail_Count(OUTLET_EMAIL));
        // Takes today's first cart and checks that its order lines were stored too, not only the
        // cart header.
        String code = db.getCart_List_Date(outletId, today).get(0).get("cart_code");
        assertFalse(db.getCartOrder_List(code).isEmpty());
    }

    @Test
    public void pilotSignInStoresItsOutlet() {
        signIn(PILOT_EMAIL, PILOT_PASSWORD);
        Map<String, String> outlet = new SessionManager(app).getOutletSession();
        assertEquals(OUTLET_ID, outlet.get(SessionManager.OUT_ID));
        assertNotNull(outlet.get(SessionManager.OUT_NAME));
    }

    @Test
    public void wrongPasswordOnlineStaysOnLogin() {
        Login login = typeLogin(OUTLET_EMAIL, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    private void signOutAndGoOffline() {
        // Only the login flag is cleared, so the locally stored user and password that the offline
        // path checks stay in place.
        new SessionManager(app).setLogin(false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With mobile and Wi-Fi both set to null, the app sees no connected network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    @Test
    public void offlineSignInTakesOnlyAKnownPassword() {
        signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        signOutAndGoOffline();

        Login wrong = typeLogin(OUTLET_EMAIL, "wrong");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // getLatestDialog would be null here if no dialog had been shown, so this needs a dialog
        // that was opened and then dismissed on the rejection.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new SessionManager(app).isLoggedIn());

        Login right = typeLogin(OUTLET_EMAIL, OUTLET_PASSWORD);
        // There is no waitFor here: offline sign-in starts MainActivity within the click itself,
        // without a server round trip.
        assertEquals(MainActivity.class.getName(),
                shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void offlineSignInTakesThePasswordOfTheLastOnlineSignIn() {
        signIn(OUTLET_EMAIL, OUTLET_PASSWORD);
        // Changes the password on the server only; the following online sign-in must carry the new
        // one into local storage.
        backend.table("users").stream().filter(u -> OUTLET_EMAIL.equals(u.get("user_email")))
                .forEach(u -> u.put("user_password", "baru123"));
        new SessionManager(app).setLogin(false);
        signIn(OUTLET_EMAIL, "baru123");
        signOutAndGoOffline();

        // Offline, the first password is refused and the new one accepted, so the local copy
        // follows the latest online sign-in.
        assertNull(shadowOf(typeLogin(OUTLET_EMAIL, OUTLET_PASSWORD)).getNextStartedActivity());
        assertNotNull(shadowOf(typeLogin(OUTLET_EMAIL, "baru123")).getNextStartedActivity());
    }

    @Test
    public void emptyFieldAsksToCompleteTheForm() {
        Login login = typeLogin(OUTLET_EMAIL, "");
        // The toast comes straight from the click, with no server request, so the test reads it
        // without waiting.
        assertEquals("Mohon Lengkapi Form!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The expected drawer order for an outlet account; List.equals compares element by element, so
     * any reordering of the menu fails.
     */
    private static final List<Class<?>> SCREENS = List.of(News.class, Outlet.class, Presence.class, Transaction.class,
            TransactionSync.class, Report.class, ReportOutlet.class, IssueThisDay.class, IssueThisMonth.class,
            Profile.class, Setting.class);

    @Test
    public void drawerOpensEveryRootScreen() {
        assertEquals(SCREENS, openEach(signIn(OUTLET_EMAIL, OUTLET_PASSWORD)));
    }

    @Test
    public void partnerDrawerOffersEveryRootScreenButPresence() {
        List<Class<?>> partner = new ArrayList<>(SCREENS);
        // The partner's menu should match the full list with Presence alone removed.
        partner.remove(Presence.class);
        assertEquals(partner, openEach(signIn(PARTNER_EMAIL, PARTNER_PASSWORD)));
    }

    /** Taps each drawer entry shown and returns the screens they open, in order. */
    private static List<Class<?>> openEach(MainActivity main) {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof News);
        Menu menu = ((NavigationView) view(main, R.id.nav_view)).getMenu();
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden entries are skipped, so a menu item that is present but not visible never
            // shows up in the result.
            if (!menu.getItem(i).isVisible()) continue;
            main.onNavigationItemSelected(menu.getItem(i));
            // Replacing the fragment is queued; running it now makes findFragmentById return the
            // new screen instead of the old one.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            screen.getView().measure(0, 0); // as a frame would, building its tab pages
            opened.add(screen.getClass());
        }
        return opened;
    }
}
