package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class ZhiboToggleListener implements View.OnClickListener {
	final VideoZhiboActivity activity;
	private Thread hideThread;

	ZhiboToggleListener(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// controlsShown tracks whether backLayout is showing, and each tap flips it.
		if (activity.controlsShown) {
			activity.backLayout.setVisibility(View.GONE);
			activity.isFullScreen = false;
			activity.toggleFullScreen();
			activity.controlsShown = false;
		} else {
			activity.backLayout.setVisibility(View.VISIBLE);
			activity.isFullScreen = true;
			activity.toggleFullScreen();
			activity.controlsShown = true;
			// Every show starts its own hide thread and interrupts the one before, so only the
			// latest sends its message when its delay ends.
			if (hideThread != null) {
				hideThread.interrupt();
			}
			hideThread = new ZhiboHideThread(this);
			hideThread.start();
		}
	}
}
