/*
 * Conference home screen: a user header (logged in or out), a grid of conference tiles and a
 * title-bar menu. initData takes the conference id from NewMeetingActivity, requests that
 * conference and routes all header and tile clicks to onClick. onResume re-reads the stored "uId"
 * preference each time, swaps the two header layouts and requests the user's details when logged
 * in. Most tiles check loggedInUserId and send the user to LoginActivity while it is empty. The
 * title bar's option button opens a lazily built popup with setting, favorite and share entries,
 * and sharing or following act on the loaded conference and ids.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.ExhibisionActivity;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.LuckActivity;
import cn.zenvinex.yiliaoq.activity.MyFocusPeopleActivity;
import cn.zenvinex.yiliaoq.activity.MyFunsActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.NewStationActivity;
import cn.zenvinex.yiliaoq.activity.SelfInformationActivity;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.domain.PostCancelConference;
import cn.zenvinex.yiliaoq.domain.PostMyConferenceList;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.CircleImageView;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 会议详情
 * 
 * 
 */
public class MeetingHomeFragment extends NewBaseFragment implements View.OnClickListener {

	/**
	 * Set once in initData from the host activity and reused as the cid for the list request, the
	 * follow request and the exhibition and lucky-draw intents.
	 */
	private String conferenceId;
	/**
	 * Refreshed on every onResume from preferences with "" as the default, so an empty value means
	 * logged out and blocks the gated tiles.
	 */
	private String loggedInUserId;
	private FrameLayout titleLayout;
	private RelativeLayout loginLayout;
	private RelativeLayout unloginLayout;
	private CircleImageView defaultAvatar;
	private Button loginButton;
	CircleImageView userAvatar;
	TextView nameText;
	TextView titleText;
	TextView orgText;
	TextView focusCountText;
	TextView fansCountText;

	private FrameLayout welcomeLayout;
	private FrameLayout guideLayout;
	private FrameLayout orgLayout;
	private FrameLayout calendarLayout;
	private FrameLayout talkerLayout;
	private FrameLayout reminderLayout;
	private FrameLayout messageLayout;
	private FrameLayout showLayout;
	private FrameLayout peopleLayout;
	private FrameLayout reactLayout;
	private FrameLayout praiseLayout;
	private FrameLayout transportLayout;
	ImageView bottomBarImage;

	/**
	 * Neither is assigned in this class, so every read here guards against null (name extras,
	 * share, title, welcome and calendar bundles).
	 */
	GetUserDetailInformation.User user;
	ConferenceItem conference;
	/**
	 * Built once by showMorePopup and then reused; toggleMorePopup only dismisses it after that.
	 */
	PopupWindow morePopup;

	@SuppressLint("HandlerLeak")
	Handler handler = new MeetingHomeHandler(this);

	/**
	 * 获取个人信息
	 */
	private void loadUserInfo(String uid) {
		// The user id is the last path segment, and unlike the other requests here no POST bean is
		// sent.
		String url = "http://www.meetingapp.example/med/api/user/" + uid;
		ApiRequest request = new ApiRequest(url, new UserDetailCallback(this));
		request.execute();
	}

	/**
	 * 关闭标题栏的popup菜单，尚未创建时先创建
	 */
	final void toggleMorePopup() {
		// Once the popup exists every call dismisses it; the first call only builds it and wires
		// its listeners.
		if (morePopup != null) {
			morePopup.dismiss();
		} else {
			showMorePopup();
		}
	}

	/**
	 * 获取会议信息
	 */
	private void loadConferenceInfo(String cid) {// 会议列表

		PostMyConferenceList postList = new PostMyConferenceList();// 包含所有POST参数的bean
		postList.setCid(cid);
		// The app name is a fixed literal here rather than being read from the host activity.
		postList.setAppname("CDA_A");
		
		ApiRequest request = new ApiRequest("http://www.meetingapp.example/med/api/con/list", postList, new MeetingListCallback(this));
		request.execute();
	}

