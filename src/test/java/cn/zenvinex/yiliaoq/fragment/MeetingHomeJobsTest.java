/*
 * Robolectric tests that drive NewMeetingActivity through its home fragment: the first-visit tips,
 * the user summary, the options menu and the tiles. Each test starts the test server, may sign in
 * through AppTestSupport, and opens the screen through Meeting. It then clicks views and checks
 * visibility, toasts, started intents and the app's stored preferences. The tests share two kinds
 * of state: the server's data, where conference 1 carries TITLE, and the preference keys uId,
 * isLogin and firstShowHead. Some tests switch the network off, so after each test it is switched
 * back on.
 */
package cn.zenvinex.yiliaoq.fragment;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.DealQCardActivity;
import cn.zenvinex.yiliaoq.activity.FindActivity;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.MyFocusPeopleActivity;
import cn.zenvinex.yiliaoq.activity.MyFunsActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.SettingActivity;
import cn.zenvinex.yiliaoq.cda.R;

/** J12-J19: the conference screen, its home page, its menu and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class MeetingHomeJobsTest {

	/**
	 * The title the server holds for conference 1; the screen title, the share subject and the
	 * welcome page text are all compared to it.
	 */
	private static final String TITLE = "中华医学影像学术大会";

	@Before
	public void start() {
		// Runs before every test, so sign-in and the screen's own requests have a server to answer
		// them.
		server();
	}

	@After
	public void stop() {
		// Undoes Meeting.offline() from the offline tests, so the next test never starts without a
		// network.
		Meeting.online();
	}

	@Test
	public void shellTakesStoredConferenceAndUserAndWalksTheTips() {
		// signIn returns the new user's id, which the screen must then report as its uid.
		String uid = signIn("13710000001", "周医生", "secret1");
		NewMeetingActivity a = Meeting.open();
		// Meeting.open() is expected to land on conference 1 with tag CDA_A and meeting id 1,
		// taken together with the signed-in user.
		assertEquals("1", a.getCid());
		assertEquals(uid, a.getUid());
		assertEquals("CDA_A", a.getAppTag());
		assertEquals("1", a.getMeetingId());
		assertEquals(TITLE, Meeting.title(a));
		// first visit: the head tip, then the icon tip, then nothing
		View layer = a.findViewById(R.id.fl_background_total);
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_meeting_head).getVisibility());
		layer.performClick();
		// The flag is written on the first click, so a later visit skips the head tip.
		assertFalse(MyApplication.getInstance().getPreferences().getBoolean("firstShowHead", true));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_icon).getVisibility());
		layer.performClick();
		assertEquals(View.GONE, layer.getVisibility());
	}

	@Test
	public void homeShowsConferenceAndMySummary() {
		String uid = signIn("13710000002", "吴医生", "secret2");
		// Makes user 1001 follow the new user through the server API before the screen opens, so
		// the summary should read zero follows and one fan.
		post("contact/follow/add", "{\"uid\":\"1001\",\"to_uid\":\"" + uid + "\"}");
		NewMeetingActivity a = Meeting.open();
		// The summary arrives asynchronously, and waiting for the user's name makes sure the other
		// fields are filled before they are read.
		waitFor(() -> texts(a).contains("吴医生"));
		List<String> shown = texts(a);
		// Passing the list as the message prints the whole screen text if the check fails.
		assertTrue(shown.toString(), shown.contains("职位信息未完善"));
		assertTrue(shown.contains("协和医院"));
		assertTrue(shown.contains("关注：0"));
		assertTrue(shown.contains("粉丝：1"));
		assertEquals(View.GONE, a.findViewById(R.id.rl_unlogin).getVisibility());
	}

	@Test
	public void homeLoggedOutShowsLoginAndAnUnknownUserMustLogInAgain() {
		NewMeetingActivity a = Meeting.open();
		assertEquals(TITLE, Meeting.title(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_unlogin).getVisibility());
		a.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), Meeting.startedClass(a));

		// Stores an id the server does not know and marks the user as logged in, so the next
		// screen's request is rejected.
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999").putBoolean("isLogin", true).commit();
		NewMeetingActivity b = Meeting.open();
		// A rejected id is cleared to an empty string rather than removed; the toast and the
		// LoginActivity start follow from the same rejection.
		waitFor(() -> "".equals(MyApplication.getInstance().getPreferences().getString("uId", null)));
		assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Meeting.startedClass(b));
		// collecting with the stale id is refused as well
		b.findViewById(R.id.iv_option).performClick();
		((MeetingHomeFragment) Meeting.current(b)).morePopup.getContentView().findViewById(R.id.ll_store).performClick();
		// Collecting from the menu with the cleared id is refused asynchronously, so the test
		// waits until an activity has been started.
		waitFor(() -> Meeting.started(b) != null);
		assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeWithoutNetworkSaysSo() {
		Meeting.offline();
		// Built directly instead of through Meeting.open(), since the home can't load offline; the
		// toast is the only sign, and the title stays empty.
		NewMeetingActivity a = org.robolectric.Robolectric.buildActivity(NewMeetingActivity.class).setup().get();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", Meeting.title(a));
	}

	@Test
	public void homeThatCouldNotLoadStillOpensMyFollowsAndFans() {
		signIn("13710000005", "陈医生", "secret5");
		Meeting.offline();
		NewMeetingActivity a = org.robolectric.Robolectric.buildActivity(NewMeetingActivity.class).setup().get();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// Even when the home failed to load, the follow and fan counters still start their
		// activities.
		a.findViewById(R.id.tv_focus_num).performClick();
		assertEquals(MyFocusPeopleActivity.class.getName(), Meeting.startedClass(a));
		a.findViewById(R.id.tv_funs_num).performClick();
		assertEquals(MyFunsActivity.class.getName(), Meeting.startedClass(a));
	}

	@Test
	public void linkToAConferenceTheServiceHasNotLeavesTheHomeUntitled() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.meetingapp.example/c?zenvinex_cid=9"));
		// next() takes the NewMeetingActivity that DealQCardActivity started from the link for
		// conference 9, which the server does not know, so the title stays empty.
		NewMeetingActivity a = next(org.robolectric.Robolectric.buildActivity(DealQCardActivity.class, view).setup().get());
		settle();
		assertEquals("", Meeting.title(a));
		// The welcome tile still opens its page and sets its own title, even though the home has
		// no conference loaded.
		assertTrue(Meeting.tap(a, R.id.fl_huiyi_welcome) instanceof WebViewWelcomFragment);
		assertEquals("欢迎", Meeting.title(a));
	}

	@Test
	public void menuCollectsSharesAndOpensSettings() {
		String uid = signIn("13710000003", "郑医生", "secret3");
		NewMeetingActivity a = Meeting.open();
		MeetingHomeFragment home = (MeetingHomeFragment) Meeting.current(a);
		a.findViewById(R.id.iv_option).performClick();
		assertTrue(home.morePopup.isShowing());
		home.morePopup.getContentView().findViewById(R.id.ll_store).performClick();
		// Collection is confirmed twice: by the toast, and by the server listing conference 1
		// first among this user's collected conferences.
		waitFor(() -> "会议已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", post("conference/mylist", "{\"uid\":\"" + uid + "\"}").getAsJsonArray("conference").get(0)
				.getAsJsonObject().get("cId").getAsString());

		// The option icon is clicked before each item, so the popup is showing when its row is
		// clicked.
		a.findViewById(R.id.iv_option).performClick();
		home.morePopup.getContentView().findViewById(R.id.ll_share).performClick();
		// Sharing starts a chooser that wraps the send intent; the subject is the title and the
		// text ends with the conference index page.
		Intent chooser = Meeting.started(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Conference/cda_index.html"));

		a.findViewById(R.id.iv_option).performClick();
		home.morePopup.getContentView().findViewById(R.id.ll_setting).performClick();
		assertEquals(SettingActivity.class.getName(), Meeting.startedClass(a));
	}

	@Test
	public void tilesButWelcomeAskForLoginAndTheCircleIconToo() {
		NewMeetingActivity a = Meeting.open();
		// Every tile except the welcome tile stays on the home fragment when signed out and starts
		// LoginActivity instead.
		int[] tiles = { R.id.fl_huiyi_guide, R.id.fl_huiyi_org, R.id.fl_huiyi_canlendar, R.id.fl_huiyi_talker,
				R.id.fl_huiyi_reminder, R.id.fl_huiyi_message, R.id.fl_huiyi_show, R.id.fl_huiyi_people,
				R.id.fl_huiyi_react, R.id.fl_huiyi_praise, R.id.fl_huiyi_transport };
		for (int tile : tiles) {
			assertTrue(Meeting.tap(a, tile) instanceof MeetingHomeFragment);
			assertEquals(LoginActivity.class.getName(), Meeting.startedClass(a));
		}
		// Signed out, the back icon only shows a toast and starts nothing; after sign-in the same
		// open screen starts FindActivity, with no reload.
		a.findViewById(R.id.iv_back).performClick();
		assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Meeting.started(a));

		signIn("13710000004", "冯医生", "secret4");
		a.findViewById(R.id.iv_back).performClick();
		assertEquals(FindActivity.class.getName(), Meeting.startedClass(a));
	}

	@Test
	public void welcomePageShowsTheConferenceWelcome() throws Exception {
		NewMeetingActivity a = Meeting.openLink("1");
		WebViewWelcomFragment welcome = Meeting.tap(a, R.id.fl_huiyi_welcome);
		assertEquals(TITLE, Meeting.title(a));
		// The web view's last URL must name the welcome page and cid=1, and it is then fetched
		// from the test server to check the page text.
		String url = shadowOf(welcome.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("meeting_welcome.html") && url.contains("cid=1"));
		InputStream in = new URL(url).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(page, page.contains("欢迎参加" + TITLE));

		// Back from the welcome page returns to the home fragment, and the title reloads to the
		// conference title.
		a.findViewById(R.id.iv_back).performClick();
		assertTrue(Meeting.current(a) instanceof MeetingHomeFragment);
		waitFor(() -> TITLE.equals(Meeting.title(a)));
	}
}
