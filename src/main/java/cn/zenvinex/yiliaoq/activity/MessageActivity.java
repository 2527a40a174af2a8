/*
 * Message tab of the app's five-tab bottom bar, showing RongIM's conversation list with its action
 * bar and add button. Choosing another tab marks it selected, starts that tab's activity through
 * ToastUtil and finishes this one, so only one tab screen stays alive. The add button registers
 * this activity as RongIM's friends provider and then opens friend selection, which reads
 * getFriends. Friend data comes from MyApplication.friendList, or from FriendCache loaded for the
 * stored user id when that list is null or empty. Pressing back twice within two seconds sends the
 * user to the launcher's home screen.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.util.FriendCache;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import io.rong.imkit.RongIM;
import io.rong.imkit.view.ActionBar;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends FragmentActivity implements View.OnClickListener, RongIM.GetFriendsProvider,RongIM.GetUserInfoProvider {
	// 底部选项卡
	private LinearLayout homeTab;
	private ImageView homeIcon;
	private TextView homeLabel;

	private LinearLayout messageTab;
	private ImageView messageIcon;
	private TextView messageLabel;

	private LinearLayout contactTab;
	private ImageView contactIcon;
	private TextView contactLabel;

	private LinearLayout findTab;
	private ImageView findIcon;
	private TextView findLabel;

	private LinearLayout userTab;
	private ImageView userIcon;
	private TextView userLabel;
	/**
	 * Reused on every getFriends call: cleared and refilled, and the same list object is returned
	 * each time.
	 */
	List<RongIMClient.UserInfo> friendInfos=new ArrayList<RongIMClient.UserInfo>();

	ActionBar actionBar;

	/**
	 * Starting at 0 means the first back press is always more than 2000 ms after it, so it only
	 * shows the hint.
	 */
	long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is added to MyApplication's list before the superclass onCreate and removed
		// again in onDestroy.
		MyApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setStatusBarTint();

		homeTab = (LinearLayout) findViewById(R.id.ll_home);
		homeIcon = (ImageView) findViewById(R.id.iv_home);
		homeLabel = (TextView) findViewById(R.id.tv_home);

		messageTab = (LinearLayout) findViewById(R.id.ll_message);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		messageLabel = (TextView) findViewById(R.id.tv_message);

		contactTab = (LinearLayout) findViewById(R.id.ll_contact);
		contactIcon = (ImageView) findViewById(R.id.iv_contact);
		contactLabel = (TextView) findViewById(R.id.tv_contact);

		findTab = (LinearLayout) findViewById(R.id.ll_find);
		findIcon = (ImageView) findViewById(R.id.iv_find);
		findLabel = (TextView) findViewById(R.id.tv_find);

		userTab = (LinearLayout) findViewById(R.id.ll_user);
		userIcon = (ImageView) findViewById(R.id.iv_user);
		userLabel = (TextView) findViewById(R.id.tv_user);

		// The message tab starts out highlighted, since this screen is that tab.
		messageTab.setSelected(true);
		messageIcon.setSelected(true);
		messageLabel.setSelected(true);

		// The action bar and the add image come from RongIM's layout, so their ids are read from
		// the com.test.rongyun resources.
		actionBar = (ActionBar) this.findViewById(android.R.id.custom);
		ImageView addImage = (ImageView) this
				.findViewById(com.test.rongyun.R.id.rc_conversation_list_select_image);
		addImage.setVisibility(View.VISIBLE);

		actionBar.setOnClickListener(this);
		addImage.setOnClickListener(this);

		homeTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		findTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
	}

	private void setStatusBarTint() {
		SystemBarTintManager config = new SystemBarTintManager(this);
		config.setStatusBarTintEnabled(true);
		config.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
		config.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each tab case starts its screen and finishes this one; the add-image case opens friend
		// selection and leaves this screen open.
		switch (v.getId()) {
		case com.test.rongyun.R.id.rc_back:
			intent.setClass(ToastUtil.getContext(), HomeActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_home:
			// The tab is highlighted just before the screen switches and this activity finishes.
			homeLabel.setSelected(true);
			homeIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), HomeActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_contact:
			contactLabel.setSelected(true);
			contactIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), ContactActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_find:
			findLabel.setSelected(true);
			findIcon.setSelected(true);

			intent.setClass(ToastUtil.getContext(), FindActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_user:
			userLabel.setSelected(true);
			userIcon.setSelected(true);

			intent.setClass(ToastUtil.getContext(), UserActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case com.test.rongyun.R.id.rc_conversation_list_select_image:
			//添加好友事件监听
			RongIM.getInstance().setGetFriendsProvider(this);
			RongIM.getInstance().startFriendSelect(this);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			long currentTime = System.currentTimeMillis();
			// With lastBackPressTime at 0, a press at 10000 ms is more than 2000 ms later, so the
			// hint shows and 10000 is stored; a second press at 11500 is 1500 ms later and opens
			// the home screen.
			if ((currentTime - lastBackPressTime) > (2000)) {
				Toast.makeText(
						this,
						"再按一次返回键退出"
								+ getResources().getString(com.test.rongyun.R.string.app_name),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
				return true;
			} else {
				// ACTION_MAIN with CATEGORY_HOME brings up the launcher; this activity is not
				// finished.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public List<RongIMClient.UserInfo> getFriends() {
		// An in-memory list that is null or empty falls back to FriendCache, loaded for the user
		// id stored under "uId".
		List<IMFriendList.RcFriend> rcFriendList = MyApplication.friendList;
		if(rcFriendList==null||rcFriendList.size()==0){
			SharedPreferences sp = MyApplication.getInstance().preferences;
			String userId = sp.getString("uId", "");
			FriendCache.load(userId);
			rcFriendList = FriendCache.friends;
		}
		friendInfos.clear();
		// Each RcFriend becomes a UserInfo with the same id, name and icon, in list order.
		for(int i=0;i<rcFriendList.size();i++){
			IMFriendList.RcFriend temp=rcFriendList.get(i);
			RongIMClient.UserInfo user=new RongIMClient.UserInfo(temp.id, temp.name, temp.icon);
			friendInfos.add(user);
		}
		 return friendInfos;
		
	}
	
	@Override
	public RongIMClient.UserInfo getUserInfo(String userId){
		if(FriendCache.friends!=null){
			for(IMFriendList.RcFriend temp:FriendCache.friends){
				if(userId.equals(temp.id)){
					return new RongIMClient.UserInfo(temp.id, temp.name, temp.icon);
				}
			}
		}
		return null;
	}

}
