/*
 * Shows today's revenue for one outlet as a heading, a formatted total and a horizontal bar chart.
 * The outlet id and name come from the fragment arguments, and list_Omzet_Outlet fetches the data.
 * On a 200 response the first getDataOther() entry fills the date and total. The chart titles and
 * prices arrive as list-like values that are turned into strings, stripped of brackets and split
 * on commas to make labels and bars. currencyFormat turns the raw total string into a whole number
 * with dot grouping, and the back icon rebuilds the same two arguments and opens OutletSub.
 */
package com.ralrilin.arfa.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletChartDay extends Fragment {

    ListView lv;
    TextView outlet_names, omzet_total, omzet_date;
    Fragment fragment = null;
    OutletAdapter adapter;
    private SQLiteHandler db;
    private SessionManager session;
    private APIService mAPIService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_outlet_single, container, false);
        lv = rootView.findViewById(R.id.listView);

        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);

        db = new SQLiteHandler(getActivity().getApplicationContext());
        session = new SessionManager(getActivity().getApplicationContext());

        HashMap<String, String> user = session.getLoginSession();
        String user_id = user.get("user_id");

        outlet_names = rootView.findViewById(R.id.outlet_name);
        omzet_date = rootView.findViewById(R.id.omzet_date);
        omzet_total = rootView.findViewById(R.id.omzet_total);

        Bundle bundle = this.getArguments();
        // Both values are final so the callback and the back listener can use them; the bundle
        // must be present or this line throws.
        final String outlet_id = bundle.getString("outlet_id");
        final String outlet_name = bundle.getString("outlet_name");

        final HorizontalBarChart barChart = rootView.findViewById(R.id.barchart);
        List<BarEntry> entries = new ArrayList<>();
        try {
            mAPIService.list_Omzet_Outlet(outlet_id).enqueue(new Callback<M_OmzetOutlet>() {
                @Override
                public void onResponse(@NonNull Call<M_OmzetOutlet> call, @NonNull Response<M_OmzetOutlet> response) {
                    if (response.code() == 200) {
                        outlet_names.setText("Gerai " + outlet_name);
                        // getDataOther() must hold at least one entry, since only index 0 is read.
                        omzet_date.setText(response.body().getDataOther().get(0).getTodayDate());
                        omzet_total.setText(currencyFormat(response.body().getDataOther().get(0).getToday()));

                        // Titles rely on the value's string form looking like "[A, B]": that
                        // becomes "A" and " B", keeping the leading space. An empty list gives "",
                        // which split turns into one empty label.
                        String title_1 = String.valueOf(response.body().getDataOmzetChartToday().getTitle());
                        String title_2 = title_1.replace("[", "");
                        String title_3 = title_2.replace("]", "");
                        String[] title_array = title_3.split(",");

                        // Prices follow the same path. "[1500.0, 200.0]" gives "1500.0" and "
                        // 200.0", and parseFloat ignores the surrounding spaces. An empty list
                        // gives no prices, so no bars.
                        String price_1 = String.valueOf(response.body().getDataOmzetChartToday().getPrice());
                        String price_2 = price_1.replace("[", "");
                        String price_3 = price_2.replace("]", "");
                        String[] price_array = price_3.isEmpty() ? new String[0] : price_3.split(",");

                        ArrayList<BarEntry> bargroup1 = new ArrayList<>();

                        for (int i = 0; i < price_array.length; i++) {
                            // Bar i is placed at x index i, which pairs it with label i from
                            // title_array.
                            bargroup1.add(new BarEntry(Float.parseFloat(price_array[i]), i));
                        }

                        BarDataSet barDataSet1 = new BarDataSet(bargroup1, "Grafik Omzet Harian");
                        // The colour list is cycled across the entries, so neighbouring bars get
                        // different colours.
                        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

                        ArrayList<String> labels = new ArrayList<>();
                        for (String s : title_array) {
                            labels.add(s);
                        }

                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(barDataSet1);

                        // This BarData constructor takes the x labels first, then the data sets.
                        BarData data = new BarData(labels, dataSets);
                        barChart.setData(data);
                        barChart.setDescription("Omzet Bulanan Gerai " + outlet_name);
                        // The bars grow along the value axis over 5000 ms.
                        barChart.animateY(5000);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<M_OmzetOutlet> call, @NonNull Throwable t) {
                    try {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {

                    }
                }
            });
        } catch (Exception ignored) {

        }

        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Detail Chart Hari Ini");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back navigation passes the outlet id and name captured above, so OutletSub reopens on
        // the same outlet.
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
                } catch (Exception ignored) {

                }
            }
        });

        return rootView;

    }

    /**
     * Parses amount as a double, using 0 when it is not a number, formats it with grouping and no
     * fraction digits, then swaps commas for dots. For example, "1234567.6" becomes "1,234,568"
     * and then "1.234.568", and "abc" gives "0". DecimalFormat rounds half to even by default, and
     * its grouping symbol follows the default locale.
     */
    public static String currencyFormat(String amount) {

        double w = 0.0;

        try {
            w = new Double(amount);
        } catch (NumberFormatException e) {
        }

        // The pattern groups digits in threes and has no fraction part, so the result never shows
        // decimals.
        DecimalFormat formatter = new DecimalFormat("###,###,###");

        return formatter.format(w).replaceAll(",", ".");

    }

}
