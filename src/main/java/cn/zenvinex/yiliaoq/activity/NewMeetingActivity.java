/*
 * Hosts the meeting screens as fragments in one content frame and gives them a shared title bar,
 * option button, tip overlay and back stack. onCreate reads the user id, a cid from the intent or
 * the stored "courtCid", and an app tag, then on first creation picks the starting fragment from
 * the "Flag" extra. Fragments later swap the content through replaceFragment, which records each
 * swap on the back stack. showPanel displays one of four tip panels over a covering layer.
 * dispatchTouchEvent hides the soft keyboard when a touch starts outside the focused EditText.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.fragment.LuckFragment;
import cn.zenvinex.yiliaoq.fragment.MeetingHomeFragment;
import cn.zenvinex.yiliaoq.fragment.RemindarFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 会议
 */
public class NewMeetingActivity extends FragmentActivity {

	private android.widget.ImageView backButton;
	private android.widget.TextView titleView;
	private android.widget.ImageView optionButton;
	private android.widget.FrameLayout contentFrame;
	private android.widget.RelativeLayout headLayout;
	private android.widget.RelativeLayout iconLayout;
	private android.widget.RelativeLayout calendarLayout;
	private android.widget.RelativeLayout messageLayout;
	android.widget.FrameLayout backgroundLayer;
	private String meetingId;
	private String cid;
	private String appTag;
	private String uid;
	private FragmentManager fragmentManager;

	private static Activity currentActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragement_meeting);
		// Registered with the application here and removed again in onDestroy.
		MyApplication.getInstance().addActivity(this);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		optionButton = (ImageView) findViewById(R.id.iv_option);
		contentFrame = (FrameLayout) findViewById(R.id.fl_content);
		backgroundLayer = (FrameLayout) findViewById(R.id.fl_background_total);
		headLayout = (RelativeLayout) findViewById(R.id.rl_meeting_head);
		iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
		calendarLayout = (RelativeLayout) findViewById(R.id.rl_calendar_second);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_message_detail);

		// The overlay starts hidden and becomes visible only through showPanel.
		backgroundLayer.setVisibility(View.GONE);

		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		cid = getIntent().getStringExtra("cid");
		// Falls back to the stored "courtCid" preference, or an empty string, when the extra is
		// missing or empty.
		if (cid == null || TextUtils.isEmpty(cid))
			cid = MyApplication.getInstance().getPreferences()
					.getString("courtCid", "");
		appTag = getResources().getString(com.test.rongyun.R.string.app_name) + "_A";

		String flag = getIntent().getStringExtra("Flag");
		String showid = getIntent().getStringExtra("showid");
		String ldid = getIntent().getStringExtra("ldid");

		fragmentManager = getSupportFragmentManager();
		// Runs only on first creation. After a recreate the fragment manager restores the
		// fragments it held, and adding again would stack a second copy in the frame.
		if (savedInstanceState == null) {
			// A missing flag or "1" opens the meeting home, "2" the luck screen and "3" the
			// reminder screen. Any other value leaves the frame empty.
			if (flag == null || "1".equals(flag)) {
				MeetingHomeFragment meetingHomeFragment = new MeetingHomeFragment();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.fl_content, meetingHomeFragment)
						.commit();
			} else if ("2".equals(flag)) {
				LuckFragment luckFragment = new LuckFragment();

				Bundle bundle = new Bundle();
				// An absent or empty showid becomes 0, and a text such as "12" becomes 12. A
				// non-numeric text makes Integer.valueOf throw NumberFormatException.
				bundle.putInt(
						"showid",
						Integer.valueOf((showid == null || TextUtils
								.isEmpty(showid)) ? "0" : showid));
				bundle.putString("ldid", ldid);
				bundle.putString("Flag", "1");
				luckFragment.setArguments(bundle);

				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.fl_content, luckFragment).commit();
			} else if ("3".equals(flag)) {
				RemindarFragment remindarFragment = new RemindarFragment();

				Bundle bundle = new Bundle();
				bundle.putString("Flag", "1");
				remindarFragment.setArguments(bundle);

				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.add(R.id.fl_content, remindarFragment)
						.commit();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	private void hideAllPanels() {
		headLayout.setVisibility(View.GONE);
		iconLayout.setVisibility(View.GONE);
		calendarLayout.setVisibility(View.GONE);
		messageLayout.setVisibility(View.GONE);
	}

	public ImageView getOptionButton() {
		return this.optionButton;
	}

	public String getMeetingId() {
		return this.meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * Shows the overlay, hides all four panels, then reveals the one for tag 1 to 4 and sets the
	 * overlay's click listener to match. Any other tag leaves the overlay shown with no panel and
	 * keeps its previous listener.
	 */
	public void showPanel(int tag) {
		backgroundLayer.setVisibility(View.VISIBLE);
		hideAllPanels();
		switch (tag) {
		case 1:
			headLayout.setVisibility(View.VISIBLE);
			backgroundLayer.setOnClickListener(new MeetingTipClickListener(this));
			break;
		case 2:
			iconLayout.setVisibility(View.VISIBLE);
			backgroundLayer.setOnClickListener(new HideClickListener(this));
			break;
		case 3:
			calendarLayout.setVisibility(View.VISIBLE);
			backgroundLayer
					.setOnClickListener(new CalendarTipClickListener(this));
			break;
		case 4:
			messageLayout.setVisibility(View.VISIBLE);
			backgroundLayer
					.setOnClickListener(new MessageTipDismissListener(this));
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The static field refers to this activity only between onResume and onPause.
		currentActivity = null;
		// Pairs with MobclickAgent.onResume so the Umeng analytics agent records the span this
		// screen was in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		MobclickAgent.onResume(this);
	}

	public FragmentManager getBackStackManager() {
		return fragmentManager;
	}

	public void setOptionIcon(int resId, View.OnClickListener listener) {
		optionButton.setImageResource(resId);
		optionButton.setOnClickListener(listener);
	}

	public void replaceFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_content, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each replace is pushed on the back stack without a name, so the Back key or popBackStack
		// restores the fragment it replaced.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	public void replaceFragment(Fragment fragment, Bundle bundle) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Arguments are set before the transaction commits. The fragment must be a fresh one,
		// since setArguments rejects a fragment that is already active.
		fragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.fl_content, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void setBackButton(int resId, View.OnClickListener listener) {
		backButton.setImageResource(resId);
		backButton.setOnClickListener(listener);
	}

	public void popBackStack() {
		// Pops the most recent replaceFragment transaction; FragmentManager performs the pop
		// asynchronously.
		fragmentManager.popBackStack();

	}

	public boolean isOutsideEditText(View v, MotionEvent event) {
		// Only a focused EditText counts. A null or any other view returns false, so the keyboard
		// is left alone.
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside. With an
			// EditText at (100, 200) sized 300 by 80, a touch at (50, 220) returns true.
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// isOutsideEditText returns true only for a non-null EditText, so v is non-null when
			// its window token is read.
			if (isOutsideEditText(v, ev)) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			handled = super.dispatchTouchEvent(ev);
		} else {
			// Events other than a down event go to the window first and then to onTouchEvent, the
			// same order the superclass uses.
			handled = (getWindow().superDispatchTouchEvent(ev)) || (onTouchEvent(ev));
		}
		return handled;
	}

	public String getUid() {
		return uid;
	}

	public String getCid() {
		return cid;
	}

	public String getAppTag() {
		return appTag;
	}
}
