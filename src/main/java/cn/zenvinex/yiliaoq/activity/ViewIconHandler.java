package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ViewIconHandler extends Handler {
	final ViewIconActivity activity;

	ViewIconHandler(ViewIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is added to saveProgress. The saved-path toast shows only when the total is
		// exactly 3, for example after 1 then 2; the count then starts again for the next save.
		activity.saveProgress += msg.what;
		String path = activity.imageHelper.getSaveFile().getAbsolutePath();
		if (activity.saveProgress == 3) {
			Toast.makeText(activity, "保存成功,保存在：" + path, Toast.LENGTH_SHORT).show();
			activity.saveProgress = 0;
		}
	}
}
