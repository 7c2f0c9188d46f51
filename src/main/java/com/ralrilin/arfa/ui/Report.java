/*
 * Hosts the report tabs when a connection is available: a ViewPager fed by MyAdapter with three
 * pages for today, yesterday and this month, linked to the TabLayout. Without a connection it
 * shows an empty layout. Its retry text replaces this fragment in content_frame with a new Report,
 * and that new Report repeats the connection check in its own onCreateView.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.util.Utility;

public class Report extends Fragment {
    
    /**
     * Each instance keeps its own tabs and pager; only the page count, int_items, is static and
     * shared.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static, so changing it changes the tab count for every Report instance; MyAdapter.getItem
     * must return a fragment for each position below this value.
     */
    public static int int_items = 3;
    View rootView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The connection is checked once at creation; the view is not rebuilt if connectivity
        // changes later.
        if (Utility.isConnection(getActivity())) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_report, container, false);
        
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        
            // Posted to the tab layout's message queue, so it runs after onCreateView returns and
            // the view is in the hierarchy.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        
        } else {
            rootView = inflater.inflate(R.layout.fragment_empty, container, false);
        
            TextView sendButton = (TextView) rootView.findViewById(R.id.try_again);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();
                
                    // A new Report runs its own connection check, and addToBackStack(null) means
                    // Back returns to this empty view.
                    Fragment fragment = new Report();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    // commit() is asynchronous, so the dialog is dismissed before the new fragment
                    // is built. The toast appears only while there is still no connection.
                    fragmentTransaction.commit();
                    if (!Utility.isConnection(getActivity())) {
                        Toast.makeText(getContext(), "Tidak ada koneksi", Toast.LENGTH_LONG).show();
                    }
                    csprogress.dismiss();
                }
            });
        }
        
        
        return rootView;
    }
    
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        
        /**
         * FragmentPagerAdapter calls this only the first time a position is needed; positions 0, 1
         * and 2 map to today, yesterday and this month, and any other position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ReportThisDay();
                    break;
                case 1:
                    fragment = new ReportLastDay();
                    break;
                case 2:
                    fragment = new ReportThisMonth();
                    break;
            }
            return fragment;
        }
        
        @Override
        public int getCount() {
            return int_items;
        }
        
        /**
         * Titles line up with the getItem positions; an unmatched position returns null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "Hari Ini";
                    break;
                case 1:
                    title = "Kemarin";
                    break;
                case 2:
                    title = "Bulan Ini";
                    break;
                case 3:
                    title = "Pilot";
                    break;
            }
            return title;
        }
    }
}
