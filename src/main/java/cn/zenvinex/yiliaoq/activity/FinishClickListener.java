/*
 * Closes NewStationActivity when the attached view is clicked, without saving anything first.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final NewStationActivity activity;

	FinishClickListener(NewStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
