/*
 * Walks the app's launch under Robolectric the way a device would. start() builds MainActivity,
 * then repeatedly runs the main looper and turns the next started intent into a built activity,
 * stopping at the first screen that starts nothing further. It returns that screen, and the tests
 * that need a launched app call it. run() uses start() and then reads the settled screen's texts
 * and draws its decor view into a bitmap that it saves as a PNG.
 */
package cn.zenvinex.yiliaoq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.zenvinex.yiliaoq.activity.MainActivity;

/**
 * The start: does the host's part. Starts the stand-in server, builds MainActivity with the app's own
 * MyApplication, follows each activity the app starts until the first screen a user stays on, prints that
 * screen's visible texts and writes a PNG of it to target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Launches the app as its launcher would and answers the screen it settles on. */
	public static Activity start() {
		AppTestSupport.server();
		Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
		// At most ten hops, so a screen that keeps starting activities cannot loop forever.
		for (int step = 0; step < 10; step++) {
			AppTestSupport.settle();
			// Moving the clock two seconds lets delayed posts such as a timed screen change fire
			// before looking for a started activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Starts made through the application context are checked before those made by the
			// current activity; both are consumed as they are read.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				intent = shadowOf(current).getNextStartedActivity();
			}
			if (intent == null) {
				break;
			}
			current = AppTestSupport.next(current, intent);
		}
		// One more settle, so answers that arrived for the final screen are applied before it is
		// returned.
		AppTestSupport.settle();
		return current;
	}

	@Test
	public void run() throws Exception {
		Activity screen = start();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : AppTestSupport.texts(screen)) {
			System.out.println("  " + text);
		}
		View root = screen.getWindow().getDecorView();
		// The decor view must already be laid out, because createBitmap throws on a width or
		// height of zero.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/app-start.png");
		// Creates the target directory if a clean build has removed it.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
