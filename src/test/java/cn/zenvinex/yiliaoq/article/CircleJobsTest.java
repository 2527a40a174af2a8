/*
 * Drives the circle feed of HomeActivity end to end against the stub server. Static helpers create
 * users, posts, comments and pictures through direct server calls, then build the activity, find a
 * post's row by its text and click views inside that row. Tests assert both what the screen shows
 * and what the server has stored. Whoever user() signed in last is the viewer, so the order of
 * user() calls decides whose feed is shown. The dialog and popup helpers read whatever the
 * preceding tap opened, so each one must directly follow that tap.
 */
package cn.zenvinex.yiliaoq.article;

import static cn.zenvinex.yiliaoq.AppTestSupport.offline;
import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.HomeActivity;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.activity.ReportActivity;
import cn.zenvinex.yiliaoq.activity.ViewPhotoActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.server.StubServer;
import cn.zenvinex.yiliaoq.util.FileUploadThread;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/** J46 feed, J49 praise, J50 comment, J51 delete post, J52 comments, J53 post menu, J54 photos, J55 cards. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

	/**
	 * Raised by every user() call; its last two digits keep phone numbers apart when several users
	 * are made in the same instant.
	 */
	private static int count;

	/** A new user; the last one made is the one signed in. */
	static String user(String name) {
		// The phone number is "1377", then System.nanoTime() % 100000 padded to five digits, then
		// the counter % 100 padded to two. For example, a nanoTime ending in 1234567 with count
		// becoming 3 gives "1377" + "34567" + "03" = "13773456703", which is eleven digits.
		return signIn("1377" + String.format("%05d", System.nanoTime() % 100000) + String.format("%02d", ++count % 100), name, "pw123456");
	}

	/**
	 * The content is pasted into the JSON text as it is, so callers pass text without quotes or
	 * backslashes. The new post's id is read from the answer's article object.
	 */
	static int article(String uid, String content) {
		return post("circle/add", "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"content\":\"" + content + "\"}")
				.getAsJsonObject("article").get("aId").getAsInt();
	}

	/**
	 * relid carries the post's aId. An empty replyUid makes a plain comment; a uid makes a reply
	 * aimed at that user, which the feed later shows as "@" plus that user's name.
	 */
	static int comment(String uid, int aId, String content, String replyUid) {
		return post("circle/comment/add", "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"relid\":\"" + aId + "\",\"content\":\"" + content
				+ "\",\"reply_uid\":\"" + replyUid + "\"}").getAsJsonObject("comment").get("comtId").getAsInt();
	}

	/** The server's view of one post, as its author's list shows it. */
	static JsonObject stored(String owner, int aId) {
		// Asks for the owner's own posts, up to 100 from position 0, and scans them for the id. A
		// null result is how the delete test proves a post is gone from the server.
		JsonArray list = post("circle/list/0/100", "{\"uid\":\"" + owner + "\",\"type\":\"1\",\"ownid\":\"" + owner + "\"}").getAsJsonArray("article");
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("aId").getAsInt() == aId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static HomeActivity home() {
		// setup() runs the activity through create, start and resume. The wait returns only once
		// the first page has arrived, so this suits only feeds with at least one post.
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> !h.articles.isEmpty());
		return h;
	}

	/** The feed row that shows the post with this text. */
	static ArticleItemView row(Activity a, String content) {
		// Idling first lets the list finish laying out rows. Only rows currently on screen are
		// searched, matched by the ArticleItemView held in each row's tag.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) a.findViewById(R.id.alv_post_message);
		for (int i = 0; i < list.getChildCount(); i++) {
			Object tag = list.getChildAt(i).getTag();
			if (tag instanceof ArticleItemView && content.equals(((ArticleItemView) tag).article.aContent)) {
				return (ArticleItemView) tag;
			}
		}
		// The failure message lists every text on screen so a missing row can be diagnosed.
		throw new AssertionError("no row shows " + content + ": " + texts(a));
	}

	/**
	 * Climbs from the holder's shareText up to the view whose parent is the ListView, which is the
	 * row's root. The id is then searched only inside that row, since every row reuses the same
	 * ids.
	 */
	private static View find(ArticleItemView r, int id) {
		View v = r.shareText;
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	static void tap(ArticleItemView r, int id) {
		find(r, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * commentPopup is set only after the action icon has been tapped, so call this after tap(r,
	 * R.id.iv_join_comment).
	 */
	static View popup(ArticleItemView r, int id) {
		return r.commentPopup.getContentView().findViewById(id);
	}

	static void choose(int id) {
		// Takes the dialog shown most recently, so it must be called right after the action that
		// opens the dialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void longPressComment(ArticleItemView r, int position) {
		ListView comments = (ListView) find(r, R.id.lv_comment_detail);
		// Calls the long-click listener directly, passing the position as both position and id.
		// Child index equals position only while the comment list is unscrolled.
		comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(position), position, position);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	/**
	 * Keeps the order of the items, so tests can compare the exact sequence of comment texts.
	 */
	static List<String> contents(List<CommentItem> items) {
		List<String> out = new ArrayList<String>();
		for (CommentItem c : items) {
			out.add(c.comtInfo);
		}
		return out;
	}

	@Test
	public void feedLoadsTypesAndPagesRefreshesAndAsksForLogInOnUnknownUser() {
		String zhou = user("周敏");
		// Eleven short posts plus one long one make twelve, two more than the first page of ten.
		// That leaves a second page for the scroll to load.
		for (int i = 1; i <= 11; i++) {
			article(zhou, "动态" + i);
		}
		article(zhou, "这是一条很长的动态，介绍本次会议的日程安排、分会场位置、报到流程以及晚宴的时间地点，请大家留意查看。");
		HomeActivity h = home();
		assertEquals(10, h.articles.size());
		// The post types answer is cached in preferences under "typeResult" once the feed starts.
		assertTrue(MyApplication.getInstance().getPreferences().getString("typeResult", "").contains("posttype"));
		waitFor(() -> h.newsTypes != null && !h.newsTypes.isEmpty());
		// The long post was made last, so it is newest and sits at index 0.
		ArticleItemView longOne = row(h, h.articles.get(0).aContent);
		tap(longOne, R.id.tv_all_context);
		// 600 ms of looper time lets the expand animation end before its tag and state are read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals(Boolean.TRUE, longOne.expandText.getTag());
		assertTrue(longOne.shareText.isEnabled());
		assertTrue(texts(h).contains("周敏"));
		assertEquals("动态11", h.articles.get(1).aContent);

		// scrolled to the end: the next page is appended
		AbsListView list = (AbsListView) h.findViewById(R.id.alv_post_message);
		// Scrolls half a screen at a time, at most 50 steps, until the last item is visible. The
		// list itself is the scroll listener, so the idle state is then reported to it directly,
		// which starts the next page.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> h.articles.size() > 10);
		// The second page continues from the oldest posts: index 10 holds the second post made and
		// index 11 the first.
		assertEquals("动态2", h.articles.get(10).aContent);
		assertEquals("动态1", h.articles.get(11).aContent);

		// pulled down: the list starts again from the newest
		article(zhou, "刚刚发布");
		h.onRefresh();
		waitFor(() -> "刚刚发布".equals(h.articles.get(0).aContent));
		// After a refresh only the first page of ten is held again, not the twenty items loaded
		// before.
		assertEquals(10, h.articles.size());

		// a uid the server does not know
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		HomeActivity stale = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(stale::isFinishing);
		assertEquals("请重新登录！", toast());
		// The default "x" would come back if the key were removed, so "" proves the entry was
		// overwritten with an empty string.
		assertEquals("", MyApplication.getInstance().getPreferences().getString("uId", "x"));
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expandedPostCollapsesGraduallyAndItsRowShowsTheNextPostUnexpanded() {
		String zhou = user("周敏");
		String text = "这是一条很长的动态，介绍本次会议的日程安排、分会场位置、报到流程以及晚宴的时间地点，请大家留意查看。";
		// The five short posts come before the long one, which makes it newest and top of the
		// feed, with other posts below to scroll to.
		for (int i = 1; i <= 5; i++) {
			article(zhou, "短动态" + i);
		}
		article(zhou, text);
		HomeActivity h = home();
		ArticleItemView r = row(h, text);
		tap(r, R.id.tv_all_context);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		int full = r.shareText.getHeight();
		// The collapsed height is 32 dp turned into pixels by ToastUtil.dpToPx, the same value the
		// row shrinks to.
		int collapsed = ToastUtil.dpToPx(32);
		assertTrue(full > collapsed);

		// collapsing shrinks the text over the animation, not at once
		ShadowChoreographer.setPaused(true); // frames run as the clock goes on, not all at once
		tap(r, R.id.tv_all_context);
		// With frames paused, 250 ms into the collapse the height must still be above the final
		// value, which shows the change is animated.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
		assertTrue(r.shareText.getLayoutParams().height > collapsed);
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals(collapsed, r.shareText.getLayoutParams().height);

		// expanded again, then scrolled away: the row that shows another post is not expanded
		tap(r, R.id.tv_all_context);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		AbsListView list = (AbsListView) h.findViewById(R.id.alv_post_message);
		// Scrolls until the list recycles the holder r for another post, at most 50 half-screen
		// steps.
		for (int i = 0; i < 50 && text.equals(r.article.aContent); i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(text.equals(r.article.aContent));
		// A recycled holder must drop the expanded state: tag FALSE and height back to
		// WRAP_CONTENT.
		assertEquals(Boolean.FALSE, r.expandText.getTag());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, r.shareText.getLayoutParams().height);
	}

	@Test
	public void praiseThenCancelAndStalePraiseShowsDataError() {
		String wu = user("吴刚");
		int aId = article(wu, "求赞");
		comment(wu, aId, "欢迎讨论", "");
		// Signed in last, this user is the viewer who praises the post.
		String zheng = user("郑红");
		HomeActivity h = home();
		ArticleItemView r = row(h, "求赞");
		assertEquals(View.GONE, r.agreeLayout.getVisibility());
		tap(r, R.id.iv_join_comment);
		assertEquals("赞", ((TextView) popup(r, R.id.tv_praise)).getText().toString());
		popup(r, R.id.ll_praise).performClick();
		// aCurPraiseId is "0" while the viewer has no praise on the post. It becomes the praise id
		// once the server answers.
		waitFor(() -> !"0".equals(r.article.aCurPraiseId));
		assertEquals(View.VISIBLE, r.agreeLayout.getVisibility());
		assertEquals("郑红", ((TextView) find(r, R.id.tv_name1)).getText().toString());
		assertEquals("1人", ((TextView) find(r, R.id.tv_comment_number)).getText().toString());
		assertEquals(1, stored(wu, aId).get("aPraiseNum").getAsInt());
		assertEquals("郑红", stored(wu, aId).getAsJsonArray("praises").get(0).getAsJsonObject().get("uName").getAsString());

		// a second tap on the icon closes it
		tap(r, R.id.iv_join_comment);
		// The first tap opens the popup and the second closes it, setting commentPopup back to
		// null.
		tap(r, R.id.iv_join_comment);
		assertNull(r.commentPopup);

		// closed with the back key, it opens again on the next tap
		tap(r, R.id.iv_join_comment);
		// dismiss() stands in for the back key. The next tap must then open the popup again rather
		// than count as a closing tap.
		r.commentPopup.dismiss();
		tap(r, R.id.iv_join_comment);
		assertTrue(r.commentPopup.isShowing());
		assertEquals("取消赞", ((TextView) popup(r, R.id.tv_praise)).getText().toString());
		popup(r, R.id.ll_praise).performClick();
		waitFor(() -> "0".equals(r.article.aCurPraiseId));
		assertEquals("取消成功！", toast());
		assertEquals(View.GONE, r.agreeLayout.getVisibility());
		assertFalse(find(r, R.id.tv_comment_number).isShown()); // the count goes with the names
		assertEquals(0, stored(wu, aId).get("aPraiseNum").getAsInt());

		// praised, then the praise is gone on the server before the user cancels it here
		tap(r, R.id.iv_join_comment);
		popup(r, R.id.ll_praise).performClick();
		waitFor(() -> !"0".equals(r.article.aCurPraiseId));
		// Removes the praise on the server by its id, so the app's cancel then refers to a missing
		// praise and shows data_error.
		post("circle/praise/delete/" + r.article.aCurPraiseId, "{\"uid\":\"" + zheng + "\"}");
		tap(r, R.id.iv_join_comment);
		popup(r, R.id.ll_praise).performClick();
		waitFor(() -> h.getString(R.string.data_error).equals(toast()));
	}

	@Test
	public void commentOnPostShowsItAndRepliesShowWhomTheyAnswer() {
		String wang = user("王磊");
		int aId = article(wang, "大家怎么看");
		String chen = user("陈静");
		HomeActivity h = home();
		ArticleItemView r = row(h, "大家怎么看");
		tap(r, R.id.iv_join_comment);
		popup(r, R.id.ll_comment).performClick();
		assertTrue(r.contentPopup.isShowing());
		// With empty input nothing is sent; only the prompt toast appears.
		r.postButton.performClick();
		assertEquals("请输入信息", toast());
		r.postInput.setText("同意楼主");
		r.postButton.performClick();
		waitFor(() -> r.comments.size() == 1);
		// A successful send also closes the input popup and sets contentPopup back to null.
		assertNull(r.contentPopup);
		assertEquals(View.VISIBLE, r.praiseListLayout.getVisibility());
		assertEquals("陈静", r.comments.get(0).comtUName);
		JsonObject c = stored(wang, aId).getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals("同意楼主", c.get("comtInfo").getAsString());
		assertEquals(chen, c.get("comtUid").getAsString());

		// the only comment deleted, then a new one: the row shows the new one alone
		longPressComment(r, 0);
		choose(R.id.delete);
		waitFor(() -> r.praiseListLayout.getVisibility() == View.GONE);
		tap(r, R.id.iv_join_comment);
		popup(r, R.id.ll_comment).performClick();
		r.postInput.setText("再说一句");
		r.postButton.performClick();
		waitFor(() -> r.praiseListLayout.getVisibility() == View.VISIBLE);
		assertEquals(List.of("再说一句"), contents(r.comments));

		// the author answers: after a refresh the answer shows whom it replies to
		comment(wang, aId, "谢谢支持", chen);
		h.onRefresh();
		waitFor(() -> h.articles.get(0).comments.size() == 2);
		ArticleItemView again = row(h, "大家怎么看");
		assertTrue(texts(h).contains("@陈静"));
		assertTrue(texts(h).contains("谢谢支持"));
		assertEquals(2, again.comments.size());
	}

	@Test
	public void deleteOwnPostAfterConfirmingAndStaleDeleteFails() {
		String other = user("赵强");
		article(other, "别人的动态");
		String liu = user("刘洋");
		int aId = article(liu, "我要删掉的");
		HomeActivity h = home();
		// The delete button is hidden on posts of other users.
		assertEquals(View.GONE, find(row(h, "别人的动态"), R.id.tv_delete).getVisibility());
		ArticleItemView r = row(h, "我要删掉的");
		tap(r, R.id.tv_delete);
		// Answering no closes the confirmation and leaves the post in place.
		choose(R.id.no);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(r, R.id.tv_delete);
		choose(R.id.yes);
		waitFor(() -> "删除动态成功！".equals(toast()));
		assertFalse(h.articles.get(0).aContent.equals("我要删掉的"));
		assertNull(stored(liu, aId));

		// removed on the server already (e.g. from another device)
		int second = article(liu, "又一条");
		h.onRefresh();
		waitFor(() -> "又一条".equals(h.articles.get(0).aContent));
		// The post is deleted on the server first, so the app's own delete afterwards meets a
		// missing post and reports failure.
		post("circle/delete/" + second, "{\"uid\":\"" + liu + "\"}");
		ArticleItemView s = row(h, "又一条");
		tap(s, R.id.tv_delete);
		choose(R.id.yes);
		waitFor(() -> "删除动态失败！".equals(toast()));
	}

	@Test
	public void commentsOfOthersCopyOnlyOwnCopyOrDelete() {
		String sun = user("孙丽");
		int aId = article(sun, "有评论的动态");
		// This user signs in last and is the viewer, who wrote the first comment but not the
		// author's.
		String ma = user("马超");
		comment(ma, aId, "我的看法", "");
		comment(sun, aId, "楼主的看法", "");
		HomeActivity h = home();
		ArticleItemView r = row(h, "有评论的动态");
		assertEquals(List.of("我的看法", "楼主的看法"), contents(r.comments));

		longPressComment(r, 1);
		// The long-press menu on someone else's comment has no delete entry, only copy.
		assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete));
		choose(R.id.copy);
		assertEquals("楼主的看法", clipboard());
		assertEquals("已复制！", toast());

		longPressComment(r, 0);
		choose(R.id.copy);
		assertEquals("我的看法", clipboard());
		// On the viewer's own comment the menu offers delete as well as copy.
		longPressComment(r, 0);
		choose(R.id.delete);
		waitFor(() -> r.comments.size() == 1);
		assertEquals(List.of("楼主的看法"), contents(r.comments));
		assertEquals(1, stored(sun, aId).getAsJsonArray("comments").size());
	}

	@Test
	public void longPressOnPostTextCopiesCollectsAndReports() {
		String he = user("何平");
		article(he, "值得收藏的经验");
		String lin = user("林峰");
		HomeActivity h = home();
		ArticleItemView r = row(h, "值得收藏的经验");
		// A long press on the post text opens a menu with copy, save and report.
		r.shareText.performLongClick();
		choose(R.id.copy);
		assertEquals("值得收藏的经验", clipboard());
		assertEquals("已复制！", toast());

		r.shareText.performLongClick();
		choose(R.id.save);
		waitFor(() -> "已收藏！".equals(toast()));
		// Saving files a favour for the viewer that records the post text and the post author's
		// uid.
		JsonObject favor = post("common/favor/list", "{\"uid\":\"" + lin + "\"}").getAsJsonArray("favor").get(0).getAsJsonObject();
		assertEquals("值得收藏的经验", favor.get("favContent").getAsString());
		assertEquals(he, favor.get("favAuthorId").getAsString());

		r.shareText.performLongClick();
		choose(R.id.report);
		assertTrue(next(h) instanceof ReportActivity);
	}

	/** Uploads a picture to a post the way the app does. */
	static void picture(int aId, String uid, String name) throws Exception {
		// Writes a 40 by 30 JPEG into the app's cache directory as the file to upload.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// run() is called directly rather than start(), so the upload finishes before this method
		// returns. The URL carries the post id and the uid.
		new FileUploadThread(StubServer.LOCAL + "/med/api/common/upload/1/" + aId + "/" + uid, f.getPath(), new Handler(Looper.getMainLooper())).run();
	}

	@Test
	public void picturesOpenFullScreenWithCounterAndOneIsCollected() throws Exception {
		String xu = user("徐晨");
		int aId = article(xu, "会场照片");
		picture(aId, xu, "hall1.jpg");
		picture(aId, xu, "hall2.jpg");
		String gao = user("高远");
		HomeActivity h = home();
		ArticleItemView r = row(h, "会场照片");
		ViewGroup grid = (ViewGroup) find(r, R.id.gv_images);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getChildCount());
		grid.getChildAt(0).findViewById(R.id.gv_item_image).performClick();
		ViewPhotoActivity photo = next(h);
		// The full-screen viewer reports its position as a toast, "1/2" for the first of two
		// pictures.
		assertEquals("1/2", toast());
		Intent intent = photo.getIntent();
		// The author id travels as an int extra, so the string uid is parsed for the comparison.
		assertEquals(Integer.parseInt(xu), intent.getIntExtra("author_id", 0));

		ViewGroup pager = (ViewGroup) photo.findViewById(com.test.rongyun.R.id.viewpager);
		pager.getChildAt(0).performLongClick();
		// Collecting from the photo's long-press menu stores a favour with favType "2", the
		// image's url and the post author.
		choose(R.id.tv_collect);
		waitFor(() -> "已收藏".equals(toast()));
		JsonObject favor = post("common/favor/list", "{\"uid\":\"" + gao + "\"}").getAsJsonArray("favor").get(0).getAsJsonObject();
		assertEquals("2", favor.get("favType").getAsString());
		assertEquals(r.article.images.get(0).imgUrl, favor.getAsJsonObject("image").get("imgUrl").getAsString());
		assertEquals(xu, favor.get("favAuthorId").getAsString());

		// a collect the server refuses (the account is no longer known) says so
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		// Rebuilt from the same intent after the uid was made unknown, so the collect reaches the
		// server under a uid it refuses.
		ViewPhotoActivity stale = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
		((ViewGroup) stale.findViewById(com.test.rongyun.R.id.viewpager)).getChildAt(0).performLongClick();
		choose(R.id.tv_collect);
		waitFor(() -> "收藏失败".equals(toast()));
		// and so does one that finds no network
		org.robolectric.shadows.ShadowToast.reset();
		offline(() -> {
			((ViewGroup) stale.findViewById(com.test.rongyun.R.id.viewpager)).getChildAt(0).performLongClick();
			choose(R.id.tv_collect);
			waitFor(() -> "收藏失败".equals(toast()));
		});
	}

	private static void opens(Activity from, String uid, String name) {
		// getNextStartedActivity removes the intent it returns, so each tap is checked against its
		// own started activity.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(MyCardActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(uid, i.getStringExtra("uid"));
		assertEquals(name, i.getStringExtra("name"));
	}

	@Test
	public void namesInFeedOpenTheirCards() {
		String tang = user("唐伟");
		int aId = article(tang, "看看名片");
		String yang = user("杨帆");
		// The praise is added straight on the server; then the praiser replies to the author, and
		// a third user signs in so the viewer is neither of them.
		post("circle/praise/add", "{\"uid\":\"" + yang + "\",\"relid\":\"" + aId + "\",\"type\":\"1\"}");
		comment(yang, aId, "你好", tang);
		user("许诺");
		HomeActivity h = home();
		ArticleItemView r = row(h, "看看名片");
		tap(r, R.id.tv_user_name);
		opens(h, tang, "唐伟");
		tap(r, R.id.iv_user_icon);
		opens(h, tang, "唐伟");
		tap(r, R.id.tv_name1);
		opens(h, yang, "杨帆");
		ListView comments = (ListView) find(r, R.id.lv_comment_detail);
		// A comment's name opens the commenter's card, and its reply target opens the card of the
		// user replied to.
		comments.getChildAt(0).findViewById(R.id.tv_comment_name).performClick();
		opens(h, yang, "杨帆");
		comments.getChildAt(0).findViewById(R.id.tv_comment_repply).performClick();
		opens(h, tang, "唐伟");

		tap(r, R.id.tv_user_name);
		// This time the started card is actually built, and the wait reads its title.
		MyCardActivity card = next(h);
		waitFor(() -> texts(card).contains("唐伟的名片"));
	}
}
