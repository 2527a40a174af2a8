/*
 * Shows a set of images full-screen in a swipeable pager, starting at the position given in the
 * intent. The Flag extra decides which list is shown: 1 uses PublishActivity.selectedImages and 2
 * uses SelectPictureActivity.selectedPictures. Because the field then refers to the same list,
 * removeImage and clearImages change that source list too. The close and delete listeners receive
 * this activity. The adapter builds one ImageView per image when it is constructed.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.util.ImageLoader;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends Activity {
	ViewPager viewPager;
	PhotoPagerAdapter photoAdapter;
	/**
	 * Stays an empty list when Flag is neither 1 nor 2, so the pager shows no pages.
	 */
	List<ImageItem> images=new ArrayList<ImageItem>();
	int currentPosition;

	private RelativeLayout photoLayout; // 相片View

	private void initStatusBar() {// 状态栏颜色
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
		tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
	}

	final void removeImage(int position) {
		// Removes only when position < size; for example, with 3 images position 2 is removed and
		// position 3 is ignored.
		if (position + 1 <= images.size()) {
			images.remove(position);
		}
	}

	private void loadImages() {
		// Defaults to the first image when the extra is absent.
		currentPosition = getIntent().getIntExtra(
				"current_img_position", 0);

		int flag = getIntent().getIntExtra("Flag", 0);
		switch (flag) {
		case 1:
			images = PublishActivity.selectedImages;
			break;
		case 2:
			images = SelectPictureActivity.selectedPictures;
			break;
		default:
			break;
		}

	}

	/**
	 * Empties the shared source list as well, not a copy.
	 */
	final void clearImages() {
		images.clear();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.act_zoom);
		initStatusBar();
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// ARGB colour: black with alpha 0x70, so the content behind stays partly visible.
		photoLayout.setBackgroundColor(0x70000000);
		// Must run before the adapter is created, because the adapter captures the list and builds
		// its views from it.
		loadImages();

		/** 关闭 */
		Button exit = (Button) findViewById(R.id.photo_bt_exit);
		exit.setOnClickListener(new ImageZoomCloseListener(this));

		/** 删除 */
		Button del = (Button) findViewById(R.id.photo_bt_del);
		del.setOnClickListener(new ImageZoomDeleteListener(this));

		viewPager = (ViewPager) findViewById(com.test.rongyun.R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		photoAdapter = new PhotoPagerAdapter(images);
		viewPager.setAdapter(photoAdapter);
		// Set after setAdapter, because the pager needs its pages before it can jump to one.
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class PhotoPagerAdapter extends PagerAdapter {

		private List<ImageItem> images = new ArrayList<ImageItem>();
		private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

		public PhotoPagerAdapter(List<ImageItem> imageUrls) {
			this.images = imageUrls;
			int size = imageUrls.size();
			// All views are created up front, so the view list is fixed at this size. getCount
			// follows the image list, so a deletion has to drop the matching view through
			// removeImage as well.
			for (int i = 0; i != size; i++) {
				final ImageView image_v = new ImageView(ImageZoomActivity.this);
				ImageLoader.getInstance(ImageZoomActivity.this).displayImage(
						image_v, null, imageUrls.get(i).path, false);
				image_v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageViews.add(image_v);
			}
		}

		public void removeImage(int position) {
			if (position + 1 <= imageViews.size()) {
				imageViews.remove(position);
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Skips positions whose view has already been removed, which avoids an index error
			// after a deletion.
			if (imageViews.size() < position + 1) {
				return;
			}
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and rebuild every page on
			// notifyDataSetChanged, which lets deletions show.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View v = imageViews.get(position);
			((ViewPager) container).addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
