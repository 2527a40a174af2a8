/*
 * Robolectric tests drive the publish screen, the picture picker, the zoom preview and the post
 * lists against the test server reached through AppTestSupport. The Gallery provider stands in for
 * the phone's media store and answers every query with three real JPEG files that are written to
 * the cache before each test. PublishActivity.selectedImages is a static list that the publisher,
 * the picker and the zoom screen all read and change, so each test starts by emptying it. The
 * helpers are used in a fixed order: publisher() builds the screen, picker() taps "+" and builds
 * the picker it asked for, check() ticks cells, and finish() hands the picker's result back to the
 * publisher.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ImageItem;

/** J47 publish, J48 pick / preview / remove pictures, J56 my and someone's posts. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

	/**
	 * Incremented on every user() call, so two sign-ins that land on the same nanoTime digits
	 * still get different phone numbers.
	 */
	private static int count;

	/** The phone's gallery as the media provider answers it. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test body and the provider instance Robolectric creates see the same
		 * list; query returns the rows in this order.
		 */
		static final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and sort order are ignored, so any query on any URI gets every
			// path in a single "_data" column.
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Builds an 11-digit number from "1388", five nanoTime digits and two counter digits: nanoTime
	 * ending in 01234 with count reaching 7 gives "13880123407". Returns what signIn returns,
	 * which the tests use as the uid.
	 */
	static String user(String name) {
		return signIn("1388" + String.format("%05d", System.nanoTime() % 100000) + String.format("%02d", ++count % 100), name, "pw123456");
	}

	/**
	 * Only the latest toast is kept, so tests that wait on background work poll this through
	 * waitFor rather than reading it once.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Asks for page 0 with up to 100 rows, with the owner as both viewer and author. The tests
	 * treat index 0 as the newest post.
	 */
	static JsonArray posts(String owner) {
		return post("circle/list/0/100", "{\"uid\":\"" + owner + "\",\"type\":\"1\",\"ownid\":\"" + owner + "\"}").getAsJsonArray("article");
	}

	@Before
	public void gallery() throws Exception {
		// The list is static, so pictures picked in an earlier test would otherwise still be in
		// the post.
		PublishActivity.selectedImages.clear();
		Gallery.paths.clear();
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			FileOutputStream out = new FileOutputStream(f);
			// A real 900x600 JPEG at quality 90, so the app has actual image bytes to decode and
			// upload.
			Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Gallery.paths.add(f.getPath());
		}
		// Registers under the "media" authority, the one MediaStore URIs use, so the picker's
		// gallery query is answered here.
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	static ActivityController<PublishActivity> publisher() {
		// max_image_num 9 gives the "/9" in the picker's finish label.
		return Robolectric.buildActivity(PublishActivity.class, new Intent().putExtra("max_image_num", 9)).setup();
	}

	/** Taps "+" in the publish grid and answers the picker it opens, checking the given gallery cells. */
	static ActivityController<SelectPictureActivity> picker(PublishActivity p) {
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		// The "+" cell is always the adapter's last item. With no pictures the count is 1, so the
		// tap goes to position 0; with one picture it goes to position 1.
		int plus = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, plus, plus);
		// The picker is started for a result but is not launched by Robolectric, so the test
		// builds it from the recorded intent.
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SelectPictureActivity.class, pick).setup();
	}

	static void check(SelectPictureActivity s, int cell) {
		((GridView) s.findViewById(R.id.gv_images)).getChildAt(cell).findViewById(R.id.iv_check).performClick();
	}

	/**
	 * Clicking finish sets the picker's result. receiveResult then delivers that result to the
	 * publisher's onActivityResult, with the picker's start intent used to match the request.
	 */
	static void finish(PublishActivity p, SelectPictureActivity s) {
		s.finishButton.performClick();
		ShadowActivity shadow = shadowOf(s);
		shadowOf(p).receiveResult(s.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void textPostFromFeedAndEmptyOrUnknownUserRefused() {
		String uid = user("钱进");
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		h.findViewById(R.id.iv_post).performClick();
		PublishActivity p = next(h);
		p.findViewById(R.id.tv_post).performClick();
		// An empty text with no pictures is refused before anything is sent.
		assertEquals("请输入内容！", toast());
		((EditText) p.findViewById(R.id.et_post_context)).setText("今天的讲座很精彩");
		p.findViewById(R.id.tv_post).performClick();
		// The post completes on a background thread, so the toast is polled for.
		waitFor(() -> "发布成功！".equals(toast()));
		assertTrue(p.isFinishing());
		assertTrue(next(p) instanceof HomeActivity);
		assertEquals("今天的讲座很精彩", posts(uid).get(0).getAsJsonObject().get("aContent").getAsString());

		// Replaces the signed-in uid with one the server does not know. The post is then refused,
		// the screen finishes and opens LoginActivity.
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999999").commit();
		PublishActivity stale = publisher().get();
		((EditText) stale.findViewById(R.id.et_post_context)).setText("发不出去");
		stale.findViewById(R.id.tv_post).performClick();
		waitFor(stale::isFinishing);
		assertEquals("请重新登录!", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		// The default "x" tells a uid cleared to "" apart from a key that was removed.
		assertEquals("", MyApplication.getInstance().getPreferences().getString("uId", "x"));
	}

	@Test
	public void picturesArePickedPreviewedAndRemoved() {
		user("孔明");
		ActivityController<PublishActivity> pc = publisher();
		PublishActivity p = pc.get();
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		ActivityController<SelectPictureActivity> sc = picker(p);
		SelectPictureActivity s = sc.get();
		check(s, 1);
		check(s, 2);
		// Two ticked cells give the counts 2 and 2/9.
		assertEquals("预览2个", s.previewButton.getText().toString());
		assertEquals("完成2/9", s.finishButton.getText().toString());

		// preview the two and delete the first
		s.previewButton.performClick();
		ActivityController<ImageZoomActivity> zc = Robolectric.buildActivity(ImageZoomActivity.class, shadowOf(s).getNextStartedActivity()).setup();
		ImageZoomActivity zoom = zc.get();
		zoom.findViewById(R.id.photo_bt_del).performClick();
		zoom.findViewById(R.id.photo_bt_exit).performClick();
		assertTrue(zoom.isFinishing());
		// Destroying the zoom and then pausing and resuming the picker makes its onResume re-read
		// the shared list, which the delete has cut to one.
		zc.pause().stop().destroy();
		sc.pause().resume();
		assertEquals("完成1/9", s.finishButton.getText().toString());
		finish(p, s);
		assertEquals(1, PublishActivity.selectedImages.size());
		// Cells 1 and 2 were ticked and the first was deleted in the preview, so the picture left
		// is cell 2's, which is paths.get(1).
		assertEquals(Gallery.paths.get(1), PublishActivity.selectedImages.get(0).path);
		// One picture plus the "+" cell.
		assertEquals(2, grid.getAdapter().getCount());

		// the picture in the post: opened and deleted, it leaves the post
		grid.performItemClick(null, 0, 0);
		Intent shown = shadowOf(p).getNextStartedActivity();
		// Flag 1 marks a preview opened from the post itself. There, delete alone finishes the
		// zoom, with no exit tap.
		assertEquals(1, shown.getIntExtra("Flag", 0));
		ActivityController<ImageZoomActivity> oc = Robolectric.buildActivity(ImageZoomActivity.class, shown).setup();
		oc.get().findViewById(R.id.photo_bt_del).performClick();
		assertTrue(oc.get().isFinishing());
		oc.pause().stop().destroy();
		pc.pause().resume();
		assertTrue(PublishActivity.selectedImages.isEmpty());
		// Only the "+" cell is left.
		assertEquals(1, grid.getAdapter().getCount());

		// with eight in the post only one more may be picked
		for (int i = 0; i < 8; i++) {
			ImageItem item = new ImageItem();
			item.path = Gallery.paths.get(0);
			PublishActivity.selectedImages.add(item);
		}
		pc.pause().resume();
		SelectPictureActivity more = picker(p).get();
		check(more, 1);
		check(more, 2);
		assertEquals("最多选择1张", toast());
		assertEquals("完成1/1", more.finishButton.getText().toString());

		// left by the back key, the post takes its pictures along
		p.onBackPressed();
		pc.pause().stop().destroy();
		// A new publisher shows only the "+" cell, so leaving with back emptied the shared list.
		assertEquals(1, ((GridView) publisher().get().findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decoding the pictures as AppStart does
	public void postWithPicturesUploadsEachThenAPictureOnlyPost() throws Exception {
		String uid = user("卫东");
		PublishActivity p = publisher().get();
		SelectPictureActivity s = picker(p).get();
		check(s, 1);
		check(s, 3);
		finish(p, s);
		((EditText) p.findViewById(R.id.et_post_context)).setText("会议现场");
		p.findViewById(R.id.tv_post).performClick();
		// The loading layer shows as soon as the post starts, while the pictures are still
		// uploading.
		assertEquals(View.VISIBLE, p.findViewById(R.id.rl_loading).getVisibility());
		// The post with pictures ends on a different toast from the text-only path, which ends in
		// "！".
		waitFor(() -> "发布成功".equals(toast()));
		assertTrue(next(p) instanceof HomeActivity);
		JsonObject stored = posts(uid).get(0).getAsJsonObject();
		assertEquals("会议现场", stored.get("aContent").getAsString());
		JsonArray images = stored.getAsJsonArray("images");
		assertEquals(2, images.size());
		// The stored image URL is fetched back to check that the server serves real JPEG bytes.
		HttpURLConnection c = (HttpURLConnection) new URL(images.get(1).getAsJsonObject().get("imgUrl").getAsString()).openConnection();
		InputStream in = c.getInputStream();
		assertEquals("image/jpeg", c.getContentType());
		assertTrue(in.readAllBytes().length > 0);

		// next post: pictures alone
		PublishActivity again = publisher().get();
		SelectPictureActivity s2 = picker(again).get();
		check(s2, 2);
		finish(again, s2);
		// No text is entered, and a post with pictures alone is still accepted.
		again.findViewById(R.id.tv_post).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(1, posts(uid).get(0).getAsJsonObject().getAsJsonArray("images").size());
		// Both posts from this test are stored, the newest first.
		assertEquals(2, posts(uid).size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postWhosePictureUploadFailsStillEnds() {
		String uid = user("田野");
		PublishActivity p = publisher().get();
		SelectPictureActivity s = picker(p).get();
		check(s, 1);
		finish(p, s);
		((EditText) p.findViewById(R.id.et_post_context)).setText("现场照片");
		ProxySelector system = ProxySelector.getDefault();
		// the picture's upload finds no network (a closed port on the way)
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
		try {
			p.findViewById(R.id.tv_post).performClick();
			waitFor(p::isFinishing);
		} finally {
			// Restores the system selector so later requests in this and other tests reach the
			// server again.
			ProxySelector.setDefault(system);
		}
		assertEquals(View.GONE, p.findViewById(R.id.rl_loading).getVisibility());
		// The post is still stored, with no pictures, and the screen has hidden its loading layer
		// and finished.
		assertEquals(0, posts(uid).get(0).getAsJsonObject().getAsJsonArray("images").size());
	}

	@Test
	public void myPostsAndSomeonesPostsWithTheirMenu() {
		String luo = user("罗兰");
		// Posts are added through the server API, so only the list screens are under test. The
		// second user signs in last, and UserActivity shows that user's posts.
		post("circle/add", "{\"uid\":\"" + luo + "\",\"type\":\"1\",\"content\":\"罗兰的分享\"}");
		String me = user("韩梅");
		post("circle/add", "{\"uid\":\"" + me + "\",\"type\":\"1\",\"content\":\"我的第一条\"}");
		post("circle/add", "{\"uid\":\"" + me + "\",\"type\":\"1\",\"content\":\"我的第二条\"}");

		UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
		u.findViewById(R.id.ll_my_news).performClick();
		MyNewsActivity mine = next(u);
		// The list loads in the background; two rows mean both of this user's posts arrived.
		waitFor(() -> mine.articles.size() == 2);
		assertTrue(texts(mine).contains("我的动态"));
		assertEquals("我的第二条", mine.articles.get(0).aContent);

		// long press on a row: copy, collect, report
		ListView list = (ListView) mine.findViewById(R.id.alv_post_message);
		// The long-click listener is called directly on row 1, the older post.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.findViewById(R.id.copy).performClick();
		assertEquals("复制成功！", toast());
		assertEquals("我的第一条", ((ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
		waitFor(() -> "已收藏！".equals(toast()));
		// The favour list on the server holds the collected post's text.
		assertEquals("我的第一条", post("common/favor/list", "{\"uid\":\"" + me + "\"}").getAsJsonArray("favor").get(0).getAsJsonObject()
				.get("favContent").getAsString());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.report).performClick();
		assertTrue(next(mine) instanceof ReportActivity);

		// deleting here removes the row from this list
		list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		waitFor(() -> mine.articles.size() == 1);
		assertEquals(1, posts(me).size());

		// someone's posts, from their card
		MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class,
				new Intent().putExtra("uid", luo).putExtra("name", "罗兰")).setup().get();
		card.findViewById(R.id.ll_my_news).performClick();
		MyNewsActivity theirs = next(card);
		waitFor(() -> theirs.articles.size() == 1);
		assertEquals("罗兰的动态", ((TextView) theirs.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("罗兰的分享", theirs.articles.get(0).aContent);
		assertTrue(texts(theirs).contains("罗兰的分享"));
		// Another user's rows show no delete button.
		assertTrue(!texts(theirs).contains("删除"));
	}
}
