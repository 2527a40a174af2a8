/*
 * Tests the lucky-draw screens against the test server. Covered are the draw list opened from the
 * conference home or from one exhibitor, a draw's status page with its countdown, the same pages
 * shown as fragments inside the conference screen, and the shake screen that decides a win. A draw
 * id travels as the string extra ldid and lands on ShakeActivity or LuckPraPeredActivity depending
 * on the draw's state; the started helper reduces each such hop to one comparable string. Time is
 * moved with idleFor on the main looper, so countdowns and delayed finishes run without real
 * waiting, and shakes are fed through a shadow accelerometer.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import cn.zenvinex.yiliaoq.AppTestSupport;
import cn.zenvinex.yiliaoq.ListTaps;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.fragment.LuckPreparedFragment;

/** J41-J43: lucky-draw lists, a draw's status and countdown, and shaking for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LuckJobsTest {

	/**
	 * Runs every main-looper task that is due now; delayed tasks wait for idleFor.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Signs in, opens the conference home, taps the draw tile and waits for the conference-wide
	 * draw to be listed. A list opened this way, with no exhibitor, includes the exhibitors' draws
	 * as well.
	 */
	private static LuckActivity drawsFromHome(String phone) {
		signIn(phone, "孙医生", "pw1234");
		final NewMeetingActivity home = Robolectric.buildActivity(NewMeetingActivity.class).setup().get();
		waitFor(() -> texts(home).contains("中华医学影像学术大会"));
		home.findViewById(R.id.fl_huiyi_praise).performClick();
		final LuckActivity a = next(home);
		waitFor(() -> texts(a).contains("大会幸运抽奖"));
		return a;
	}

	/**
	 * Opens a draw's status page directly, as the list would, with ldid as its only extra.
	 */
	private static LuckPraPeredActivity status(String ldid) {
		return Robolectric.buildActivity(LuckPraPeredActivity.class, new Intent().putExtra("ldid", ldid)).setup().get();
	}

	/**
	 * Pops the next started intent and answers its simple class name and ldid, for example
	 * ShakeActivity:701. An intent without ldid gives LoginActivity:null, because string
	 * concatenation writes null. If nothing was started, getComponent fails on the null intent.
	 */
	private static String started(android.app.Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		String name = i.getComponent().getClassName();
		return name.substring(name.lastIndexOf('.') + 1) + ":" + i.getStringExtra("ldid");
	}

	@Test
	public void drawListsFromHomeAndFromAnExhibitor() {
		LuckActivity a = drawsFromHome("13830000001");
		List<String> shown = texts(a);
		assertTrue(shown.contains("康泰展台抽奖") && shown.contains("闭幕式抽奖") && shown.contains("开幕式抽奖"));
		assertTrue(shown.contains("奖品：平板电脑") && shown.contains("数量：3个") && shown.contains("主会场"));
		// Draw times are relative to today; LocalDate prints as yyyy-MM-dd, so the list shows
		// today's date followed by the time.
		assertTrue(shown.contains(LocalDate.now() + " 12:00"));

		ListTaps.tap(a, "大会幸运抽奖");
		// The list routes each tap by the draw's state: draw 701 opens the shake screen, while 703
		// opens the status page.
		assertEquals("ShakeActivity:701", started(a));
		ListTaps.tap(a, "闭幕式抽奖");
		assertEquals("LuckPraPeredActivity:703", started(a));

		// an exhibitor's draws only
		final ExhibisionDetailActivity show = Robolectric.buildActivity(ExhibisionDetailActivity.class,
				new Intent().putExtra("show_id", 201).putExtra("firmName", "康泰医疗").putExtra("cId", "1")).setup().get();
		// Exhibitor 201 offers a draw row; the list it opens holds only that exhibitor's draw and
		// not the conference-wide one.
		waitFor(() -> texts(show).contains("抽奖"));
		ListTaps.tap(show, "抽奖");
		final LuckActivity own = next(show);
		waitFor(() -> texts(own).contains("康泰展台抽奖"));
		assertFalse(texts(own).contains("大会幸运抽奖"));
		own.findViewById(R.id.iv_back).performClick();
		assertTrue(own.isFinishing());

		// an exhibitor without draws
		final LuckActivity none = Robolectric.buildActivity(LuckActivity.class,
				new Intent().putExtra("showid", 202).putExtra("cId", "1")).setup().get();
		// Exhibitor 202 has no draws, so the empty layout becomes visible.
		waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);

		// a user the server does not know
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		LuckActivity stale = Robolectric.buildActivity(LuckActivity.class,
				new Intent().putExtra("showid", -1).putExtra("cId", "1")).setup().get();
		// showid -1 is the value the home list uses. With an unknown uid, the server's answer
		// leads to the log-in toast and the login screen, which is started with no ldid.
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("LoginActivity:null", started(stale));

		// that cleared the stored uid: a list opened now asks for log-in too
		ShadowToast.reset();
		LuckActivity out = Robolectric.buildActivity(LuckActivity.class,
				new Intent().putExtra("showid", 201).putExtra("cId", "1")).setup().get();
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("LoginActivity:null", started(out));
		settle();
	}

	@Test
	public void drawStatusShowsNotStartedEndedAndCountsDownToTheShake() {
		// Starts from the server's seeded state before the draw states are checked.
		server().reset();
		LuckActivity list = drawsFromHome("13830000002");
		ListTaps.tap(list, "闭幕式抽奖");
		final LuckPraPeredActivity later = next(list);
		waitFor(() -> texts(later).contains("奖品：笔记本电脑  数量：1"));
		List<String> shown = texts(later);
		assertTrue(shown.contains("抽奖未开始"));
		// The not-started draw begins tomorrow at 16:00, and the page pads the date and the time
		// with two spaces on each side.
		assertTrue(shown.contains("抽奖开始时间：  " + LocalDate.now().plusDays(1) + "  16:00"));
		assertTrue(shown.contains("奖品：笔记本电脑  数量：1"));
		assertTrue(ListTaps.shows(later, "闭幕式现场开始。"));

		// Draw 704 has ended, so its page shows the ended state with its prize.
		final LuckPraPeredActivity ended = status("704");
		waitFor(() -> texts(ended).contains("奖品：纪念礼品  数量：10"));
		assertTrue(texts(ended).contains("抽奖已结束"));

		ListTaps.tap(list, "康泰展台抽奖");
		final LuckPraPeredActivity soon = next(list);
		// The exhibitor's draw starts soon, so its status page shows the countdown block.
		waitFor(() -> texts(soon).contains("倒计时"));
		assertEquals(View.VISIBLE, soon.findViewById(R.id.rl_count_time).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one second the text is mm:ss below two minutes. Sixty-one seconds later it reads
		// 00:00, and at that point the page itself starts the shake screen for draw 702.
		assertTrue(soon.countDownText.getText().toString().matches("0[01]:[0-5][0-9]"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("00:00", soon.countDownText.getText().toString());
		assertEquals("ShakeActivity:702", started(soon));

		// An empty ldid fails during setup, which is why the toast is checked with no wait.
		status("");
		assertEquals("数据加载失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawsOpenedInTheConferenceScreenShowStatusAndCountdown() {
		server().reset();
		signIn("13830000004", "钱医生", "pw1234");
		// as a notification opens them: the conference screen with the draw list
		final NewMeetingActivity a = Robolectric.buildActivity(NewMeetingActivity.class,
				new Intent().putExtra("Flag", "2")).setup().get();
		// Flag 2 opens the conference screen straight on the draw list, held as a fragment inside
		// NewMeetingActivity; tapping a draw replaces the list with the status fragment in the
		// same activity.
		waitFor(() -> texts(a).contains("闭幕式抽奖"));
		ListTaps.tap(a, "闭幕式抽奖");
		waitFor(() -> texts(a).contains("奖品：笔记本电脑  数量：1"));
		assertTrue(texts(a).contains("抽奖未开始"));
		assertTrue(ListTaps.shows(a, "闭幕式现场开始。"));

		// Back from the status fragment returns to the list, which has to load again before its
		// rows can be tapped.
		a.findViewById(R.id.iv_back).performClick();
		idle();
		waitFor(() -> texts(a).contains("康泰展台抽奖"));
		ListTaps.tap(a, "康泰展台抽奖");
		waitFor(() -> texts(a).contains("倒计时"));
		assertTrue(texts(a).contains("奖品：蓝牙耳机  数量：5"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((TextView) a.findViewById(R.id.tv_countDown)).getText().toString().matches("0[01]:[0-5][0-9]"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// When the countdown ends, the conference activity itself starts the shake screen.
		assertEquals("ShakeActivity:702", started(a));

		// back from the list goes to the conference home
		waitFor(() -> texts(a).contains("康泰展台抽奖"));
		a.findViewById(R.id.iv_back).performClick();
		idle();
		// A second back leaves the draw list and shows the conference home fragment in fl_content.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content)
				instanceof cn.zenvinex.yiliaoq.fragment.MeetingHomeFragment);
	}

	@Test
	public void drawStatusStaysWhenTheUserLeavesAndCountsDownOnceASecond() {
		server().reset();
		signIn("13830000005", "卫医生", "pw1234");
		ActivityController<NewMeetingActivity> c = Robolectric.buildActivity(NewMeetingActivity.class,
				new Intent().putExtra("Flag", "2")).setup();
		final NewMeetingActivity a = c.get();
		waitFor(() -> texts(a).contains("闭幕式抽奖"));
		ListTaps.tap(a, "闭幕式抽奖");
		waitFor(() -> texts(a).contains("抽奖未开始"));
		// the user switches to another app and comes back
		c.pause().stop();
		idle();
		c.restart().resume();
		idle();
		// Stopping the activity and then restarting it keeps the status fragment in place, rather
		// than falling back to the list or the home.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LuckPreparedFragment);

		a.findViewById(R.id.iv_back).performClick();
		idle();
		waitFor(() -> texts(a).contains("康泰展台抽奖"));
		ListTaps.tap(a, "康泰展台抽奖");
		waitFor(() -> texts(a).contains("倒计时"));
		// a dialog pauses the screen for a moment; on resume the draw is asked for again
		final ThreadPoolExecutor requests = (ThreadPoolExecutor) AppTestSupport.client().getThreadPool();
		final long answered = requests.getCompletedTaskCount();
		// A pause followed by a resume, as a dialog causes, asks for the draw again and restarts
		// its countdown.
		c.pause().resume();
		waitFor(() -> requests.getCompletedTaskCount() > answered);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int before = secondsLeft(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		int counted = before - secondsLeft(a);
		// If the resume left the earlier countdown running beside the new one, the text would drop
		// about twice as fast; at most 10 in 10 s means one tick each second.
		assertTrue("counted " + counted + " in 10 s", counted <= 10);
	}

	/**
	 * Reads the mm:ss countdown as seconds; for example, 01:05 gives 1 * 60 + 5 = 65.
	 */
	private static int secondsLeft(NewMeetingActivity a) {
		String t = ((TextView) a.findViewById(R.id.tv_countDown)).getText().toString();
		return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3));
	}

	@Test
	public void shakingPlaysVibratesAndWinsOnTheThirdShake() {
		// Robolectric's media player wants media info for every data source it is given, so an
		// empty info for any source lets the shake sound be set up.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Context app = RuntimeEnvironment.getApplication();
		final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before the shake screen opens, so the screen finds a
		// sensor to listen to.
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		LuckActivity list = drawsFromHome("13830000003");
		ListTaps.tap(list, "大会幸运抽奖");
		final ShakeActivity a = next(list);
		// The remaining-count text starts with a parenthesis once the draw's data has loaded.
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_left_num)).getText().toString().startsWith("("));
		String left = ((TextView) a.findViewById(R.id.tv_left_num)).getText().toString();

		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			// shakes closer than a second apart count once
			waitFor(() -> {
				// The same strong x-axis reading is sent again on each poll until the screen sets
				// isShaking.
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setValues(new float[] { 22f, 3f, 9.8f }).setTimestamp(1).build());
				return a.isShaking;
			});
			waitFor(() -> "您未中奖，请再接再厉，继续摇吧！".equals(ShadowToast.getTextOfLatestToast()));
			// A lost shake leaves the remaining-count text as it was.
			assertEquals(left, ((TextView) a.findViewById(R.id.tv_left_num)).getText().toString());
		}
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// Each shake vibrates with this on/off pattern, given in milliseconds.
		assertArrayEquals(new long[] { 500, 200, 500, 200 }, shadowOf(vibrator).getPattern());

		ShadowToast.reset();
		waitFor(() -> {
			// A strong y-axis reading; this third shake wins the draw.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 0f, 25f, 9.8f }).setTimestamp(2).build());
			return a.isShaking;
		});
		waitFor(() -> "恭喜您中奖了，奖品为：平板电脑".equals(ShadowToast.getTextOfLatestToast()));
		// After the win shakeReady is false, and three seconds later the screen has finished by
		// itself.
		assertFalse(a.shakeReady);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(a.isFinishing());

		// the winner's status page and list badge
		final LuckPraPeredActivity won = status("701");
		// Once the draw is won, draw 701's status page names the prize and shows the draw as
		// ended; the list then routes a tap to that page instead of to shaking.
		waitFor(() -> texts(won).contains("您的奖品是:平板电脑"));
		assertTrue(texts(won).contains("抽奖已结束"));
		final LuckActivity again = Robolectric.buildActivity(LuckActivity.class,
				new Intent().putExtra("showid", -1).putExtra("cId", "1")).setup().get();
		waitFor(() -> texts(again).contains("大会幸运抽奖"));
		ListTaps.tap(again, "大会幸运抽奖");
		assertEquals("LuckPraPeredActivity:701", started(again));

		// without a draw id the shake screen closes
		ShakeActivity empty = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		// With no ldid extra, the shake screen shows its toast during setup and finishes.
		assertEquals("数据加载失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}
}
