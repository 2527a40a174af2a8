/*
 * Drives the conference screens of a signed-in user through Robolectric against the test server.
 * Covered are the live-stream list and its player, the exhibition hall with its banner and
 * exhibitor search, an exhibitor's detail page with the screens it opens, and the notice centre.
 * Each test signs in its own phone number, opens the conference home, taps one tile and follows
 * the activity that tap starts. The tests run the main looper themselves, so every click or text
 * change is followed by idle or by a waitFor on shown text before anything is asserted.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.zenvinex.yiliaoq.ListTaps;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;

/** J36-J40: live streams, the exhibition hall, an exhibitor, its company and the notice centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HallJobsTest {

	/**
	 * Runs every main-looper task that is due now, such as work posted by a click or a text
	 * watcher; tasks delayed into the future stay queued until idleFor advances the clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The conference home of a newly signed-in user, with the given tile tapped. */
	private static NewMeetingActivity home(String phone, int tile) {
		signIn(phone, "周医生", "pw1234");
		// setup takes the activity through create, start and resume so its views exist; the wait
		// holds until the conference title has arrived.
		final NewMeetingActivity a = Robolectric.buildActivity(NewMeetingActivity.class).setup().get();
		waitFor(() -> texts(a).contains("中华医学影像学术大会"));
		// The live tile fills this same screen, while the other tiles start a new activity; idling
		// lets the click's posted work finish before callers inspect the result.
		a.findViewById(tile).performClick();
		idle();
		return a;
	}

	/**
	 * Setting the text fires the field's text watchers, and the idle runs whatever they post, so
	 * the filtered list is on screen before the next assertion.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		idle();
	}

	@Test
	public void liveListShowsStatesSearchesAndPlaysARunningStream() {
		final NewMeetingActivity a = home("13820000001", R.id.fl_huiyi_show);
		waitFor(() -> texts(a).contains("全天直播：大会精选"));
		// texts gives the shown strings in layout order, so a row's state label is read two
		// entries after its title.
		List<String> shown = texts(a);
		assertTrue(shown.contains("会议直播"));
		assertEquals("直播中", shown.get(shown.indexOf("全天直播：大会精选") + 2));
		assertEquals("已结束", shown.get(shown.indexOf("开幕式及主旨报告") + 2));
		assertEquals("未开始", shown.get(shown.indexOf("闭幕式") + 2));

		// Rows whose stream has not started or has ended only show a toast and start nothing.
		ListTaps.tap(a, "闭幕式");
		assertEquals("此会议直播还未开始", ShadowToast.getTextOfLatestToast());
		ListTaps.tap(a, "开幕式及主旨报告");
		assertEquals("此会议直播已结束", ShadowToast.getTextOfLatestToast());

		// The filter accepts part of a title and also a pinyin spelling; a query that matches
		// nothing shows the empty-data text, and clearing the field restores every row and hides
		// that text again.
		type(a, R.id.et_searchzhibo, "闭幕");
		assertTrue(texts(a).contains("闭幕式"));
		assertFalse(texts(a).contains("全天直播：大会精选"));
		type(a, R.id.et_searchzhibo, "quantian");
		assertTrue(texts(a).contains("全天直播：大会精选"));
		assertFalse(texts(a).contains("闭幕式"));
		type(a, R.id.et_searchzhibo, "胸外科");
		assertTrue(texts(a).contains("暂无数据"));
		type(a, R.id.et_searchzhibo, "");
		assertTrue(texts(a).contains("闭幕式") && texts(a).contains("全天直播：大会精选"));
		assertFalse(texts(a).contains("暂无数据"));

		ListTaps.tap(a, "全天直播：大会精选");
		// Only the running stream opens the player, and its URL extra points at the seeded
		// playlist.
		final VideoZhiboActivity player = next(a);
		assertTrue(player.getIntent().getStringExtra("ZhiboUrl").endsWith("/files/seed/live111.m3u8"));
		assertTrue(texts(player).contains("会议直播:全天直播：大会精选"));
		// A positive width shows the title bar was laid out and not only inflated.
		assertTrue(player.findViewById(R.id.tv_titleh).getWidth() > 0);
		// a tap shows the controls at 4/5 size; they hide again after 5 s
		player.findViewById(R.id.zhibovideoparent).performClick();
		assertEquals(View.VISIBLE, player.backLayout.getVisibility());
		assertTrue(player.videoView.getLayoutParams().width > 0);
		waitFor(() -> player.backLayout.getVisibility() == View.GONE);
		// -1 is MATCH_PARENT, so once the controls hide the video is back to full width.
		assertEquals(-1, player.videoView.getLayoutParams().width);
		player.findViewById(R.id.zhibovideoparent).performClick();
		player.findViewById(R.id.iv_backsss).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void exhibitionHallShowsBannerVideosAndSearchableExhibitors() {
		NewMeetingActivity home = home("13820000002", R.id.fl_huiyi_react);
		// The hall tile passes the conference id to the exhibition activity as the string extra
		// cId.
		final ExhibisionActivity a = next(home);
		assertEquals("1", a.getIntent().getStringExtra("cId"));
		waitFor(() -> texts(a).contains("康泰医疗"));
		List<String> shown = texts(a);
		assertTrue(shown.contains("华影科技") && shown.contains("A01") && shown.contains("影像云平台"));
		assertTrue(shown.contains("康泰智能超声介绍"));
		// The hall shows one dot per banner page, so there are two pages.
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_dots)).getChildCount());

		ViewPager banner = (ViewPager) a.findViewById(R.id.vp_logo);
		assertEquals(0, banner.getCurrentItem());
		// Advancing 3.1 s of main-looper time lets the timed banner advance fire, which moves from
		// page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, banner.getCurrentItem());

		// The search matches booth numbers and the pinyin of exhibitor names as well as the names
		// themselves; a query that matches nothing shows the no-exhibitor text.
		type(a, R.id.et_search, "B02");
		assertTrue(texts(a).contains("华影科技"));
		assertFalse(texts(a).contains("康泰医疗"));
		type(a, R.id.et_search, "kangtai");
		assertTrue(texts(a).contains("康泰医疗"));
		assertFalse(texts(a).contains("华影科技"));
		type(a, R.id.et_search, "牙科");
		assertTrue(texts(a).contains("暂无展商"));
		type(a, R.id.et_search, "");
		assertTrue(texts(a).contains("华影科技") && texts(a).contains("康泰医疗"));

		ListTaps.tap(a, "康泰智能超声介绍");
		// getNextStartedActivity removes the intent it returns, so each check reads the activity
		// started by the tap just before it.
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("康泰智能超声介绍", ((Media) video.getSerializableExtra("media")).crTitle);
	}

	@Test
	public void exhibitorDetailOpensCompanyCalendarMapAndDraws() {
		NewMeetingActivity home = home("13820000003", R.id.fl_huiyi_react);
		final ExhibisionActivity hall = next(home);
		waitFor(() -> texts(hall).contains("康泰医疗"));
		ListTaps.tap(hall, "康泰医疗");
		final ExhibisionDetailActivity a = next(hall);
		waitFor(() -> texts(a).contains("康泰医疗器械有限公司"));
		List<String> shown = texts(a);
		assertTrue(shown.contains("康泰医疗"));
		assertTrue(shown.contains("A01"));
		assertTrue(ListTaps.shows(a, "康泰医疗展台位于 A 区入口，展示新一代智能超声设备。"));
		assertTrue(shown.contains("日程安排") && shown.contains("抽奖"));

		// The map screen receives the booth coordinates as one comma-separated string, together
		// with the map image URL.
		ListTaps.tap(a, "展位位置");
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewZoomImageActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("30,40", map.getStringExtra("location"));
		assertTrue(map.getStringExtra("ImageUrl").endsWith("/files/seed/map-a.png"));

		ListTaps.tap(a, "日程安排");
		Intent calendar = shadowOf(a).getNextStartedActivity();
		assertEquals(CanlendarSeconActivity.class.getName(), calendar.getComponent().getClassName());
		// The calendar takes the exhibitor id as the int extra show_id, while the draw list takes
		// it as showid, together with the conference id cId.
		assertEquals(201, calendar.getIntExtra("show_id", 0));

		ListTaps.tap(a, "抽奖");
		Intent luck = shadowOf(a).getNextStartedActivity();
		assertEquals(LuckActivity.class.getName(), luck.getComponent().getClassName());
		assertEquals(201, luck.getIntExtra("showid", 0));
		assertEquals("1", luck.getStringExtra("cId"));

		// J39: the company's introduction
		ListTaps.tap(a, "康泰医疗器械有限公司");
		CompanyIntroduceActivity company = next(a);
		// The company page shows its phone, address, fax and web address, each behind its own
		// label.
		shown = texts(company);
		assertTrue(shown.contains("康泰医疗器械有限公司"));
		assertTrue(ListTaps.shows(company, "专注超声影像设备二十年。"));
		assertTrue(shown.contains("电话：400-800-1234"));
		assertTrue(shown.contains("地址：深圳市南山区科技园"));
		assertTrue(shown.contains("传真：0755-12345678"));
		assertTrue(shown.contains("网址：http://www.kangtai.example"));
		company.findViewById(R.id.iv_back).performClick();
		assertTrue(company.isFinishing());

		// an exhibitor without company, map or draw shows none of them
		final ExhibisionDetailActivity plain = Robolectric.buildActivity(ExhibisionDetailActivity.class,
				new Intent().putExtra("show_id", 202).putExtra("firmName", "华影科技").putExtra("cId", "1")).setup().get();
		// This exhibitor is opened straight from an intent, as the hall would open it. Its data
		// has no company, map or draw, so none of those rows appear.
		waitFor(() -> ListTaps.shows(plain, "华影科技展示区域影像云与远程诊断平台。"));
		assertFalse(texts(plain).contains("展位位置") || texts(plain).contains("抽奖") || texts(plain).contains("日程安排"));

		// an exhibitor the server does not know
		Robolectric.buildActivity(ExhibisionDetailActivity.class, new Intent().putExtra("show_id", 999).putExtra("cId", "1")).setup();
		// An id the server rejects leads to the data-error toast.
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noticeCentreListsNoticesNewestFirst() {
		NewMeetingActivity home = home("13820000004", R.id.fl_huiyi_transport);
		// The transport tile opens the notice centre.
		final NewStationActivity a = next(home);
		waitFor(() -> texts(a).contains("班车时刻"));
		List<String> shown = texts(a);
		// The newer notice is listed first, so its title has the lower index.
		assertTrue(shown.indexOf("班车时刻") < shown.indexOf("接站安排"));
		assertTrue(shown.contains("6 月 11 日首都机场 T3 设接站点。"));
		a.findViewById(R.id.iv_xxz_backsss).performClick();
		assertTrue(a.isFinishing());

		// a user the server does not know is sent to log in
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		final NewStationActivity stale = Robolectric.buildActivity(NewStationActivity.class).setup().get();
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		assertTrue(stale.isFinishing());
		settle();
	}
}
