/*
 * Robolectric tests cover the app's start paths. MainActivity goes to SplashActivity on the first
 * launch and to StartSplashActivity once "isFirst" is false. The splash fetches the conference id
 * and stores it as "courtCid". Shared links are routed by DealQCardActivity, push notifications
 * are shown by TestActivity, and first-use tips are stepped through on NewMeetingActivity, each
 * tip cleared for good through its own preference flag. The test server is started before every
 * test.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.offline;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;

/** J01-J05: the welcome screen, later launches, shared links, push notifications, first-use tips. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	@Before
	public void startServer() {
		server();
	}

	private static SharedPreferences prefs() {
		// The application's own preferences, so the values the app writes can be checked and set
		// directly.
		return MyApplication.getInstance().preferences;
	}

	private static MainActivity launch() {
		// Launched with ACTION_MAIN, the way the launcher opens the app.
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	@Test
	public void j01FirstLaunchFetchesConferenceIdAndTapEnters() {
		// The id the server holds for "CDA", which the splash is expected to fetch and store.
		String cid = server().conferenceOf("CDA");
		SplashActivity splash = next(launch());
		waitFor(() -> splash.cid != null);
		assertEquals(cid, splash.cid);
		assertEquals(cid, prefs().getString("courtCid", ""));

		// Tapping the welcome image records that the first launch is over. A relaunch of
		// MainActivity then routes to StartSplashActivity.
		splash.findViewById(R.id.iv_welcome).performClick();
		assertFalse(prefs().getBoolean("isFirst", true));
		assertTrue(splash.isFinishing());
		MainActivity main = next(splash);
		assertEquals(StartSplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j01BackTwiceGoesHomeAndNoNetworkKeepsUserOnWelcome() {
		SplashActivity splash = next(launch());
		// The first back press only warns with a toast. The second starts the home-screen intent
		// and does not close the app.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出CDA", ShadowToast.getTextOfLatestToast());
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(splash).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// The splash still finishes its id fetch after the back presses.
		waitFor(() -> splash.cid != null);

		// With no network the fetch fails with the net_error toast, and a tap on the welcome image
		// is refused, so the screen stays open.
		offline(() -> {
			SplashActivity noNet = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor(() -> noNet.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
			noNet.findViewById(R.id.iv_welcome).performClick();
			assertEquals("请先连接网络！", ShadowToast.getTextOfLatestToast());
			assertFalse(noNet.isFinishing());
		});
	}

	@Test
	public void j02LaterLaunchGoesStraightToTheConference() {
		// A later launch needs "isFirst" false and a stored conference id.
		prefs().edit().putBoolean("isFirst", false).putString("courtCid", "2").commit();
		StartSplashActivity splash = next(launch());
		// Nothing starts at once: NewMeetingActivity starts only after the main looper has run for
		// 1500 ms, with the stored id as its cid.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		NewMeetingActivity meeting = next(splash);
		assertEquals("2", meeting.getIntent().getStringExtra("cid"));
	}

	@Test
	public void j03SharedLinksOpenTheCardOrTheConference() {
		Intent card = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.health-net.example/Conference/card.html?zenvinex_uid=12"));
		// The manifest's intent filter sends such links to DealQCardActivity.
		assertEquals(DealQCardActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(card, 0).activityInfo.name);
		DealQCardActivity deal = Robolectric.buildActivity(DealQCardActivity.class, card).setup().get();
		Intent started = shadowOf(deal).getNextStartedActivity();
		assertEquals(MyCardActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("12", started.getStringExtra("uid"));
		// A card link carries no name, so the name extra is an empty string.
		assertEquals("", started.getStringExtra("name"));
		assertTrue(deal.isFinishing());

		deal = Robolectric.buildActivity(DealQCardActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.healthnet.example/Conference/index.html?zenvinex_cid=2"))).setup().get();
		started = shadowOf(deal).getNextStartedActivity();
		assertEquals(NewMeetingActivity.class.getName(), started.getComponent().getClassName());
		// A conference link passes Flag as the string "1", not an int.
		assertEquals("1", started.getStringExtra("Flag"));
		assertEquals("2", started.getStringExtra("cid"));

		deal = Robolectric.buildActivity(DealQCardActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.healthnet.example/Conference/luck.html?zenvinex_ldid=3"))).setup().get();
		// A link with zenvinex_ldid starts nothing and leaves the screen open.
		assertNull(shadowOf(deal).getNextStartedActivity());
		assertFalse(deal.isFinishing());

		// a link to the site's own pages, with no parameter
		deal = Robolectric.buildActivity(DealQCardActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.health-net.example/Conference/index.html"))).setup().get();
		assertNull(shadowOf(deal).getNextStartedActivity());
	}

	@Test
	public void j04PushNotificationOpensTheMessageScreen() {
		Bundle extras = new Bundle();
		extras.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "大会通知");
		extras.putString(JPushInterface.EXTRA_ALERT, "明早八点开幕");
		// Title and alert extras are combined into one line of text.
		TestActivity push = Robolectric.buildActivity(TestActivity.class, new Intent().putExtras(extras)).setup().get();
		assertTrue(texts(push).contains("Title : 大会通知  Content : 明早八点开幕"));

		TestActivity plain = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Without push extras the screen shows its default text.
		assertTrue(texts(plain).contains("用户自定义打开的Activity"));
	}

	@Test
	public void j05HomeTipsShowOnceAndStepThrough() {
		// A signed-in user is needed before the meeting screen shows its tips.
		signIn("13900000501", "周医生", "pass501");
		NewMeetingActivity meeting = Robolectric.buildActivity(NewMeetingActivity.class, new Intent().putExtra("cid", "1")).setup().get();
		settle();
		View layer = meeting.findViewById(R.id.fl_background_total);
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertEquals(View.VISIBLE, meeting.findViewById(R.id.rl_meeting_head).getVisibility());
		// The first tap on the layer clears "firstShowHead" and moves from the head tip to the
		// icon tip; the second tap hides the layer.
		layer.performClick();
		assertFalse(prefs().getBoolean("firstShowHead", true));
		assertEquals(View.VISIBLE, meeting.findViewById(R.id.rl_icon).getVisibility());
		assertEquals(View.GONE, meeting.findViewById(R.id.rl_meeting_head).getVisibility());
		layer.performClick();
		assertEquals(View.GONE, layer.getVisibility());

		Bundle show = new Bundle();
		show.putInt("flag", 2);
		show.putInt("calId", 1);
		show.putInt("show_id", 201);
		// A calendar fragment with flag 2 shows its own tip on the same layer, cleared by one tap
		// through "firstShowCalendarTip".
		meeting.replaceFragment(new cn.zenvinex.yiliaoq.fragment.CalenderSecondFragment(), show);
		settle();
		assertEquals(View.VISIBLE, meeting.findViewById(R.id.rl_calendar_second).getVisibility());
		layer.performClick();
		assertFalse(prefs().getBoolean("firstShowCalendarTip", true));
		assertEquals(View.GONE, layer.getVisibility());
		Bundle info = new Bundle();
		info.putInt("infoid", 501);
		// The message detail fragment works the same way, with "firstShowMessageTip".
		meeting.replaceFragment(new cn.zenvinex.yiliaoq.fragment.MessageDetailFragment(), info);
		settle();
		assertEquals(View.VISIBLE, meeting.findViewById(R.id.rl_message_detail).getVisibility());
		layer.performClick();
		assertFalse(prefs().getBoolean("firstShowMessageTip", true));
		assertEquals(View.GONE, layer.getVisibility());

		// All flags are now stored, so a new meeting screen shows no tip layer.
		NewMeetingActivity again = Robolectric.buildActivity(NewMeetingActivity.class, new Intent().putExtra("cid", "1")).setup().get();
		settle();
		assertEquals(View.GONE, again.findViewById(R.id.fl_background_total).getVisibility());
	}
}
