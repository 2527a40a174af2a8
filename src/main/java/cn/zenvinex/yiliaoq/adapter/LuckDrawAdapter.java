/*
 * Binds LuckDraw entries to list rows that show a logo, title, prize name and count, time, room
 * and a badge for the user's draw status. Each row is inflated once from item_luck and later
 * recycled. Its views are looked up once and cached in a LuckDrawHolder kept as the view tag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

import java.util.List;

public class LuckDrawAdapter extends BaseAdapter {
    /**
     * Used as given by the constructor, with no copy and no default, so a null list makes getCount
     * throw NullPointerException.
     */
    private List<LuckDraw> luckDraws;
    private Context context;

    public LuckDrawAdapter(Context context, List<LuckDraw> luckDraws) {
        this.context = context;
        this.luckDraws = luckDraws;
    }

    @Override
    public int getCount() {
        return luckDraws.size();
    }

    @Override
    public Object getItem(int position) {
        return luckDraws.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LuckDraw luckDraw = luckDraws.get(position);
        LuckDrawHolder holder;
        if (convertView != null) {
            holder = (LuckDrawHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_luck, null);
            holder = new LuckDrawHolder();
            holder.logo = (RoundCornerImageView) convertView.findViewById(R.id.riv_company_logo);
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.praiseName = (TextView) convertView.findViewById(R.id.tv_praise_name);
            holder.praiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
            holder.meetingTime = (TextView) convertView.findViewById(R.id.tv_meeting_time);
            holder.meetingLocation = (TextView) convertView.findViewById(R.id.tv_meeting_location);
            holder.praiseState = (ImageView) convertView.findViewById(R.id.iv_praise_state);
            convertView.setTag(holder);
        }
        // An entry with an icon URL loads it with the shared display options; otherwise the
        // gongsimoren drawable is set, which replaces any logo the recycled row showed before.
        if (luckDraw.ldIcon != null && !TextUtils.isEmpty(luckDraw.ldIcon)) {
            MyApplication.imageLoader.displayImage(luckDraw.ldIcon, holder.logo, MyApplication.displayOptions);
        } else {
            holder.logo.setImageResource(R.drawable.gongsimoren);
        }
        holder.companyName.setText(TextFormatUtil.format(luckDraw.ldTitle));
        // A null or empty prize name hides the line instead of showing the label with nothing
        // after it.
        if (luckDraw.przName != null && !TextUtils.isEmpty(luckDraw.przName)) {
            holder.praiseName.setVisibility(View.VISIBLE);
            holder.praiseName.setText("奖品：" + luckDraw.przName);
        } else {
            holder.praiseName.setVisibility(View.GONE);
        }
        holder.praiseNum.setText("数量：" + luckDraw.przNum + "个");
        // Day and start time are joined with one space; Java string concatenation writes a null
        // value as the text "null".
        holder.meetingTime.setText(luckDraw.ldDay + " " + luckDraw.ldStart);
        holder.meetingLocation.setText(TextFormatUtil.format(luckDraw.ldRoom));
        // Status "0", null or empty hides the badge; "1" shows weizhongjiang and "2" shows
        // zhognjiang. Any other value shows the badge but sets no image, so it keeps the layout's
        // image on a new row, or the image from the entry a recycled row last showed.
        if ("0".equals(luckDraw.uStatus) || luckDraw.uStatus == null || TextUtils.isEmpty(luckDraw.uStatus)) {
            holder.praiseState.setVisibility(View.GONE);
        } else {
            holder.praiseState.setVisibility(View.VISIBLE);
            if ("1".equals(luckDraw.uStatus)) {
                holder.praiseState.setImageResource(R.drawable.weizhongjiang);
            } else if ("2".equals(luckDraw.uStatus)) {
                holder.praiseState.setImageResource(R.drawable.zhognjiang);
            }
        }
        return convertView;
    }

    class LuckDrawHolder {
        RoundCornerImageView logo;
        TextView companyName;
        TextView praiseName;
        TextView praiseNum;
        TextView meetingTime;
        TextView meetingLocation;
        ImageView praiseState;
    }
}
