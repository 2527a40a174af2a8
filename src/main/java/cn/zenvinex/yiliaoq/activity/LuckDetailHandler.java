/*
 * Routes messages to LuckPraPeredActivity. What 1 carries a GetLuckDetail passed to showDetail,
 * and what 2 carries a ready-made time string written to countDownText. Other values are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetLuckDetail;

class LuckDetailHandler extends Handler {

	final LuckPraPeredActivity activity;

	LuckDetailHandler(LuckPraPeredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GetLuckDetail data = (GetLuckDetail) msg.obj;
			activity.showDetail(data);
			break;
		case 2:
			String time = (String) msg.obj;
			activity.countDownText.setText(time);
			break;
		}
	}
}
