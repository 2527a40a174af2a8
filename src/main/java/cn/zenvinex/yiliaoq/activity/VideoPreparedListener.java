/*
 * Once the video is prepared, hides the loading layout and starts playback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoActivity activity;

	VideoPreparedListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.loadingLayout.setVisibility(View.GONE);
		// Playback starts only from here, so the loading layout stays up until preparation
		// finishes.
		activity.videoView.start();
	}
}
