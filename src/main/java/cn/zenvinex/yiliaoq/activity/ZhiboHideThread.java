package cn.zenvinex.yiliaoq.activity;

import android.os.Message;

/**
 * Waits five seconds, then sends message 1 to the live-video handler to hide the controls.
 */
class ZhiboHideThread extends Thread {
	final ZhiboToggleListener outer;

	ZhiboHideThread(ZhiboToggleListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			// An interrupt during this sleep throws, is caught below, and no message is sent.
			sleep(5000);
			Message msg = new Message();
			msg.what = 1;
			outer.activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
