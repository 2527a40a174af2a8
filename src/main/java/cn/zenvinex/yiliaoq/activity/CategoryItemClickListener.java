/*
 * Applies the choice from the friend-category popup, reloads ContactActivity's friends for that
 * relation type and closes the popup.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 好友分类菜单：0 一度好友，1 二度好友
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final ContactActivity activity;

	CategoryItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu position is zero-based and the relation type one-based: position 0 gives "1",
		// position 1 gives "2".
		activity.relationType = String.valueOf(position + 1);
		activity.loadFriends(activity.relationType);
		if (activity.categoryPopup != null) {
			activity.categoryPopup.dismiss();
			// Nulling the field tells CategoryTouchListener that there is no popup left to
			// dismiss.
			activity.categoryPopup = null;
		}
	}
}
