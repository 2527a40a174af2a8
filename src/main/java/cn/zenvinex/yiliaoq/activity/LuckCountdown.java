/*
 * Runs one second of the draw countdown on LuckPraPeredActivity. Each run lowers countdown, shows
 * it as mm:ss, and reposts itself until it reaches zero, when ShakeActivity opens for liveDrawId.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

/**
 * 倒计时
 */
class LuckCountdown implements Runnable {

	final LuckPraPeredActivity activity;

	LuckCountdown(LuckPraPeredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		// Example: countdown 125 gives minute digits 0 and 2 and second digits 0 and 5, shown as
		// 02:05.
		activity.minuteTens = activity.countdown / 60 / 10;
		activity.minuteOnes = activity.countdown / 60 % 10;
		activity.secondTens = activity.countdown % 60 / 10;
		activity.secondOnes = activity.countdown % 60 % 10;
		activity.countDownText.setText(activity.minuteTens + ""
                                               + activity.minuteOnes + ":"
                                               + activity.secondTens + ""
                                               + activity.secondOnes);
		if (activity.countdown > 0) {
			activity.handler.postDelayed(activity.countdownTask, 1000);
		} else if (activity.countdown == 0) {
			Intent intent = new Intent(activity, ShakeActivity.class);
			intent.putExtra("ldid", activity.liveDrawId);
			activity.startActivity(intent);
		}
	}
}
