/*
 * Closes the invite dialog, then opens the ShareSDK one-key share panel over ContactActivity, with
 * the invitation text as content and the app name as site.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.zenvinex.yiliaoq.cda.R;

/**
 * 微信邀请好友：用分享面板发出邀请文字
 */
class WechatInviteListener implements View.OnClickListener {

	final ContactActivity activity;
	private final AlertDialog dialog;

	WechatInviteListener(ContactActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("邀请好友");
		oks.setText(activity.getResources().getString(R.string.wechat_apply));
		oks.setSite(activity.getResources().getString(R.string.app_name));
		// The panel is shown with the activity as its context; sending happens from the platform
		// the user picks there.
		oks.show(activity);
	}
}
