/*
 * Shows one calendar entry with its hosts and sub-entries, and lets the user follow or unfollow
 * it. initData reads calId and flag from the arguments, sets up the title bar and starts one
 * request; every request is handed a callback built with this fragment. Tapping a host opens
 * TalkerDetailFragment for the matching person. Tapping the follow icon sends an add or delete
 * request, chosen by focusState. Every request and every title call casts the host to
 * NewMeetingActivity.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.CalendarSecondAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.PostSecondCanlender;
import cn.zenvinex.yiliaoq.domain.PostShowCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one calendar entry with its hosts and sub-entries; flag 1 loads it as an ordinary
 * calendar, flag 2 as a show calendar.
 */
public class CalendarDetailFragment extends NewBaseFragment implements
		OnClickListener {

	/**
	 * 显示二级日程列表的<code>listview</code>控件
	 */
	private ListView secondLevelList;

	/**
	 * 会议名称<code>textview</code>
	 */
	TextView conferenceName;

	/**
	 * 会议时间<code>tv<code>
	 */
	TextView conferenceTime;

	/**
	 * 主持人<code>tv</code>
	 */
	TextView hoster1;

	/**
	 * 主持人<code>tv</code>
	 */
	TextView hoster2;

	/**
	 * 主持人<code>tv</code>
	 */
	TextView hoster3;

	/**
	 * 会议时间<code>textview</code>
	 */
	TextView date;

	/**
	 * 主持人部分整体<code>ll</code>
	 */
	LinearLayout hosterLayout;

	/**
	 * 会议地点<code>tv</code>
	 */
	TextView location;

	/**
	 * 当前日程的<code>id</code>
	 */
	private int calId;

	/**
	 * 二级菜单列表后台返回数据
	 */
	List<Concalendar> calendarList;

	/**
	 * 显示日程列表的<code>adatper</code>
	 */
	CalendarSecondAdapter adapter;

	/**
	 * 整体关注状态<code>iv</code>
	 */
	ImageView totalFocus;

	/**
	 * 整体关注详细数据对象
	 */
	Concalendar calendar;

	/**
	 * 整体关注状态
	 */
	String focusState;

	/**
	 * 标记位
	 */
	private int flag;

	/**
	 * 展会id
	 */
	private int showId;

	/**
	 * 控制数据是否加载过
	 */
	boolean loaded = true;

	/**
	 * CalendarDetailHandler is given this fragment when it is constructed. The HandlerLeak
	 * suppression only silences lint for this field.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CalendarDetailHandler(this);

	/***
	 * 获取日程详细列表的数据
	 * 
	 * @param calendarId
	 *            当前日程对应的id
	 */
	private void loadCalendar(int calendarId) {
		// Used when flag is 1; the answer goes to CalendarRefreshCallback, which is built with
		// this fragment.
		PostSecondCanlender data = new PostSecondCanlender();
		data.setCalid(calendarId);
		// The cast holds only when the fragment is hosted by NewMeetingActivity, which supplies
		// the user id sent with every request here.
		data.setUid(((NewMeetingActivity) activity).getUid());
		new ApiRequest("http://www.meeting-service.example/med/api/con/getsecondcalendar", data,
				new CalendarRefreshCallback(this)).execute();

	}

	/***
	 * 获取展会日程的数据
	 * 
	 * @param calendarId
	 *            日程id
	 * @param showId
	 *            展会id
	 */
	private void loadShowCalendar(int calendarId, int showId) {
		PostShowCanlender data = new PostShowCanlender();
		// This request sends its ids as strings, unlike the numeric calId in loadCalendar.
		data.setCalid(String.valueOf(calendarId));
		data.setShow_id(String.valueOf(this.showId));
		data.setUid(((NewMeetingActivity) activity).getUid());
		// The answer goes to CalendarListCallback, not the CalendarRefreshCallback that the flag 1
		// load uses.
		new ApiRequest("http://www.meeting-service.example/med/api/con/getShowCalendar",
				data, new CalendarListCallback(this)).execute();
	}

	/***
	 * 取消日程的关注
	 * 
	 * @param calendarId
	 *            日程的id
	 * @param position
	 *            位置
	 * @param isTotal
	 *            是否是总的日程
	 */
	private void cancelFocus(int calendarId, int position, boolean isTotal) {
		// With isTotal the given calendarId is unfollowed; otherwise the id comes from
		// calendarList at position, which must be a valid index.
		PostSecondCanlender data = new PostSecondCanlender();
		if (isTotal)
			data.setCalid(calendarId);
		else
			data.setCalid(calendarList.get(position).calId);
		data.setUid(((NewMeetingActivity) activity).getUid());
		// CalendarUnfollowCallback receives isTotal and position, the same two values that picked
		// the id above.
		new ApiRequest("http://www.meeting-service.example/med/api/con/calfocus/delete",
				data, new CalendarUnfollowCallback(this, isTotal, position))
				.execute();
	}

	/***
	 * 添加对日程的关注
	 * 
	 * @param calendarId
	 *            日程id
	 * @param position
	 *            关注的位置
	 * @param isTotal
	 *            是否是总关注
	 */
	private void addFocus(int calendarId, int position, boolean isTotal) {
		// Same id choice as cancelFocus: isTotal uses calendarId, otherwise
		// calendarList.get(position).
		PostSecondCanlender data = new PostSecondCanlender();
		if (isTotal)
			data.setCalid(calendarId);
		else
			data.setCalid(calendarList.get(position).calId);
		data.setUid(((NewMeetingActivity) activity).getUid());
		// Follow requests post to a different path from unfollow, but they carry the same two
		// fields, calid and uid.
		new ApiRequest("http://www.meeting-service.example/med/api/con/calfocus/add",
				data, new CalendarFollowCallback(this, isTotal, position)).execute();
	}

	/**
	 * The layout is inflated with a null parent, so its root layout params are not applied. The
	 * InflateParams lint warning is suppressed for that reason.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_canlender_second_level,
				null);
		conferenceName = (TextView) view.findViewById(R.id.tv_conference_name);
		conferenceTime = (TextView) view.findViewById(R.id.tv_conference_time);
		hosterLayout = (LinearLayout) view.findViewById(R.id.ll_hoster);
		hoster1 = (TextView) view.findViewById(R.id.tv_hoster1);
		// setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is switched
		// back on right after the underline is set.
		hoster1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hoster1.getPaint().setAntiAlias(true);
		hoster2 = (TextView) view.findViewById(R.id.tv_hoster2);
		hoster2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hoster2.getPaint().setAntiAlias(true);
		hoster3 = (TextView) view.findViewById(R.id.tv_hoster3);
		hoster3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hoster3.getPaint().setAntiAlias(true);
		date = (TextView) view.findViewById(R.id.tv_date);
		location = (TextView) view.findViewById(R.id.tv_location);
		secondLevelList = (ListView) view.findViewById(R.id.lv_second_level);
		totalFocus = (ImageView) view.findViewById(R.id.iv_total_focus);
		return view;
	}

	/**
	 * Runs from initData. It hides the host's option button and puts a ToolbarBackListener, built
	 * with this fragment, on the back button.
	 */
	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("专题日程");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new ToolbarBackListener(this));
	}

	@Override
	protected void initData(Bundle bundle) {
		// Arguments must have been set, or the read throws. A missing calId or flag reads as 0,
		// and flag 0 matches neither load branch below, so nothing is requested.
		Bundle b = getArguments();
		// calId is kept in a field so that the follow icon can reuse it in addFocus and
		// cancelFocus.
		calId = b.getInt("calId");
		flag = b.getInt("flag");
		// show_id is read only for flag 2, the only case that sends it.
		if (flag == 2)
			showId = b.getInt("show_id");
		setupTitleBar();
		// Any flag other than 1 or 2 loads nothing.
		if (flag == 1)
			loadCalendar(calId);
		else if (flag == 2)
			loadShowCalendar(calId, showId);
		// calendarList and adapter are created only after the load call above. Anything that fills
		// them must therefore run after initData returns, or it finds them null.
		calendarList = new ArrayList<Concalendar>();
		adapter = new CalendarSecondAdapter(activity, calendarList);
		// Taps on the follow icon and on all three hosts come to onClick, which tells them apart
		// by view id.
		totalFocus.setOnClickListener(this);
		secondLevelList.setAdapter(adapter);
		hoster1.setOnClickListener(this);
		hoster2.setOnClickListener(this);
		hoster3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new TalkerDetailFragment is created for each host tap, and the person's pId is its
		// only argument.
		TalkerDetailFragment talkFragment = new TalkerDetailFragment();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// 3个主持人点击
		case R.id.tv_hoster1:
			// calendar must already be loaded, and its person list must hold an entry for this
			// host, or the tap throws. Host 1 needs at least one person, host 2 at least two, and
			// host 3 at least three.
			bundle.putInt("pId", calendar.person.get(0).pId);
			((NewMeetingActivity) activity).replaceFragment(talkFragment, bundle);
			break;
		case R.id.tv_hoster2:
			bundle.putInt("pId", calendar.person.get(1).pId);
			((NewMeetingActivity) activity).replaceFragment(talkFragment, bundle);
			break;
		case R.id.tv_hoster3:
			bundle.putInt("pId", calendar.person.get(2).pId);
			((NewMeetingActivity) activity).replaceFragment(talkFragment, bundle);
			break;
		case R.id.iv_total_focus:
			// "0" means not followed and "1" followed; any other value, including null before data
			// arrives, makes the click do nothing. Position 0 is ignored because isTotal is true.
			if ("0".equals(focusState))
				// 没有关注的话
				addFocus(calId, 0, true);
			else if ("1".equals(focusState))
				// 已经关注的话
				cancelFocus(calId, 0, true);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tip panel appears on every resume while the preference is true or has never been
		// written.
		if (MyApplication.getInstance().getPreferences()
				.getBoolean("firstShowCalendarTip", true))
			((NewMeetingActivity) activity).showPanel(3);
	}
}
