/*
 * Turns version-check messages into UI: what 1 asks whether to download the newer version, what 2
 * reports that the app is up to date, and other codes are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetVersion;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 版本检查结果处理：what 1 有新版本（obj 为 GetVersion），what 2 已是最新版本
 */
class VersionCheckHandler extends Handler {

	final AboutActivity activity;

	VersionCheckHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For what 1 the sender must put a GetVersion in obj; its version field appears in the
			// dialog, and both button listeners receive this handler rather than the activity.
			GetVersion version = (GetVersion) msg.obj;
			new AlertDialog.Builder(activity)
					.setTitle("发现新版本")
					.setMessage("最新版本：" + version.version + "，是否下载更新？")
					.setPositiveButton("下载", new UpdateClickListener(this, version))
					.setNegativeButton("取消", new DismissDialogListener(this))
					.show();
			break;
		case 2:
			ToastUtil.show("当前已是最新版本！");
			break;
		default:
			break;
		}
	}
}
