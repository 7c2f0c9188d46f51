/*
 * Binds each ModelPresenceData in the list to a row that shows an avatar and two text lines. It
 * uses the view-holder pattern: a row is inflated and its child views looked up only when ListView
 * passes no view to recycle, and the holder is kept in the row's tag for later calls. Picasso
 * fetches the avatar asynchronously from the entry's URL, while the text is set directly. Any
 * exception during binding is swallowed, so a row that fails is returned partly filled.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelPresenceData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PresenceThisMonthAdapter extends ArrayAdapter<ModelPresenceData> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    List<ModelPresenceData> rtdList;
    Context context;

    public PresenceThisMonthAdapter(Context context, int resource, List<ModelPresenceData> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        rtdList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        String internetUrl;

        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.tvpresence_avatar = (ImageView) v.findViewById(R.id.presence_avatar);
            holder.tvpresence_fullname = (TextView) v.findViewById(R.id.presence_fullname);
            holder.tvpresence_time = (TextView) v.findViewById(R.id.presence_time);

            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            // The default avatar is set first so a recycled row does not keep the previous entry's
            // picture while Picasso loads. An empty URL becomes a null path, for which Picasso
            // makes no request.
            holder.tvpresence_avatar.setImageResource(R.mipmap.icon_profile_avatar);
            ImageView targetImageView = (ImageView) v.findViewById(R.id.presence_avatar);
            internetUrl = rtdList.get(position).getPresenceAvatar();
            Picasso.with(context)
                    .load(TextUtils.isEmpty(internetUrl) ? null : internetUrl)
                    .into(targetImageView);
            // The view with the fullname id receives the presence date.
            holder.tvpresence_fullname.setText(rtdList.get(position).getPresenceDate());
            holder.tvpresence_time.setText(rtdList.get(position).getPresenceTime());
        } catch (Exception ex) {

        }
        return v;
    }

    static class ViewHolder {
        public ImageView tvpresence_avatar;
        public TextView tvpresence_fullname;
        public TextView tvpresence_time;
    }
}
