/*
 * Receives the end of video playback and takes no action.
 */
package cn.zenvinex.yiliaoq.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoActivity activity;

	VideoCompletionListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
