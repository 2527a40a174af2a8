/*
 * Fills a MeetingHomeFragment's page from two messages. Message 1 carries a GetMyConferenceList.
 * Its first conference becomes the fragment's conference, sets up the title bar, passes the
 * meeting id to NewMeetingActivity and loads the picture into the bottom bar. Message 2 carries a
 * user whose name, title, organization, avatar, follow count and fan count fill the profile views,
 * with fallback texts or defaults for missing values.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetMyConferenceList;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;

class MeetingHomeHandler extends Handler {

	final MeetingHomeFragment fragment;

	MeetingHomeHandler(MeetingHomeFragment meetingHomeFragment) {
		this.fragment = meetingHomeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GetMyConferenceList getMyConferenceList = (GetMyConferenceList) msg.obj;
			// Only the first conference is used; an empty list leaves the page without one.
			if (getMyConferenceList.conference.isEmpty()) {
				break;
			}
			// The conference must be stored first, because setMeetingId and the image load below
			// read it back from the fragment.
			fragment.conference = getMyConferenceList.conference.get(0);
			fragment.setupTitleBar();
			((NewMeetingActivity) fragment.activity).setMeetingId(fragment.conference.cId);
			MyApplication.imageLoader.displayImage(fragment.conference.cPicture, fragment.bottomBarImage, MyApplication.displayOptions);
			break;
		case 2:
			fragment.user = (GetUserDetailInformation.User) msg.obj;
			if (fragment.user.uName != null) {
				fragment.nameText.setText(fragment.user.uName);
			} else {
				fragment.nameText.setText("");
			}
			// Title and organization treat null and empty the same way and show a fallback text.
			// The name checks only for null, so an empty name stays blank.
			if (fragment.user.uTitle != null && !TextUtils.isEmpty(fragment.user.uTitle)) {
				fragment.titleText.setText(fragment.user.uTitle);
			} else {
				fragment.titleText.setText("职位信息未完善");
			}
			if (fragment.user.uOrg != null && !TextUtils.isEmpty(fragment.user.uOrg)) {
				fragment.orgText.setText(fragment.user.uOrg);
			} else {
				fragment.orgText.setText("单位信息未完善");
			}
			if (fragment.user.uIcon != null) {
				MyApplication.imageLoader.displayImage(fragment.user.uIcon, fragment.userAvatar);
			} else {
				fragment.userAvatar.setBackgroundResource(R.drawable.self_user_default);
			}
			// A null count shows the label followed by 0.
			if (fragment.user.uFollowNum != null) {
				fragment.focusCountText.setText("关注：" + fragment.user.uFollowNum);
			} else {
				fragment.focusCountText.setText("关注：" + "0");
			}
			if (fragment.user.uFansNum != null) {
				fragment.fansCountText.setText("粉丝：" + fragment.user.uFansNum);
			} else {
				fragment.fansCountText.setText("粉丝：" + "0");
			}
			break;
		}
	}

}
