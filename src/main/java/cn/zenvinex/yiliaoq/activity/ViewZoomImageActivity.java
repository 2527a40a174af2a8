/*
 * Shows a booth map that the user can drag and pinch-zoom, with the booth marked on it. onCreate
 * reads the location and image URL from the intent, attaches a ZoomTouchListener to the map view
 * and starts loading the image. When the image arrives, showMap draws the marker with markLocation
 * and fits the result into the view.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 展位地图：可拖动缩放，标出展位位置（location 为 "x,y" 图片坐标）
 */
public class ViewZoomImageActivity extends Activity {

	private ImageView mapView;
	private TextView locationText;
	private ZoomTouchListener zoomListener;
	private String location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_view_zoom_image);
		mapView = (ImageView) findViewById(R.id.iv_map);
		locationText = (TextView) findViewById(R.id.tv_location);
		ImageView backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The "location" extra holds booth coordinates in map pixels, read by markLocation; the
		// "ImageUrl" extra is the map image.
		location = getIntent().getStringExtra("location");
		String imageUrl = getIntent().getStringExtra("ImageUrl");
		locationText.setText(TextUtils.isEmpty(location) ? "" : "展位位置：" + location);
		zoomListener = new ZoomTouchListener(mapView);
		mapView.setOnTouchListener(zoomListener);
		// Without a URL the screen stays open, showing only the location text and a message.
		if (TextUtils.isEmpty(imageUrl)) {
			ToastUtil.show("暂无展位地图！");
			return;
		}
		// loadImage hands over the decoded Bitmap instead of filling a view, so the marker can be
		// drawn on it before display.
		MyApplication.imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showMap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				ToastUtil.show("地图加载失败！");
			}
		});
	}

	private void showMap(Bitmap map) {
		final Bitmap marked = markLocation(map);
		mapView.setImageBitmap(marked);
		// Posted so that fit runs after layout; before then the view's size may be 0, and fit
		// would return without doing anything.
		mapView.post(new Runnable() {
			@Override
			public void run() {
				// Passing false for cover keeps the whole map visible rather than filling the
				// view.
				zoomListener.fit(mapView.getWidth(), mapView.getHeight(), marked.getWidth(), marked.getHeight(), false);
			}
		});
	}

	/**
	 * 在地图的展位坐标处画一个标记；坐标无法识别时原图显示
	 */
	private Bitmap markLocation(Bitmap map) {
		if (TextUtils.isEmpty(location)) {
			return map;
		}
		// Accepts an ASCII or a full-width comma, and ignores any parts beyond the first two.
		// Example: "120，340" gives x 120, y 340.
		String[] parts = location.split("[,，]");
		if (parts.length < 2) {
			return map;
		}
		float x;
		float y;
		try {
			x = Float.parseFloat(parts[0].trim());
			y = Float.parseFloat(parts[1].trim());
		} catch (NumberFormatException e) {
			return map;
		}
		// Drawn on a mutable ARGB_8888 copy, since a Canvas needs a mutable bitmap; the loaded
		// bitmap itself is left unchanged.
		Bitmap copy = map.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(copy);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFF3030);
		// Marker size follows the map: an 800×600 map gives 600 / 40 = 15, while a 200×200 map
		// gives 5, which is raised to the minimum of 8.
		float radius = Math.max(8f, Math.min(copy.getWidth(), copy.getHeight()) / 40f);
		canvas.drawCircle(x, y, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 3);
		// A filled dot of radius r plus a ring of radius 2r with stroke r / 3; for r 15 that is a
		// ring of radius 30 drawn 5 wide.
		canvas.drawCircle(x, y, radius * 2, paint);
		return copy;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
}
