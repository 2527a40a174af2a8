/*
 * Once the live stream is prepared, hides the back and loading layouts and starts playback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.media.MediaPlayer;
import android.view.View;

class ZhiboPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoZhiboActivity activity;

	ZhiboPreparedListener(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// backLayout starts hidden, which matches controlsShown being false until the first tap.
		activity.backLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.videoView.start();
	}
}
