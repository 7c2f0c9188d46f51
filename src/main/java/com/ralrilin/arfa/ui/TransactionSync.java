/*
 * Builds a transaction screen from a tab pager, a role-dependent add button and the host
 * activity's toolbar. onCreateView reads the role from the session, inflates the layout, gives the
 * ViewPager a MyAdapter on the child fragment manager, and links the TabLayout to it in a post.
 * The add button, when active, clears cart keys from this fragment's arguments through
 * removeBundle before it swaps in the next screen. Each block that touches views or the activity
 * is wrapped in a try that drops any exception, so a missing view or null role only skips that
 * block.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.HashMap;

/**
 * Hosts two tabs, offline and online transactions, hides the add button for the "pilot" role
 * and makes it open TransactionAdd for the "outlet" role.
 */
public class TransactionSync extends Fragment {
    private APIService mAPIService;
    private SessionManager session;
    private SQLiteHandler db;
    protected static final String TAG = "TAG";

    //Declare tab layout
    public TabLayout tabLayout;

    //Declare viewPager
    public ViewPager viewPager;

    Fragment fragment = null;
    /**
     * getCount reports this value; getItem and getPageTitle only handle positions 0 and 1 and
     * return null for any other, so it must stay at 2 unless they are extended.
     */
    public static int int_items = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        //SQLITE HANDLER
        db = new SQLiteHandler(getActivity().getApplicationContext());
        //SESSION MANAGER
        session = new SessionManager(getActivity().getApplicationContext());
        //CONNECT TO API ENDPOINT
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // GET USER DETAILS
        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        // Without a session role this is null; equals then throws inside the try below, which
        // leaves the add button visible with no click action.
        String user_role = user.get("user_role");
        // GET USER-OUTLET DETAILS
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outletId = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");
        String currentDate = Utility.getDateTime("today");

        View rootView = inflater.inflate(R.layout.fragment_transaction_sync, container, false);

        //Initialize tablayout and viewpager
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);

        //set viewpager adapter
        MyAdapter myadapter = new MyAdapter(getChildFragmentManager());
        // The child fragment manager ties the tab fragments to this fragment, so they are torn
        // down and restored with it.
        viewPager.setAdapter(myadapter);

        //Now set the tabLayout with viewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post, so the tabs are linked after this method returns; their
                // labels come from getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        // ACTION BUTTON / ADD BUTTON
        try {
            // A role other than "pilot" or "outlet" keeps the button visible but gives it no click
            // action.
            if(user_role.equals("pilot")){
                FloatingActionButton myFab = (FloatingActionButton) rootView.findViewById(R.id.transaction_add);
                myFab.setVisibility(View.GONE);
            }
            else if (user_role.equals("outlet")){
                FloatingActionButton myFab = (FloatingActionButton) rootView.findViewById(R.id.transaction_add);
                myFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Removes each cart key from this fragment's arguments; removeBundle
                            // does nothing when there are no arguments or the key has no string
                            // value.
                            removeBundle("cart_code");
                            removeBundle("presence_fullname");
                            removeBundle("presence_id");
                            removeBundle("cart_waiting");
                            removeBundle("pay");
                            removeBundle("pay_return");

                            Fragment fragment = new TransactionAdd();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // replace swaps whatever is in content_frame for TransactionAdd, and
                            // addToBackStack lets Back return to this screen.
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e){
        }

        try {
            // The toolbar belongs to the host activity, so its title and icon are set again on
            // each creation of this view.
            final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.setTitle("Transaksi Sync");
            toolbar.setNavigationIcon(R.mipmap.icon_menu);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                        // Opens the activity's navigation drawer from the start edge; if no drawer
                        // is found, the exception is dropped and nothing happens.
                        drawer.openDrawer(Gravity.START);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e){
        }

        return rootView;
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        //This method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // each tab's fragment is created once and then reused.
            switch (position){
                case 0 : return new TransactionSyncOffline();
                case 1 : return new TransactionSyncOnline();
            }
            return null;
        }

        //This method return the titles for the Tabs in the Tab Layout
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0 : return "Transaksi Offline";
                case 1 : return "Transaksi Online";
            }
            return null;
        }

        @Override
        public int getCount() {
            // Returns the shared static page count, which decides how many tabs and pages are
            // built.
            return int_items;
        }

    }

    /**
     * bundle.getString is null both for a missing key and for a key whose value is not a string,
     * so only keys holding a string are removed.
     */
    private void removeBundle(String keyname) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString(keyname) != null) {
                bundle.remove(keyname);
            }
        }
    }
}
