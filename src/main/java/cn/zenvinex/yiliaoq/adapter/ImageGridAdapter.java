package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.ImageItem;

import java.util.List;

/**
 * Square thumbnails of the picked photos, followed by an "add" cell while fewer than the maximum
 * are picked; the add cell's position is the number of photos.
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> images;
	private int maxImageNum;
	private int itemWidth;

	public ImageGridAdapter(Context context, List<ImageItem> images, int maxImageNum, int itemWidth) {
		this.context = context;
		this.images = images;
		this.maxImageNum = maxImageNum;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return images.size() < maxImageNum ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item and yields null.
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView != null) {
			// Cells are plain ImageViews created below, so a recycled view can be cast directly.
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			// The size is set only at creation; a reused view keeps it.
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		}
		if (position < images.size()) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			MyApplication.imageLoader.displayImage("file://" + images.get(position).path,
					imageView, MyApplication.displayOptions);
		} else {
			// Cancels a pending thumbnail load left over from the view's earlier use, so it cannot
			// replace the add icon.
			MyApplication.imageLoader.cancelDisplayTask(imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(android.R.drawable.ic_input_add);
		}
		return imageView;
	}
}
