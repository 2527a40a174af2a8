/*
 * Measures the speaker's intro once, on the first pre-draw, and limits it to five lines. If the
 * full text runs past five lines the arrow icon is shown, with the expanded or collapsed image
 * chosen by expanded; otherwise it is hidden.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.zenvinex.yiliaoq.cda.R;

class TalkerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final TalkerDetailActivity activity;

	TalkerPreDrawListener(TalkerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// drawPending stops this block from running again on later frames.
		if (!activity.drawPending) {
			// The count is taken before the five-line limit is set, so for a text of 8 lines
			// introLineCount is 8 and the arrow shows.
			activity.introLineCount = activity.introText.getLineCount();
			if (activity.introLineCount > 5) {
				activity.sorrowIcon.setVisibility(View.VISIBLE);

				if (activity.expanded) {
					activity.sorrowIcon.setImageResource(R.drawable.jiantoushou);
				} else {
					activity.sorrowIcon.setImageResource(R.drawable.jiantou);
				}
			} else {
				activity.sorrowIcon.setVisibility(View.GONE);
			}
			activity.introText.setMaxLines(5);
			activity.drawPending = true;
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
