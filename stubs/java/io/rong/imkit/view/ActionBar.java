// Stand-in for the RongCloud IM kit's title bar view io.rong.imkit.view.ActionBar: a plain layout; its back button reports to the bar's click listener.
package io.rong.imkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBar extends LinearLayout {

	public ActionBar(Context context) {
		super(context);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** As the kit's bar does, its back button (id rc_back) reports to the bar's click listener. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		View back = findViewById(com.test.rongyun.R.id.rc_back);
		if (back != null) {
			back.setOnClickListener(listener);
		}
	}
}
