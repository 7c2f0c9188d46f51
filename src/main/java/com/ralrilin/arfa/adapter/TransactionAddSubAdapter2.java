/*
 * Shows the same item list, but the quantity is on a button and the row's colours mark whether an
 * item has been picked. A count above zero gets the accent colour, white circles and a visible
 * minus button; decrementing to zero restores white colours and hides the minus button. The row
 * line and the plus button add one, the minus button removes one, and a TextWatcher writes every
 * change of the quantity text back into the item's count. Each getView call inflates a new row, so
 * the layout's default look serves as the zero state.
 */
package com.ralrilin.arfa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelItemOutletData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionAddSubAdapter2 extends ArrayAdapter<ModelItemOutletData> {

    LayoutInflater vi;
    int Resource;
    PresenceAddAdapter.ViewHolder holder;
    final List<String> chekboksample = new ArrayList<>();
    List<ModelItemOutletData> rtdList;
    /**
     * Shared by all rows' click listeners and reloaded from the clicked row's quantity text at the
     * start of each click.
     */
    Integer i = 1;
    Context context;

    public TransactionAddSubAdapter2(Context context, int resource, List<ModelItemOutletData> objects) {
        super(context, resource, objects);
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;

        // A fresh row is inflated on every call; recycled views are not reused
        if (true) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.tvitem_id = (TextView) v.findViewById(R.id.item_id);
            holder.tvitem_name = (TextView) v.findViewById(R.id.item_name);
            holder.tvitem_price = (TextView) v.findViewById(R.id.item_price);
            // The quantity is held by a Button. As a TextView subclass, it accepts setText and a
            // TextWatcher.
            holder.tvitem_qty = (Button) v.findViewById(R.id.item_count);
            holder.btnDecrase = (Button) v.findViewById(R.id.decrease);
            holder.btnIncrase = (Button) v.findViewById(R.id.increase);
            holder.btnLine = (LinearLayout) v.findViewById(R.id.line_id);

            v.setTag(holder);


        } else {
            holder = (ViewHolder) v.getTag();

        }

        try {

            holder.tvitem_id.setText(rtdList.get(position).getItemId());
            holder.tvitem_price.setText(currencyFormat(rtdList.get(position).getItemPrice()));
            holder.tvitem_name.setText(rtdList.get(position).getItemName());
            holder.tvitem_qty.setText(rtdList.get(position).getItemCount());

            // Only the picked state is styled here; a zero count keeps the freshly inflated
            // defaults. A count that is empty or not a whole number makes parseInt throw, so the
            // listeners below are never attached and the row's buttons do nothing.
            if(Integer.parseInt(holder.tvitem_qty.getText().toString())>0){
                holder.btnDecrase.setVisibility(View.VISIBLE);
                holder.btnLine.setBackgroundColor(Color.parseColor("#099093"));
                holder.btnDecrase.setTextColor(Color.parseColor("#099093"));
                holder.btnDecrase.setBackgroundResource(R.drawable.circle_white);
                holder.tvitem_qty.setTextColor(Color.parseColor("#099093"));
                holder.tvitem_qty.setBackgroundResource(R.drawable.circle_white);
            }

            holder.tvitem_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the count as text at this row's position, including every change made
                    // by the buttons.
                    rtdList.get(position).setItemCount(editable.toString());
                }
            });

            final ViewHolder finalHolder = holder;
            holder.btnDecrase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Listeners exist only when the count parsed at bind time, and afterwards the
                    // text is only ever set to String.valueOf results, so this parse succeeds. The
                    // count stops at 0.
                    i = Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    if (i > 0) {
                        i = i - 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
                    }

                    // Runs both when the count drops from 1 to 0 and when minus is tapped at 0.
                    // The line turns white, the quantity text turns white on the plain circle and
                    // the minus button is hidden.
                    if(i==0){
                        finalHolder.btnLine.setBackgroundColor(Color.parseColor("#ffffff"));
                        finalHolder.tvitem_qty.setTextColor(Color.parseColor("#ffffff"));
                        finalHolder.tvitem_qty.setBackgroundResource(R.drawable.circle);
                        finalHolder.btnDecrase.setVisibility(View.GONE);

                    }
                }
            });

            // A tap on the row line adds one and switches the line and the quantity to the accent
            // colour.
            holder.btnLine.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    i = Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    if (i >= 0) {
                        i = i + 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
                        finalHolder.btnLine.setBackgroundColor(Color.parseColor("#099093"));
                        finalHolder.tvitem_qty.setTextColor(Color.parseColor("#099093"));
                        finalHolder.tvitem_qty.setBackgroundResource(R.drawable.circle_white);
                    }

                    if(i==0){

                        finalHolder.btnDecrase.setVisibility(View.GONE);
                        finalHolder.btnIncrase.setVisibility(View.GONE);
                        finalHolder.btnIncrase.setTextColor(Color.parseColor("#ffffff"));
                        finalHolder.btnIncrase.setBackgroundResource(R.drawable.circle);
                    }else if(i>0){
                        finalHolder.btnIncrase.setVisibility(View.GONE);
                        finalHolder.btnDecrase.setVisibility(View.VISIBLE);

                        finalHolder.btnDecrase.setTextColor(Color.parseColor("#099093"));
                        finalHolder.btnDecrase.setBackgroundResource(R.drawable.circle_white);
                    }
                }
            });

            // The plus button applies the same picked styling, including the minus button's
            // colours. It then hides itself once the count is positive, leaving row taps as the
            // way to add more.
            holder.btnIncrase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    i = Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    if (i >= 0) {
                        i = i + 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
                        finalHolder.btnLine.setBackgroundColor(Color.parseColor("#099093"));
                        finalHolder.tvitem_qty.setTextColor(Color.parseColor("#099093"));
                        finalHolder.tvitem_qty.setBackgroundResource(R.drawable.circle_white);
                        finalHolder.btnDecrase.setTextColor(Color.parseColor("#099093"));
                        finalHolder.btnDecrase.setBackgroundResource(R.drawable.circle_white);
                    }
                    if(i>0){
                        finalHolder.btnIncrase.setVisibility(View.GONE);
                        finalHolder.btnDecrase.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception ex) {

        }

        return v;

    }

    public List<String> getchekboksample() {
        return chekboksample;
    }


    /**
     * Formats the same way as in TransactionAddSubAdapter: 2500 becomes 2.500, and fractions are
     * rounded half to even.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",",".");
    }

    /**
     * Caches the row's seven child views for the listeners, which reach the holder through
     * finalHolder.
     */
    static class ViewHolder {
        public TextView tvitem_id;
        public TextView tvitem_name;
        public TextView tvitem_price;
        public Button tvitem_qty;
        public Button btnDecrase;
        public Button btnIncrase;
        public LinearLayout btnLine;
    }
}
