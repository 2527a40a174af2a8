/*
 * Receives the end of live-video playback and takes no action.
 */
package cn.zenvinex.yiliaoq.activity;

import android.media.MediaPlayer;

class ZhiboCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoZhiboActivity activity;

	ZhiboCompletionListener(VideoZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
