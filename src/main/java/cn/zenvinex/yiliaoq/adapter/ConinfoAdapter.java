/*
 * Feeds a list with Coninfo rows that show a formatted time, title, summary, an optional picture
 * and a read count. Tapping a row's ll_total area hands the item to ConinfoClickListener, which
 * passes a MessageDetailFragment and the item's id to the hosting activity. Each row is inflated
 * once and then recycled, with its child views cached in a ConinfoHolder stored as the view tag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Coninfo;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ConinfoAdapter extends BaseAdapter {
    /**
     * The constructor overwrites this empty list with the caller's list itself, not a copy, so
     * later changes to that list appear after notifyDataSetChanged; a null argument makes getCount
     * throw NullPointerException.
     */
    private List<Coninfo> infos = new ArrayList<Coninfo>();
    /**
     * Package-private because ConinfoClickListener reads it and casts it to NewMeetingActivity.
     */
    Context context;

    public ConinfoAdapter(Context context, List<Coninfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Coninfo coninfo = infos.get(position);
        ConinfoHolder holder;
        if (convertView != null) {
            holder = (ConinfoHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new ConinfoHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_much);
            holder.totalLayout = (LinearLayout) convertView.findViewById(R.id.ll_total);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
            holder.summaryText = (TextView) convertView.findViewById(R.id.tv_title_about);
            holder.readNumText = (TextView) convertView.findViewById(R.id.tv_readNum);
            convertView.setTag(holder);
        }
        holder.timeText.setText(TextFormatUtil.formatTime(coninfo.infoDt));
        holder.titleText.setText(TextFormatUtil.format(coninfo.infoTitle));
        // A null or empty infoIcon collapses the whole image area; both branches set the
        // visibility, so a recycled row does not keep the previous item's image area shown.
        if (coninfo.infoIcon != null && !TextUtils.isEmpty(coninfo.infoIcon)) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(coninfo.infoIcon, holder.image);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        holder.summaryText.setText(TextFormatUtil.format(coninfo.infoSummary));
        holder.readNumText.setText("阅读(" + coninfo.infoViewNum + ")");
        // A new listener is bound on every call, so a recycled row opens the item it now shows and
        // not the one it showed before.
        holder.totalLayout.setOnClickListener(new ConinfoClickListener(this, coninfo));
        return convertView;
    }

    class ConinfoHolder {
        TextView timeText;
        LinearLayout totalLayout;
        TextView titleText;
        LinearLayout imageLayout;
        ImageView image;
        TextView summaryText;
        TextView readNumText;
    }
}
