/*
 * Robolectric tests for the conference news list, a news item's detail, its praise, its comments
 * and sharing, all hosted in NewMeetingActivity's fl_content container. Small helpers build the
 * flow: meeting opens the screen and waits for the home text, newsList signs in and opens the news
 * tile, and open taps an item and waits until its data has loaded. After each click the main
 * looper is idled, so fragment changes take effect before the waits and checks. count reads
 * numbers out of labels such as praise and read counts, so a test can compare them before and
 * after an action. The screen qualifier gives a display 2000dp high.
 */
package cn.zenvinex.yiliaoq.fragment;

import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.zenvinex.yiliaoq.AppTestSupport;
import cn.zenvinex.yiliaoq.ListTaps;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;

/** J30-J35: the conference news list, a news item, its praise, comments and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageJobsTest {

	/**
	 * With a null cid no extra is set, and the home of conference 1 is expected; cid "2" expects
	 * the second conference's title instead.
	 */
	private static NewMeetingActivity meeting(final String cid) {
		Intent intent = new Intent();
		if (cid != null) {
			intent.putExtra("cid", cid);
		}
		// setup() takes the activity through create, start and resume before the home text is
		// awaited.
		final NewMeetingActivity a = Robolectric.buildActivity(NewMeetingActivity.class, intent).setup().get();
		// the user taps a tile once the home page has loaded
		waitFor(() -> texts(a).contains("2".equals(cid) ? "超声医学秋季论坛" : "中华医学影像学术大会"));
		return a;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as fragment transactions posted by a
		// click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NewMeetingActivity newsList(String phone) {
		// Every news user signs in under the same name, which is later expected next to posted
		// comments.
		signIn(phone, "李医生", "pw1234");
		final NewMeetingActivity a = meeting(null);
		a.findViewById(R.id.fl_huiyi_message).performClick();
		idle();
		waitFor(() -> texts(a).contains("大会报到须知"));
		return a;
	}

	private static MessageDetailFragment open(final NewMeetingActivity a, String title) {
		ListTaps.tap(a, title);
		// Waits for both the fragment and its info, because praise, comment and share read fields
		// that arrive from the server after the fragment shows.
		waitFor(() -> current(a) instanceof MessageDetailFragment && ((MessageDetailFragment) current(a)).info != null);
		return (MessageDetailFragment) current(a);
	}

	private static Object current(NewMeetingActivity a) {
		// Reads the fragment in fl_content directly, the container the news pages use.
		return a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
	}

	/** The number in a text such as "点赞(3)" on the screen. */
	private static int count(NewMeetingActivity a, String label) {
		// For label "点赞" and text "点赞(3)", the number is substring(3, 4), which is "3"; a missing
		// label fails with the whole screen text.
		for (String t : texts(a)) {
			if (t.startsWith(label + "(")) {
				return Integer.parseInt(t.substring(label.length() + 1, t.length() - 1));
			}
		}
		throw new AssertionError("no " + label + " on screen: " + texts(a));
	}

	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newsListShowsNewestFirstAndReadingCountsAView() {
		final NewMeetingActivity a = newsList("13810000001");
		List<String> shown = texts(a);
		assertTrue(shown.contains("我的消息"));
		// Newest first: the later item's title appears before the earlier one in the screen text.
		assertTrue(shown.indexOf("继续教育学分申领") < shown.indexOf("大会报到须知"));
		assertTrue(shown.contains("参会满两天可申领 I 类学分。"));
		// The read count before opening, so the list can be checked for exactly one more read
		// afterwards.
		final int reads = count(a, "阅读");

		MessageDetailFragment f = open(a, "继续教育学分申领");
		assertTrue(texts(a).contains("资讯详情"));
		assertTrue(shadowOf(f.webView).getLastLoadData().data.contains("申领 I 类继续教育学分"));
		assertTrue(texts(a).contains("点赞(" + f.info.infoUpNum + ")"));
		assertTrue(texts(a).contains("评论(" + f.info.infoComtNum + ")"));

		a.findViewById(R.id.iv_back).performClick();
		idle();
		// The list is rebuilt on return, so the test waits for both the list fragment and the
		// raised count.
		waitFor(() -> current(a) instanceof MessageFragment && texts(a).contains("阅读(" + (reads + 1) + ")"));

		// a conference without news shows the empty view
		final NewMeetingActivity other = meeting("2");
		other.findViewById(R.id.fl_huiyi_message).performClick();
		idle();
		waitFor(() -> other.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
		assertTrue(texts(other).contains("暂无数据"));
	}

	@Test
	public void unknownUserOpeningNewsIsSentToLogin() {
		NewMeetingActivity a = newsList("13810000002");
		// Replaces the stored id with one the server does not know; the list still loads, but
		// opening an item toasts, starts LoginActivity and clears uId to "".
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		final NewMeetingActivity stale = meeting(null);
		stale.findViewById(R.id.fl_huiyi_message).performClick();
		idle();
		waitFor(() -> texts(stale).contains("大会报到须知"));
		ListTaps.tap(stale, "大会报到须知");
		waitToast("请重新登录！");
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", MyApplication.getInstance().getPreferences().getString("uId", "x"));
		// Finishes the first screen and lets pending work settle before the test ends.
		a.finish();
		settle();
	}

	@Test
	public void praiseCountsOnceThenSaysAlreadyPraised() {
		final NewMeetingActivity a = newsList("13810000003");
		open(a, "大会报到须知");
		final int before = count(a, "点赞");
		a.findViewById(R.id.ll_praise).performClick();
		// The first praise waits for the server's answer and raises the shown count by one.
		waitToast("点赞成功！");
		assertEquals(before + 1, count(a, "点赞"));
		a.findViewById(R.id.ll_praise).performClick();
		// The second click is refused at once, with no request, so the toast is checked without
		// waiting.
		assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());

		// opened again, the item remembers this user's praise
		a.findViewById(R.id.iv_back).performClick();
		idle();
		waitFor(() -> current(a) instanceof MessageFragment && texts(a).contains("大会报到须知"));
		MessageDetailFragment again = open(a, "大会报到须知");
		// On reopening, a non-zero infoCurPraiseId shows the server remembers this user's praise;
		// resetting the toasts makes sure the refusal is shown anew.
		assertTrue(again.info.infoCurPraiseId != 0);
		assertEquals(before + 1, count(a, "点赞"));
		ShadowToast.reset();
		a.findViewById(R.id.ll_praise).performClick();
		assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void praiseAndShareWaitForTheItemToLoad() {
		final NewMeetingActivity a = newsList("13810000008");
		ShadowToast.reset();
		// Only the item tap happens offline, so the detail opens without info, and praise and
		// share then do nothing: the fragment stays and no activity starts.
		AppTestSupport.offline(() -> {
			ListTaps.tap(a, "大会报到须知");
			waitToast("网络异常");
		});
		a.findViewById(R.id.ll_praise).performClick();
		a.findViewById(R.id.ll_send).performClick();
		assertTrue(current(a) instanceof MessageDetailFragment);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void commentIsPostedOnceAndShownUnderTheItem() {
		final NewMeetingActivity a = newsList("13810000004");
		MessageDetailFragment f = open(a, "大会报到须知");
		a.findViewById(R.id.ll_comment).performClick();
		idle();
		assertTrue(f.popupWindow.isShowing());
		View send = f.popupWindow.getContentView().findViewById(R.id.bt_pop_post);

		// An empty box is refused with a prompt before anything is sent.
		send.performClick();
		assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());

		f.inputView.setText("报到流程很清楚");
		send.performClick();
		// A second click while the first post is under way only shows the wait toast, so the
		// comment is posted once.
		send.performClick();
		assertEquals("正在发布中，请稍等！", ShadowToast.getTextOfLatestToast());
		waitToast("发布成功！");
		waitFor(() -> texts(a).contains("报到流程很清楚"));
		assertTrue(texts(a).contains("李医生"));

		// signed out elsewhere: the next comment sends the user to log in
		MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
		a.findViewById(R.id.ll_comment).performClick();
		idle();
		f.inputView.setText("再问一句");
		f.popupWindow.getContentView().findViewById(R.id.bt_pop_post).performClick();
		waitToast("请重新登录！");
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void commentBoxClosedWhileTheCommentIsSentStillShowsIt() {
		final NewMeetingActivity a = newsList("13810000009");
		MessageDetailFragment f = open(a, "大会报到须知");
		a.findViewById(R.id.ll_comment).performClick();
		idle();
		f.inputView.setText("会场有无线网络吗");
		f.popupWindow.getContentView().findViewById(R.id.bt_pop_post).performClick();
		// Clicking the comment button while a post is under way drops the popup, yet the posted
		// comment still appears.
		a.findViewById(R.id.ll_comment).performClick();
		assertEquals(null, f.popupWindow);
		waitToast("发布成功！");
		waitFor(() -> texts(a).contains("会场有无线网络吗"));
	}

	@Test
	public void allCommentsListsEveryCommentOrSaysNone() {
		String uid = signIn("13810000005", "赵医生", "pw1234");
		// Another user comments on item 501 through the API; the comment then shows under the
		// registration notice, so relid 501 is that item.
		post("common/comment/add", "{\"uid\":\"" + uid + "\",\"type\":\"2\",\"relid\":\"501\",\"content\":\"胸卡在哪里领\"}");
		final NewMeetingActivity a = newsList("13810000006");
		open(a, "大会报到须知");
		// The comment list shows a "查看全部" link, and its fragment lists every comment with its
		// author.
		ListTaps.tap(a, "全部评论");
		waitFor(() -> current(a) instanceof CommentListFragment && texts(a).contains("胸卡在哪里领"));
		assertTrue(texts(a).contains("查看全部"));
		assertTrue(texts(a).contains("赵医生"));

		a.findViewById(R.id.iv_back).performClick();
		idle();
		assertTrue(current(a) instanceof MessageDetailFragment);

		// an item no one has commented on
		a.findViewById(R.id.iv_back).performClick();
		idle();
		waitFor(() -> current(a) instanceof MessageFragment && texts(a).contains("继续教育学分申领"));
		open(a, "继续教育学分申领");
		// An item without comments keeps the comment button but hides the comment list, and its
		// full list shows the empty view.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lv_comment).getVisibility());
		ListTaps.tap(a, "全部评论");
		waitFor(() -> current(a) instanceof CommentListFragment
				&& a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
		assertTrue(texts(a).contains("暂无数据"));
	}

	@Test
	public void shareSendsTitleSummaryAndLink() {
		final NewMeetingActivity a = newsList("13810000007");
		// The signed-in id, read back so the share link can be checked for it.
		String uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		open(a, "继续教育学分申领");
		ListTaps.tap(a, "分享");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("继续教育学分申领", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The share text starts with the item's summary and ends with the detail page link
		// carrying infoid 502 and the user's id.
		assertTrue(text, text.startsWith("参会满两天可申领 I 类学分。"));
		assertTrue(text, text.endsWith("/Conference/info_detail.html?infoid=502&uid=" + uid));
	}
}
