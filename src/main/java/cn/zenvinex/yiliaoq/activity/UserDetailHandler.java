/*
 * Takes message 1 with a GetUserDetailInformation.User and passes it to ToastUtil.runOnUiThread
 * wrapped in a UserDetailUpdater, which fills in the profile views.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class UserDetailHandler extends Handler {
	final UserActivity activity;

	UserDetailHandler(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				final GetUserDetailInformation.User user = (GetUserDetailInformation.User) msg.obj;
				// The view changes run in UserDetailUpdater, not in this method.
				ToastUtil.runOnUiThread(new UserDetailUpdater(this, user));
				break;
		}
	}
}
