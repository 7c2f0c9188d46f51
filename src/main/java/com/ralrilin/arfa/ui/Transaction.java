/*
 * Builds the transaction screen: a two-tab pager of today's and yesterday's transactions, plus an
 * add button whose behaviour depends on the logged-in user's role. onCreateView reads the login
 * session, sets the pager adapter, and binds the tabs to the pager from a posted runnable. For the
 * "outlet" role, the add button clears cart and payment keys from this fragment's arguments and
 * then swaps in TransactionAdd on the back stack. MyAdapter maps positions 0 and 1 to their
 * fragments and titles, and the static int_items controls how many pages exist.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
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

public class Transaction extends Fragment{

    Fragment fragment = null;
    protected static final String TAG = "TAG";
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * The views from this instance's most recent onCreateView.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Used directly as the page count, so it must match the cases in getItem and getPageTitle; a
     * position without a case gets a null fragment and title.
     */
    public static int int_items = 2 ;
    private APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        mAPIService   = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // Only user_role is used below; a missing role makes the equals calls throw, the outer
        // catch swallows it, and the button keeps its layout state.
        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        String user_role = user.get("user_role");

        HashMap<String, String> user_outlet = session.getOutletSession();
        String outletId = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        String today = Utility.getDateTime("today");

        /**Inflate tab_layout and setup Views.*/
        View rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        /**Set an Adapter for the View Pager*/
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        /**Bind the tabs to the View Pager from a posted runnable.*/
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreateView has returned, when the pager already has its adapter, so
                // the tabs take their titles from getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }

        });

        try {
            // "pilot" hides the add button and "outlet" wires it; any other role leaves the button
            // visible but without a click action.
            if (user_role.equals("pilot")) {
                FloatingActionButton myFab = (FloatingActionButton) rootView.findViewById(R.id.transaction_add);
                myFab.setVisibility(View.GONE);
            } else if (user_role.equals("outlet")) {
                FloatingActionButton myFab = (FloatingActionButton) rootView.findViewById(R.id.transaction_add);
                myFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // These keys are removed from this fragment's own arguments, so a
                            // later return to this instance does not carry an old cart, presence
                            // or payment forward.
                            removeBundle("cart_code");
                            removeBundle("presence_fullname");
                            removeBundle("presence_id");
                            removeBundle("cart_waiting");
                            removeBundle("pay");
                            removeBundle("pay_return");
                            Fragment fragment = new TransactionAdd();
                            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, fragment);
                            // Added to the back stack so that Back returns to this tab screen.
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        } catch (Exception e) {
                        }
                    }
                });
            }
        }catch(Exception e) { }

        /**Toolbar*/
        try {
            // Wrapped in a try, so a host without the toolbar still shows the tabs.
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.setTitle("Transaksi");
            toolbar.setNavigationIcon(R.mipmap.icon_menu);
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
        }catch(Exception e) { }

        return rootView;
    }

    /**
     * Child pages are built through getChildFragmentManager in onCreateView, so they are nested
     * inside this fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives today's list and position 1 gives yesterday's; the pager asks for
            // each position only when it first needs that page.
            Fragment fragment = null;
            switch (position) {
                case 0 :
                    fragment = new TransactionThisDay();
                    break;
                case 1 :
                    fragment = new TransactionLastDay();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns the static field, so changing it affects every instance of this adapter.
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The titles match the page order in getItem: 0 is today and 1 is yesterday.
            String title = null;
            switch (position) {
                case 0 :
                    title = "Hari Ini";
                    break;
                case 1 :
                    title = "Kemarin";
                    break;
            }
            return title;
        }
    }

    /**
     * Remove Bundle
     * @param keyname
     */
    private void removeBundle(String keyname) {
        // Arguments are null when none were set, and then nothing is removed.
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            // A key is removed only when getString returns a value; a missing key, or one holding
            // a non-String value, is left as it is.
            if (bundle.getString(keyname) != null) {
                bundle.remove(keyname);
            }
        }
    }

}
