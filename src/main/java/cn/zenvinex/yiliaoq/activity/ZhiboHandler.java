/*
 * Message 1 hides the live-video controls: backLayout is hidden, full-screen is toggled with
 * isFullScreen false, and controlsShown is cleared, the same steps as a tap that hides them.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ZhiboHandler extends Handler {
	final VideoZhiboActivity activity;

	ZhiboHandler(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.backLayout.setVisibility(View.GONE);
				activity.isFullScreen = false;
				activity.toggleFullScreen();
				activity.controlsShown = false;
				break;
		}
	}
}
