/*
 * Fills a profile layout from ModelProfileData with an avatar loaded by Picasso and ten editable
 * fields for name, contact, address and join values. It follows the view-holder pattern, inflating
 * and looking up views only when no recycled row is given and storing the holder in the row's tag.
 * Values are copied from the model into the views on each getView call, and nothing typed into the
 * fields is written back to the model here. Exceptions during binding are ignored, and the row is
 * returned as it stands.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelProfileData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileAdapter extends ArrayAdapter<ModelProfileData> {

    LayoutInflater vi;
    int Resource;
    /**
     * Holds the most recently bound row's views. getView reassigns it on every call, so it only
     * has meaning within one call.
     */
    ViewHolder holder;
    List<ModelProfileData> profileLists;
    Context context;

    public ProfileAdapter(Context context, int resource, List<ModelProfileData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        profileLists = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        String internetUrl;

        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.imageview = (ImageView) v.findViewById(R.id.profile_avatar);
            // The holder declares these fields as TextView. EditText is a subclass, so the cast
            // and the later setText calls work unchanged.
            holder.tvprofile_first_name = (EditText) v.findViewById(R.id.profile_first_name);
            holder.tvprofile_last_name = (EditText) v.findViewById(R.id.profile_last_name);
            holder.tvprofile_email = (EditText) v.findViewById(R.id.profile_email);
            holder.tvprofile_mobile = (EditText) v.findViewById(R.id.profile_mobile);
            holder.tvprofile_address = (EditText) v.findViewById(R.id.profile_address);
            holder.tvprofile_city = (EditText) v.findViewById(R.id.profile_city);
            holder.tvprofile_province = (EditText) v.findViewById(R.id.profile_province);
            holder.tvprofile_country = (EditText) v.findViewById(R.id.profile_country);
            holder.tvprofile_postal = (EditText) v.findViewById(R.id.profile_postal);
            holder.tvprofile_join = (EditText) v.findViewById(R.id.profile_join);

            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            // Resetting to the default avatar before loading keeps a recycled row from showing
            // another profile's picture. With an empty URL, Picasso is given a null path and makes
            // no request.
            holder.imageview.setImageResource(R.mipmap.icon_profile_avatar);
            ImageView targetImageView = (ImageView) v.findViewById(R.id.profile_avatar);
            internetUrl = profileLists.get(position).getUserAvatar();
            Picasso.with(context)
                    .load(TextUtils.isEmpty(internetUrl) ? null : internetUrl)
                    .into(targetImageView);

            // The setters run in order inside one try block, so if any of them throws, the fields
            // after it keep whatever text the recycled row last showed.
            holder.tvprofile_first_name.setText(profileLists.get(position).getUserFirstName());
            holder.tvprofile_last_name.setText(profileLists.get(position).getUserLastName());
            holder.tvprofile_email.setText(profileLists.get(position).getUserEmail());
            holder.tvprofile_mobile.setText(profileLists.get(position).getUserMobile());
            holder.tvprofile_address.setText(profileLists.get(position).getUserAddress());
            holder.tvprofile_city.setText(profileLists.get(position).getUserCity());
            holder.tvprofile_province.setText(profileLists.get(position).getUserProvince());
            holder.tvprofile_country.setText(profileLists.get(position).getUserCountry());
            holder.tvprofile_postal.setText(profileLists.get(position).getUserPostal());
            holder.tvprofile_join.setText(profileLists.get(position).getUserJoin());

        } catch (Exception ex) {

        }
        return v;
    }

    /**
     * Caches the eleven child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView imageview;
        public TextView tvprofile_first_name;
        public TextView tvprofile_last_name;
        public TextView tvprofile_email;
        public TextView tvprofile_mobile;
        public TextView tvprofile_country;
        public TextView tvprofile_postal;
        public TextView tvprofile_province;
        public TextView tvprofile_city;
        public TextView tvprofile_address;
        public TextView tvprofile_join;
    }
}
