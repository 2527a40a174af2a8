/*
 * Feeds a ViewPager banner: each page is a new center-cropped ImageView whose picture the app-wide
 * imageLoader fetches from the image's imgUrl with the shared displayOptions. With looping on,
 * getCount reports Integer.MAX_VALUE and instantiateItem wraps every position into the list, so
 * the list must not be empty then.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.Image;

import java.util.List;

/**
 * Banner pages, one image each. When looping, the pager gets a very large page count and page n
 * shows image n % size, so callers map a page to its dot the same way.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<Image> images;
	private boolean looping;

	public ImagePagerAdapter(Context context, List<Image> images) {
		this.context = context;
		this.images = images;
	}

	/**
	 * Returns this so it chains on the constructor; it sets the flag only and does not call
	 * notifyDataSetChanged, so the pager sees the new count only when it next asks.
	 */
	public ImagePagerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	@Override
	public int getCount() {
		return looping ? Integer.MAX_VALUE : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Example: with 3 images, page 7 shows image 7 % 3 = 1. Without looping, positions stay
		// below size, so the modulo changes nothing.
		MyApplication.imageLoader.displayImage(images.get(position % images.size()).imgUrl,
				imageView, MyApplication.displayOptions);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the ImageView itself, so identity is the
		// whole test, and destroyItem can remove it directly.
		return view == object;
	}
}
