/*
 * Opens MyCardActivity for the common friend that was tapped, passing that friend's id as "uid"
 * and name as "name".
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.domain.Friend;

class CommonFriendsItemListener implements AdapterView.OnItemClickListener {

	final CommonFriendsActivity activity;

	CommonFriendsItemListener(CommonFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.friends directly, so the list must show the friends in
		// that same order with no header rows.
		Friend friend = activity.friends.get(position);
		// The intent is kept in the activity's intent field, not in a local variable.
		activity.intent = new Intent(activity, MyCardActivity.class);
		activity.intent.putExtra("uid", friend.id);
		activity.intent.putExtra("name", friend.name);
		activity.startActivity(activity.intent);
	}
}
