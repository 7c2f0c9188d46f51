/*
 * Hosts a two-tab attendance screen whose pages depend on the logged-in user's role. onCreateView
 * reads user_role from the login session, inflates the layout, and gives the ViewPager a MyAdapter
 * backed by the child fragment manager. It then links the TabLayout to the pager once the posted
 * task runs. MyAdapter picks month pages for the "pilot" role and day pages for the "outlet" role.
 * The host activity's toolbar gets a menu icon that opens the navigation drawer.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.HashMap;

public class Presence extends Fragment {

    private SQLiteHandler db;
    private SessionManager session;

    /**
     * Reassigned on every onCreateView and returned as this fragment's view.
     */
    View rootView;
    /**
     * Each instance keeps its own tabs and pager; only the page count, int_items, is static and
     * shared.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public static int int_items = 2;
    /**
     * Set in onCreateView before MyAdapter exists, and read by it on every page and title request.
     * It must be non-null, because equals is called on it there.
     */
    private String user_role;

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());

        // session manager
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        user_role = user.get("user_role");

        HashMap<String, String> user_outlet = session.getOutletSession();
        String outletId = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        if (Utility.isConnection(getActivity())) {
            rootView = inflater.inflate(R.layout.fragment_presence, container, false);

            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Posting defers the link until the tab layout's queued task runs, after onCreateView
            // has returned. setupWithViewPager then makes one tab per page, titled from
            // getPageTitle.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        } else {
            rootView = inflater.inflate(R.layout.fragment_presence, container, false);

            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        }

        // The toolbar belongs to the host activity, so this replaces the icon and listener left by
        // the previous screen.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Absensi");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        // The try drops any failure, such as the activity having no drawer_layout or getActivity
        // returning null after detach.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(GravityCompat.START);
                } catch (Exception e) {
                }
            }
        });

        return rootView;
    }

    /**
     * The page count is int_items whatever the role. getItem and getPageTitle handle only
     * positions 0 and 1 for the two known roles, so the count and the switches must change
     * together.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // For "pilot", position 0 is PresenceThisMonth and position 1 is PresenceLastMonth.
            // For "outlet", they are PresenceThisDay and PresenceLastDay. FragmentPagerAdapter
            // calls this only when it holds no fragment for a position.
            if (user_role.equals("pilot")) {
                switch (position) {
                    case 0:
                        return new PresenceThisMonth();
                    case 1:
                        return new PresenceLastMonth();
                }
            } else if (user_role.equals("outlet")) {
                switch (position) {
                    case 0:
                        return new PresenceThisDay();
                    case 1:
                        return new PresenceLastDay();
                }
            }

            // Reached for any role other than "pilot" or "outlet", or for a position above 1.
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            if (user_role.equals("pilot")) {
                switch (position) {
                    case 0:
                        return "Bulan Ini";
                    case 1:
                        return "Bulan Lalu";
                }
            } else if (user_role.equals("outlet")) {
                switch (position) {
                    case 0:
                        return "Hari Ini";
                    case 1:
                        return "Kemarin";
                }
            }

            // Returned for an unknown role or position, which leaves that tab without text.
            return null;
        }

    }
}
