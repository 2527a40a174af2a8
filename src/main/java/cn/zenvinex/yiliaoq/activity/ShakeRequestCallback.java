/*
 * Parses the server's reply to a shake request and acts on it. The code is compared with string
 * resources: success reads flag and end_fl, an identity or token error sends the user to login,
 * and anything else shows a data-error toast. On success a flag "0" either closes the ended draw
 * or passes the reply to the activity's handler as message 2, and flag "1" reports the prize and
 * closes the screen three seconds later.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetShakeInformation;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.view.MessageDialog;

class ShakeRequestCallback extends HttpCallback {
	final ShakeActivity activity;

	ShakeRequestCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		// isShaking is cleared on both failure and success, so it never stays set once a reply has
		// come.
		activity.isShaking = false;
		Toast.makeText(activity,activity.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String t) {

		activity.isShaking = false;
		GetShakeInformation getShakeInformation = MyApplication.gson.fromJson(t, GetShakeInformation.class);

		if (activity.getResources().getString(R.string.service_successde).equals(getShakeInformation.code)) {
			activity.useSavedLdid = false;
			// Flag "0" with end_fl "1" means the draw has ended; flag "0" with any other end_fl is
			// a miss; flag "1" is a win. Any other flag value leaves the screen unchanged.
			if ("1".equals(getShakeInformation.end_fl)&&"0".equals(getShakeInformation.flag)) {
				Toast.makeText(activity, "抽奖已经结束!", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if ("0".equals(getShakeInformation.flag)) {
				MessageDialog.show(activity, "您未中奖，请再接再厉，继续摇吧！");
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = getShakeInformation;
				// handleMessage is called directly instead of sendMessage, so message 2 is handled
				// at once on the thread that runs onSuccess.
				activity.handler.handleMessage(msg);
			} else if ("1".equals(getShakeInformation.flag)) {
				String gift = getShakeInformation.prize;
				// shakeReady is set to false before the delayed finish.
				activity.shakeReady = false;
				Toast.makeText(activity, "恭喜您中奖了，奖品为：" + gift, Toast.LENGTH_SHORT).show();
				// 3000 ms delay.
				activity.handler.postDelayed(new ShakeFinishRunnable(this), 3000);
			}
		} else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(getShakeInformation.code) ||
				activity.getResources().getString(R.string.error_Indentify_wrong).equals(getShakeInformation.code) ||
				activity.getResources().getString(R.string.err_token_outdata).equals(getShakeInformation.code)) {
			Toast.makeText(activity, "请重新登录!", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity,activity.getResources().getString(R.string.data_error),Toast.LENGTH_SHORT).show();
		}
	}
}
