/*
 * Fetches the stored outlet's records for the current day from the remote API and shows them in a
 * list with a formatted total. onCreateView inflates the layout, reads the outlet id from the
 * session and queues an asynchronous Retrofit call, then sets up the host toolbar and returns
 * before any data arrives. The callback later copies the response rows into a local list, builds
 * an IssueAdapter over them and sets the total, through the lv and issue_total fields captured
 * during inflation.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueThisDay extends Fragment {

    private APIService mAPIService;
    private SessionManager session;
    private SQLiteHandler db;
    Fragment fragment = null;
    ListView lv;
    TextView issue_total;
    /**
     * Stays null until a successful response arrives; each such response replaces it with a new
     * instance.
     */
    IssueAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_issue_td, container, false);
        lv = rootView.findViewById(R.id.listView);
        issue_total = rootView.findViewById(R.id.issue_total);
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        final String userId = user.get("user_id");
        final String userRole = user.get("user_role");

        HashMap<String, String> user_outlet = session.getOutletSession();
        // The outlet id is the only session value passed to the request.
        final String outlet_id = user_outlet.get("outlet_id");
        final String outletName = user_outlet.get("outlet_name");
        final String outletProvince = user_outlet.get("outlet_province");

        String todayDate = Utility.getDateTime("today");

        final List<ModelIssueData> transData = new ArrayList<>();
        try {
            // enqueue delivers the callback asynchronously, so the code after this statement runs
            // before any rows exist.
            mAPIService.list_Issue_by_Outlet(outlet_id, todayDate).enqueue(new Callback<ModelIssueDetail>() {
                @Override
                public void onResponse(Call<ModelIssueDetail> call, Response<ModelIssueDetail> response) {
                    // A response can arrive after the fragment is detached; returning here keeps
                    // the callback from touching views or passing a null activity to the adapter.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only HTTP 200 fills the screen; any other status leaves the list and total
                    // unchanged and shows no message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }
                        // An empty total is shown as "0" instead of reaching parseDouble, which
                        // throws on an empty string.
                        if(String.valueOf(response.body().getTotal()).equals("")){
                            issue_total.setText(currencyFormat("0"));
                        }else {
                            issue_total.setText(currencyFormat(String.valueOf(response.body().getTotal())));
                        }
                        adapter = new IssueAdapter(getActivity(), R.layout.fragment_issue_list, transData);
                        lv.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<ModelIssueDetail> call, Throwable t) {
                    try {
                        // Any exception from building or showing the toast, such as with no
                        // attached context, is swallowed so this callback cannot crash the app.
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });

            lv.setAdapter(adapter);

        } catch (Exception e) {

        }

        // The toolbar belongs to the host activity, so it is looked up there rather than in
        // rootView.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Pengeluaran");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the activity's drawer from the start edge; if the host or drawer is
                    // missing, the exception is swallowed.
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception e) {
                }
            }
        });
        return rootView;
    }

    /**
     * Parses str as a double, formats it with digits grouped in threes and no fraction, then turns
     * commas into dots. Example: "1234567.6" becomes "1,234,568" under a locale that groups with
     * commas and is returned as "1.234.568". Non-numeric input makes parseDouble throw.
     */
    public static String currencyFormat(String str) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        str = formatter.format(Double.parseDouble(str)).replaceAll(",", ".");
        return str;
    }
}
