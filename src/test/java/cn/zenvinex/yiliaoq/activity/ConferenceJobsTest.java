/*
 * Robolectric tests cover the conference list (search, collecting by long press, opening a
 * meeting) and the meeting page: a WebView with the JavaScript interface named adFunction, its
 * back-key handling, and the choice between loading a link in place or handing it to the browser.
 * Each test signs in through find() with its own phone number, so the two tests' users stay apart.
 * Screens are driven by clicks and key events. Results are read from the next started intent,
 * toasts and the shadow WebView. The tall h2000dp screen lets the list lay out its rows as real
 * children, which the long press through getChildAt(0) relies on.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.zenvinex.yiliaoq.ListTaps;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;

/** J44 the meeting page with its JavaScript bridge, J45 the conference list and its search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConferenceJobsTest {

	/**
	 * Returns the simple class name of the next started activity and consumes it; it throws
	 * NullPointerException if nothing was started.
	 */
	private static String opened(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getComponent().getClassName().substring(i.getComponent().getClassName().lastIndexOf('.') + 1);
	}

	private static FindActivity find(String phone) {
		signIn(phone, "吴医生", "pw1234");
		return Robolectric.buildActivity(FindActivity.class).setup().get();
	}

	@Test
	public void conferenceListSearchesCollectsAndOpensTheMeetingPage() {
		FindActivity findPage = find("13840000001");
		// signIn stores the server uid under uId, which the screens pass on as the uid extra.
		String uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		findPage.findViewById(R.id.rl_find_conference).performClick();
		final ConferenceActivity a = next(findPage);
		waitFor(() -> texts(a).contains("超声医学秋季论坛"));
		List<String> shown = texts(a);
		assertTrue(shown.contains("中华医学影像学术大会") && shown.contains("北京") && shown.contains("上海"));

		((EditText) a.findViewById(R.id.et_courts_search)).setText("超声");
		a.findViewById(R.id.bt_my_courts_search).performClick();
		waitFor(() -> !texts(a).contains("中华医学影像学术大会"));
		assertTrue(texts(a).contains("超声医学秋季论坛"));

		// a long press collects the conference
		ListView list = (ListView) a.findViewById(R.id.lv_my_courts);
		// Calls the long-click listener directly on child 0, the first row of the filtered list.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_save_to_phone).performClick();
		waitFor(() -> "会议已收藏".equals(ShadowToast.getTextOfLatestToast()));
		// The user's conference list on the server must now hold the collected conference and not
		// the one left uncollected.
		String mine = post("conference/mylist", "{\"uid\":\"" + uid + "\"}").toString();
		assertTrue(mine, mine.contains("超声医学秋季论坛") && !mine.contains("中华医学影像学术大会"));

		ListTaps.tap(a, "超声医学秋季论坛");
		Intent meeting = shadowOf(a).getNextStartedActivity();
		assertEquals(MeetingActivity.class.getName(), meeting.getComponent().getClassName());
		// The meeting screen gets the conference's id as cid and the signed-in uid, and the list
		// finishes behind it.
		assertEquals("2", meeting.getStringExtra("cid"));
		assertEquals(uid, meeting.getStringExtra("uid"));
		assertTrue(a.isFinishing());

		// A fresh list screen is used for the back key, which must lead to the find page and
		// finish the list.
		final ConferenceActivity back = Robolectric.buildActivity(ConferenceActivity.class).setup().get();
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("FindActivity", opened(back));
		assertTrue(back.isFinishing());

		// a user the server does not know
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		ConferenceActivity stale = Robolectric.buildActivity(ConferenceActivity.class).setup().get();
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("LoginActivity", opened(stale));
		// Drains work still pending from the screens above so it cannot spill into later tests.
		settle();
	}

	@Test
	public void meetingPageLoadsTheConferenceAndAnswersItsScript() throws Exception {
		FindActivity findPage = find("13840000002");
		String uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		findPage.findViewById(R.id.rl_find_meeting).performClick();
		MeetingActivity a = next(findPage);
		// The first load must carry device=android, the conference id 1 and the signed-in uid as
		// query parameters.
		String loaded = shadowOf(a.webView).getLastLoadedUrl();
		assertEquals("https://www.clinic-app.example/csa/pages/meeting_index.html?device=android&cid=1&uid=" + uid, loaded);
		// the page itself comes back over https from the server the address names
		String page = new String(new java.net.URL(loaded).openStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("<h1>中华医学影像学术大会</h1>"));
		assertEquals(android.graphics.Color.TRANSPARENT, shadowOf(a.webView).getBackgroundColor());

		// The bridge object is looked up under the name the page's script uses; each call below
		// must turn into a toast or a started intent.
		MeetingActivity.JsBridge js = (MeetingActivity.JsBridge) shadowOf(a.webView).getJavascriptInterface("adFunction");
		js.showToastMsg("欢迎参会");
		assertEquals("欢迎参会", ShadowToast.getTextOfLatestToast());
		js.showShake("701");
		Intent shake = shadowOf(a).getNextStartedActivity();
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		assertEquals("701", shake.getStringExtra("ldid"));
		js.showPersonCard("12", "张医生");
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("12", card.getStringExtra("uid"));
		assertEquals("张医生", card.getStringExtra("name"));
		js.showReg();
		assertEquals("LoginActivity", opened(a));
		// showShare takes a title, a text, an icon and a link; the shared text is the text, a
		// newline and the link, with the icon left out.
		js.showShare("大会主页", "欢迎参加大会", "http://www.clinic-app.example/files/seed/conf1-icon.png",
				"http://www.clinic-app.example/csa/pages/meeting_index.html?cid=1");
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("大会主页", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("欢迎参加大会\nhttp://www.clinic-app.example/csa/pages/meeting_index.html?cid=1",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// back on the index page returns to the find page (signed in) or to log-in
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the index page finishes the meeting screen and opens the find page while isLogin
		// is true.
		assertEquals("FindActivity", opened(a));
		assertTrue(a.isFinishing());
		// With isLogin false, back from the index page leads to login instead.
		MyApplication.getInstance().preferencesEditor.putBoolean("isLogin", false).commit();
		MeetingActivity guest = Robolectric.buildActivity(MeetingActivity.class,
				new Intent().putExtra("cid", "1").putExtra("uid", "")).setup().get();
		guest.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("LoginActivity", opened(guest));

		// a link followed inside the page: back returns in the page's history
		MeetingActivity other = Robolectric.buildActivity(MeetingActivity.class,
				new Intent().putExtra("cid", "1").putExtra("uid", uid)).setup().get();
		String index = shadowOf(other.webView).getLastLoadedUrl();
		String welcome = "https://www.clinic-app.example/csa/pages/meeting_welcome.html?cid=1";
		// An https page of the app's own site is loaded in the same WebView, and the method
		// returns true because it does that itself.
		assertTrue(shadowOf(other.webView).getWebViewClient().shouldOverrideUrlLoading(other.webView, welcome));
		assertEquals(welcome, shadowOf(other.webView).getLastLoadedUrl());
		// the browser engine's history of the two pages (the host WebView keeps none)
		shadowOf(other.webView).pushEntryToHistory(index);
		shadowOf(other.webView).pushEntryToHistory(welcome);
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(other.webView).getGoBackInvocations());
		assertFalse(other.isFinishing());

		((MeetingActivity.JsBridge) shadowOf(other.webView).getJavascriptInterface("adFunction")).showConfAct();
		assertEquals("FindActivity", opened(other));
		assertTrue(other.isFinishing());
	}

	@Test
	public void meetingPageOpensOtherSitesInTheBrowser() {
		MeetingActivity a = Robolectric.buildActivity(MeetingActivity.class,
				new Intent().putExtra("cid", "1").putExtra("uid", "")).setup().get();
		String index = shadowOf(a.webView).getLastLoadedUrl();
		// a sponsor's link on the page: it opens outside the page that has the app's script bridge
		String sponsor = "http://www.sponsor.example/products.html";
		// (so does a page of the app's own site that comes over plain http)
		assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://www.clinic-app.example/csa/pages/meeting_welcome.html?cid=1"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, sponsor));
		// An outside link likewise leaves the WebView on its index page and is handed to the
		// browser with the link as the intent data.
		assertEquals(index, shadowOf(a.webView).getLastLoadedUrl());
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(sponsor, browse.getDataString());
	}
}
