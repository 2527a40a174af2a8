/*
 * Binds the back button, post button, content editor and photo grid of the post screen. initData
 * is empty, so no listeners or data are attached to these views.
 */
package cn.zenvinex.yiliaoq.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;

/**
 * 发布动态
 */
public class PostNewsActivity extends BaseActivity {
	private android.widget.ImageView backButton;
	private android.widget.TextView postButton;
	private android.widget.EditText contentEdit;
	private android.widget.GridView photoGrid;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_post_news);
		backButton = (ImageView) findViewById(R.id.iv_back);
		postButton = (TextView) findViewById(R.id.tv_post);
		contentEdit = (EditText) findViewById(R.id.et_post_context);
		photoGrid = (GridView) findViewById(R.id.gv_phone);
	}

	@Override
	protected void initData() {
		
	}


}
