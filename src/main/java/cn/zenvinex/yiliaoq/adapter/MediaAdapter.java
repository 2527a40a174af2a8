/*
 * Lists meeting media rows, each showing an icon picked from the entry's crType and its crVersion
 * text. Each row is inflated from item_meeting_resource once and then recycled through a
 * MediaHolder kept as the view tag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list itself, so the initializer
     * only matters until then; a null argument makes getCount throw NullPointerException.
     */
    private List<Media> medias = new ArrayList<Media>();
    private Context context;

    public MediaAdapter(Context context, List<Media> medias) {
        this.context = context;
        this.medias = medias;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Media media = medias.get(position);
        MediaHolder holder;
        if (convertView != null) {
            holder = (MediaHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_meeting_resource, null);
            holder = new MediaHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        // crType "1" gets the pptkeyong icon and "2" the shipinke icon; any other value gets the
        // layout's own icon, as a new row shows it.
        if ("1".equals(media.crType)) {
            holder.icon.setImageResource(R.drawable.pptkeyong);
        } else if ("2".equals(media.crType)) {
            holder.icon.setImageResource(R.drawable.shipinke);
        } else {
            // Null or unrecognized crType values also get pptkeyong, so every row sets an icon and
            // a recycled row never carries over shipinke from an earlier entry.
            holder.icon.setImageResource(R.drawable.pptkeyong);
        }
        // The name view shows crVersion; a null value leaves the TextView empty.
        holder.name.setText(media.crVersion);
        return convertView;
    }

    class MediaHolder {
        ImageView icon;
        TextView name;
    }
}
