/*
 * Fills list rows with an item's icon, name, quantity and price from a list of
 * ModelTransactionData. getView recycles rows through a ViewHolder kept in the view tag, derives
 * the icon from the item name, and formats the price with currencyFormat. A failure while binding
 * shows a short toast, and the row is still returned.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelTransactionData;

import java.text.DecimalFormat;
import java.util.List;

public class TransactionDetailAdapter extends ArrayAdapter<ModelTransactionData> {
    LayoutInflater vi;
    int Resource;
    /**
     * Overwritten on each getView call, so it only refers to the holder of the row being bound at
     * that moment.
     */
    ViewHolder holder;
    List<ModelTransactionData> rtdList;
    Context context;
    public TransactionDetailAdapter(Context context, int resource, List<ModelTransactionData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // No recycled row is offered, so the layout is inflated and its child views are cached in
        // a holder set as the tag; reuse then skips findViewById.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.tvitem_avatar = (ImageView) v.findViewById(R.id.item_avatar);
            holder.tvitem_name = (TextView) v.findViewById(R.id.item_name);
            holder.tvitem_qty = (TextView) v.findViewById(R.id.item_qty);
            holder.tvitem_price = (TextView) v.findViewById(R.id.item_price);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            // Use the item-specific icon if a matching mipmap exists, otherwise the generic one
            String avatar_name = "icon_trx_potong";
            // An item named "Big Box" becomes "icon_trx_big_box"; getIdentifier returns 0 when
            // that mipmap is absent, which keeps the default name.
            if(getContext().getResources().getIdentifier("icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ","_"), "mipmap", getContext().getPackageName())>0){
                avatar_name = "icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ","_");
            }
            holder.tvitem_avatar.setImageResource(getImageId(getContext(),avatar_name));
            holder.tvitem_name.setText(rtdList.get(position).getItemName());
            holder.tvitem_qty.setText(rtdList.get(position).getItemQty());
            holder.tvitem_price.setText(currencyFormat(rtdList.get(position).getItemPrice()));
        } catch (Exception e) {
            Toast.makeText(getContext(),"Koneksi Gagal",Toast.LENGTH_SHORT).show();
        }
        return v;
    }
    public static String currencyFormat(String amount) {
        // The pattern has no fraction digits, so the amount is rounded to a whole number and
        // grouped in threes, then commas become dots: "1500000" gives "1.500.000". A non-numeric
        // amount makes parseDouble throw.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }
    static class ViewHolder {
        public ImageView tvitem_avatar;
        public TextView tvitem_name;
        public TextView tvitem_qty;
        public TextView tvitem_price;
    }
    /**
     * Looks up "mipmap/<name>" in the app package and returns 0 when no such resource exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("mipmap/" + imageName, null, context.getPackageName());
    }
}
