/*
 * Plays a live conference stream whose address and title arrive as the "ZhiboUrl" and "Zhibotitle"
 * extras. onCreate binds the views, shows the back bar and loading overlay, sizes the title to
 * half the screen width and, through the first toggleFullScreen call, makes the video fill its
 * parent. Taps on the parent layout go to a listener holding this activity. toggleFullScreen flips
 * between filling the parent and a centred view four fifths of the screen's size. onPause
 * remembers the position while playing, and onResume restarts just before it.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.zenvinex.yiliaoq.cda.R;

public class VideoZhiboActivity extends Activity {

	VideoView videoView;
	private ImageView backIcon;
	private TextView titleView;
	/**
	 * Milliseconds into the stream, saved only when paused during playback; 0 means there is
	 * nothing to restore.
	 */
	private int savedPosition;
	boolean controlsShown = false;
	/**
	 * Starts false, so the toggleFullScreen call in onCreate makes the video fill its parent.
	 */
	boolean isFullScreen = false;
	RelativeLayout loadingLayout;
	RelativeLayout backLayout;
	private RelativeLayout parentLayout;

	/** 在全屏和小屏(屏幕的五分之四)之间切换 */
	final void toggleFullScreen() {
		if (!isFullScreen) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			videoView.setLayoutParams(lp);
			isFullScreen = true;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			// Divides before multiplying, e.g. a 1080x1920 screen gives 1080/5*4 = 864 by 1920/5*4
			// = 1536.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 5 * 4, screenHeight / 5 * 4);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setLayoutParams(lp);
			isFullScreen = false;
		}

	}

	Handler handler = new ZhiboHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videozhiboview);
		backIcon = (ImageView) findViewById(R.id.iv_backsss);
		titleView = (TextView) findViewById(R.id.tv_titleh);
		backLayout = (RelativeLayout) findViewById(R.id.rl_icon_back);
		parentLayout = (RelativeLayout) findViewById(R.id.zhibovideoparent);
		videoView = (VideoView) findViewById(R.id.zhibovideo);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		backLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		String crUrl = getIntent().getStringExtra("ZhiboUrl");
		String crTitle = getIntent().getStringExtra("Zhibotitle");
		videoView.setVideoURI(Uri.parse(crUrl));
		// 标题宽度设为屏幕宽度的一半
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		titleView.setWidth(screenWidth / 2);
		titleView.setText("会议直播:" + crTitle);

		parentLayout.setOnClickListener(new ZhiboToggleListener(this));
		toggleFullScreen();
		videoView.setOnPreparedListener(new ZhiboPreparedListener(this));
		videoView.setOnCompletionListener(new ZhiboCompletionListener(this));
		backIcon.setOnClickListener(new ZhiboCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.isPlaying()) {
			savedPosition = videoView.getCurrentPosition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (savedPosition > 0) {
			videoView.start();
			// Seeks 5 ms before the saved point, e.g. 60000 resumes at 59995.
			videoView.seekTo(savedPosition - 5);
		}
	}
}
