/*
 * Background thread that finishes an avatar change. It loads a scaled bitmap from the activity's
 * local icon path, writes that bitmap to a cache file, and hands the file and the given path to
 * FileHelper.saveFile. It then re-enables the save button on the UI thread and closes the
 * activity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.graphics.Bitmap;

import cn.zenvinex.yiliaoq.net.FileHelper;

import java.io.File;

class AvatarSaveThread extends Thread {
    final SelfInformationActivity activity;
    private final String path;

    AvatarSaveThread(SelfInformationActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bm = activity.loadScaledBitmap(activity.localIconPath);
        String cachePath = activity.saveBitmapToCache(bm);
        FileHelper.saveFile(new File(cachePath), path);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.saveButton.setClickable(true);
            }
        });
        activity.finish();
    }
}
