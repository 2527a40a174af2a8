/*
 * On a long press over a photo page, shows a dialog with two actions for the image at the position
 * fixed when the listener was built. Saving resets the activity's save progress, installs a new
 * UrlDownloader that reports to a ViewPhotoHandler, and downloads on a new thread. Collecting
 * passes only the image url to addFavorite.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.UrlDownloader;

/**
 * 长按图片：保存到手机或收藏
 */
class PhotoLongClickListener implements View.OnLongClickListener {

	final ViewPhotoActivity.PhotoPagerAdapter adapter;
	private final int position;

	PhotoLongClickListener(ViewPhotoActivity.PhotoPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		final ViewPhotoActivity activity = adapter.activity;
		View dialogView = View.inflate(activity, R.layout.alertdialog_photo, null);
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
		TextView saveText = (TextView) dialogView.findViewById(R.id.tv_save_to_phone);
		dialog.setCancelable(true);
		saveText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				final String url = adapter.imageList.get(position).imgUrl;
				activity.saveProgress = 0;
				activity.downloader = new UrlDownloader(new ViewPhotoHandler(activity));
				new Thread() {
					@Override
					public void run() {
						// Runs on a separate thread so the download does not block the UI thread.
						activity.downloader.download(url);
					}
				}.start();
			}
		});
		TextView collectText = (TextView) dialogView.findViewById(R.id.tv_collect);
		collectText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				activity.addFavorite(null, adapter.imageList.get(position).imgUrl, null, null, null);
			}
		});
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
