/*
 * Runs one second of a lottery countdown owned by a LuckPreparedFragment. Each run decrements the
 * fragment's countdownSeconds, writes the value as mm:ss into countDownText, and reposts
 * countDownTask after 1000 ms while time remains. At zero it pops the fragment off the back stack
 * and opens ShakeActivity with the draw id.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.ShakeActivity;

class CountdownTask implements Runnable {

	final LuckPreparedFragment fragment;

	CountdownTask(LuckPreparedFragment luckPreparedFragment) {
		this.fragment = luckPreparedFragment;
	}

	@Override
	public void run() {
		fragment.countdownSeconds--;
		// Example: 125 is decremented to 124, which gives the digits 0, 2, 0 and 4 and the text
		// "02:04".
		fragment.minuteTens = fragment.countdownSeconds / 60 / 10;
		fragment.minuteOnes = fragment.countdownSeconds / 60 % 10;
		fragment.secondTens = fragment.countdownSeconds % 60 / 10;
		fragment.secondOnes = fragment.countdownSeconds % 60 % 10;
		fragment.countDownText.setText("" + fragment.minuteTens + fragment.minuteOnes + ":" + fragment.secondTens + fragment.secondOnes);
		if (fragment.countdownSeconds > 0) {
			fragment.countDownHandler.postDelayed(fragment.countDownTask, 1000);
		} else if (fragment.countdownSeconds == 0) {
			Intent intent = new Intent(fragment.activity, ShakeActivity.class);
			intent.putExtra("ldid", fragment.luckDrawId);
			((NewMeetingActivity) fragment.activity).popBackStack();
			fragment.startActivity(intent);
		}

	}

}
