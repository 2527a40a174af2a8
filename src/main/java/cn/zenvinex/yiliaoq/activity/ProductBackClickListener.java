/*
 * Back listener that only finishes ProductIntroduceActivity, returning to whatever lies below it
 * in the task stack.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class ProductBackClickListener implements View.OnClickListener {
	private final ProductIntroduceActivity activity;

	ProductBackClickListener(ProductIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
