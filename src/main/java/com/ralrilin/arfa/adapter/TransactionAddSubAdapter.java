/*
 * Lists outlet items for a transaction. Each row shows an id, an icon chosen by item name, a
 * grouped price, the name and an editable quantity. The quantity text links view and data: a
 * TextWatcher writes every change back into the item's count, so the list passed in holds the
 * chosen quantities. The minus and plus buttons and a tap on the row line change that text, and
 * the watcher then updates the model. Every getView call inflates a new row, which keeps listeners
 * from stacking on reused views.
 */
package com.ralrilin.arfa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelItemOutletData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionAddSubAdapter extends ArrayAdapter<ModelItemOutletData> {

    LayoutInflater vi;
    int Resource;
    PresenceAddAdapter.ViewHolder holder;
    final List<String> chekboksample = new ArrayList<>();
    List<ModelItemOutletData> rtdList;
    /**
     * Shared by the click listeners of all rows. Each click reloads it from its own row's text
     * before using it, so no count carries over between rows.
     */
    Integer i = 1;
    Context context;


    public TransactionAddSubAdapter(Context context, int resource, List<ModelItemOutletData> objects) {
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
            holder.tvitem_avatar = (ImageView) v.findViewById(R.id.item_avatar);
            holder.tvitem_name = (TextView) v.findViewById(R.id.item_name);
            holder.tvitem_price = (TextView) v.findViewById(R.id.item_price);
            holder.tvitem_qty = (EditText) v.findViewById(R.id.item_qty);
            holder.btnDecrase = (Button) v.findViewById(R.id.decrease);
            holder.btnIncrase = (Button) v.findViewById(R.id.increase);
            holder.btnLine = (LinearLayout) v.findViewById(R.id.line_id);


            v.setTag(holder);


        } else {
            holder = (ViewHolder) v.getTag();

        }

        try {
            String avatar_name = "icon_trx_potong";
            // Looks for a mipmap named after the item, lowercased with spaces turned into
            // underscores: an item named Cuci Kering gives icon_trx_cuci_kering. A result of 0
            // means no such mipmap exists, and the default name above is kept; a null name throws
            // and ends binding.
            int drawableId = getContext().getResources().getIdentifier("icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ", "_"), "mipmap", getContext().getPackageName());

            if(drawableId>0){
                avatar_name = "icon_trx_"+rtdList.get(position).getItemName().toLowerCase().replace(" ", "_");
            }

            holder.tvitem_id.setText(rtdList.get(position).getItemId());
            // getImageId resolves the chosen name again, in the mipmap/name form.
            holder.tvitem_avatar.setImageResource(getImageId(getContext(),avatar_name));
            holder.tvitem_price.setText(currencyFormat(rtdList.get(position).getItemPrice()));
            holder.tvitem_name.setText(rtdList.get(position).getItemName());
            holder.tvitem_qty.setText(rtdList.get(position).getItemCount());


            // The watcher also fires for the setText calls made by the buttons, so each step is
            // stored in the model as a string. That includes an empty string when the field is
            // cleared.
            holder.tvitem_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    rtdList.get(position).setItemCount(editable.toString());
                }
            });

            final ViewHolder finalHolder = holder;
            holder.btnDecrase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Empty text counts as 0, and the count never goes below 0. Text that is not a
                    // whole number makes parseInt throw out of onClick, because the try around
                    // binding does not cover later clicks.
                    i = TextUtils.isEmpty(finalHolder.tvitem_qty.getText()) ? 0 : Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    if (i > 0) {
                        i = i - 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
                    }
                }
            });

            // Tapping the row line adds one, the same as the plus button.
            holder.btnLine.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    i = TextUtils.isEmpty(finalHolder.tvitem_qty.getText()) ? 0 : Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    // A negative typed count is left unchanged.
                    if (i >= 0) {
                        i = i + 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
                    }
                }
            });

            holder.btnIncrase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    i = TextUtils.isEmpty(finalHolder.tvitem_qty.getText()) ? 0 : Integer.parseInt(finalHolder.tvitem_qty.getText().toString());
                    if (i >= 0) {
                        i = i + 1;
                        finalHolder.tvitem_qty.setText(String.valueOf(i));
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
     * Rounds to a whole number, groups digits by three and turns commas into dots: 15000 gives
     * 15.000, and 1234.5 gives 1.234 because DecimalFormat rounds half to even. Only commas are
     * replaced, so the separator follows the default locale when that locale's separator is not a
     * comma. Null or non-numeric input throws.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(amount)).replaceAll(",",".");
    }


    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("mipmap/" + imageName, null, context.getPackageName());
    }

    static class ViewHolder {
        public TextView tvitem_id;
        public TextView tvitem_name;
        public TextView tvitem_price;
        public TextView tvitem_qty;
        public Button btnDecrase;
        public Button btnIncrase;
        public ImageView tvitem_avatar;
        public LinearLayout btnLine;
    }


}
