/*
 * Shows a short toast in the centre of the screen.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short message in the middle of the screen. Any context will do, the application's too.
 */
public class MessageDialog {

	public static void show(Context context, String message) {
		// The application context keeps the toast from holding on to an activity.
		Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
