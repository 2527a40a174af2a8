/*
 * Shows the follow-list layout by itself, with no data and no listeners.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;

public class MyFocusPeople extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_my_focus_people);
	}

	@Override
	protected void setListeners() {
		
	}
	
}
