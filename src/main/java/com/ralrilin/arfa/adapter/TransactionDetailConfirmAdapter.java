/*
 * Builds list rows for ModelTransactionData items, each showing an icon, name, quantity and price.
 * The layout passed to the constructor is inflated only when no row is recycled, and its views are
 * cached in a ViewHolder set as the view tag. The icon name comes from the item name and the price
 * text from currencyFormat. Any exception during binding ends in a short toast.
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

public class TransactionDetailConfirmAdapter extends ArrayAdapter<ModelTransactionData> {
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelTransactionData> rtdList;
    Context context;
    public TransactionDetailConfirmAdapter(Context context, int resource, List<ModelTransactionData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Recycled rows already carry their holder in the tag; only fresh rows are inflated and
        // have their child views looked up.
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
            // Lower-casing and replacing spaces with underscores maps "Big Box" to
            // "icon_trx_big_box"; a result of 0 means no such mipmap, so the default icon stays.
            if(getContext().getResources().getIdentifier("icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ","_"), "mipmap", getContext().getPackageName())>0){
                avatar_name = "icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ","_");
            }
            holder.tvitem_avatar.setImageResource(getImageId(getContext(),avatar_name));
            holder.tvitem_name.setText(rtdList.get(position).getItemName());
            holder.tvitem_qty.setText(rtdList.get(position).getItemQty());
            // currencyFormat throws on a price that is not a number, and the catch below then
            // shows the toast.
            holder.tvitem_price.setText(currencyFormat(rtdList.get(position).getItemPrice()));
        } catch (Exception e) {
            Toast.makeText(getContext(),"Koneksi Gagal",Toast.LENGTH_SHORT).show();
        }
        return v;
    }
    public static String currencyFormat(String amount) {
        // With a grouping pattern and no decimals, 2500.6 rounds to 2501 and prints with grouping
        // separators; any commas are then swapped for dots, giving "2.501".
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",", ".");
    }
    static class ViewHolder {
        public ImageView tvitem_avatar;
        public TextView tvitem_name;
        public TextView tvitem_qty;
        public TextView tvitem_price;
    }
    public static int getImageId(Context context, String imageName) {
        // Uses the "type/name" form of getIdentifier, so the type argument is null; 0 means the
        // resource was not found.
        return context.getResources().getIdentifier("mipmap/" + imageName, null, context.getPackageName());
    }
}
