/*
 * Shows one outlet's monthly turnover. It reads the outlet id and name from the fragment arguments
 * and requests the outlet's turnover data. When the response arrives, it fills a heading, a month
 * label, a formatted monthly total and a horizontal bar chart. The request is asynchronous, so the
 * views are found and stored in fields before the call is queued, and they are filled only in
 * onResponse. The toolbar's back arrow replaces this screen with OutletSub for the same outlet,
 * passing the same id and name so that screen can make its own request.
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

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.OutletAdapter;
import com.ralrilin.arfa.model.M_OmzetOutlet;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletChartMonth extends Fragment {

    Fragment fragment = null;
    ListView lv;
    OutletAdapter adapter;
    private APIService mAPIService;
    private SQLiteHandler db;
    private SessionManager session;
    TextView outlet_names, omzet_date, omzet_total;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it (false) because the fragment manager adds
        // the returned view to the container itself.
        final View rootView = inflater.inflate(R.layout.fragment_outlet_single, container, false);
        lv = (ListView) rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());
        final String s = session.getLoginSession().get("user_id");

        outlet_names =(TextView) rootView.findViewById(R.id.outlet_name);
        omzet_date = (TextView) rootView.findViewById(R.id.omzet_date);
        omzet_total = (TextView) rootView.findViewById(R.id.omzet_total);

        // Arguments must be set before this fragment is shown and must hold outlet_id and
        // outlet_name; otherwise getArguments() returns null and the getString calls below throw.
        final Bundle bundle = getArguments();
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");

        final HorizontalBarChart barChart = (HorizontalBarChart) rootView.findViewById(R.id.barchart);
        new ArrayList<>();
        try {
            // enqueue returns at once and Retrofit runs the callbacks later on the main thread, so
            // this try covers only building and queueing the call, not the response handling.
            mAPIService.list_Omzet_Outlet(outlet_id).enqueue(new Callback<M_OmzetOutlet>() {
                @Override
                public void onResponse(Call<M_OmzetOutlet> call, Response<M_OmzetOutlet> response) {
                    // Only HTTP 200 fills the screen; any other status leaves the views as
                    // inflated and shows no message. The body must hold at least one other-data
                    // entry, because index 0 is read for both the date and the total.
                    if(response.code() == 200) {
                        outlet_names.setText("Gerai "+ outlet_name);
                        omzet_date.setText(response.body().getDataOther().get(0).getMonthDate());
                        // The monthly total goes through currencyFormat, so "1250000" is shown as
                        // "1.250.000".
                        omzet_total.setText(currencyFormat(response.body().getDataOther().get(0).getMonth()));

                        // titles and prices arrive as lists: their text is stripped of brackets and split on commas
                        String title_1 = String.valueOf(response.body().getDataOmzetChartMonth().getTitle());
                        String title_2 = title_1.replace("[", "");
                        String title_data = title_2.replace("]", "");
                        String[] title_array = title_data.split(",");

                        String price_1 = String.valueOf(response.body().getDataOmzetChartMonth().getPrice());
                        String price_2 = price_1.replace("[", "");
                        String price_data = price_2.replace("]", "");
                        String[] price_array = price_data.isEmpty() ? new String[0] : price_data.split(",");

                        // Bar i takes price i and is labelled with title i, so both lists must
                        // share order and length. Float.parseFloat trims the space left after each
                        // comma, so "[100, 250]" gives 100 and 250 at indexes 0 and 1; an empty
                        // price list gives no bars. Labels keep their leading space, and a title
                        // that itself contains a comma becomes two labels.
                        ArrayList<BarEntry> bargroup1 = new ArrayList<>();
                        for (int i = 0; i < price_array.length; i++) {
                            bargroup1.add(new BarEntry(Float.parseFloat(price_array[i]), i ));
                        }
                        // All bars belong to this one data set, so the colours of
                        // ColorTemplate.COLORFUL_COLORS are handed out to the bars by index,
                        // repeating when there are more bars than colours.
                        BarDataSet barDataSet1 = new BarDataSet(bargroup1, "Grafik Omzet Bulanan");
                        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

                        ArrayList<String> labels = new ArrayList<>();
                        for (String title : title_array) {
                            labels.add(title);
                        }

                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(barDataSet1);

                        BarData data = new BarData(labels, dataSets);
                        barChart.setData(data);

                        barChart.setDescription("Omzet Bulanan Gerai "+ outlet_name);
                        // animateY redraws the chart while it runs, so the data set just above
                        // appears without a separate invalidate call.
                        barChart.animateY(5000);
                    }
                }

                @Override
                public void onFailure(Call<M_OmzetOutlet> call, Throwable t) {
                    // getContext() returns null once the fragment is detached, and Toast.makeText
                    // then throws; the empty catch drops the message in that case.
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }
        catch (Exception e)
        {
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Detail Chart Bulan Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening OutletSub with the same id and name rebuilds the parent screen. The
                // transaction is also put on the back stack, so the system back key returns to
                // this chart.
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
                }
                catch (Exception e){}
            }
        });

        return rootView;
    }

    /**
     * Turns a numeric string into a whole number with dots between thousands groups. The pattern
     * groups digits in threes and shows no decimals, so "1500000.6" rounds to 1500001 and reads
     * "1.500.001". A non-numeric string leaves w at 0 and gives "0". A null amount throws
     * NullPointerException rather than NumberFormatException, so it is not caught here.
     */
    public static String currencyFormat(String amount) {
        double w = 0;
        try {
            w = new Double(amount);
        } catch (NumberFormatException e) {
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // DecimalFormat uses the default locale's grouping separator; commas, which an English
        // locale produces, are swapped for dots.
        return formatter.format(w).replaceAll(",", ".");
    }
}
