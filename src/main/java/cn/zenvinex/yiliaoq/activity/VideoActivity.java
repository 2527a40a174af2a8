/*
 * Plays one video. It reads a serialized Media from the "media" extra, which must be present
 * because it is used without a check, and points the VideoView at its crVideoIos address. It shows
 * the loading overlay and attaches the prepared and completion listeners, each given this
 * activity, plus a standard MediaController.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;

public class VideoActivity extends Activity {

	VideoView videoView;
	RelativeLayout loadingLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		Media media = (Media) getIntent().getSerializableExtra("media");

		videoView = (VideoView) findViewById(R.id.vv);
		loadingLayout=(RelativeLayout)findViewById(R.id.rl_loading);
		
		loadingLayout.setVisibility(View.VISIBLE);
		
		videoView.setVideoURI(Uri.parse(media.crVideoIos));
		videoView.requestFocus();
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setMediaController(new MediaController(this));
	}

}
