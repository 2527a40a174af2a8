/*
 * Shows a single image. It loads the "icon" extra URL into the image view through the shared image
 * loader, then attaches a tap listener and a long-press listener, both given this activity. The
 * "Flag" extra, default 0, selects a case, but 0 and 1 load the image the same way and any other
 * value loads nothing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.UrlDownloader;

public class ViewIconActivity extends BaseActivity {

	private ImageView iconView;
	String iconUrl;
	UrlDownloader imageHelper;
	int flag;
	int saveProgress = 0;
	Handler handler = new ViewIconHandler(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_view_icon);
		iconView = (ImageView) findViewById(R.id.iv_icon);
	}

	@Override
	protected void initData() {
		iconUrl = getIntent().getStringExtra("icon");
		flag=getIntent().getIntExtra("Flag", 0);
		switch (flag) {
		case 0:
			MyApplication.imageLoader.displayImage(iconUrl, iconView);
			break;

		case 1:
			MyApplication.imageLoader.displayImage(iconUrl, iconView);
			break;
		}
		iconView.setOnClickListener(new ViewIconCloseListener(this));
		iconView.setOnLongClickListener(new ViewIconLongClickListener(this));
		
	}
}