	/**
	 * 创建标题栏的popup菜单
	 */
	@SuppressLint("InflateParams")
	private void showMorePopup() {
		// Inflated with no parent, so the PopupWindow constructor below supplies the wrap-content
		// size.
		View v = LayoutInflater.from(activity).inflate(R.layout.popup_meeting_home, null);
		LinearLayout setting = (LinearLayout) v.findViewById(R.id.ll_setting);
		LinearLayout store = (LinearLayout) v.findViewById(R.id.ll_store);
		LinearLayout share = (LinearLayout) v.findViewById(R.id.ll_share);
		setting.setOnClickListener(new MeetingSettingClickListener(this));
		store.setOnClickListener(new MeetingFavoriteClickListener(this));
		share.setOnClickListener(new MeetingShareClickListener(this));

		// The last argument makes the window focusable, so it takes key events such as Back while
		// shown.
		morePopup = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				true);
		// The touch listener sits on the content view, so it receives touches on the popup itself.
		v.setOnTouchListener(new MeetingPopupTouchListener(this));
	}

	/**
	 * 分享会议
	 */
	final void shareConference() {
		// Nothing can be shared until a conference has been loaded into this field.
		if (conference == null) {
			return;
		}
		String link = "http://www.meetingapp.example/Conference/cda_index.html";
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// Title and image come from the loaded conference, while the title link, content link and
		// site link all use the same fixed page.
		oks.setTitle(conference.cTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(link);
		// text是分享文本
		oks.setText(getString(R.string.meeting_share_content));
		// imageUrl是分享图片的网络地址
		oks.setImageUrl(conference.cIcon);
				
		
		oks.setUrl(link);
		// comment是对这条分享的评论
		oks.setComment(getString(R.string.meeting_share_content));
		// site是分享此内容的网站名称
		oks.setSite(getString(com.test.rongyun.R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(link);
		// Opens the share UI with the host activity as its context.
		oks.show(activity);
	}

	/**
	 * 关注会议
	 */
	final void followConference() {
		// Reuses the PostCancelConference bean, filled with the current cid and uid, for the
		// follow request.
		PostCancelConference postFavorite = new PostCancelConference();// 包含所有POST参数的bean
		postFavorite.setCid(conferenceId);
		postFavorite.setUid(loggedInUserId);
		ApiRequest request = new ApiRequest("http://www.meetingapp.example/med/api/conference/focus/add", postFavorite, new MeetingFavoriteCallback(this));
		request.execute();
	}

	@Override
	@SuppressLint("InflateParams")
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_meeting_home, null);
		titleLayout = (FrameLayout) v.findViewById(R.id.fl_home_title);

		loginLayout = (RelativeLayout) v.findViewById(R.id.rl_login);// 头像部分
		unloginLayout = (RelativeLayout) v.findViewById(R.id.rl_unlogin);
		defaultAvatar = (CircleImageView) v.findViewById(R.id.civ_default);
		loginButton = (Button) v.findViewById(R.id.bt_login);

		userAvatar = (CircleImageView) v.findViewById(R.id.civ_user);
		nameText = (TextView) v.findViewById(R.id.tv_name);
		titleText = (TextView) v.findViewById(R.id.tv_title);
		orgText = (TextView) v.findViewById(R.id.tv_org);
		focusCountText = (TextView) v.findViewById(R.id.tv_focus_num);
		fansCountText = (TextView) v.findViewById(R.id.tv_funs_num);

		welcomeLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_welcome);
		guideLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_guide);
		orgLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_org);
		calendarLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_canlendar);
		talkerLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_talker);
		reminderLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_reminder);
		messageLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_message);
		showLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_show);
		peopleLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_people);
		reactLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_react);
		praiseLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_praise);
		transportLayout = (FrameLayout) v.findViewById(R.id.fl_huiyi_transport);
		bottomBarImage = (ImageView) v.findViewById(R.id.iv_bottom_bar);

		return v;
	}

	@Override
	protected void setupTitleBar() {
		// The title is set only if a conference has already been loaded; otherwise the host keeps
		// its current title.
		if (conference != null)
			((NewMeetingActivity) activity).setTitle(conference.cTitle);

		((NewMeetingActivity) activity).setBackButton(R.drawable.yiliaoquantubiao, new MeetingSearchClickListener(this));
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.VISIBLE);
		((NewMeetingActivity) activity).setOptionIcon(R.drawable.gengduo, new MeetingMenuClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The conference request starts before the click listeners are attached.
		conferenceId = ((NewMeetingActivity) activity).getCid();
		loadConferenceInfo(conferenceId);

		userAvatar.setOnClickListener(this);
		nameText.setOnClickListener(this);
		focusCountText.setOnClickListener(this);
		fansCountText.setOnClickListener(this);

		welcomeLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		orgLayout.setOnClickListener(this);
		calendarLayout.setOnClickListener(this);
		talkerLayout.setOnClickListener(this);
		reminderLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		peopleLayout.setOnClickListener(this);
		reactLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		transportLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		defaultAvatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets its target class before starting it.
		Intent intent = new Intent();
		switch (v.getId()){
		// The login button and the default avatar both open LoginActivity.
		case R.id.bt_login:
		case R.id.civ_default:
			intent.setClass(activity, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_focus_num:// 我关注的人
			// The intent is built with ToastUtil's context but started through the activity. The
			// name extra stays null until user is loaded.
			intent.setClass(ToastUtil.getContext(), MyFocusPeopleActivity.class);
			intent.putExtra("uid", ((NewMeetingActivity) activity).getUid());
			intent.putExtra("name", user == null ? null : user.uName);
			activity.startActivity(intent);
			break;
		case R.id.tv_name:
		case R.id.civ_user:// 个人中心
			intent.setClass(activity, SelfInformationActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.tv_funs_num:// 关注我的人
			intent.setClass(ToastUtil.getContext(), MyFunsActivity.class);
			intent.putExtra("uid", ((NewMeetingActivity) activity).getUid());
			intent.putExtra("name", user == null ? null : user.uName);
			activity.startActivity(intent);
			break;
		// Welcome, like the header entries, needs no login; every tile below it checks
		// loggedInUserId first.
		case R.id.fl_huiyi_welcome:// 欢迎
			WebViewWelcomFragment welcome = new WebViewWelcomFragment();
			Bundle welcomeBundle = new Bundle();
			welcomeBundle.putString("titleText", conference == null ? null : conference.cTitle);
			((NewMeetingActivity) activity).replaceFragment(welcome, welcomeBundle);
			break;
		case R.id.fl_huiyi_guide:// 会议指南
			// The check breaks out before the fragment is created. After login, onResume refreshes
			// loggedInUserId, so the next tap goes through.
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			GuideFragment guide = new GuideFragment();
			((NewMeetingActivity) activity).replaceFragment(guide);
			break;
		case R.id.fl_huiyi_org:// 大会组织
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			OrganizationFragment org = new OrganizationFragment();
			((NewMeetingActivity) activity).replaceFragment(org);
			break;
		case R.id.fl_huiyi_canlendar:// 大会日程
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			CalenderFirstFragment calendar = new CalenderFirstFragment();
			Bundle bundle = new Bundle();
			bundle.putString("titleText", conference == null ? null : conference.cTitle);
			((NewMeetingActivity) activity).replaceFragment(calendar,bundle);
			break;
		case R.id.fl_huiyi_talker:// 大会嘉宾(主席团)
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			TalkerFragment talker = new TalkerFragment();
			Bundle titleBundle = new Bundle();
			// The same TalkerFragment serves the people tile; only this int "Flag" differs, 1 here
			// and 2 there.
			titleBundle.putInt("Flag", 1);// 主席团名称
			((NewMeetingActivity) activity).replaceFragment(talker, titleBundle);
			break;
		case R.id.fl_huiyi_reminder:// 重要提醒
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			RemindarFragment remindar = new RemindarFragment();
			Bundle textBundle = new Bundle();
			// Here "Flag" is put as a String, unlike the int used for TalkerFragment.
			textBundle.putString("Flag", "");
			((NewMeetingActivity) activity).replaceFragment(remindar, textBundle);
			break;
		case R.id.fl_huiyi_message:// 我的消息
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			MessageFragment message = new MessageFragment();
			((NewMeetingActivity) activity).replaceFragment(message);
			break;
		case R.id.fl_huiyi_show:// 展示直播厅
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			LivelistFragment show = new LivelistFragment();
			((NewMeetingActivity) activity).replaceFragment(show);
			break;
		case R.id.fl_huiyi_people:// 与会人员
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			TalkerFragment people = new TalkerFragment();

			Bundle titleBundle2 = new Bundle();
			titleBundle2.putInt("Flag", 2);
			((NewMeetingActivity) activity).replaceFragment(people, titleBundle2);
			break;
		case R.id.fl_huiyi_react:// 展览互动
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			// Exhibition and lucky-draw screens both receive the conference id under the key
			// "cId".
			intent.setClass(activity, ExhibisionActivity.class);
			intent.putExtra("cId", conferenceId);
			startActivity(intent);
			break;
		case R.id.fl_huiyi_praise:// 抽奖
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			intent.setClass(activity, LuckActivity.class);
			intent.putExtra("showid", -1);// 会议的抽奖
			intent.putExtra("cId", conferenceId);
			startActivity(intent);
			break;
		case R.id.fl_huiyi_transport:// 往返交通
			if (TextUtils.isEmpty(loggedInUserId)) {
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}
			intent.setClass(ToastUtil.getContext(), NewStationActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so logging in on another screen takes effect as soon as the user
		// returns.
		loggedInUserId = MyApplication.getInstance().getPreferences().getString("uId", "");
		if (TextUtils.isEmpty(loggedInUserId)) {
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			// User details are requested only when an id is stored.
			loadUserInfo(loggedInUserId);
		}

		// Defaults to true, so showPanel(1) runs on every resume until something else stores
		// false; nothing in this class writes it.
		if (MyApplication.getInstance().getPreferences().getBoolean("firstShowHead", true)) {
			((NewMeetingActivity) activity).showPanel(1);
		}
	}
}
