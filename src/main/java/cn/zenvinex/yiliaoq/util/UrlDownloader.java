/*
 * Saves a URL's bytes to a new timestamp-named .jpg in the app's external pictures folder, or in
 * internal files when that is unavailable, and reports progress through the caller's handler.
 * saveFile holds the latest target, so read it after what=1 or what=2.
 */
package cn.zenvinex.yiliaoq.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a picture to a file. The handler gets what=1 once the target file is chosen and
 * what=2 once the file is written.
 */
public class UrlDownloader {

	private final Handler handler;
	private File saveFile;

	public UrlDownloader(Handler handler) {
		this.handler = handler;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/** Runs on the calling thread. A failure is printed and sends no what=2. */
	public void download(String url) {
		Context context = ToastUtil.getContext();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		// The name is the current time in milliseconds, so two downloads started in the same
		// millisecond get the same file.
		saveFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// Sent before any byte is read, so getSaveFile already names the file while it downloads.
		handler.sendEmptyMessage(1);
		URLConnection connection = null;
		try {
			connection = new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			handler.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			// The partial file is removed, but saveFile still names it.
			saveFile.delete();
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}
}
