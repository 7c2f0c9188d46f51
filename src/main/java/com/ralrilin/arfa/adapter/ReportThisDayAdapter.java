/*
 * Binds each ModelReportData row to a view inflated from the layout passed in, filling item_name,
 * item_qty and item_price, with the amount formatted by currencyFormat. Views are recycled through
 * a ViewHolder stored as the view's tag, so findViewById runs only when a new view is inflated.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelReportData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows report rows: an item sold with its quantity and amount. The other report
 * adapters show theirs the same way.
 */
public class ReportThisDayAdapter extends ArrayAdapter<ModelReportData> {
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelReportData> rtdList;
    Context context;
    public ReportThisDayAdapter(Context context, int resource, List<ModelReportData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView was inflated earlier from the same layout and already carries its
        // holder in its tag.
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvitem_name = (TextView) v.findViewById(R.id.item_name);
            holder.tvitem_qty = (TextView) v.findViewById(R.id.item_qty);
            holder.tvitem_price = (TextView) v.findViewById(R.id.item_price);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Any exception, such as a price currencyFormat cannot parse, silently ends the remaining
        // setText calls for this row. Fields after the failing one keep the text the recycled view
        // held.
        try {
            holder.tvitem_name.setText(rtdList.get(position).getItemName());
            holder.tvitem_qty.setText(rtdList.get(position).getItemQty());
            holder.tvitem_price.setText(currencyFormat(rtdList.get(position).getItemPrice()));
        } catch (Exception e) {

        }
        return v;
    }
    /**
     * Parses the amount as a double and formats it with grouping and no fraction digits under the
     * default locale, then turns every comma into a dot. With comma grouping, "1234567" becomes
     * "1,234,567" and then "1.234.567", and "1999.6" rounds to "2.000". A null or non-numeric
     * amount throws.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }
    static class ViewHolder {
        public TextView tvitem_name;
        public TextView tvitem_qty;
        public TextView tvitem_price;
    }
}
