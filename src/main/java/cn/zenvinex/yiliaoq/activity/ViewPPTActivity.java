/*
 * Pages through the slide images of a presentation carried in the "media" extra. initData builds
 * one image URL per slide from crPptdir, crPptpostfix and the slide count crPptsum, gives the list
 * to ImagePagerAdapter, opens at the first slide and shows a position hint such as 1/12. Every
 * page change shows the new hint and records currentPosition. crPptsum must parse as an integer,
 * or Integer.valueOf throws.
 */
package cn.zenvinex.yiliaoq.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.LazyViewPager;
import cn.zenvinex.yiliaoq.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewPPTActivity extends BaseActivity{

	private LazyViewPager pagerView;
	List<String> imageList;
	int currentPosition;
	private ImagePagerAdapter adapter;
	private StringBuffer imgUrlBuffer;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_photo_show);
		pagerView=(LazyViewPager)findViewById(com.test.rongyun.R.id.viewpager);
	}

	@Override
	protected void initData() {
		Media media = (Media) getIntent().getSerializableExtra("media");
		currentPosition=0;
		imageList=new ArrayList<String>();
		// 每页的地址由目录加后缀组成，#num# 替换为从1开始的页码
		for (int i = 0; i < Integer.valueOf(media.crPptsum); i++) {
			// A new buffer for each page, so each URL holds only its own dir and postfix; e.g. dir
			// "d/", postfix "p#num#.jpg" and crPptsum "3" give d/p1.jpg, d/p2.jpg and d/p3.jpg.
			imgUrlBuffer=new StringBuffer();
			imgUrlBuffer.append(media.crPptdir);
			imgUrlBuffer.append(media.crPptpostfix);
			imageList.add(imgUrlBuffer.toString().replace("#num#", (i+1)+""));
		}
		pagerView.setOnPageChangeListener(pageChangeListener);
		adapter=new ImagePagerAdapter(imageList);
		pagerView.setAdapter(adapter);
		pagerView.setCurrentItem(currentPosition);
		
		MessageDialog.show(this, (currentPosition + 1) + "/" + imageList.size());
	}

	private LazyViewPager.OnPageChangeListener pageChangeListener = new LazyViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			MessageDialog.show(ToastUtil.getContext(), (position + 1) + "/" + imageList.size());
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	class ImagePagerAdapter extends PagerAdapter {

		private List<String> pageUrls=new ArrayList<String>();

		public ImagePagerAdapter(List<String> pageUrls) {
			this.pageUrls = pageUrls;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageUrls.size();
		}

		/**
		 * Each page gets a new ImageView filled asynchronously with the shared display options;
		 * that view is the page's key object, which isViewFromObject matches by identity and
		 * destroyItem removes.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(ToastUtil.getContext());
			MyApplication.imageLoader.displayImage(pageUrls.get(position), img,MyApplication.displayOptions);
			container.addView(img);
			return img;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

}
