/*
 * Binds issue records to list rows that show a summary, a date, a quantity and a price. Rows are
 * inflated from the layout id given to the constructor. A ViewHolder kept in the row's tag saves
 * repeated view lookups when the list hands back a recycled row. Quantity and price arrive as
 * strings and pass through currencyFormat, which turns them into whole numbers grouped with dots.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelIssueData;

import java.text.DecimalFormat;
import java.util.List;

public class IssueAdapter extends ArrayAdapter<ModelIssueData> {

    Context context;
    int Resource;
    /**
     * Instance field overwritten on every getView call, so it only refers to the row bound most
     * recently.
     */
    ViewHolder holder;
    List<ModelIssueData> issueList;
    LayoutInflater vi;

    public IssueAdapter(Context context, int resource, List<ModelIssueData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        issueList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the layout's root are not
            // taken from the list.
            v = vi.inflate(Resource, null);
            holder.tvissue_summary = (TextView) v.findViewById(R.id.issue_summary);
            holder.tvissue_date = (TextView) v.findViewById(R.id.issue_date);
            holder.tvissue_qty = (TextView) v.findViewById(R.id.issue_qty);
            holder.tvissue_price = (TextView) v.findViewById(R.id.issue_price);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // If any step here throws, for example on a null or non-numeric quantity or price, the
        // later steps are skipped without notice. The row is returned with whatever text its views
        // already held.
        try {

            holder.tvissue_summary.setText(issueList.get(position).getIssueSummary());
            holder.tvissue_date.setText(issueList.get(position).getIssueDate());
            holder.tvissue_qty.setText(currencyFormat(issueList.get(position).getIssueQty()));
            holder.tvissue_price.setText(currencyFormat(issueList.get(position).getIssuePrice()));


        } catch (Exception e) {

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvissue_summary, tvissue_date, tvissue_qty, tvissue_price;

    }

    /**
     * Parses the string as a double, drops the fraction digits by rounding and groups the digits
     * by three, then swaps commas for dots. With comma grouping, "1234567" becomes "1,234,567" and
     * then "1.234.567". A null or non-numeric input throws.
     */
    public static String currencyFormat(String n) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(n)).replaceAll(",", ".");
    }

}
