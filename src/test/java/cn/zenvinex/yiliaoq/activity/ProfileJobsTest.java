/*
 * Exercises the user's own pages against the test server. Covered are the personal page and its
 * links, favourites, profile editing with avatar capture and clipping, followed conferences,
 * settings and about with the version check and download, the background version service, the
 * resource library, and the SMS-code countdowns of registration and password recovery. Each test
 * signs in a new user through user and checks a screen both by what it shows and by what the
 * server holds afterwards, read back with direct post calls. Failures are covered by running parts
 * of a test offline, by resetting the server, or by storing an unknown uId in the preferences.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.httpsOnly;
import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.offline;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static cn.zenvinex.yiliaoq.activity.ContactJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.clippicture.ClipPictureActivity;
import cn.zenvinex.yiliaoq.domain.ArticleImage;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.service.CheckVersionService;

/** J71 my page, J72 favourites, J73 profile and avatar, J74 QR card, J75 my conferences, J76 share card, J77 settings, J78 about, J79 resources, N4 version service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * A counter mixed into each new phone number, so two users made within the same test still
	 * differ.
	 */
	private static int count;

	/** A new user, signed in. */
	private static String user(String name) {
		// Builds an 11-digit number from 1377, the last five digits of nanoTime and two digits of
		// the counter; for example, nanoTime ending in 48213 with count 7 gives 13774821307.
		// Answers what signIn returns, which the tests use as the user's uid.
		return signIn("1377" + String.format("%05d", System.nanoTime() % 100000) + String.format("%02d", ++count % 100), name, "pw123456");
	}

	private static SharedPreferences prefs() {
		// The application's own preferences, which the screens read and write under keys such as
		// uId, PhoneNum, Username and the cached area lists.
		return MyApplication.getInstance().getPreferences();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void waitToast(String text) {
		// Waits until the latest toast equals the text; an equal toast left over from earlier
		// passes at once.
		waitFor(() -> text.equals(toast()));
	}

	/** Taps the view and answers the class of the activity it started, or null. */
	private static String opens(Activity a, int id) {
		// Only the one intent started by this click is popped, so a click that starts nothing
		// answers null.
		a.findViewById(id).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static View row(ListView lv, int i) {
		// Builds a new row view for position i from the adapter, without a convertView, so it
		// reflects the adapter's current data whether or not the list has been laid out.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void longPress(ListView lv, int i) {
		// Calls the long-click listener directly, passing i as both the position and the id.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i, i);
	}

	private static JsonObject detail(String uid) {
		// Reads the user as the server holds it, from the user object of the answer.
		return post("user/" + uid, "{}").getAsJsonObject("user");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void j71MyPageShowsTheProfileAndItsLinks_j74QrCard_j76ShareCard() {
		String other = user("孙医生");
		String me = user("周医生");
		// The new user follows one other user, so the page shows one followed user and no fans.
		follow(me, other);
		FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
		find.findViewById(R.id.ll_user).performClick();
		UserActivity a = next(find);
		// user is filled in once the profile answer arrives.
		waitFor(() -> a.user != null);
		assertTrue(texts(a).containsAll(Arrays.asList("周医生", "关注1人", "粉丝0人", "协和医院")));

		assertEquals(SelfInformationActivity.class.getName(), opens(a, R.id.tv_user_name));
		assertEquals(SelfInformationActivity.class.getName(), opens(a, R.id.ll_user_content));
		a.findViewById(R.id.tv_focus_num).performClick();
		Intent focus = shadowOf(a).getNextStartedActivity();
		assertEquals(MyFocusPeopleActivity.class.getName(), focus.getComponent().getClassName());
		assertEquals(me, focus.getStringExtra("uid"));
		assertEquals("周医生", focus.getStringExtra("name"));
		assertEquals(MyFunsActivity.class.getName(), opens(a, R.id.tv_fans_num));
		assertEquals(MyNewsActivity.class.getName(), opens(a, R.id.ll_my_news));
		assertEquals(MySaveActivity.class.getName(), opens(a, R.id.ll_my_save));
		assertEquals(MyCourtsActivity.class.getName(), opens(a, R.id.ll_my_courts));
		assertEquals(SettingActivity.class.getName(), opens(a, R.id.ll_setting));

		a.findViewById(R.id.iv_my_card).performClick();
		// The card button starts a chooser, and the share intent sits inside it under
		// EXTRA_INTENT. Its subject names the user, and its text ends in the card page for this
		// uid.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("周医生的名片", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("person_card_cda.html?zenvinex_uid=" + me));

		a.findViewById(R.id.iv_card_picture).performClick();
		Card2Activity card = next(a);
		assertTrue(texts(card).containsAll(Arrays.asList("周医生", "协和医院")));
		card.findViewById(R.id.iv_back).performClick();
		assertTrue(card.isFinishing());

		// Offline, the page shows the session-expired toast, and the card button then starts
		// nothing.
		offline(() -> {
			UserActivity off = Robolectric.buildActivity(UserActivity.class).setup().get();
			waitToast("登录信息失效，请重新登录");
			off.findViewById(R.id.iv_my_card).performClick();
			assertNull(shadowOf(off).getNextStartedActivity());
		});

		// signed out by a session error elsewhere: the server knows no such user
		prefs().edit().putString("uId", "").commit();
		ShadowToast.reset();
		Robolectric.buildActivity(UserActivity.class).setup();
		waitToast("登录信息失效，请重新登录");
	}

	@Test
	public void j72FavouritesListOpenPictureAndCancel() {
		String author = user("吴医生");
		String me = user("郑医生");
		post("common/favor/add", "{\"uid\":\"" + me + "\",\"author_id\":\"" + author + "\",\"content\":\"影像读片心得\"}");
		String pic = "http://static.health-net.example/files/seed/banner1.png";
		// Two favourites by the same author are added, text first and then a picture.
		post("common/favor/add", "{\"uid\":\"" + me + "\",\"author_id\":\"" + author + "\",\"url\":\"" + pic + "\"}");
		MySaveActivity a = Robolectric.buildActivity(MySaveActivity.class).setup().get();
		// favorites holds what the list shows, and the picture, added last, is row 0.
		waitFor(() -> a.favorites.size() == 2);
		ListView lv = (ListView) a.findViewById(R.id.lv_my_save);
		View text = row(lv, 1);
		assertEquals("吴医生", text(text, R.id.tv_user_name));
		assertEquals("影像读片心得", text(text, R.id.tv_share));
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_share).getVisibility());

		// Tapping a text favourite starts nothing, while a picture favourite opens the photo
		// viewer with that picture as its first image.
		lv.performItemClick(text, 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewPhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(pic, ((ArticleImage) ((List<?>) photo.getSerializableExtra("ImageList")).get(0)).imgUrl);

		// Cancelling the text favourite from the long-press dialog leaves only the picture
		// favourite, favType 2, both on screen and on the server.
		longPress(lv, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_save).performClick();
		waitToast("取消收藏成功！");
		assertEquals(1, a.favorites.size());
		assertEquals("2", a.favorites.get(0).favType);
		assertEquals(1, post("common/favor/list", "{\"uid\":\"" + me + "\"}").getAsJsonArray("favor").size());

		offline(() -> {
			// Loading the favourites offline shows the network-error toast.
			Robolectric.buildActivity(MySaveActivity.class).setup();
			waitToast(a.getString(R.string.net_error));
		});
	}

	/**
	 * Opens the sliding menu from the given field and returns the expandable list of the fragment
	 * with the given tag: MENUCITY holds the cities and MENU the focus areas.
	 */
	private static ExpandableListView menu(SelfInformationActivity a, int opener, String tag) {
		a.findViewById(opener).performClick();
		idle();
		assertTrue(a.getSlidingMenu().isMenuShowing());
		return (ExpandableListView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.elv_medi_category);
	}

	@Test
	public void j73EditProfileWithAreaGenderAndFocusAreas() {
		String me = user("冯医生");
		SelfInformationActivity a = Robolectric.buildActivity(SelfInformationActivity.class).setup().get();
		// Waits for the profile and for both area lists to be cached in the preferences as
		// LocalArea and MediArea, since both menus are used below.
		waitFor(() -> a.userInfo != null && prefs().contains("LocalArea") && prefs().contains("MediArea"));
		assertTrue(texts(a).containsAll(Arrays.asList("冯医生", "协和医院", prefs().getString("PhoneNum", ""))));

		type(a, R.id.et_user_name, "冯明");
		type(a, R.id.bt_user_department, "放射科");
		a.findViewById(R.id.tv_user_sex).performClick();
		// Choosing female in the gender dialog writes it to the field at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
		assertEquals("女", text(a.getWindow().getDecorView(), R.id.tv_user_sex));

		ExpandableListView cities = menu(a, R.id.tv_user_job_area, "MENUCITY");
		cities.expandGroup(0);
		// In an expanded group 0, flat position 1 is the group's first child, because position 0
		// is the group row. Choosing a city fills the field and closes the menu.
		cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
		idle();
		assertEquals("北京市", text(a.getWindow().getDecorView(), R.id.tv_user_job_area));
		assertFalse(a.getSlidingMenu().isMenuShowing());

		ExpandableListView areas = menu(a, R.id.tv_user_foucus_area, "MENU");
		ExpandableListAdapter ad = areas.getExpandableListAdapter();
		// Ticks the boxes of exactly two focus areas by name, wherever they sit among the groups.
		for (int g = 0; g < ad.getGroupCount(); g++) {
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				View box = ad.getChildView(g, c, false, null, areas).findViewById(R.id.cb_item);
				String name = ((TextView) box).getText().toString().trim();
				if (name.equals("心血管内科") || name.equals("骨科")) {
					box.performClick();
				}
			}
		}
		((View) areas.getParent()).getRootView().findViewById(R.id.tv_confirm).performClick();
		idle();
		// The field shows the first chosen area together with the count, so two areas give the
		// first name followed by 等2个.
		assertEquals("心血管内科等2个专业领域", text(a.getWindow().getDecorView(), R.id.tv_user_foucus_area));

		// Saving finishes the screen and stores the new name locally. The server then holds the
		// new name, gender, department and city, with the focus areas in the order they were
		// chosen.
		a.findViewById(R.id.bt_save).performClick();
		waitToast("修改成功！");
		assertTrue(a.isFinishing());
		assertEquals("冯明", prefs().getString("Username", ""));
		JsonObject u = detail(me);
		assertEquals(Arrays.asList("冯明", "女", "放射科", "北京市"), Arrays.asList(u.get("uName").getAsString(),
				u.get("uGender").getAsString(), u.get("uDept").getAsString(), u.get("uAreaName").getAsString()));
		List<String> focus = new ArrayList<String>();
		for (JsonElement f : post("user/" + me, "{}").getAsJsonArray("userfocus")) {
			focus.add(f.getAsJsonObject().get("fcsAreaName").getAsString());
		}
		assertEquals(Arrays.asList("心血管内科", "骨科"), focus);
	}

	@Test
	public void j73ProfileErrors() {
		user("褚医生");
		SelfInformationActivity a = Robolectric.buildActivity(SelfInformationActivity.class).setup().get();
		waitFor(() -> a.userInfo != null);
		// A name of a single space is refused, so only blank input counts as empty.
		type(a, R.id.et_user_name, " ");
		a.findViewById(R.id.bt_save).performClick();
		assertEquals("请输入姓名！", toast());
		type(a, R.id.et_user_name, "褚明");
		// Offline, the save button is unclickable while the request runs and becomes clickable
		// again after the failure toast, with the screen still open.
		offline(() -> {
			a.findViewById(R.id.bt_save).performClick();
			assertFalse(a.saveButton.isClickable());
			waitToast("服务器连接失败！");
		});
		assertTrue(a.saveButton.isClickable());
		assertFalse(a.isFinishing());
		offline(() -> {
			SelfInformationActivity off = Robolectric.buildActivity(SelfInformationActivity.class).setup().get();
			waitToast(off.getString(R.string.net_error));
			// On a page that failed to load, an avatar tap starts nothing.
			off.findViewById(R.id.iv_user_icon).performClick();
			assertNull(shadowOf(off).getNextStartedActivity());
		});
		server().reset(); // the server no longer knows the account by the time it is saved
		// Saving an account the server has lost sends the user to log in and finishes the screen.
		a.findViewById(R.id.bt_save).performClick();
		waitFor(a::isFinishing);
		assertEquals("请重新登录！", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// An unknown stored uId does the same on load and leaves uId as an empty string; the
		// default x shows that the key is still present.
		prefs().edit().putString("uId", "99999999").commit();
		SelfInformationActivity stale = Robolectric.buildActivity(SelfInformationActivity.class).setup().get();
		waitFor(stale::isFinishing);
		assertEquals("请重新登录！", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs().getString("uId", "x"));
	}

	@Test
	public void j73PickClipAndUploadANewAvatar() {
		String me = user("卫医生");
		String before = detail(me).get("uIcon").getAsString();
		SelfInformationActivity self = Robolectric.buildActivity(SelfInformationActivity.class).setup().get();
		waitFor(() -> self.userInfo != null);
		self.findViewById(R.id.rl_icon).performClick();
		SelectIconActivity select = next(self);

		GridView grid = (GridView) select.findViewById(R.id.gv_images);
		// Position 0 of the grid is the camera tile, and with no activity to handle image capture
		// it only shows a toast.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("没有可用的相机！", toast());
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Shoot";
		// Registers an activity for image capture, so the next tap starts it for a result.
		shadowOf(select.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent shoot = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(30, 120, 200));
		// Returns a 400 by 300 bitmap in the data extra, as a camera thumbnail would arrive, and
		// the picker then opens the clip screen.
		shadowOf(select).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		ClipPictureActivity clip = next(select);
		idle();
		clip.findViewById(R.id.tv_confirm).performClick();
		// Confirming the clip finishes the clip screen and opens a new profile screen whose local
		// icon path is a jpg.
		SelfInformationActivity edited = next(clip);
		assertTrue(clip.isFinishing());
		assertTrue(edited.localIconPath.endsWith(".jpg"));
		waitFor(() -> edited.userInfo != null);
		edited.findViewById(R.id.bt_save).performClick();
		// Saving uploads the icon, so the server's uIcon changes and points under an icon path.
		waitFor(() -> !detail(me).get("uIcon").getAsString().equals(before) && edited.isFinishing());
		assertTrue(detail(me).get("uIcon").getAsString().contains("/icon/"));
	}

	@Test
	public void j75MyConferencesSearchOpenAndUnfollow() {
		String me = user("蒋医生");
		post("conference/focus/add", "{\"uid\":\"" + me + "\",\"cid\":\"1\"}");
		// The user follows two conferences, so the list starts with two rows.
		post("conference/focus/add", "{\"uid\":\"" + me + "\",\"cid\":\"2\"}");
		MyCourtsActivity a = Robolectric.buildActivity(MyCourtsActivity.class).setup().get();
		waitFor(() -> a.courts.size() == 2);
		ListView lv = (ListView) a.findViewById(R.id.lv_my_courts);
		assertEquals("上海", text(row(lv, 1), R.id.tv_location));

		type(a, R.id.et_courts_search, "超声");
		// Searching reloads the list with only the one matching conference.
		a.findViewById(R.id.bt_my_courts_search).performClick();
		waitFor(() -> a.courts.size() == 1);
		assertEquals("超声医学秋季论坛", text(row(lv, 0), R.id.tv_court_name));
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(NewMeetingActivity.class.getName(), open.getComponent().getClassName());
		// The conference opens with its id under the lower-case key cid.
		assertEquals("2", open.getStringExtra("cid"));

		longPress(lv, 0);
		TextView cancel = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_to_phone);
		assertEquals("取消关注", cancel.getText().toString());
		// Unfollowing from the long-press dialog empties the filtered list, while the server still
		// holds the other followed conference.
		cancel.performClick();
		waitToast("已取消关注");
		assertEquals(0, a.courts.size());
		JsonObject left = post("conference/mylist", "{\"uid\":\"" + me + "\"}");
		assertEquals(1, left.getAsJsonArray("conference").size());
		assertEquals("1", left.getAsJsonArray("conference").get(0).getAsJsonObject().get("cId").getAsString());

		offline(() -> {
			// An offline search shows the network-error toast.
			a.findViewById(R.id.bt_my_courts_search).performClick();
			waitToast(a.getString(R.string.net_error));
		});
	}

	private static AboutActivity about() {
		// A fresh user opens the about page through the settings screen.
		user("沈医生");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.about).performClick();
		return next(setting);
	}

	@Test
	public void j77SettingsOpenAbout_j78IntroAndFeedback() {
		user("韩医生");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.invite_friend).performClick();
		// Invite opens a dialog whose choices include sending by SMS.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_by_sms).isShown());
		setting.findViewById(R.id.about).performClick();
		AboutActivity a = next(setting);
		a.findViewById(R.id.product_introduce).performClick();
		ProductIntroduceActivity intro = next(a);
		intro.findViewById(R.id.back).performClick();
		assertTrue(intro.isFinishing());

		a.findViewById(R.id.feedback).performClick();
		FeedbackActivity f = next(a);
		// Empty feedback is refused with a toast; filled-in feedback is sent, and the screen
		// finishes.
		f.findViewById(R.id.bt_submit).performClick();
		assertEquals("请输入反馈内容！", toast());
		type(f, R.id.et_feedback, "希望增加日程提醒");
		f.findViewById(R.id.bt_submit).performClick();
		waitToast("提交成功！");
		assertTrue(f.isFinishing());
		setting.findViewById(R.id.iv_back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void j78CheckForANewVersionAndDownloadIt_n15() {
		AboutActivity a = about();
		httpsOnly(() -> {
			a.findViewById(R.id.update).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		});
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The server's latest version is 1.0.0 and the installed one differs, so the dialog offers
		// the download.
		assertEquals("最新版本：1.0.0，是否下载更新？", shadowOf(dialog).getMessage().toString());
		// Accepting enqueues one DownloadManager request for the apk into the Download directory
		// and shows a toast that the download has started.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("开始下载！", toast());
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		DownloadManager.Request apk = shadowOf(dm).getRequest(0);
		assertEquals("http://static.health-net.example/files/seed/cda-1.0.0.apk", shadowOf(apk).getUri().toString());
		assertTrue(shadowOf(apk).getDestination().toString().endsWith("/Download/cda-1.0.0.apk"));

		// With the installed versionName set to the server's 1.0.0, the same check reports that
		// the app is up to date.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.0.0";
		a.findViewById(R.id.update).performClick();
		waitToast("当前已是最新版本！");

		offline(() -> {
			// An offline check shows the network-error toast.
			a.findViewById(R.id.update).performClick();
			waitToast(a.getString(R.string.net_error));
		});
	}

	@Test
	public void n4VersionServiceTellsOfANewVersionAndStops() {
		server();
		// The service is only created here; startCommand with flags 0 and start id 1 runs the
		// check, which shows a toast about the new version and then stops the service itself.
		ServiceController<CheckVersionService> sc = Robolectric.buildService(CheckVersionService.class).create();
		httpsOnly(() -> {
			sc.startCommand(0, 1);
			waitToast("发现新版本1.0.0，可在“关于”中下载更新");
		});
		assertTrue(shadowOf(sc.get()).isStoppedBySelf());

		ShadowToast.reset();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
		// When the versions match, the service stops without any toast; the reset above makes the
		// null check meaningful.
		ServiceController<CheckVersionService> same = Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 2);
		waitFor(() -> shadowOf(same.get()).isStoppedBySelf());
		assertNull(toast());
	}

	@Test
	public void j79ResourceLibraryOpensSlidesAndVideos() {
		user("杨医生");
		FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
		find.findViewById(R.id.rl_find_resource).performClick();
		ResourceActivity a = next(find);
		// The library lists the resources of the conference stored as courtCid, and the expected
		// count is read from the server with the same request.
		String cid = prefs().getString("courtCid", "");
		int expected = post("con/getresource/0/10", "{\"cid\":\"" + cid + "\"}").getAsJsonArray("media").size();
		waitFor(() -> a.mediaList.size() == expected);
		assertTrue(expected >= 2);
		// Finds the first index of a slide deck (crType 1) and of a video (crType 2), each staying
		// -1 until found. For example, types 2, 1, 2 give ppt 1 and video 0.
		int ppt = -1;
		int video = -1;
		for (int i = 0; i < a.mediaList.size(); i++) {
			String type = a.mediaList.get(i).crType;
			ppt = ppt < 0 && "1".equals(type) ? i : ppt;
			video = video < 0 && "2".equals(type) ? i : video;
		}
		ListView lv = a.listView;
		View slides = a.adapter.getView(ppt, null, lv);
		assertEquals(a.mediaList.get(ppt).crTitle, text(slides, R.id.tv_name));
		// Tapping a slide row opens the slide viewer with that same media.
		slides.performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewPPTActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(a.mediaList.get(ppt).crId, ((Media) open.getSerializableExtra("media")).crId);

		View film = a.adapter.getView(video, null, lv);
		// Without Wi-Fi a video first asks for confirmation: no starts nothing, and yes starts the
		// player.
		film.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		film.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals(VideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On a connected Wi-Fi network the video opens straight away with no dialog.
		// ShadowDialog.reset clears the earlier dialog, so a null latest dialog proves that none
		// appeared.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowDialog.reset();
		film.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(VideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Runs the SMS-code countdown of the screen to its end: the button offers a new code again. */
	private static void countdownEnds(Activity a, int button) {
		// After the code is sent, 30 s later the button shows between 20 and 39 seconds left.
		// Another 31 s ends the countdown, and the button is clickable and unselected again.
		TextView b = (TextView) a.findViewById(button);
		b.performClick();
		waitToast("验证码已发送，请注意查收!");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(b.getText().toString().matches("还剩[23][0-9]秒"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("重新获取", b.getText().toString());
		assertTrue(b.isClickable());
		assertFalse(b.isSelected());
	}

	@Test
	public void n12SmsCountdownsOfRegistrationAndPasswordRecoveryEnd() {
		server();
		RegistActivity first = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// A random 11-digit number, so the registration is new on each run.
		type(first, R.id.et_phoneNumber, "1377" + String.format("%07d", System.nanoTime() % 10000000));
		first.findViewById(R.id.bt_regist).performClick();
		// Registration starts the code screen once the server answers, and that screen's re-send
		// button runs the countdown.
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		countdownEnds(next(first), R.id.bt_reget);

		ShadowToast.reset();
		user("秦医生");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// Password recovery uses the signed-in user's stored phone and runs the same countdown on
		// its own button.
		type(find, R.id.et_phone, prefs().getString("PhoneNum", ""));
		countdownEnds(find, R.id.tv_get_code);
	}
}
