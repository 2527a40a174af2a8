/*
 * Background thread started from SaveDialogClickListener that downloads the activity's icon image,
 * reaching the activity through two outer links.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.util.UrlDownloader;

class SaveIconThread extends Thread {
	final SaveDialogClickListener outer;

	SaveIconThread(SaveDialogClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// A new downloader is made for each save and reports to the activity's handler.
		outer.outer.activity.imageHelper = new UrlDownloader(outer.outer.activity.handler);
		String url = "";
		// flag 0 and 1 both download iconUrl as the screen shows it. Any other flag downloads an
		// empty url.
		switch (outer.outer.activity.flag) {
			case 0:
				url = outer.outer.activity.iconUrl;
				break;
			case 1:
				url = outer.outer.activity.iconUrl;
				break;
		}
		// The download runs on this thread, not on the main one.
		outer.outer.activity.imageHelper.download(url);
	}
}
