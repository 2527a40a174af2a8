/*
 * Runs one tick of the resend-code countdown. Each run lowers the activity's countdownSeconds,
 * shows the remaining time, and reposts countdownTask one second later until the count reaches
 * zero.
 */
package cn.zenvinex.yiliaoq.activity;

/**
 * 验证码倒计时
 */
class FindPasswordCountdown implements Runnable {

	final FindPasswordActivity activity;

	FindPasswordCountdown(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		activity.sendCodeText.setSelected(true);
		activity.sendCodeText.setText("还剩" + activity.countdownSeconds + "秒");
		if (activity.countdownSeconds > 0) {
			activity.handler.postDelayed(activity.countdownTask, 1000);
		} else {
			activity.sendCodeText.setSelected(false);
			activity.sendCodeText.setClickable(true);
			activity.sendCodeText.setText("重新获取");
			// At zero the button becomes clickable again and the count is reset to 60 with
			// counting cleared, so the next send starts a fresh minute.
			activity.countdownSeconds = 60;
			activity.counting = false;
		}
	}

}
