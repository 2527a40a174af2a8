/*
 * Back-button listener that finishes the CommonFriendsActivity it was built for.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class CommonFriendsBackListener implements View.OnClickListener {

	final CommonFriendsActivity activity;

	CommonFriendsBackListener(CommonFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
