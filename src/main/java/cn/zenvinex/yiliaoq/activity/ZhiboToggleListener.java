package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class ZhiboToggleListener implements View.OnClickListener {
	final VideoZhiboActivity activity;

	ZhiboToggleListener(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isPlayerReady tracks whether backLayout is showing, and each tap flips it.
		if (activity.isPlayerReady) {
			activity.backLayout.setVisibility(View.GONE);
			activity.isFullScreen = false;
			activity.toggleFullScreen();
			activity.isPlayerReady = false;
		} else {
			activity.backLayout.setVisibility(View.VISIBLE);
			activity.isFullScreen = true;
			activity.toggleFullScreen();
			activity.isPlayerReady = true;
			// Every show starts its own hide thread. Each thread sends its message when its delay
			// ends.
			new ZhiboHideThread(this).start();
		}
	}
}
