/*
 * Writes the given hint text into RegistThirdActivity's focusDomainView and sets its colour to
 * black; as a Runnable it does this only when it is run or posted.
 */
package cn.zenvinex.yiliaoq.activity;

import android.graphics.Color;

class HintTextRunnable implements Runnable {
	private final RegistThirdActivity activity;
	private final String hintText;

	HintTextRunnable(RegistThirdActivity activity, String hintText) {
		this.activity = activity;
		this.hintText = hintText;
	}


	@Override
	public void run() {
		activity.focusDomainView.setText(hintText);
		activity.focusDomainView.setTextColor(Color.BLACK);
	}

}
