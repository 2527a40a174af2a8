/*
 * Lists the sessions the user follows in the current conference. initData reads the Flag argument,
 * binds a CalendarAdapter to calendars and sends one request carrying the host's user id,
 * conference id and app tag. The anonymous callback parses the answer as GetFirstCalendar.
 * Depending on the code, it refreshes the list, sends the user to log in again, or shows an error
 * toast. The back button behaves differently depending on the flag.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.CalendarAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;
import cn.zenvinex.yiliaoq.domain.PostFirstCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要提醒: the sessions the user follows in this conference.
 */
public class RemindarFragment extends NewBaseFragment {

	ListView reminderList;
	RelativeLayout emptyLayout;
	CalendarAdapter reminderAdapter;
	List<Concalendar> calendars = new ArrayList<Concalendar>();
	/**
	 * "" when opened from the meeting home page, "1" when it is the first page of the host.
	 */
	String flag;

	private void loadReminders() {
		PostFirstCanlender post = new PostFirstCanlender();
		post.setUid(((NewMeetingActivity) activity).getUid());
		post.setCid(((NewMeetingActivity) activity).getCid());
		post.setAppname(((NewMeetingActivity) activity).getAppTag());
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getremind", post,
				new HttpCallback() {

					@Override
					public void onFailure() {
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String response) {
						GetFirstCalendar result = MyApplication.gson.fromJson(response, GetFirstCalendar.class);
						// Code "0" means success. The concalendar list may still be null, and
						// showReminders treats null as empty.
						if ("0".equals(result.code)) {
							showReminders(result.concalendar);
						} else if ("1203".equals(result.code) || "1003".equals(result.code)
								|| "9999".equals(result.code)) {
							// For these three codes, the stored uId is blanked and committed
							// before LoginActivity starts, and then the host activity is finished.
							Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(activity, LoginActivity.class);
							MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
							startActivity(intent);
							activity.finish();
						} else {
							Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.execute();
	}

	/**
	 * Clears and refills the same list the adapter holds, so notifyDataSetChanged is enough to
	 * redraw. A null or empty result hides the list and shows the empty layout.
	 */
	private void showReminders(List<Concalendar> list) {
		calendars.clear();
		if (list != null) {
			calendars.addAll(list);
		}
		reminderAdapter.notifyDataSetChanged();
		if (calendars.size() == 0) {
			reminderList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			reminderList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragement_reminder, null);
		reminderList = (ListView) view.findViewById(R.id.lv_cal_reminder);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("重要提醒");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opened from the home page it pops back; as the host's first page it opens the
				// home page.
				if (TextUtils.isEmpty(flag)) {
					((NewMeetingActivity) activity).popBackStack();
				} else if ("1".equals(flag)) {
					((NewMeetingActivity) activity).replaceFragment(new MeetingHomeFragment());
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Flag defaults to "", the home-page case. getArguments must not be null, or this line
		// throws.
		flag = getArguments().getString("Flag", "");
		// The adapter also gets the conference id from the host, separately from the list.
		reminderAdapter = new CalendarAdapter(activity, calendars, ((NewMeetingActivity) activity).getCid());
		reminderList.setAdapter(reminderAdapter);
		loadReminders();
	}
}
