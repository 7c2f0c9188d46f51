/*
 * Shows one outlet's spending entries for the current month, with their total. onCreateView takes
 * the outlet id and name from the fragment arguments and requests that outlet's issue list for the
 * period key from Utility.getDateTime("this_month"). On a 200 response the callback fills the list
 * through IssueAdapter and writes the total through currencyFormat. The host activity's toolbar is
 * retitled, and its navigation button opens OutletSub for the same outlet.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.IssueAdapter;
import com.ralrilin.arfa.model.ModelIssueData;
import com.ralrilin.arfa.model.ModelIssueDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;
import com.ralrilin.arfa.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletSub_SpendingMonth extends Fragment {

    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    /**
     * Null until a 200 response builds a new adapter over that response's entries.
     */
    IssueAdapter adapter;
    TextView issue_total;
    ListView lv;

    Fragment fragment = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_issue_tm, container, false);

        // Bound before the request is queued, because the callback writes issue_total and sets the
        // adapter on lv.
        lv = (ListView) rootView.findViewById(R.id.listView);
        issue_total = (TextView) rootView.findViewById(R.id.issue_total);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());

        // session manager
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        String userId = user.get("user_id");
        String userRole = user.get("user_role");
        Bundle bundle = getArguments();

        // The caller must supply arguments with outlet_id and outlet_name, because a null bundle
        // throws here. The values are final so the callback and the back listener can capture
        // them.
        final String outlet_id = bundle.getString("outlet_id");;
        final String outlet_name = bundle.getString("outlet_name");
        String thisMonth = Utility.getDateTime("this_month");

        // A new list each time the view is created keeps entries from an earlier response out of a
        // rebuilt view.
        final List<ModelIssueData> transData = new ArrayList<>();
        try {
            // enqueue returns at once, and onResponse or onFailure runs later on the main thread,
            // after this method has returned.
            mAPIService.list_Issue_by_Outlet(outlet_id, thisMonth).enqueue(new Callback<ModelIssueDetail>() {
                @Override
                public void onResponse(Call<ModelIssueDetail> call, Response<ModelIssueDetail> response) {
                    // A response that lands after the fragment has left its activity is ignored,
                    // since getActivity is needed to build the adapter.
                    if (getActivity() == null) {
                        return;
                    }
                    // Any code other than 200 leaves the list and the total as inflated.
                    if (response.code() == 200) {
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }

                        // An empty total is shown as 0 because Double.parseDouble throws on an
                        // empty string. A total of 987654 shows as "987.654".
                        if (String.valueOf(response.body().getTotal()).equals("")) {
                            issue_total.setText(currencyFormat("0"));
                        } else {
                            issue_total.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                        }

                        adapter = new IssueAdapter(getActivity(), R.layout.fragment_issue_list, transData);
                        lv.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<ModelIssueDetail> call, Throwable t) {
                    // The try drops the exception raised when getContext is null after the
                    // fragment is detached.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });

            // This runs before any callback, so it sets whatever the adapter field holds then,
            // which is null on a fresh instance. The entries appear once onResponse sets its
            // adapter.
            lv.setAdapter(adapter);

        } catch (Exception e) {
        }

        // The toolbar is shared with the host activity, so this replaces the title, icon and
        // listener set by the previous screen.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Pengeluaran Bulan Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Rebuilds OutletSub for the same outlet and puts the swap on the back stack, so system
        // back returns to this list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle sBundle = new Bundle();
                    sBundle.putString("outlet_id", outlet_id);
                    sBundle.putString("outlet_name", outlet_name);
                    Fragment fragment = new OutletSub();
                    fragment.setArguments(sBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                }
            }
        });

        return rootView;

    }

    /**
     * Double.parseDouble throws NumberFormatException on non-numeric text, which is why an empty
     * total is replaced with "0" first. The fraction is dropped with half-even rounding, and comma
     * grouping becomes dots: "10000.5" gives "10.000".
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }
}
