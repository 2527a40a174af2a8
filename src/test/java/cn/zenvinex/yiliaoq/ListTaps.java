/*
 * Helpers for tests that act on what the screen shows. tap finds the first visible view whose text
 * equals the given text, climbs from it to the first view that either has a click listener or sits
 * directly in an AdapterView, and then clicks that view or performs the list's item click. shows
 * compares trimmed texts from AppTestSupport.texts.
 */
package cn.zenvinex.yiliaoq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/** Taps what a user sees by its text: the nearest view with a click listener, or the list row that holds it. */
public final class ListTaps {

	private ListTaps() {
	}

	public static void tap(Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("nothing on screen shows " + text + ": " + AppTestSupport.texts(activity));
		}
		// The climb stops at the first match: a click listener on the text view itself wins over
		// the row that holds it.
		while (v != null) {
			ViewParent p = v.getParent();
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				// The position comes from the list, so it also works when rows are recycled views.
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				break;
			}
			v = p instanceof View ? (View) p : null;
		}
		// v is null only when the climb ran out of parents without finding anything to click.
		if (v == null) {
			throw new AssertionError(text + " cannot be tapped");
		}
		// Runs the work the click posted, so the caller sees its result straight away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when some text on screen reads so, leaving out the blank lines that HTML text ends with. */
	public static boolean shows(Activity activity, String text) {
		for (String t : AppTestSupport.texts(activity)) {
			if (t.trim().equals(text)) {
				return true;
			}
		}
		return false;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Requires an exact match with no trimming, unlike shows; the first match in depth-first
		// order is used.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
