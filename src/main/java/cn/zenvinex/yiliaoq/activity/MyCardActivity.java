/*
 * Shows the profile card of the user whose id arrives in the "uid" extra. The logged-in id, read
 * from preferences, decides whether it is the viewer's own card or someone else's. initViews reads
 * the extras, starts the detail request and finds the views. setListeners wires the clicks and
 * disables the two action buttons on the viewer's own card. bindUserData copies userDetail into
 * the views and records followStatus and friendStatus. onClick reads those two codes to choose
 * between follow and unfollow, and between chatting and sending a friend request. Several fields
 * are package-private, so the same-package callback, handler and listener classes can reach them.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.PopupListAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.domain.PostAddFocus;
import cn.zenvinex.yiliaoq.domain.PostCancelFocus;
import cn.zenvinex.yiliaoq.domain.PostOwnId;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Logged-in user id; it defaults to an empty string, so the equals calls made on it cannot
	 * throw.
	 */
	private String myUid;
	private ImageView backView;
	private TextView titleView;
	private ImageView menuView;
	private ImageView userIconView;
	private TextView userNameView;
	private TextView userRateView;
	private TextView companyView;
	private TextView focusNumView;
	private TextView fansNumView;
	private TextView newsNumView;
	private LinearLayout myNewsLayout;
	private TextView commentFriendNumView;
	private LinearLayout commentFriendLayout;
	Button cancelFocusButton;
	private Button sendMessageButton;
	/**
	 * Id of the card's owner from the "uid" extra. If the extra is missing this is null, equals
	 * returns false, and the card is handled as someone else's.
	 */
	private String targetUid;
	/**
	 * Stays null until assigned from outside this class; bindUserData and the icon click both
	 * check for that.
	 */
	GetUserDetailInformation userDetail;
	PopupWindow popupWindow;
	private String targetName;
	/**
	 * Code from userDetail.isfriend: "1" opens a chat, while "0" and "2" both send a friend
	 * request.
	 */
	private String friendStatus;
	/**
	 * Code from userDetail.isfollow: "0" follows and "1" unfollows. Any other value leaves the
	 * button's label unchanged and makes a tap do nothing.
	 */
	String followStatus;
	/**
	 * Set by bindUserData; shareCard does nothing while it is still null.
	 */
	private GetUserDetailInformation.User user;
	Handler handler = new MyCardHandler(this);
	/**
	 * Null text fields are replaced in the user object itself, not only for display, so later
	 * readers such as shareCard see "" instead of null. For example, a null uFollowNum becomes
	 * "0", and the follow count shows its prefix followed by 0.
	 */
	final void bindUserData() {
		if (userDetail == null) return;
			user = userDetail.user;
			MyApplication.imageLoader.displayImage(user.uIcon, userIconView);
			// Matching ids mean the viewer is looking at their own card, which gets the fixed
			// own-card title instead of the name-based one.
			if (myUid.equals(targetUid)) {
				titleView.setText("我的名片");
			} else {
				if (user.uName == null)
					user.uName = "";
				titleView.setText(user.uName + "的名片");
			}
			if (user.uName == null)
				user.uName = "";
			userNameView.setText(user.uName);
			if (user.uTitle == null)
				user.uTitle = "";
			userRateView.setText(user.uTitle);
			if (user.uOrg == null)
				user.uOrg = "";
			companyView.setText(user.uOrg);
			if (user.uFollowNum == null)
				user.uFollowNum = "0";
			focusNumView.setText("关注：" + user.uFollowNum);
			if (user.uFansNum == null)
				user.uFansNum = "0";
			fansNumView.setText("粉丝：" + user.uFansNum);
			if (user.uArtiNum == null)
				user.uArtiNum = "0";
			newsNumView.setText(user.uArtiNum);
			if (userDetail.fconum == null)
				userDetail.fconum = "0";
			commentFriendNumView.setText(userDetail.fconum);
			followStatus = userDetail.isfollow;
			if ("0".equals(followStatus)) {
				cancelFocusButton.setText("关注");
			} else if ("1".equals(followStatus)) {
				cancelFocusButton.setText("取消关注");
			}
			// Codes "0" and "2" show the same add-friend label, and onClick treats them the same
			// way.
			friendStatus = userDetail.isfriend;
			if ("1".equals(friendStatus)) {
				sendMessageButton.setText("发消息");
			} else if ("0".equals(friendStatus)) {
				sendMessageButton.setText("加为好友");
			} else if ("2".equals(friendStatus)) {
				sendMessageButton.setText("加为好友");
			}
	}
	/**
	 * Sends the viewer and target ids in a PostCancelFocus body. MyCardApplyCallback handles the
	 * reply.
	 */
	private void requestFriendApply() {
			PostCancelFocus post = new PostCancelFocus();
			post.setUid(myUid);
			post.setTo_uid(targetUid);
			new ApiRequest("http://www.health-net.example/med/api/contact/friend/apply", post, new MyCardApplyCallback(this)).execute();
	}
	private void openPrivateChat() {
		RongIM.getInstance().startPrivateChat(this, targetUid, "");
	}
	/**
	 * The friend-status code is sent as the follow type, so follow requests depend on bindUserData
	 * having run first.
	 */
	private void followUser() {
			PostAddFocus post = new PostAddFocus();
			post.setUid(myUid);
			post.setTo_uid(targetUid);
			post.setFolw_type(friendStatus);
			new ApiRequest("http://www.health-net.example/med/api/contact/follow/add", post, new MyCardFollowCallback(this)).execute();
	}
	private void unfollowUser() {
			PostCancelFocus post = new PostCancelFocus();
			post.setUid(myUid);
			post.setTo_uid(targetUid);
			new ApiRequest("http://www.health-net.example/med/api/contact/follow/delete", post, new MyCardUnfollowCallback(this)).execute();
	}
	/**
	 * The popup is built only on the first menu tap. After that, a tap dismisses the popup window
	 * that was kept.
	 */
	private void toggleMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			createPopupMenu();
		}
	}
	
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void createPopupMenu() {
		List<String> menuList = new ArrayList<String>();
		menuList.add("分享名片");
		PopupListAdapter adapter = new PopupListAdapter(this, menuList, 1);
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popup, null);
		ListView groupList = (ListView) popupView.findViewById(R.id.lv_Group);
		groupList.setBackgroundColor(Color.WHITE);
		groupList.setAdapter(adapter);
		groupList.setOnItemClickListener(new MyCardItemClickListener(this));
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		
		popupView.setOnTouchListener(new MyCardTouchListener(this));
	}
	/**
	 * The share title uses uName, which bindUserData has already turned into "" if it was null. A
	 * missing or empty icon falls back to a default image, and the shared link carries user.uId as
	 * a query parameter.
	 */
	final void shareCard() {
		if (user == null) return;
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(user.uName + "的名片");
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText(getResources().getString(R.string.wechat_share_card));
		String icon = user.uIcon;
		if (icon == null || TextUtils.isEmpty(icon)) {
			icon = "http://static.health-net.example/upload/icon/user_default.png";
		}
		oks.setImageUrl(icon);
		oks.setUrl("http://www.health-net.example/Conference/person_card_cda.html?zenvinex_uid=" + user.uId);
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(com.test.rongyun.R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		oks.show(this);
	}

	/**
	 * The target id goes into the request path, and the viewer's own id goes into the body as
	 * ownid.
	 */
	private void loadUserInfo() {
		String url = "http://www.health-net.example/med/api/user/" + targetUid;
		PostOwnId post = new PostOwnId();
		post.setOwnid(myUid);
		new ApiRequest(url, post, new MyCardDetailCallback(this)).execute();
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		targetUid = intent.getStringExtra("uid");
		targetName = intent.getStringExtra("name");
		myUid = MyApplication.getInstance().getPreferences().getString("uId", "");
		loadUserInfo();
		
		setContentView(R.layout.activity_my_card);
		backView = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		menuView = (ImageView) findViewById(R.id.iv_menu);
		userIconView = (ImageView) findViewById(R.id.iv_user_icon);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		userRateView = (TextView) findViewById(R.id.tv_user_rate);
		companyView = (TextView) findViewById(R.id.tv_company);
		focusNumView = (TextView) findViewById(R.id.tv_focus_num);
		fansNumView = (TextView) findViewById(R.id.tv_fans_num);
		newsNumView = (TextView) findViewById(R.id.tv_news_num);
		myNewsLayout = (LinearLayout) findViewById(R.id.ll_my_news);
		commentFriendNumView = (TextView) findViewById(R.id.tv_comment_friend_num);
		commentFriendLayout = (LinearLayout) findViewById(R.id.ll_comment_friend);
		cancelFocusButton = (Button) findViewById(R.id.cancle_focus);
		sendMessageButton = (Button) findViewById(R.id.send_message);		
	}

	@Override
	protected void setListeners() {
		// ShareSDK is initialised here, before the menu can reach shareCard.
		ShareSDK.initSDK(this);
		backView.setOnClickListener(this);
		// Fills the views only if userDetail is already set; otherwise the call returns and
		// changes nothing.
		bindUserData();
		menuView.setOnClickListener(this);
		userIconView.setOnClickListener(this);
		focusNumView.setOnClickListener(this);
		fansNumView.setOnClickListener(this);
		myNewsLayout.setOnClickListener(this);
		commentFriendLayout.setOnClickListener(this);
		// setOnClickListener makes a view clickable again, so it has to come first
		cancelFocusButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		// On the viewer's own card both action buttons ignore taps, while the other views stay
		// active.
		if (myUid.equals(targetUid)) {
			cancelFocusButton.setClickable(false);
			sendMessageButton.setClickable(false);
		} else {
			cancelFocusButton.setClickable(true);
			sendMessageButton.setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by every case; the branches that navigate fill in its target class
		// and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			MyCardActivity.this.finish();
			break;
		case R.id.iv_user_icon:
			// Opening the icon viewer needs the detail to be loaded, so taps made before that do
			// nothing.
			if (userDetail != null && userDetail.user != null) {
				String icon = userDetail.user.uIcon;
				intent.setClass(this, ViewIconActivity.class);
				intent.putExtra("icon", icon);
				startActivity(intent);
			}
			break;
		case R.id.iv_menu:
			// The popup is anchored under the menu icon with no offset.
			toggleMenu();
			popupWindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.tv_focus_num:
			intent.setClass(ToastUtil.getContext(), MyFocusPeopleActivity.class);
			// The card owner's id and name are passed on, so the list screens show that user's
			// data and titles.
			intent.putExtra("uid", targetUid);
			intent.putExtra("name", targetName);
			startActivity(intent);
			break;
		case R.id.tv_fans_num:
			intent.setClass(ToastUtil.getContext(), MyFunsActivity.class);
			intent.putExtra("uid", targetUid);
			intent.putExtra("name", targetName);
			startActivity(intent);
			break;
		case R.id.ll_my_news:
			intent.setClass(ToastUtil.getContext(), MyNewsActivity.class);
			intent.putExtra("uid", targetUid);
			intent.putExtra("name", targetName);
			startActivity(intent);
			break;
		case R.id.ll_comment_friend:
			intent.setClass(ToastUtil.getContext(), CommonFriendsActivity.class);
			// This screen expects the key "ownid" rather than "uid".
			intent.putExtra("ownid", targetUid);
			startActivity(intent);
			break;
		case R.id.cancle_focus:
			if ("0".equals(followStatus)) {
				followUser();
			} else if ("1".equals(followStatus)) {
				unfollowUser();
			}
			break;
		case R.id.send_message:
			if ("1".equals(friendStatus)) {
				openPrivateChat();
			} else if ("0".equals(friendStatus)) {
				requestFriendApply();
			} else if ("2".equals(friendStatus)) {
				requestFriendApply();
			}
			break;
		default:
			break;
		}
	}

}
