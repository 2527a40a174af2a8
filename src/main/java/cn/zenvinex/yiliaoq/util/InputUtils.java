/*
 * Touch and soft-keyboard helpers.
 */
package cn.zenvinex.yiliaoq.util;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {

	/** True when v is an EditText and the touch falls outside it. */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (!(v instanceof EditText)) {
			return false;
		}
		int[] location = new int[2];
		// The view's bounds are taken in window coordinates, so event must carry coordinates in
		// the same space, as a window-level touch does. Points on an edge count as inside.
		v.getLocationInWindow(location);
		int left = location[0];
		int top = location[1];
		float x = event.getX();
		float y = event.getY();
		return x < left || x > left + v.getWidth() || y < top || y > top + v.getHeight();
	}

	public static void hideInputMethod(IBinder token, InputMethodManager imm) {
		// Flags of 0 hide the keyboard however it was shown.
		imm.hideSoftInputFromWindow(token, 0);
	}
}
