/*
 * Fourth bottom tab screen: it lays out the five-tab bar with this tab marked selected, adds four
 * entry rows, and routes taps to other screens. initViews must run before initData, because
 * initData attaches listeners to the views that initViews looks up. Tab taps and most entry rows
 * start the target screen and finish this one, so only one tab screen stays on the stack. The
 * resource row keeps this screen underneath it. The back key follows a two-press rule timed
 * against lastBackPressTime.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;

/**
 * 发现：底部第四个选项卡，进入会议列表、大会主页、资源库和添加朋友
 */
public class FindActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout homeLayout;
	private ImageView homeIcon;
	private TextView homeText;
	private LinearLayout messageLayout;
	private ImageView messageIcon;
	private TextView messageText;
	private LinearLayout contactLayout;
	private ImageView contactIcon;
	private TextView contactText;
	private LinearLayout findLayout;
	private ImageView findIcon;
	private TextView findText;
	private LinearLayout userLayout;
	private ImageView userIcon;
	private TextView userText;

	private RelativeLayout conferenceLayout;
	private RelativeLayout meetingLayout;
	private RelativeLayout resourceLayout;
	private RelativeLayout addFriendLayout;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint. At 0 the first press
	 * always shows the hint.
	 */
	long lastBackPressTime = 0;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_find);
		homeLayout = (LinearLayout) findViewById(R.id.ll_home);
		homeIcon = (ImageView) findViewById(R.id.iv_home);
		homeText = (TextView) findViewById(R.id.tv_home);
		messageLayout = (LinearLayout) findViewById(R.id.ll_message);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		messageText = (TextView) findViewById(R.id.tv_message);
		contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
		contactIcon = (ImageView) findViewById(R.id.iv_contact);
		contactText = (TextView) findViewById(R.id.tv_contact);
		findLayout = (LinearLayout) findViewById(R.id.ll_find);
		findIcon = (ImageView) findViewById(R.id.iv_find);
		findText = (TextView) findViewById(R.id.tv_find);
		userLayout = (LinearLayout) findViewById(R.id.ll_user);
		userIcon = (ImageView) findViewById(R.id.iv_user);
		userText = (TextView) findViewById(R.id.tv_user);
		// Marking all three views of this tab selected makes it the highlighted one in the shared
		// tab bar.
		findLayout.setSelected(true);
		findIcon.setSelected(true);
		findText.setSelected(true);

		conferenceLayout = (RelativeLayout) findViewById(R.id.rl_find_conference);
		meetingLayout = (RelativeLayout) findViewById(R.id.rl_find_meeting);
		resourceLayout = (RelativeLayout) findViewById(R.id.rl_find_resource);
		addFriendLayout = (RelativeLayout) findViewById(R.id.rl_find_add_friend);
	}

	@Override
	protected void initData() {
		homeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		// This tab is registered too, but onClick has no case for it, so tapping it does nothing.
		findLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		conferenceLayout.setOnClickListener(this);
		meetingLayout.setOnClickListener(this);
		resourceLayout.setOnClickListener(this);
		addFriendLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_home:
			// Highlights the tapped tab on this bar before this screen finishes.
			homeText.setSelected(true);
			homeIcon.setSelected(true);
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_message:
			messageText.setSelected(true);
			messageIcon.setSelected(true);
			intent.setClass(this, MessageActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_contact:
			contactText.setSelected(true);
			contactIcon.setSelected(true);
			intent.setClass(this, ContactActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_user:
			userText.setSelected(true);
			userIcon.setSelected(true);
			intent.setClass(this, UserActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_find_conference:
			// 会议列表的返回键回到发现页
			intent.setClass(this, ConferenceActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_find_meeting:
			intent.setClass(this, MeetingActivity.class);
			// The meeting screen gets the stored court id and user id as extras. Either is an
			// empty string when it was never stored.
			intent.putExtra("cid", MyApplication.getInstance().getPreferences().getString("courtCid", ""));
			intent.putExtra("uid", MyApplication.getInstance().getPreferences().getString("uId", ""));
			startActivity(intent);
			finish();
			break;
		case R.id.rl_find_resource:
			intent.setClass(this, ResourceActivity.class);
			// There is no finish here, so backing out of the resource screen returns to this one.
			startActivity(intent);
			break;
		case R.id.rl_find_add_friend:
			// 添加朋友的返回键回到通讯录
			intent.setClass(this, AddFriendActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press counts. Auto-repeat events from a held key are ignored,
		// so holding back cannot count as both presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long currentTime = System.currentTimeMillis();
			// Trace: with last at 0, a press at 10000 is more than 2000 ms later, so it shows the
			// hint and sets last to 10000. A press at 11500 is 1500 ms later and goes home. A
			// press at 13000 instead would be 3000 ms later and only show the hint again.
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次返回键退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				// Sends the user to the launcher instead of finishing, so this activity and its
				// task stay alive in the background.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// Back is consumed on both branches, so the default handling never finishes the
			// activity for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
