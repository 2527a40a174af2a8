/*
 * Shows the second-level entries of one schedule for the user of the hosting NewMeetingActivity.
 * initData reads calId and flag from the fragment arguments. Flag 1 sends a calId-only request;
 * flag 2 also reads show_id and sends the show request. Both requests use SecondCalendarCallback
 * with this fragment. The list adapter is bound to the shared calendars list after the request has
 * been sent.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.CalendarAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.PostSecondCanlender;
import cn.zenvinex.yiliaoq.domain.PostShowCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会议二级日程；提醒
 */
public class CalenderSecondFragment extends NewBaseFragment {

	// 提醒日程
	ListView reminderList;
	CalendarAdapter reminderAdapter;
	RelativeLayout emptyLayout;
	/**
	 * A single instance for the fragment's life, handed to reminderAdapter in initData.
	 */
	List<Concalendar> calendars = new ArrayList<>();
	// 哪个日程的ID
	private int calId;
	// 来自于专题日程还是提醒界面
	private int flag;
	//show_id
	private int showId;
	
	/**
	 * Built with this fragment during field initialization, before the views are created.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CalendarListHandler(this);

	/**
	 * Sends calid as an int together with the activity's uid.
	 */
	private void loadCalendar(int calid) {
		PostSecondCanlender postCanlender = new PostSecondCanlender();
		postCanlender.setCalid(calid);
		postCanlender.setUid(((NewMeetingActivity) activity).getUid());
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getsecondcalendar",
				postCanlender, new SecondCalendarCallback(this));
		request.execute();
	}
	
	
	/**
	 * Sends calid and the showId field as strings, so calId 12 becomes "12". It uses the same
	 * callback class as loadCalendar, so both replies go through the same handling code.
	 */
	private void loadShowCalendar(int calid,int showid){
		PostShowCanlender postCanlender2 = new PostShowCanlender();
		postCanlender2.setCalid(calid+"");
		postCanlender2.setShow_id(showId+"");
		postCanlender2.setUid(((NewMeetingActivity) activity).getUid());
		ApiRequest request2 = new ApiRequest("http://www.meetapp.example/med/api/con/getShowCalendar",
				postCanlender2, new SecondCalendarCallback(this));
		request2.execute();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragement_reminder, null);
		reminderList = (ListView) view.findViewById(R.id.lv_cal_reminder);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("专题日程");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(
				View.GONE);

		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new SecondCalendarBackListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// getInt returns 0 for a missing key, so an absent flag matches neither branch below and
		// no request is sent.
		calId = bundle.getInt("calId");
		flag = bundle.getInt("flag");
		if (flag ==2){
			// show_id is read only for flag 2; in every other case showId stays 0.
			showId = bundle.getInt("show_id");
		}
		setupTitleBar();
		if (flag==1){
			loadCalendar(calId);
		}else if (flag==2){
			loadShowCalendar(calId,showId);
		}
		// The adapter is created after the request is sent and is given the activity's cid as well
		// as the list.
		reminderAdapter = new CalendarAdapter(activity, calendars,
				((NewMeetingActivity) activity).getCid());
		reminderList.setAdapter(reminderAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The default is true, so panel 3 is shown on every resume until the key is stored as
		// false.
		if (MyApplication.getInstance().getPreferences().getBoolean("firstShowCalendarTip", true)) {
			((NewMeetingActivity)activity).showPanel(3);
		}
	}

}
