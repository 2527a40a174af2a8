package cn.zenvinex.yiliaoq.util;

import android.content.Context;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;

/**
 * Shows local image files through the application's image loader (downsampled, cached).
 */
public class ImageLoader {

	private static ImageLoader instance;

	private ImageLoader() {
	}

	/**
	 * The context is not used; all callers share one instance, created on the first call.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** Shows thumbPath when preferThumb is set and there is one, otherwise path. */
	public void displayImage(ImageView imageView, String thumbPath, String path, boolean preferThumb) {
		// thumbPath wins only when preferThumb is set and it is non-null; an empty thumbPath is
		// still chosen.
		String file = preferThumb && thumbPath != null ? thumbPath : path;
		MyApplication.imageLoader.displayImage("file://" + file, imageView, MyApplication.displayOptions);
	}
}
