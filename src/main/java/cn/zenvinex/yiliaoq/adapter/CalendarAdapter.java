/*
 * Binds a list of Concalendar entries to a ListView where each row is either a conference head or
 * a child session. A head row (calPid 0) shows title, time span, up to three hosts, date, room and
 * an overall focus icon. A child row shows title, time, one speaker, a resource icon and a focus
 * icon. getView fills a ViewHolder cached in the row's tag and attaches new listener objects to
 * every clickable view, and these listeners call back into addFocus, cancelFocus and openTalker.
 * The focus methods post to the server and hand the entry to a callback that flips calFocusFl and
 * calls notifyDataSetChanged, so getView redraws the icon from that flag.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.TalkerDetailActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.PostSecondCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Package-visible so the listeners and callbacks in this package can start activities and show
     * toasts with it.
     */
    Context context;
    /**
     * Both constructors replace this empty list with the caller's list by reference, so the focus
     * callbacks edit the same objects the caller holds.
     */
    private List<Concalendar> concalendars = new ArrayList<Concalendar>();
    /**
     * Compared with each person's pId: names whose pId differs are underlined and open the speaker
     * detail on click, and the matching name gets neither. It stays 0 when the three-argument
     * constructor is used, so then every person with a nonzero pId is treated as someone else.
     */
    int currentPersonId;

    /**
     * Passed on as the "cId" extra when opening the speaker or session detail screens.
     */
    String conferenceId;

    public CalendarAdapter(Context context, List<Concalendar> concalendars, int personId, String conferenceId) {
        this.context = context;
        this.concalendars = concalendars;
        this.currentPersonId = personId;
        this.conferenceId = conferenceId;
    }

    /**
     * Leaves currentPersonId at 0; see that field.
     */
    public CalendarAdapter(Context context, List<Concalendar> concalendars, String conferenceId) {
        this.context = context;
        this.concalendars = concalendars;
        this.conferenceId = conferenceId;
    }

    @Override
    public int getCount() {
        return concalendars.size();
    }

    @Override
    public Object getItem(int i) {
        return concalendars.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id rather than calId.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so a view passed in keeps whatever the previous entry set; every
        // branch below must set visibility, text and icons itself.
        final Concalendar calendar = concalendars.get(i);
        ViewHolder viewHolder;

        // A recycled view already holds its ViewHolder in the tag; only a new inflation looks up
        // the child views, once.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.item_remindar_head, null);
            viewHolder = new ViewHolder();
            viewHolder.headLayout = (LinearLayout) view.findViewById(R.id.ll_head);
            viewHolder.conferenceName = (TextView) view.findViewById(R.id.tv_conference_name);
            viewHolder.conferenceTime = (TextView) view.findViewById(R.id.tv_conference_time);
            viewHolder.hosterLayout = (LinearLayout) view.findViewById(R.id.ll_hoster);
            viewHolder.hoster1 = (TextView) view.findViewById(R.id.tv_hoster1);
            viewHolder.hoster2 = (TextView) view.findViewById(R.id.tv_hoster2);
            viewHolder.hoster3 = (TextView) view.findViewById(R.id.tv_hoster3);
            viewHolder.totalFocusIcon = (ImageView) view.findViewById(R.id.iv_total_focus);
            viewHolder.date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.location = (TextView) view.findViewById(R.id.tv_location);

            viewHolder.bodyLayout = (LinearLayout) view.findViewById(R.id.ll_body);
            viewHolder.topic = (TextView) view.findViewById(R.id.tv_topic);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.talkerLayout = (LinearLayout) view.findViewById(R.id.ll_talker);
            viewHolder.hoster = (TextView) view.findViewById(R.id.tv_hoster);
            viewHolder.resourceIcon = (ImageView) view.findViewById(R.id.iv_resource);
            viewHolder.focusIcon = (ImageView) view.findViewById(R.id.iv_focus);
            view.setTag(viewHolder);
        }

        // calPid 0 selects the head layout and any other value the child layout. Both sections
        // live in one inflated layout, and the unused one is hidden.
        if (calendar.calPid == 0) {
            //头条目:会议题目、时间、主持人
            viewHolder.headLayout.setVisibility(View.VISIBLE);
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.conferenceName.setText(TextFormatUtil.format(calendar.calTitle));
            viewHolder.conferenceTime.setText(TextFormatUtil.format(calendar.calStart) + "-" + TextFormatUtil.format(calendar.calEnd));
            // A null person list hides the host line; an empty list is handled by case 0 below.
            if (calendar.person == null) {
                viewHolder.hosterLayout.setVisibility(View.GONE);
            } else {
                viewHolder.hosterLayout.setVisibility(View.VISIBLE);
                // A recycled row may still underline a name; only other people's names get it.
                viewHolder.hoster1.getPaint().setUnderlineText(false);
                viewHolder.hoster2.getPaint().setUnderlineText(false);
                viewHolder.hoster3.getPaint().setUnderlineText(false);
                // Shows one text per host, up to three; with more than three hosts the default
                // branch shows only the first three. Example: with four hosts and currentPersonId
                // matching the second, hoster1 and hoster3 are underlined, hoster2 is plain, and
                // the fourth name is not shown.
                switch (calendar.person.size()) {
                    case 0:
                        viewHolder.hosterLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.hosterLayout.setVisibility(View.VISIBLE);
                        viewHolder.hoster1.setVisibility(View.VISIBLE);
                        viewHolder.hoster2.setVisibility(View.GONE);
                        viewHolder.hoster3.setVisibility(View.GONE);
                        if (currentPersonId != calendar.person.get(0).pId) {
                            // setFlags replaces the whole flag set, which clears anti-aliasing, so
                            // it is turned back on right after.
                            viewHolder.hoster1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster1.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster1.setText(TextFormatUtil.format(calendar.person.get(0).pName));
                        break;
                    case 2:
                        viewHolder.hosterLayout.setVisibility(View.VISIBLE);
                        viewHolder.hoster1.setVisibility(View.VISIBLE);
                        viewHolder.hoster2.setVisibility(View.VISIBLE);
                        viewHolder.hoster3.setVisibility(View.GONE);
                        if (currentPersonId != calendar.person.get(0).pId) {
                            viewHolder.hoster1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster1.getPaint().setAntiAlias(true);
                        }

                        viewHolder.hoster1.setText(TextFormatUtil.format(calendar.person.get(0).pName));
                        if (currentPersonId != calendar.person.get(1).pId) {
                            viewHolder.hoster2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster2.getPaint().setAntiAlias(true);
                        }

                        viewHolder.hoster2.setText(TextFormatUtil.format(calendar.person.get(1).pName));
                        break;
                    case 3:
                        viewHolder.hosterLayout.setVisibility(View.VISIBLE);
                        viewHolder.hoster1.setVisibility(View.VISIBLE);
                        viewHolder.hoster2.setVisibility(View.VISIBLE);
                        viewHolder.hoster3.setVisibility(View.VISIBLE);

                        if (currentPersonId != calendar.person.get(0).pId) {
                            viewHolder.hoster1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster1.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster1.setText(TextFormatUtil.format(calendar.person.get(0).pName));
                        if (currentPersonId != calendar.person.get(1).pId) {
                            viewHolder.hoster2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster2.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster2.setText(TextFormatUtil.format(calendar.person.get(1).pName));
                        if (currentPersonId != calendar.person.get(2).pId) {
                            viewHolder.hoster3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster3.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster3.setText(TextFormatUtil.format(calendar.person.get(2).pName));
                        break;
                    default:
                        viewHolder.hosterLayout.setVisibility(View.VISIBLE);
                        viewHolder.hoster1.setVisibility(View.VISIBLE);
                        viewHolder.hoster2.setVisibility(View.VISIBLE);
                        viewHolder.hoster3.setVisibility(View.VISIBLE);
                        if (currentPersonId != calendar.person.get(0).pId) {
                            viewHolder.hoster1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster1.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster1.setText(TextFormatUtil.format(calendar.person.get(0).pName));
                        if (currentPersonId != calendar.person.get(1).pId) {
                            viewHolder.hoster2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster2.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster2.setText(TextFormatUtil.format(calendar.person.get(1).pName));
                        if (currentPersonId != calendar.person.get(2).pId) {
                            viewHolder.hoster3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            viewHolder.hoster3.getPaint().setAntiAlias(true);
                        }
                        viewHolder.hoster3.setText(TextFormatUtil.format(calendar.person.get(2).pName));
                        break;
                }
            }
            // Any calFocusFl other than "0" or "1" leaves the icon from the previous row this view
            // showed.
            if ("0".equals(calendar.calFocusFl)) {
                viewHolder.totalFocusIcon.setImageResource(R.drawable.yijiyemianweiguanzhu);
            } else if ("1".equals(calendar.calFocusFl)) {
                viewHolder.totalFocusIcon.setImageResource(R.drawable.yijiyemianguanzhu);
            }
            viewHolder.date.setText(TextFormatUtil.format(calendar.calDt));
            viewHolder.location.setText(TextFormatUtil.format(calendar.calRoom));

            // Tapping the head opens the session detail screen for this entry's calId.
            viewHolder.headLayout.setOnClickListener(new DetailClickListener(this, calendar));

        } else {
            //子条目:题目、时间、讲者、资源
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.VISIBLE);
            viewHolder.topic.setText(TextFormatUtil.format(calendar.calTitle));
            viewHolder.time.setText(TextFormatUtil.format(calendar.calStart) + "-" + TextFormatUtil.format(calendar.calEnd));
            // Only the first person is shown as speaker, even if the list holds more.
            if (calendar.person == null || calendar.person.size() == 0) {
                viewHolder.talkerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.talkerLayout.setVisibility(View.VISIBLE);
                // Clears the underline a recycled row may carry before deciding whether this
                // speaker gets one.
                viewHolder.hoster.getPaint().setUnderlineText(false);
                if (currentPersonId != calendar.person.get(0).pId) {
                    viewHolder.hoster.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.hoster.getPaint().setAntiAlias(true);
                }
                viewHolder.hoster.setText(TextFormatUtil.format(calendar.person.get(0).pName));
            }

            // No media gives the placeholder icon. With media, calResViewFl "0" or null and
            // calResViewFl "1" pick different icons, and any other value keeps the recycled icon.
            if (calendar.media == null || calendar.media.size() == 0) {
                viewHolder.resourceIcon.setImageResource(R.drawable.zanshibunengbofang);
            } else {
                if ("0".equals(calendar.calResViewFl) || calendar.calResViewFl == null) {
                    viewHolder.resourceIcon.setImageResource(R.drawable.youapp);
                } else if ("1".equals(calendar.calResViewFl)) {
                    viewHolder.resourceIcon.setImageResource(R.drawable.huifang);
                }
            }
            // The listener is attached whether or not media exist; at click time it shows either
            // the media dialog or a toast.
            viewHolder.resourceIcon.setOnClickListener(new MediaButtonListener(this,calendar));

            if ("0".equals(calendar.calFocusFl)) {
                viewHolder.focusIcon.setImageResource(R.drawable.not_foucus);
            } else if ("1".equals(calendar.calFocusFl)) {
                viewHolder.focusIcon.setImageResource(R.drawable.focus);
            }
        }
        // All six listeners are replaced on every bind, in both row kinds, so a recycled view
        // never keeps a listener bound to the previous entry.
        viewHolder.hoster1.setOnClickListener(new FirstHosterClickListener(this,calendar));
        viewHolder.hoster2.setOnClickListener(new SecondHosterClickListener(this,calendar));
        viewHolder.hoster3.setOnClickListener(new ThirdHosterClickListener(this,calendar));
        viewHolder.hoster.setOnClickListener(new TalkerClickListener(this,calendar));
        viewHolder.totalFocusIcon.setOnClickListener(new FocusIconClickListener(this,calendar));
        viewHolder.focusIcon.setOnClickListener(new FocusButtonClickListener(this,calendar));
        return view;
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip findViewById; head and body
     * fields are both filled because a recycled view can switch between row kinds.
     */
    class ViewHolder {
        LinearLayout headLayout;
        TextView conferenceName;
        TextView conferenceTime;
        LinearLayout hosterLayout;
        TextView hoster1;
        TextView hoster2;
        TextView hoster3;
        ImageView totalFocusIcon;
        TextView date;
        TextView location;

        LinearLayout bodyLayout;
        TextView topic;
        TextView time;
        LinearLayout talkerLayout;
        TextView hoster;

        ImageView resourceIcon;
        ImageView focusIcon;
    }

    /**
     * Posts the entry's calId and the stored uId to the focus-add endpoint, using "0" as uId when
     * none is saved. The result arrives in AddFocusCallback, which flips calFocusFl and redraws;
     * nothing changes locally before that reply.
     */
    final void addFocus(Concalendar calendar) {
        //添加关注event
        PostSecondCanlender secondCanlender = new PostSecondCanlender();
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        secondCanlender.setCalid(calendar.calId);
        secondCanlender.setUid(preferences.getString("uId", "0"));
        ApiRequest request = new ApiRequest("http://www.congress-app.example/med/api/con/calfocus/add", secondCanlender, new AddFocusCallback(this,calendar));
        request.execute();

    }

    /**
     * 主持人点击事件:打开讲者详情
     */

    final void openTalker(Concalendar calendar, int i) {
        // Opens TalkerDetailActivity for the person at index i of this entry, together with the
        // conference id. The listeners call this only after checking that the person is not
        // currentPersonId, and i must lie within the person list.
        Intent talkerDetailIntent = new Intent(context, TalkerDetailActivity.class);
        talkerDetailIntent.putExtra("pId", calendar.person.get(i).pId);
        talkerDetailIntent.putExtra("cId", conferenceId);
        context.startActivity(talkerDetailIntent);
    }

    /**
     * Mirror of addFocus against the delete endpoint; on success, CancelFocusCallback sets
     * calFocusFl back to "0".
     */
    final void cancelFocus(Concalendar calendar) {
        //取消关注
        PostSecondCanlender secondCanlendar_Cancel = new PostSecondCanlender();
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        secondCanlendar_Cancel.setCalid(calendar.calId);
        secondCanlendar_Cancel.setUid(preferences.getString("uId", "0"));
        ApiRequest request = new ApiRequest("http://www.congress-app.example/med/api/con/calfocus/delete", secondCanlendar_Cancel, new CancelFocusCallback(this,calendar));
        request.execute();

    }
}
