package cn.zenvinex.yiliaoq.net;

import android.os.Handler;
import android.os.Looper;

import cn.zenvinex.yiliaoq.util.FileUploadThread;

import java.io.File;

public class FileHelper {

	/** Uploads the file to url as multipart/form-data on the calling thread. */
	public static void saveFile(File file, String url) {
		new FileUploadThread(url, file.getAbsolutePath(), new Handler(Looper.getMainLooper())).run();
	}
}
