/*
 * Second stage of publishing with images. Once the server accepts the post and returns an article
 * id, each selected image is decoded, saved to cache and uploaded on its own FileUploadThread,
 * which reports back through activity.handler. On a network failure or an unknown code, the
 * loading overlay is hidden and the back, post and grid views become clickable again. The
 * credential codes go to LoginActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetPostNews;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.FileUploadThread;

class PublishImageUploadCallback extends HttpCallback {
	private final PublishActivity activity;
	private final String uploadId;

	PublishImageUploadCallback(PublishActivity activity, String uploadId) {
		this.activity = activity;
		this.uploadId = uploadId;
	}

	@Override
	public void onFailure() {
		activity.canPost = true;
		Toast.makeText(activity,
				activity.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.backView.setClickable(true);
		activity.postView.setClickable(true);
		activity.gridView.setClickable(true);
	}

	@Override
	public void onSuccess(String result) {
		GetPostNews news = MyApplication.gson.fromJson(result,
				GetPostNews.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(news.code)) {
			// The URL is built from the returned article id followed by uploadId, so every image
			// of one post is sent to the same URL.
			String uploadUrl = "http://www.upload-host.example/med/api/common/upload/1/"
					+ news.article.aId + "/" + uploadId;
			// One thread is started per image without waiting, so uploads run concurrently. With
			// zero selected images no thread starts and nothing reports to the handler.
			for (ImageItem image : PublishActivity.selectedImages) {
				Bitmap bitmap = activity.decodeSampledBitmap(image.path);
				String fileName = activity.saveBitmapToCache(bitmap);
				new FileUploadThread(uploadUrl, fileName, activity.handler)
						.start();
			}
			// canPost is released as soon as the threads are started, not when they finish, and
			// the loading overlay stays visible on this path.
			activity.canPost = true;
		} else if (activity.getResources()
				.getString(R.string.error_Identify_is_null).equals(news.code)
				|| activity.getResources()
						.getString(R.string.error_Indentify_wrong)
						.equals(news.code)
				|| activity.getResources().getString(R.string.err_token_outdata)
						.equals(news.code)) {
			activity.canPost = true;
			Toast.makeText(activity, "请重新登录!", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.canPost = true;
			Toast.makeText(activity, "请重试!", Toast.LENGTH_LONG).show();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.backView.setClickable(true);
			activity.postView.setClickable(true);
			activity.gridView.setClickable(true);
		}
	}
}
