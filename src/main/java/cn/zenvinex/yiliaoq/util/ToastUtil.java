/*
 * Static UI helpers built on the application singleton: its context for toasts, views and
 * resources, its activity stack for the current activity, and its main handler for moving work to
 * the main thread.
 */
package cn.zenvinex.yiliaoq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;

/**
 * Toasts, the application context, the current activity and other small UI helpers.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	/** Shows a short toast; may be called from any thread. */
	public static void show(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static Context getContext() {
		return MyApplication.getInstance().context;
	}

	/** The most recently created activity that is not yet destroyed, or null. */
	public static Activity getCurrentActivity() {
		if (MyApplication.getInstance().activityStack.isEmpty()) {
			return null;
		}
		return MyApplication.getInstance().activityStack.getFirst();
	}

	/** Starts from the current activity, or from the application context in a new task. */
	public static void startActivity(Intent intent) {
		Activity activity = getCurrentActivity();
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			// A context that is not an activity can only start an activity in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	public static void runOnUiThread(Runnable task) {
		// On the main thread the task runs at once, before this returns; on any other thread it is
		// queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			MyApplication.getMainHandler().post(task);
		}
	}

	public static int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dp * density + 0.5f);
	}

	public static View inflate(int layoutId) {
		// With no parent, the root element's layout_ attributes are dropped; the container the
		// view is added to sets its layout parameters.
		return View.inflate(getContext(), layoutId, null);
	}
}
