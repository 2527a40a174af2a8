/*
 * Pages through the article images in the "ImageList" extra, starting at "CurrentPosition", and
 * lets an image be saved as a favourite. Each page's long press goes to a listener built with the
 * adapter and that page's position. addFavorite posts the item with the stored uid and the image
 * owner's id, and its callbacks hand a Boolean to the handler, which shows a success or failure
 * toast. initData registers the WeChat API with the app id read from resources, and a position
 * hint such as 3/10 appears on opening and on every page change.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ArticleImage;
import cn.zenvinex.yiliaoq.domain.PostAddSave;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.util.UrlDownloader;
import cn.zenvinex.yiliaoq.view.LazyViewPager;
import cn.zenvinex.yiliaoq.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ViewPhotoActivity extends BaseActivity {

	private LazyViewPager pagerView;
	List<ArticleImage> imageList;
	int currentPosition;
	UrlDownloader downloader;
	private PhotoPagerAdapter adapter;
	int saveProgress = 0;
	private String uid;
	private String authorId;
	/**
	 * msg.obj must be a Boolean, sent by addFavorite's callbacks: true shows the collected toast,
	 * false (a refused or failed request) the failure toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if ((Boolean) msg.obj) {
				Toast.makeText(ViewPhotoActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ViewPhotoActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
	private LazyViewPager.OnPageChangeListener pageChangeListener = new LazyViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			MessageDialog.show(ViewPhotoActivity.this, (position + 1) + "/" + imageList.size());
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	/**
	 * Resolved once when the class is loaded, through the application's context, so MyApplication
	 * must be set up before this class is first used.
	 */
	private static final String weChatAppId = MyApplication.getInstance().context.getResources().getString(R.string.weichat_regiset);
	IWXAPI wxApi;

	/**
	 * Appends the current epoch milliseconds, or returns them alone for null, e.g. "img" at 1000
	 * ms gives "img1000".
	 */
	final String appendTimestamp(String string) {
		if (string == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return string + System.currentTimeMillis();
	}
	/**
	 * Fills a PostAddSave with the given fields plus uid and authorId, then posts it. The outcome
	 * is reported only as a message to handler, so the toast runs on the handler's thread.
	 */
	final void addFavorite(String content, String img_id, String title, String icon, String url) {
		PostAddSave datas = new PostAddSave();
		datas.uid = uid;
		datas.author_id = authorId;
		datas.content = content;
		datas.img_id = img_id;
		datas.title = title;
		datas.icon = icon;
		datas.url = url;
		new ApiRequest("http://www.healthnet.example/med/api/common/favor/add", datas, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject jsonObject) {
				// Network or HTTP failures send false, which the handler turns into the failure
				// toast.
				Message message = Message.obtain();
				message.obj = false;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject jsonObject) {
				Boolean result = false;
				// A reply without RECODE (a refused request) counts as a failure.
				int recode = jsonObject.optInt("RECODE", -1);
				// Only RECODE 0 counts as saved; any other value, such as 1, sends false.
				if (recode == 0) {
					result = true;
				}
				Message message = Message.obtain();
				message.obj = result;
				handler.sendMessage(message);
			}
		}).execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_photo_show);
		pagerView = (LazyViewPager) findViewById(com.test.rongyun.R.id.viewpager);
	}

	@Override
	protected void initData() {
		// Created and registered each time data is set up, using the app id resolved at class
		// load.
		wxApi = WXAPIFactory.createWXAPI(this, weChatAppId);
		wxApi.registerApp(weChatAppId);
		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		Intent intent = getIntent();
		// The extra must hold a List of ArticleImage, because imageList.size() is read below
		// without a check.
		imageList = (List<ArticleImage>) intent.getSerializableExtra("ImageList");
		// getIntExtra gives 0 when the extra is absent, so authorId becomes "0" rather than null.
		authorId = intent.getIntExtra("author_id", 0) + "";// 这里是图片的主人的id

		// Defaults to the first image; setCurrentItem applies it only after the adapter is set,
		// since the pager needs its pages first.
		currentPosition = intent.getIntExtra("CurrentPosition", 0);

		pagerView.setOnPageChangeListener(pageChangeListener);
		adapter = new PhotoPagerAdapter(imageList);
		pagerView.setAdapter(adapter);
		pagerView.setCurrentItem(currentPosition);
		MessageDialog.show(this, (currentPosition + 1) + "/" + imageList.size());
	}

	class PhotoPagerAdapter extends PagerAdapter {

		final ViewPhotoActivity activity = ViewPhotoActivity.this;
		List<ArticleImage> imageList = new ArrayList<ArticleImage>();

		public PhotoPagerAdapter(List<ArticleImage> imageList) {
			this.imageList = imageList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(ToastUtil.getContext());
			img.setOnLongClickListener(new PhotoLongClickListener(this,position));
			MyApplication.imageLoader.displayImage(imageList.get(position).imgUrl, img,MyApplication.displayOptions);
			container.addView(img);
			return img;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Encodes the bitmap as PNG into a byte array; the quality value 100 is ignored because PNG is
	 * lossless. With recycle true the bitmap is released after encoding, so the caller must not
	 * draw it again. A failure while closing the in-memory stream is only printed.
	 */
	private byte[] compressAvatarToPng(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] bytes = os.toByteArray();
		try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
