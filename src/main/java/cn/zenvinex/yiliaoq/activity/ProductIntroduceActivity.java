/*
 * Shows the product introduction layout. Its only wired view is the back button, handled by
 * ProductBackClickListener, and initData does nothing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.widget.ImageView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;

public class ProductIntroduceActivity extends BaseActivity {

	private android.widget.ImageView backButton;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_product_introduce);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ProductBackClickListener(this));
		
	}

	@Override
	protected void initData() {
		
	}

}
