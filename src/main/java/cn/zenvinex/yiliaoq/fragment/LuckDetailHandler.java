/*
 * Updates a LuckPreparedFragment. Message 1 passes a GetLuckDetail to showLuckDetail, message 2
 * writes a ready-made countdown string into countDownText, and any other message code is ignored.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetLuckDetail;

class LuckDetailHandler extends Handler {
	final LuckPreparedFragment fragment;

	LuckDetailHandler(LuckPreparedFragment luckPreparedFragment) {
		this.fragment = luckPreparedFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String countdownText;
		switch (msg.what) {
		case 1:

			GetLuckDetail getLuckDetail = (GetLuckDetail) msg.obj;
			fragment.showLuckDetail(getLuckDetail);
			break;
		case 2:
			countdownText = (String) msg.obj;
			fragment.countDownText.setText(countdownText);
			break;
		}

	}

}
