/*
 * Signs in as the pilot and drives the News and Profile screens through the drawer, reading rows
 * that come from the backend's posts and users tables. The helpers open a drawer entry, wait for a
 * list adapter with the expected row count, then have Robolectric lay out the rows so that their
 * text views can be read. Some tests edit backend tables before signing in, to check that empty
 * thumbnails or avatars still leave the text shown. The profile test reads the backend's user map
 * directly to see what the save request wrote.
 */
package com.ralrilin.arfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.ui.News;
import com.ralrilin.arfa.ui.NewsSingle;
import com.ralrilin.arfa.ui.Profile;

import org.junit.Test;

import java.util.Map;

/** News and Profile. */
public class NewsTest extends AppTest {

    private static Fragment open(MainActivity main, int navId) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        // The wait ends on any fragment in the frame, not necessarily a new one, so callers that
        // need a given screen also wait on its type.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static ListView rows(Fragment f, int count) {
        ListView lv = f.getView().findViewById(R.id.listView);
        // The adapter arrives with the server's answer, and the count ties the wait to the
        // expected rows; a different count times out after ten seconds.
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == count);
        // A Robolectric ListView has no child rows until it is laid out; populateItems builds them
        // so that getChildAt returns views.
        shadowOf(lv).populateItems();
        return lv;
    }

    private static String text(ListView lv, int row, int id) {
        return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void newsListsPostsAndTapOpensThePost() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        // Waits for the start screen first, so the drawer navigation below replaces a fragment
        // that is already in place.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof News);
        ListView lv = rows(open(main, R.id.nav_news), 2);
        assertEquals("Jadwal Pelatihan Pilot", text(lv, 0, R.id.post_title));
        assertEquals("Promo Akhir Pekan", text(lv, 1, R.id.post_title));

        // Clicks position 1, the second post, so the detail must show that post and not the first.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsSingle);
        ListView detail = rows(main.getSupportFragmentManager().findFragmentById(R.id.content_frame), 1);
        assertEquals("Promo Akhir Pekan", text(detail, 0, R.id.post_title));
        assertEquals("Diskon 10% untuk Potong Rambut setiap Sabtu.", text(detail, 0, R.id.post_content).trim());
        // Only the time suffix is compared, which leaves the date part unchecked.
        assertTrue(text(detail, 0, R.id.date).endsWith("09:00:00"));
    }

    @Test
    public void newsOfflineOffersRetry() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after sign-in, so the news fragment is built offline and must offer
        // its retry view.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertNotNull(open(main, R.id.nav_news).getView().findViewById(R.id.try_again));
    }

    @Test
    public void profileShowsUserAndSavesChanges() {
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        Fragment profile = open(main, R.id.nav_profile);
        assertTrue(profile instanceof Profile);
        ListView lv = rows(profile, 1);
        assertEquals(PILOT_EMAIL, text(lv, 0, R.id.profile_email));
        // The test keeps a reference to the backend's live user map, so the server's later writes
        // to it are visible here.
        Map<String, Object> user = backend.table("users").stream()
                .filter(u -> PILOT_EMAIL.equals(u.get("user_email"))).findFirst().get();
        assertEquals(user.get("user_mobile"), text(lv, 0, R.id.profile_mobile));

        ((EditText) lv.getChildAt(0).findViewById(R.id.profile_mobile)).setText("0899");
        ((EditText) lv.getChildAt(0).findViewById(R.id.profile_password)).setText("baru123");
        profile.getView().findViewById(R.id.profile_save).performClick();
        // Waits on the backend record rather than the screen, because the save is judged by what
        // the server stored.
        waitFor(() -> "0899".equals(user.get("user_mobile")));
        assertEquals("baru123", user.get("user_password"));
        // The first name was not edited, so the save must write it back unchanged next to the new
        // mobile number and password.
        assertEquals("Andi", user.get("user_first_name"));
    }

    @Test
    public void postsWithAnEmptyThumbnailShowTheirText() {
        // Every post gets an empty thumbnail before sign-in; the list and the detail must still
        // load and show their titles.
        backend.table("posts").forEach(p -> p.put("thumbnail", ""));
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof News);
        ListView lv = rows(open(main, R.id.nav_news), 2);
        assertEquals("Promo Akhir Pekan", text(lv, 1, R.id.post_title));

        lv.performItemClick(lv.getChildAt(1), 1, 1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsSingle);
        ListView detail = rows(main.getSupportFragmentManager().findFragmentById(R.id.content_frame), 1);
        assertEquals("Promo Akhir Pekan", text(detail, 0, R.id.post_title));
        assertTrue(text(detail, 0, R.id.date).endsWith("09:00:00"));
    }

    @Test
    public void profileWithAnEmptyAvatarShowsTheUser() {
        // Same idea for the profile: an empty avatar must not stop the email and first name from
        // showing.
        backend.table("users").stream().filter(u -> PILOT_EMAIL.equals(u.get("user_email")))
                .forEach(u -> u.put("user_avatar", ""));
        MainActivity main = signIn(PILOT_EMAIL, PILOT_PASSWORD);
        ListView lv = rows(open(main, R.id.nav_profile), 1);
        assertEquals(PILOT_EMAIL, text(lv, 0, R.id.profile_email));
        assertEquals("Andi", text(lv, 0, R.id.profile_first_name));
    }
}
