/*
 * Opens ViewZoomImageActivity when an image is tapped. It passes the show's showAxis as location
 * and the detail's map.imgUrl as ImageUrl.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;

/**
 * 图片点击事件监听
 */
class ZoomImageClickListener implements OnClickListener {

	private final ConShow show;
	private final GetExhibisionDetail detail;
	final ExhibisionDetailActivity activity;

	ZoomImageClickListener(ExhibisionDetailActivity activity, ConShow item,
			GetExhibisionDetail date) {
		this.activity = activity;
		show = item;
		detail = date;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ViewZoomImageActivity.class);
		intent.putExtra("location", show.showAxis);
		// The URL comes from the GetExhibisionDetail captured when the listener was built, not
		// from the activity at click time.
		intent.putExtra("ImageUrl", detail.map.imgUrl);
		activity.startActivity(intent);
	}

}
