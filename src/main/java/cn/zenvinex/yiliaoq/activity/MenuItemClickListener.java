/*
 * Handles taps in ContactActivity's popup menu by closing the popup, then running the action that
 * matches the tapped row's position.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 通讯录菜单：0 发起群聊，1 添加朋友，2 邀请好友
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final ContactActivity activity;

	MenuItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is closed and the field nulled first, so other code sees that no popup is
		// open. Positions past 2 only close it.
		if (activity.menuPopup != null) {
			activity.menuPopup.dismiss();
			activity.menuPopup = null;
		}
		switch (position) {
		case 0:
			activity.selectFriends();
			break;
		case 1:
			activity.startActivity(new Intent(activity, AddFriendActivity.class));
			break;
		case 2:
			activity.showInviteDialog();
			break;
		default:
			break;
		}
	}
}
