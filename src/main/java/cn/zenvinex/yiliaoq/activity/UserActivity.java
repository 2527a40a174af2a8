/*
 * Shows the signed-in user's profile screen: it reads the stored uId, fetches that user's details
 * on every resume and fills in the name, follow and fan counts, title, organisation and avatar.
 * initViews binds the views and builds detailUrl, and initData points every tappable view at one
 * click handler. onClick routes each view id to another screen, passing uid and the loaded name
 * where needed. The raw response text is kept for the card screen, and the parsed user feeds the
 * share dialog, so sharing works only after a successful load. Two back presses within two seconds
 * send the app to the home screen.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.Header;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.MessageDialog;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

@SuppressLint("HandlerLeak")
public class UserActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout contentLayout;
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
	
	private LinearLayout myNewsLayout;
	private LinearLayout mySaveLayout;
	private LinearLayout myCourtsLayout;
	private LinearLayout settingLayout;
	
	TextView focusNumView;
	TextView fansNumView;
	TextView userRateView;
	TextView companyView;
	ImageView userIconView;
	TextView userNameView;
	ImageView cardPictureView;
	private ImageView myCardView;
	/**
	 * Read from preferences in initViews, or the empty string when none is stored; sent as the
	 * "uid" extra to the follow, fan and news screens.
	 */
	private String uid;
	/**
	 * Set only by a successful load, so screens opened before the first response get a null "name"
	 * extra.
	 */
	private String userName;
	
	/**
	 * Raw JSON body of the last detail response, handed unparsed to Card2Activity; null until a
	 * response has been parsed.
	 */
	String userDetail;
	
	Handler handler=new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1213:
				break;

			default:
				break;
			}
		};
		
	};
	/**
	 * Null until onSuccess receives a user; the share button checks it because showShareDialog
	 * reads its fields directly.
	 */
	GetUserDetailInformation.User user;
	
	/**
	 * Depends on initViews having run, since it requests detailUrl and writes into the bound
	 * views.
	 */
	private void loadUserDetail() {
		new ApiRequest(detailUrl, new BaseJsonHttpResponseHandler<GetUserDetailInformation>() {

			// Reached by a failed request and by onSuccess when no user came back; both log the
			// body and ask the user to log in again.
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, GetUserDetailInformation arg4) {
				Log.d("UserActivity", "个人信息获取失败 getting user detail failed, response: " + arg3);
				MessageDialog.show(UserActivity.this, "登录信息失效，请重新登录");
			}

			@Override
			protected GetUserDetailInformation parseResponse(String arg0, boolean arg1) throws Throwable {
				Log.d("UserActivity", "个人信息获取 getting user detail response: " + arg0);
				// Stored before parsing, so the raw text is kept even when parse throws.
				userDetail = arg0;
				return GetUserDetailInformation.parse(arg0);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2, GetUserDetailInformation arg3) {
				if (arg3.user == null) {
					// An error code (an unknown or empty uid) comes without a user and is shown as a failure.
					onFailure(arg0, arg1, null, arg2, arg3);
					return;
				}
				// Stored before the views are filled, so the share button and the extras in
				// onClick see the loaded values.
				user = arg3.user;
				userName = user.uName;
				userNameView.setText(user.uName);
				// Counts are turned into labels, e.g. uFollowNum 12 gives 关注12人.
				focusNumView.setText("关注"+user.uFollowNum+"人");
				fansNumView.setText("粉丝"+user.uFansNum+"人");
				userRateView.setText(user.uTitle);
				companyView.setText(user.uOrg);
				MyApplication.imageLoader.displayImage(user.uIcon, userIconView);
			}
		}).execute();
	}
	/**
	 * Builds a one-click share of the user's card, with the title taken from the name, the image
	 * from the avatar and a link that carries the user's uId; callers must make sure user is
	 * non-null first.
	 */
	private void showShareDialog() {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 

        oks.setTitle(user.uName+"的名片");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText(getResources().getString(R.string.wechat_apply));
        oks.setImageUrl(user.uIcon);
        
        oks.setUrl("http://www.healthnet.example/Conference/person_card_cda.html?zenvinex_uid="+user.uId); 

        oks.setComment("我是测试评论文本");
        oks.setSite(getString(com.test.rongyun.R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        
        
        // 启动分享GUI
        oks.show(this);
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
	 * shows the hint.
	 */
	long lastBackPressTime = 0;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_self_home);
		// A missing uId gives the empty string, so the URL then ends in /user/ with no id.
		uid=MyApplication.getInstance().getPreferences().getString("uId", "");
		detailUrl="http://www.healthnet.example/med/api/user/"+uid;
		
		contentLayout = (LinearLayout) findViewById(R.id.ll_user_content);
		
		homeLayout=(LinearLayout)findViewById(R.id.ll_home);
		homeIcon = (ImageView)findViewById(R.id.iv_home);
		homeText = (TextView)findViewById(R.id.tv_home);
		
		messageLayout=(LinearLayout)findViewById(R.id.ll_message);
		messageIcon = (ImageView)findViewById(R.id.iv_message);
		messageText = (TextView)findViewById(R.id.tv_message);
		
		contactLayout=(LinearLayout)findViewById(R.id.ll_contact);
		contactIcon = (ImageView)findViewById(R.id.iv_contact);
		contactText = (TextView)findViewById(R.id.tv_contact);
		
		findLayout=(LinearLayout)findViewById(R.id.ll_find);
		findIcon = (ImageView)findViewById(R.id.iv_find);
		findText = (TextView)findViewById(R.id.tv_find);
		
		userLayout=(LinearLayout)findViewById(R.id.ll_user);
		userIcon = (ImageView)findViewById(R.id.iv_user);
		userText = (TextView)findViewById(R.id.tv_user);
		
		// Marks the user tab, which this screen belongs to, as selected in the bottom bar.
		userLayout.setSelected(true);
		userIcon.setSelected(true);
		userText.setSelected(true);
		
		userIconView = (ImageView)findViewById(R.id.iv_user_icon);
		userNameView = (TextView)findViewById(R.id.tv_user_name);
		cardPictureView = (ImageView)findViewById(R.id.iv_card_picture);
		
		myNewsLayout = (LinearLayout)findViewById(R.id.ll_my_news);
		mySaveLayout = (LinearLayout)findViewById(R.id.ll_my_save);
		myCourtsLayout = (LinearLayout)findViewById(R.id.ll_my_courts);
		settingLayout = (LinearLayout)findViewById(R.id.ll_setting);
		focusNumView = (TextView)findViewById(R.id.tv_focus_num);
		fansNumView = (TextView)findViewById(R.id.tv_fans_num);
		userRateView = (TextView)findViewById(R.id.tv_user_rate);
		companyView = (TextView)findViewById(R.id.tv_company);
		myCardView = (ImageView)findViewById(R.id.iv_my_card);
	}

	@Override
	protected void initData() {
		// Initialised before the listeners below are attached, so no click can reach
		// showShareDialog first.
		ShareSDK.initSDK(this);
		userIconView.setBackgroundResource(R.drawable.icon_image_default);
		cardPictureView.setBackgroundResource(R.drawable.icon_image_default);
		homeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		
		// The content block and the name label both open SelfInformationActivity.
		contentLayout.setOnClickListener(this);
		userNameView.setOnClickListener(this);
		cardPictureView.setOnClickListener(this);
		myNewsLayout.setOnClickListener(this);
		mySaveLayout.setOnClickListener(this);
		myCourtsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		focusNumView.setOnClickListener(this);
		fansNumView.setOnClickListener(this);
		myCardView.setOnClickListener(this);
	}

	private String detailUrl;
	
	/**
	 * A fresh Intent is filled for each click according to the view id and started through
	 * ToastUtil. Profile items open on top of this screen, while the other four bottom tabs also
	 * finish this activity, so switching tabs replaces it.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch(view.getId()){
		case R.id.tv_user_name:
			intent.setClass(ToastUtil.getContext(), SelfInformationActivity.class);
			ToastUtil.startActivity(intent);
			break;
		case R.id.tv_focus_num:
			intent.setClass(ToastUtil.getContext(), MyFocusPeopleActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("name", userName);
			ToastUtil.startActivity(intent);
			break;
		case R.id.tv_fans_num:
			intent.setClass(ToastUtil.getContext(), MyFunsActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("name", userName);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_my_news:
			intent.setClass(ToastUtil.getContext(), MyNewsActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("name", userName);
			ToastUtil.startActivity(intent);
			break;
		case R.id.iv_my_card:
			// Taps are ignored until a user has loaded, since the dialog reads user fields.
			if (user != null) {
				showShareDialog();
			}
			break;
		case R.id.ll_user_content:
			intent.setClass(ToastUtil.getContext(), SelfInformationActivity.class);
			ToastUtil.startActivity(intent);
			break;
			
		case R.id.iv_card_picture:
			intent.setClass(ToastUtil.getContext(), Card2Activity.class);
			// Passes the raw JSON, which is still null if no response has been parsed.
			intent.putExtra("UserDetail", userDetail);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_my_save:
			intent.setClass(ToastUtil.getContext(), MySaveActivity.class);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_my_courts:
			intent.setClass(ToastUtil.getContext(), MyCourtsActivity.class);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_setting:
			intent.setClass(ToastUtil.getContext(), SettingActivity.class);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_home:
			// The tapped tab is marked selected before leaving; finish() then takes this screen
			// off the back stack.
			homeText.setSelected(true);
			homeIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), HomeActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_message:
			messageText.setSelected(true);
			messageIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), MessageActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_contact:
			contactText.setSelected(true);
			contactIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), ContactActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_find:
			findText.setSelected(true);
			findIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), FindActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
			
		}
	}

	/**
	 * Consumes the back key. A press more than 2000 ms after the last hint shows the hint again
	 * and restarts the window, and a press within that window opens the launcher home screen
	 * without finishing this activity. For example, with a hint at 10000 ms, a press at 11500
	 * (1500 later) goes home, while a press at 13000 only shows the hint.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 skips auto-repeats from a held key, so holding back cannot count
		// as two presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long currentAppBackPressTime = System.currentTimeMillis();
			if (currentAppBackPressTime - lastBackPressTime > 2000) {
				Toast.makeText(UserActivity.this, "再按一次返回键退出" + getResources().getString(com.test.rongyun.R.string.app_name), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		}
		// Every other key keeps the default handling.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Reloads on each resume, so returning from any screen opened here refreshes the header.
	 */
	@Override
	protected void onResume() {
		loadUserDetail();
		super.onResume();
	}
	

}
