/*
 * Lets the user write a post with text and images and send it to the server. The static
 * selectedImages list is the shared state. Intent extras and activity results add to it, the grid
 * adapter displays it, and it is saved as JSON in SharedPreferences on pause and on saved state.
 * That saved key is cleared on create and on destroy. Tapping post goes through onClick, then
 * publish, which picks a callback by whether images are present. decodeSampledBitmap and
 * saveBitmapToCache are package-private helpers that downscale, compress and write JPEGs into the
 * cache directory.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.ImageGridAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.domain.PostNews;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("HandlerLeak")
public class PublishActivity extends Activity implements View.OnClickListener {
	private EditText contentEdit;
	GridView gridView;
	/**
	 * Counts the times the cache file could not be opened in saveBitmapToCache.
	 */
	int saveFailCount = 0;
	private ImageGridAdapter imageAdapter;
	private int itemWidth;
	private int maxImageNum;
	/**
	 * Blocks double submission: onClick sets it to false before publishing, and publish sets it
	 * back to true only when there is nothing to send.
	 */
	boolean canPost = true;
	private int screenWidth;
	/**
	 * Sent as PostNews.type in both publish branches and never changed here.
	 */
	private String postType = "1";
	/**
	 * Static, so the list outlives this activity and is shared by every instance. It is emptied
	 * only by the back icon or by onDestroy when the activity is finishing.
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

	ImageView backView;
	TextView postView;
	RelativeLayout loadingLayout;
	Handler handler = new PublishResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Grid cell width is a quarter of the screen after 140 dp is taken off; on a 1080 px
		// screen where 140 dp is 420 px, each cell is (1080-420)/4 = 165 px.
		itemWidth = (screenWidth - ToastUtil.dpToPx(140)) / 4;
		setContentView(R.layout.act_publish);
		initStatusBar();
		// Removes any image JSON stored by an earlier session before this one starts saving its
		// own.
		clearTempImages();
		readIntentExtras();
		initViews();
	}

	/**
	 * 初始化沉浸式状态栏
	 */
	private void initStatusBar() {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 自定义状态栏背景色
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
		tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
	}

	/**
	 * 保存临时图片列表
	 */
	private void saveTempImages() {
		SharedPreferences preferences = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String tempImagesJson = JSON.toJSONString(selectedImages);
		// commit writes synchronously, so the JSON is on disk before pause or state saving
		// returns.
		preferences.edit().putString("pref_temp_images", tempImagesJson)
				.commit();
	}

	/**
	 * 清除临时图片列表
	 */
	private void clearTempImages() {
		SharedPreferences preferences = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		preferences.edit().remove("pref_temp_images").commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

	private void readIntentExtras() {
		List<ImageItem> selectedImg = (List<ImageItem>) this.getIntent()
				.getSerializableExtra("image_list");

		if (selectedImg != null) {
			// Appends rather than replaces, so any images still left in the static list stay
			// alongside the new ones.
			selectedImages.addAll(selectedImg);
		}
		// Falls back to 9 images when the caller gives no limit; the adapter receives this value.
		maxImageNum = this.getIntent().getIntExtra("max_image_num", 9);
	}

	final int getImageCount() {
		return selectedImages == null ? 0 : selectedImages.size();
	}

	/**
	 * 刷新图片列表
	 */
	private void refreshGrid() {
		imageAdapter.notifyDataSetChanged();

	}

	/**
	 * 初始化View
	 */
	public void initViews() {

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		postView = (TextView) findViewById(R.id.tv_post);
		postView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_post_context);
		gridView = (GridView) findViewById(R.id.gridview);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter holds the same list object, so any change to selectedImages appears after
		// notifyDataSetChanged.
		imageAdapter = new ImageGridAdapter(this, selectedImages, maxImageNum,itemWidth);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new PublishItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearTempImages();
		// Only a real finish empties the list; a recreation such as rotation keeps the chosen
		// images.
		if (isFinishing()) {
			selectedImages.clear();
		}
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode: RESULT_OK returns a list of images,
		// while result 3 returns a single ImageItem.
		switch (resultCode) {
			case RESULT_OK:
				ArrayList<ImageItem> selectedImg = (ArrayList<ImageItem>) data.getSerializableExtra("intent_selected_picture");
				selectedImages.addAll(selectedImg);
				imageAdapter.notifyDataSetChanged();
				break;
			case 3:
				ImageItem picItem = (ImageItem) data.getSerializableExtra("intent_selected_picture");
				selectedImages.add(picItem);
				imageAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// An empty string is sent as uid when no "uId" is stored.
		String uid = MyApplication.getInstance().getPreferences().getString("uId", "");

		switch (v.getId()) {
			// Starts HomeActivity explicitly and drops every selected image before finishing.
			case R.id.iv_back:
				clearTempImages();
				selectedImages.clear();
				intent.setClass(ToastUtil.getContext(), HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tv_post:
				if (canPost) {
					canPost = false;
					publish(uid);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 发送帖子
	 * @param uid 用户id
	 */
	private void publish(final String uid) {
		Intent intent = new Intent();
		final String content = contentEdit.getText().toString().trim();
		// There are three cases. With no text and no images, a toast appears and posting is
		// unlocked. With text only, a text post is sent. With any images, text may be empty, the
		// screen locks and the image upload callback takes over.
		if (TextUtils.isEmpty(content) && selectedImages.size() == 0) {
			Toast.makeText(this, "请输入内容！", Toast.LENGTH_LONG).show();
			canPost = true;
		} else if (!TextUtils.isEmpty(content) && selectedImages.size() == 0) {
			PostNews postTextBody = new PostNews();
			postTextBody.uid = uid;
			postTextBody.type = postType;
			postTextBody.content = content;
			new ApiRequest("http://www.app-server.example/med/api/circle/add", postTextBody, new PublishCallback(this, intent)).execute();
		} else if (selectedImages.size() > 0) {
			// Shows the loading overlay and disables back, post and the grid while the image post
			// is in flight.
			loadingLayout.setVisibility(View.VISIBLE);
			backView.setClickable(false);
			postView.setClickable(false);
			gridView.setClickable(false);

			PostNews postNewsBody = new PostNews();
			postNewsBody.uid = uid;
			postNewsBody.type = postType;
			postNewsBody.content = content;
			new ApiRequest("http://www.app-server.example/med/api/circle/add", postNewsBody, new PublishImageUploadCallback(this, uid)).execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveTempImages();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid on resume so that images added while another screen was on top are
		// shown.
		refreshGrid();
		MobclickAgent.onResume(this);
	}

	/**
	 * 按尺寸采样读取图片，再压缩
	 */
	Bitmap decodeSampledBitmap(String pathName) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, with no pixel memory allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int size = 1;
		// Landscape images wider than 480 are sampled by width/480 truncated, so 4000x3000 gives
		// 8. Portrait images taller than 800 use height/800, so 3000x4000 gives 5. Square images
		// match neither branch and keep size 1.
		if (w > h && w > 480) {
			size = (int) (options.outWidth / 480f);
		} else if (w < h && h > 800) {
			size = (int) (options.outHeight / 800f);
		}
		if (size <= 0)
			size = 1;
		options.inSampleSize = size;
		bitmap = BitmapFactory.decodeFile(pathName, options);
		// Sampling reduces the pixel count, then compressBitmap reduces the encoded size.
		bitmap = compressBitmap(bitmap);
		return bitmap;


	}

	/**
	 * 降低JPEG质量，直到图片不超过300KB
	 */
	private Bitmap compressBitmap(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int quality = 100;
		// KB uses integer division, so anything under 301 KB passes; a 520 KB result at quality
		// 100 is re-encoded at 90, 80 and so on until it fits.
		while ( baos.toByteArray().length / 1024>300) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		// Decoding the JPEG bytes again yields a bitmap of the same dimensions that carries the
		// lower-quality artifacts.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);



		return bitmap;
	}

	/**
	 * 将图片保存到缓存目录，返回文件路径
	 */
	String saveBitmapToCache(Bitmap bitmap) {
		String path = null;
		// A random UUID name keeps each cached JPEG from overwriting another.
		String filename = UUID.randomUUID().toString();
		File cacheDir = getCacheDir();
		File file = new File(cacheDir, filename + ".jpg");
		FileOutputStream fos = null;
		try {
			try {
				fos = new FileOutputStream(file);
				// Written at full quality because the bitmap has already been reduced by
				// compressBitmap.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				saveFailCount++;
			}
		} finally {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		path = file.getAbsolutePath();
		return path;
	}
}
