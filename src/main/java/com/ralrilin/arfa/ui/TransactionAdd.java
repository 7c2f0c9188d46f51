/*
 * Lets an outlet user choose which pilot to open a transaction for, from the pilots who recorded
 * presence today at the current outlet. onCreateView counts today's presence rows for the outlet
 * from the session. With none, it shows an empty-state view whose button opens the Presence
 * screen. Otherwise it builds ModelTransactionAddData rows from SQLiteHandler data for
 * TransactionAddAdapter, and a tapped row passes its pilot id and full name in a Bundle to
 * TransactionAddQueue. Every navigation here uses replace on content_frame together with
 * addToBackStack.
 */
package com.ralrilin.arfa.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.TransactionAddAdapter;
import com.ralrilin.arfa.model.ModelTransactionAddData;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionAdd extends Fragment {

    private static final String TAG = "";
    Fragment fragment = null;
    TextView empty_text;
    ImageView image_empty;
    ListView lv;
    TransactionAddAdapter adapter;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;
    /**
     * Holds whichever of the two layouts was inflated, and that layout becomes the fragment's
     * view.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAPIService   = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        String userRole = user.get("user_role");

        HashMap<String, String> user_outlet = session.getOutletSession();
        String outlet_id = user_outlet.get("outlet_id");
        String outletName = user_outlet.get("outlet_name");
        String outletProvince = user_outlet.get("outlet_province");

        final String todayDate = Utility.getDateTime("today");

        // The count and the list below use the same outlet id and today's date, so they agree on
        // whether any pilot is present.
        int presenceTotal = db.getPresenceOutlet_Count(outlet_id, todayDate);

        /**Jika tidak ada pilot yang presensi*/
        if (presenceTotal == 0) {
            // The empty-state layout reuses its try_again button as the way to record presence.
            rootView = inflater.inflate(R.layout.fragment_empty, container, false);

            //Set Text
            TextView text1 = (TextView) rootView.findViewById(R.id.text1);
            text1.setText("Mohon Maaf saat ini belum ada pilot yang melakukan presensi, harap presensi terlebih dahulu untuk dapat melanjutkan transaksi");

            TextView sendButton = (TextView) rootView.findViewById(R.id.try_again);
            sendButton.setText("Presensi");
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed in the same click, right after commit schedules the
                    // fragment swap.
                    final ProgressDialog csprogress = new ProgressDialog(getActivity());
                    csprogress.setMessage("Loading...");
                    csprogress.show();

                    Fragment fragment = new Presence();
                    android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    csprogress.dismiss();

                }
            });
        }

        /**Jika sudah ada presensi pilot*/
        else {
            // The list layout has two pilot buttons that are hidden here, because this screen
            // selects only from pilots already present.
            rootView = inflater.inflate(R.layout.fragment_transaction_add, container, false);
            lv = (ListView) rootView.findViewById(R.id.listView);
            empty_text = (TextView) rootView.findViewById(R.id.empty_text);
            image_empty = (ImageView) rootView.findViewById(R.id.empty_logo);
            rootView.findViewById(R.id.btn_pilot).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_pilot_mobile).setVisibility(View.GONE);

            final List<ModelTransactionAddData> transData = new ArrayList<ModelTransactionAddData>();
            // Each map is one presence row; the list order is the row order the adapter shows.
            final List<HashMap<String, String>> data = db.getPresenceDay_List(outlet_id, todayDate);

            for (int i=0; i<data.size(); i++) {
                ModelTransactionAddData transDataArray = new ModelTransactionAddData();
                transDataArray.setPresenceId(data.get(i).get("user_id"));
                // Full name is first and last name joined by a space, so "A" and "B" become "A B";
                // a missing part shows up as the text "null".
                transDataArray.setPresenceFullname(data.get(i).get("user_first_name")+" "+data.get(i).get("user_last_name"));
                transDataArray.setPresenceAvatar(data.get(i).get("user_avatar"));
                transDataArray.setPresenceDate(data.get(i).get("date"));
                transDataArray.setPresenceTime(data.get(i).get("date_time"));
                transData.add(transDataArray);

                // The listener reads the same data list the rows were built from, so position n
                // maps to data entry n.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the id and the full name move on to the queue screen, as string
                        // arguments.
                        String presence_id = data.get(position).get("user_id");
                        String presence_fullname = data.get(position).get("user_first_name")+" "+data.get(position).get("user_last_name");

                        Bundle sBundle = new Bundle();
                        sBundle.putString("presence_id",presence_id);
                        sBundle.putString("presence_fullname",presence_fullname);

                        Fragment fragment = new TransactionAddQueue();
                        fragment.setArguments(sBundle);

                        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });

                // The adapter draws each row with fragment_transaction_add_list from transData.
                adapter = new TransactionAddAdapter(getActivity(), R.layout.fragment_transaction_add_list, transData);
                lv.setAdapter(adapter);
            }
        }

        //Toolbar
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Transaksi");
        // The back icon does not pop the back stack; it pushes a new Transaction screen instead.
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back navigation creates a fresh Transaction, and that instance starts with
                    // no arguments.
                    Fragment fragment = new Transaction();
                    android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                }

            }
        });



        return rootView;
    }

}
