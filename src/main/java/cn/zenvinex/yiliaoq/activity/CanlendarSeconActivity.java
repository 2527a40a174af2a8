/*
 * Second-level calendar screen. initData reads the user id from preferences and calId, flag, cId
 * and show_id from the launching intent. It then requests either the second-level calendar (flag
 * 1) or the shown calendar (flag 2). Requests run asynchronously through callbacks that hold this
 * activity, and the adapter is bound at once to the shared calendars list. Each time the screen
 * resumes, a guide overlay appears while the firstShowCalendarTip preference is missing or true.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.CalendarAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.PostSecondCanlender;
import cn.zenvinex.yiliaoq.domain.PostShowCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要日历的第二级界面
 * 
 * 
 */
public class CanlendarSeconActivity extends BaseActivity {

	ListView listView;

	CalendarAdapter adapter;
	private ImageView backButton;

	private String uId;
	/**
	 * Holds 1 or 2 from the intent, or -1 when the extra is missing, in which case no request is
	 * sent.
	 */
	private int flag;
	private int calId;
	/**
	 * Read only when flag is 2, and otherwise left at 0.
	 */
	private int showId;
	private String cId;
	RelativeLayout tipLayout;
	RelativeLayout nullLayout;

	List<Concalendar> calendars = new ArrayList<Concalendar>();

	@SuppressLint("HandlerLeak")
	Handler handler = new CalendarHandler(this);

	/**
	 * 加载数据
	 */
	private void loadCalendar(int id) {
		// Sends calId together with the stored uId, which is an empty string when no user is
		// saved.
		PostSecondCanlender postSecondCanlender = new PostSecondCanlender();
		postSecondCanlender.setCalid(id);
		postSecondCanlender.setUid(uId);
		ApiRequest request = new ApiRequest(
				"http://www.server.example/med/api/con/getsecondcalendar", postSecondCanlender,
				new CalendarLoadCallback(this));
		request.execute();
	}

	/**
	 * 加载显示的日历第二级内容
	 * 
	 * @param id
	 * @param sid
	 */
	private void loadShowCalendar(int id, int sid) {

		// Both ids are sent as strings, e.g. calId 5 becomes "5", and the show id is taken from
		// the showId field.
		PostShowCanlender postSecondCanlender2 = new PostShowCanlender();
		postSecondCanlender2.setCalid(String.valueOf(id));
		postSecondCanlender2.setShow_id(String.valueOf(showId));
		postSecondCanlender2.setUid(uId);
		ApiRequest request = new ApiRequest(
				"http://www.server.example/med/api/con/getShowCalendar", postSecondCanlender2,
				new ShowCalendarLoadCallback(this));
		request.execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_second_canlendar);
		listView = (ListView) findViewById(R.id.lv_cal_reminder);
		tipLayout = (RelativeLayout) findViewById(R.id.rl_calendar_second);
		nullLayout = (RelativeLayout) findViewById(R.id.rl_null);
		backButton = (ImageView) findViewById(R.id.iv_back);
		nullLayout = (RelativeLayout) findViewById(R.id.rl_null);
	}

	@Override
	protected void initData() {
		MyApplication myApplication = MyApplication.getInstance();
		SharedPreferences preferences = myApplication.getPreferences();
		uId = preferences.getString("uId", "");
		Intent intent = getIntent();
		// 获取表头id
		calId = intent.getIntExtra("calId", -1);
		// 获取判断是一级的还是二级的日历
		flag = intent.getIntExtra("flag", -1);

		cId = intent.getStringExtra("cId");

		// showId has to be read before dispatch, because loadShowCalendar reads the field.
		if (flag == 2) {
			showId = intent.getIntExtra("show_id", -1);
		}
		// 一级日历
		if (flag == 1) {
			loadCalendar(calId);

			// 二级日历
		} else if (flag == 2) {
			loadShowCalendar(calId, showId);
		}

		// 初始化ListView及paramters
		adapter = new CalendarAdapter(this, calendars, cId);
		listView.setAdapter(adapter);
		// 返回按钮点击事件
		backButton.setOnClickListener(new CalendarBackListener(this));
		// 隐藏引导
		tipLayout.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
		// 初始化的时候，如果是第一次访问，给与引导
		SharedPreferences preferences = MyApplication.getInstance()
				.getPreferences();
		boolean firstShowCalendarTip = preferences.getBoolean(
				"firstShowCalendarTip", true);
		// The default is true, so the guide appears when the key has never been written.
		if (firstShowCalendarTip) {
			tipLayout.setVisibility(View.VISIBLE);
			tipLayout.setOnClickListener(new CalendarTipListener(this));
		}
	}
}
