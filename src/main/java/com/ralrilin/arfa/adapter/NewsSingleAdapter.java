/*
 * Binds detailed news entries to rows that show a thumbnail, a date, a title and HTML content. The
 * row layout comes from the resource id given to the constructor. Views are looked up once per
 * inflated row and reused through a ViewHolder tag when a row is recycled. Picasso fetches each
 * thumbnail after the default thumbnail icon has been set.
 */
package com.ralrilin.arfa.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.model.ModelNewsSingleData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsSingleAdapter extends ArrayAdapter<ModelNewsSingleData> {

    Context context;
    int Resource;
    ViewHolder holder;
    List<ModelNewsSingleData> newsDetailLists;
    LayoutInflater vi;

    public NewsSingleAdapter(Context context, int resource, List<ModelNewsSingleData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        newsDetailLists = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            // Inflated with no parent view, so the list does not supply layout parameters for the
            // row root.
            v = vi.inflate(Resource, null);
            holder.imageview = (ImageView) v.findViewById(R.id.thumbnail);
            holder.tvpost_date = (TextView) v.findViewById(R.id.date);
            holder.tvpost_title = (TextView) v.findViewById(R.id.post_title);
            holder.tvpost_content = (TextView) v.findViewById(R.id.post_content);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // If any step throws, the remaining steps are skipped without notice. The row keeps
        // whatever its views held before the failure.
        try {
            // Reset to the default icon first, so a recycled row does not show the previous
            // entry's image while Picasso fetches the new one.
            holder.imageview.setImageResource(R.mipmap.icon_thumbnail);
            ImageView thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
            String thumbnailUrl = newsDetailLists.get(position).getThumbnail();
            // An empty URL becomes null because Picasso rejects an empty path string.
            Picasso.with(context).load(TextUtils.isEmpty(thumbnailUrl) ? null : thumbnailUrl).into(thumbnailView);

            holder.tvpost_date.setText(newsDetailLists.get(position).getDate());
            holder.tvpost_title.setText(newsDetailLists.get(position).getPostTitle());
            // Content is parsed as HTML, so markup renders as styling, not as literal tags.
            holder.tvpost_content.setText(Html.fromHtml(newsDetailLists.get(position).getPostContent()));

        } catch (Exception e) {

        }
        return v;

    }

    static class ViewHolder {
        public TextView tvpost_date, tvpost_title, tvpost_content;
        public ImageView imageview;
    }
}
