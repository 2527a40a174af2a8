/*
 * Fills the profile screen from one User. Each text field falls back to an empty string when null,
 * the follow and fan counts fall back to "0" after their labels, and the avatar and QR code are
 * loaded through the shared imageLoader or, when their URL is null, given a default drawable.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;

class UserDetailUpdater implements Runnable {
	final UserDetailHandler outer;
	private final GetUserDetailInformation.User user;

	UserDetailUpdater(UserDetailHandler outer, GetUserDetailInformation.User user) {
		this.outer = outer;
		this.user = user;
	}

	@Override
	public void run() {
		//改变UI
		if (user.uName != null) {
			outer.activity.userNameView.setText(user.uName);
		} else {
			outer.activity.userNameView.setText("");
		}
		if (user.uTitle != null) {
			outer.activity.userRateView.setText(user.uTitle);//职称
		} else {
			outer.activity.userRateView.setText("");
		}
		if (user.uOrg != null) {
			outer.activity.companyView.setText(user.uOrg);
		} else {
			outer.activity.companyView.setText("");
		}
		if (user.uFollowNum != null) {
			// The label and value are joined, so a uFollowNum of 12 shows "关注：12".
			outer.activity.focusNumView.setText("关注：" + user.uFollowNum);
		} else {
			outer.activity.focusNumView.setText("关注：0");
		}
		if (user.uFansNum != null) {
			outer.activity.fansNumView.setText("粉丝：" + user.uFansNum);
		} else {
			outer.activity.fansNumView.setText("粉丝：0");
		}
		if (user.uIcon != null) {
			// The image is loaded with the application's shared displayOptions.
			MyApplication.imageLoader.displayImage(user.uIcon, outer.activity.userIconView, MyApplication.displayOptions);
		} else {
		outer.activity.userIconView.setBackgroundResource(R.drawable.self_user_default);
		}
		if (user.uQrcode != null) {
			MyApplication.imageLoader.displayImage(user.uQrcode, outer.activity.cardPictureView, MyApplication.displayOptions);
		} else {
			outer.activity.cardPictureView.setBackgroundResource(R.drawable.self_user_default);
		}
	}
}
