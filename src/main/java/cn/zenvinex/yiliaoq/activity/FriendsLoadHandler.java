/*
 * Takes friend lists posted with what 1, refills CommonFriendsActivity's friends list in place,
 * then tells the adapter to redraw. Other message codes are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.Friend;

import java.util.List;

class FriendsLoadHandler extends Handler {

	final CommonFriendsActivity activity;

	FriendsLoadHandler(CommonFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			List<Friend> list = (List<Friend>) msg.obj;
			// The same list object is kept and refilled. A null payload leaves it empty.
			activity.friends.clear();
			if (list != null) {
				activity.friends.addAll(list);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
