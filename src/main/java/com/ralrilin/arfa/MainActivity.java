/*
 * Hosts the app's screens as fragments in content_frame and swaps them from the navigation drawer,
 * starting with News. On creation it reads the user role from SessionManager to show or hide the
 * Presence entry. It then schedules a repeating broadcast to processTimerReceiver through
 * AlarmManager. The first broadcast fires at once and the next ones every 60,000 ms, waking the
 * device. Since Android 4.4 such repeating alarms are inexact. Request code 0 and the same intent
 * give an equal PendingIntent each time, so running onCreate again replaces the alarm rather than
 * adding a second one.
 */
package com.ralrilin.arfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrilin.arfa.ui.IssueThisDay;
import com.ralrilin.arfa.ui.IssueThisMonth;
import com.ralrilin.arfa.ui.News;
import com.ralrilin.arfa.ui.Outlet;
import com.ralrilin.arfa.ui.Presence;
import com.ralrilin.arfa.ui.Profile;
import com.ralrilin.arfa.ui.Report;
import com.ralrilin.arfa.ui.ReportOutlet;
import com.ralrilin.arfa.ui.Setting;
import com.ralrilin.arfa.ui.Transaction;
import com.ralrilin.arfa.ui.TransactionSync;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.processTimerReceiver;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Presence has pages for pilots and outlets only
        String role = new SessionManager(this).getLoginSession().get("user_role");
        // A missing role gives null, which matches neither string, so the entry stays hidden.
        // Comparing constant-first avoids a NullPointerException.
        navigationView.getMenu().findItem(R.id.nav_presence).setVisible("pilot".equals(role) || "outlet".equals(role));

        // On recreation the fragment manager restores the previous screen itself, so replacing it
        // again here would reset the user to News.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new News()).commit();
        }
        // Uploads today's local carts and presence every minute
        PendingIntent upload = PendingIntent.getBroadcast(this, 0, new Intent(this, processTimerReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000, upload);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items stay hidden until a screen shows them.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for an id not listed below. In that case the current screen is kept, but the
        // drawer still closes.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_news: fragment = new News(); break;
            case R.id.nav_outlet: fragment = new Outlet(); break;
            case R.id.nav_presence: fragment = new Presence(); break;
            case R.id.nav_transaction: fragment = new Transaction(); break;
            case R.id.nav_transaction_sync: fragment = new TransactionSync(); break;
            case R.id.nav_report: fragment = new Report(); break;
            case R.id.nav_report_outlet: fragment = new ReportOutlet(); break;
            case R.id.nav_issue_day: fragment = new IssueThisDay(); break;
            case R.id.nav_issue_month: fragment = new IssueThisMonth(); break;
            case R.id.nav_profile: fragment = new Profile(); break;
            case R.id.nav_setting: fragment = new Setting(); break;
        }
        if (fragment != null) {
            // The replacement is not added to the back stack, so Back leaves the activity instead
            // of returning to the previous screen. Each pick builds a fresh fragment, even for the
            // screen already shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the drawer.
        return true;
    }
}
