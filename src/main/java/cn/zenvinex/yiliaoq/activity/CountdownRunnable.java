/*
 * Runs one tick of the resend countdown on RegistSecondActivity's button and re-posts
 * activity.countdownTask every 1000 ms while time remains. At zero it makes the button clickable
 * again and resets countdown to 60 and sending to false.
 */
package cn.zenvinex.yiliaoq.activity;

class CountdownRunnable implements Runnable {

	private final RegistSecondActivity activity;

	CountdownRunnable(RegistSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 设置显示的时间
		activity.countdown--;
		activity.regetButton.setSelected(true);
		activity.regetButton.setText("还剩" + activity.countdown + "秒");
		if (activity.countdown > 0) {
			activity.handler.postDelayed(activity.countdownTask, 1000);
		} else {
			activity.regetButton.setSelected(false);
			activity.regetButton.setClickable(true);
			activity.regetButton.setText("重新获取");
			activity.countdown = 60;
			activity.sending = false;
		}
	}
}
