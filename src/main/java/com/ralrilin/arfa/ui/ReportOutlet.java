/*
 * A tab host like Report, but with four pages, adding ReportPilot as the fourth, titled "Pilot".
 * With a connection, a ViewPager fed by MyAdapter is linked to the TabLayout. Without one, an
 * empty layout is shown; its retry text replaces this fragment in content_frame with a new
 * ReportOutlet, which checks the connection again.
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

public class ReportOutlet extends Fragment {
    
    
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static and shared across instances; it must match the four positions, 0 to 3, that getItem
     * and getPageTitle handle, or pages past them come back null.
     */
    public static int int_items = 4;
    View rootView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The connection is checked once, when the view is created; a later change does not
        // rebuild it.
        if (Utility.isConnection(getActivity())) {
        
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_report, container, false);
        
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // Pages are child fragments of this one, so they are managed by the child fragment
            // manager rather than the activity's.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        
            // Posted so the tabs are linked after onCreateView returns and the view is attached.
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
                
                    // The replacement ReportOutlet repeats the connection check; because of
                    // addToBackStack(null), Back returns to this empty view.
                    Fragment fragment = new ReportOutlet();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    // commit() is asynchronous, so the toast (shown only while there is still no
                    // connection) and the dialog dismissal happen before the new fragment is
                    // created.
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
                case 3:
                    fragment = new ReportPilot();
                    break;
            }
            return fragment;
        }
        
        @Override
        public int getCount() {
            return int_items;
        }
        
        // Tab Title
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
