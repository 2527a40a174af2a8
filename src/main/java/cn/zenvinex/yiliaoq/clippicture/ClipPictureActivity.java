/*
 * Avatar clipping screen. It loads the picked image, downsampled, into a zoomable view; on confirm
 * it renders that view to a bitmap, cuts out the square under the frame view, scales it to a fixed
 * size and writes a JPEG to the cache directory. The file path reaches the profile screen through
 * a field on MyApplication, not through an intent extra.
 */
package cn.zenvinex.yiliaoq.clippicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.SelfInformationActivity;
import cn.zenvinex.yiliaoq.activity.ZoomTouchListener;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：拖动、缩放图片，裁下框内的正方形区域作为新头像
 */
public class ClipPictureActivity extends Activity implements View.OnClickListener {

	/**
	 * Side in pixels of the saved square icon, whatever the frame's size on screen.
	 */
	private static final int ICON_SIZE = 300;

	private ImageView clipImage;
	private View clipFrame;
	private ZoomTouchListener zoomListener;
	private Bitmap source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_clip_picture);
		clipImage = (ImageView) findViewById(R.id.iv_clip);
		clipFrame = findViewById(R.id.v_clip_frame);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);

		ImageItem item = (ImageItem) getIntent().getSerializableExtra("select_icon");
		// A missing extra and an undecodable file both end in the failure toast and finish.
		source = item == null ? null : decodeSampled(item.path, 1024);
		if (source == null) {
			ToastUtil.show("图片读取失败！");
			finish();
			return;
		}
		clipImage.setImageBitmap(source);
		zoomListener = new ZoomTouchListener(clipImage);
		clipImage.setOnTouchListener(zoomListener);
		// Posted so that the fit runs after layout, when the view reports its real width and
		// height.
		clipImage.post(new Runnable() {
			@Override
			public void run() {
				zoomListener.fit(clipImage.getWidth(), clipImage.getHeight(), source.getWidth(), source.getHeight(), false);
			}
		});
	}

	/**
	 * Doubles the sample size until both sides fit maxSide. A 3000x2000 image goes through 1, then
	 * 2 (1500 is still too wide), then 4 (750x500), so it is decoded at a quarter of its size.
	 */
	private Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按裁剪框在图片视图中的位置截取，缩放为头像尺寸后存入缓存目录
	 */
	private String clip() {
		int width = clipImage.getWidth();
		int height = clipImage.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Drawing the view captures the image as it is currently zoomed and panned, so the clip
		// matches what is on screen.
		clipImage.draw(canvas);
		int left = Math.max(0, clipFrame.getLeft() - clipImage.getLeft());
		int top = Math.max(0, clipFrame.getTop() - clipImage.getTop());
		// Takes the smallest of the frame size and the room left inside the view. For example, a
		// 600-pixel frame at left 100 in a 640-wide view gives 540.
		int side = Math.min(Math.min(clipFrame.getWidth(), width - left), Math.min(clipFrame.getHeight(), height - top));
		if (side <= 0) {
			return null;
		}
		Bitmap clipped = Bitmap.createScaledBitmap(Bitmap.createBitmap(screen, left, top, side, side), ICON_SIZE, ICON_SIZE, true);
		File file = new File(getCacheDir(), "icon_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getAbsolutePath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_confirm:
			String path = clip();
			if (path == null) {
				ToastUtil.show("裁剪失败！");
				return;
			}
			// 个人资料页在 onCreate 里读取并清空 clippedIconPath
			MyApplication.getInstance().clippedIconPath = path;
			Intent intent = new Intent(this, SelfInformationActivity.class);
			// CLEAR_TOP returns to a profile screen already in the task and closes the activities
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
}
