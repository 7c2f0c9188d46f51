/*
 * Shows today's sales report lines for one outlet, together with a formatted grand total.
 * onCreateView asks the API for the report for outlet_id on the date from
 * Utility.getDateTime("today"). The callback copies the rows into a captured list, writes
 * getTotal() through currencyFormat into item_total_price, and binds a ReportThisDayAdapter. Back
 * in the shared toolbar rebuilds OutletSub with the same outlet arguments.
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
import com.ralrilin.arfa.adapter.ReportThisDayAdapter;
import com.ralrilin.arfa.model.ModelReportData;
import com.ralrilin.arfa.model.ModelReportDetail;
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

public class OutletSub_ReportDay extends Fragment {
    ReportThisDayAdapter adapter;
    Fragment fragment = null;
    private SessionManager session;
    private SQLiteHandler db;
    private APIService mAPIService;
    ListView lv;
    TextView itemDate, itemTotal;
    private static final String TAG_TOTAL = "total";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_rtd, container ,false);
        lv = (ListView) rootView.findViewById(R.id.listView);
        // Only the total text view is looked up here; the item rows are drawn by the adapter.
        itemTotal = (TextView) rootView.findViewById(R.id.item_total_price);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");
        String user_role = user.get("user_role");

        // Both values must be in the arguments: outlet_id keys the request, and both are passed
        // back to OutletSub.
        Bundle bundle = this.getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");
        String todayDate = Utility.getDateTime("today");

        try {
            // Captured by the callback and filled only there, before the adapter is built over it.
            final List<ModelReportData> transData = new ArrayList<>();
            mAPIService.detailReportOutlet(outlet_id, todayDate).enqueue(new Callback<ModelReportDetail>() {
                @Override
                public void onResponse(Call<ModelReportDetail> call, Response<ModelReportDetail> response) {
                    // Responses other than 200 leave the total and the list as inflated, with no
                    // message.
                    if(response.code() == 200){
                        // One try covers the rows, the total and the adapter, so an exception
                        // part-way leaves the later steps undone. For example, a failure during
                        // the row copy leaves the total unset.
                        try {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                transData.add(response.body().getData().get(i));
                            }

                            // getTotal() is turned into a string and reparsed by currencyFormat. A
                            // value of 75000 shows "75.000", and anything unparseable shows "0".
                            itemTotal.setText(currencyFormat(String.valueOf(response.body().getTotal())));

                            // Created after all rows are added, so the list is drawn from the full
                            // response.
                            adapter = new ReportThisDayAdapter(getContext(), R.layout.fragment_report_rtd_list, transData);
                            lv.setAdapter(adapter);

                        }
                        catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelReportDetail> call, Throwable t) {
                    try {
                        // Guarded because getContext() is null if the fragment has been detached
                        // when the failure arrives.
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
            lv.setAdapter(adapter);

        }
        catch (Exception e) {

        }

        // The toolbar belongs to the host activity; this screen sets its title and replaces its
        // back listener on each view creation.
        Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        toolbar.setTitle("Laporan Hari Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle sBundle = new Bundle();
                    sBundle.putString("outlet_id", outlet_id);
                    sBundle.putString("outlet_name", outlet_name);
                    // Back builds a new OutletSub rather than popping the stack; the transaction
                    // is still recorded on the back stack.
                    Fragment fragment = new OutletSub();
                    fragment.setArguments(sBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                catch (Exception e) {

                }
            }
        });

        return rootView;
    }

    /**
     * Parses amount as a double, using 0 on a parse failure, then formats it with grouping and no
     * fraction digits and swaps commas for dots. Example: "1234.6" rounds half-even to "1,235" and
     * returns "1.235".
     */
    public static String currencyFormat(String amount) {
        double w = 0;
        try {
            w = new Double(amount);
        } catch (NumberFormatException e) {
            // amount did not contain a valid double
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(w).replaceAll(",",".");
    }
}
