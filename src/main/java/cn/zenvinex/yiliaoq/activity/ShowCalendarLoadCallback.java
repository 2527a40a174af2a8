/*
 * Adds nothing of its own; every callback method is inherited from CalendarLoadCallback.
 */
package cn.zenvinex.yiliaoq.activity;

/**
 * 展位日程（flag 2）加载回调: the answer is handled as the session calendar's.
 */
class ShowCalendarLoadCallback extends CalendarLoadCallback {

	ShowCalendarLoadCallback(CanlendarSeconActivity activity) {
		super(activity);
	}
}
