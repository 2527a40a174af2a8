/*
 * Robolectric tests cover the contacts screen (sorted rows, filtering, side letter index, first-
 * or second-degree popup, new-friends header) and a log-in check. They also cover searching for
 * people, inviting by SMS or share, the IM friend picker, and ContactService uploading the phone's
 * address book. Before each test, people() creates four users whose phones differ only in the last
 * digit and links them as friends, leaving the viewer signed in last. The static helpers at the
 * end call the server and read list rows; CardJobsTest reuses them. PhoneBook plays the phone's
 * contacts provider and reads zhangPhone, so that field must be set before the service queries it.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.service.ContactService;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** J57 contacts, J58 search people, J59 invite, J70 IM friend picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

	/**
	 * Static because Robolectric creates PhoneBook, not this test, so the provider can only reach
	 * static state; people() sets it anew for every test.
	 */
	private static String zhangPhone;
	private String zhang;
	private String li;
	private String wang;
	private String me;

	/** 张三 and 李四 are my friends, 王五 a friend of 张三 only. */
	@Before
	public void people() {
		// n is nanoTime mod 1000000, padded to six digits, so the four phones share prefix + n and
		// end in 1 to 4; n = 42 gives prefix + "000042" + "1" for the first.
		long n = System.nanoTime() % 1000000;
		zhangPhone = "1357" + String.format("%06d", n) + "1";
		zhang = signIn(zhangPhone, "张三", "pw123456");
		li = signIn("1357" + String.format("%06d", n) + "2", "李四", "pw123456");
		wang = signIn("1357" + String.format("%06d", n) + "3", "王五", "pw123456");
		me = signIn("1357" + String.format("%06d", n) + "4", "赵医生", "pw123456");
		// Either side may apply: here the viewer applies once, one friend applies to the viewer,
		// and the third user befriends only the first, making him second-degree for the viewer.
		befriend(me, zhang);
		befriend(li, me);
		befriend(zhang, wang);
	}

	@Test
	public void contactsListSortsFiltersSwitchesDegreeAndOpensNewFriends() {
		ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// Creating the contacts screen also starts ContactService.
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(ContactService.class.getName(), service.getComponent().getClassName());
		waitFor(() -> a.sortAdapter != null);
		// Only the viewer's two friends appear, each with the initial shown because each opens its
		// own letter group.
		assertEquals(Arrays.asList("L李四", "Z张三"), rows(a.contactList));

		// The filter matches pinyin, a single character of the name, and the shared organisation,
		// which keeps both friends.
		a.searchEdit.setText("zhang");
		assertEquals(Arrays.asList("Z张三"), rows(a.contactList));
		a.searchEdit.setText("四");
		assertEquals(Arrays.asList("L李四"), rows(a.contactList));
		a.searchEdit.setText("协和");
		assertEquals(2, rows(a.contactList).size());
		a.searchEdit.setText("");

		// side index: Z jumps to 张三 (below the "new friends" header)
		a.sideBar.layout(0, 0, 24, 270);
		a.sideBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 255, 0));
		assertEquals("Z", a.dialogText.getText().toString());

		// category popup: second degree
		a.findViewById(R.id.category).performClick();
		// Popup row 1 switches to second degree, which holds only the friend of a friend; row 0
		// restores the two first-degree friends.
		clickItem(a.categoryPopup, 1);
		waitFor(() -> a.sortAdapter.getCount() == 1);
		assertEquals(Arrays.asList("W王五"), rows(a.contactList));
		a.findViewById(R.id.category).performClick();
		clickItem(a.categoryPopup, 0);
		waitFor(() -> a.sortAdapter.getCount() == 2);

		// header "新的朋友"
		assertTrue(texts(a.contactList.getAdapter().getView(0, null, a.contactList)).contains("新的朋友"));
		a.findViewById(R.id.ll_new_friend).performClick();
		assertTrue(next(a) instanceof NewFriendActivity);
	}

	@Test
	public void contactsAsksToLogInAgainWithoutSession() {
		// An empty uId means no session: the screen toasts, finishes and opens the login screen.
		MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
		ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		// The started service is taken out of the queue before the started activity is checked.
		shadowOf(a).getNextStartedService();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchPeopleFromContactsMenu() {
		ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
		c.findViewById(R.id.iv_menu).performClick();
		// Menu row 1 opens the people search.
		clickItem(c.menuPopup, 1);
		AddFriendActivity a = next(c);
		EditText input = (EditText) a.findViewById(R.id.et_friend_search);

		// An empty input is rejected at once with a toast, with no server call to wait for.
		a.findViewById(R.id.bt_my_friend_search).performClick();
		assertEquals("请输入手机号码或名称", ShadowToast.getTextOfLatestToast());

		// The nanoTime suffix makes a name that matches no one.
		input.setText("查无此人" + System.nanoTime());
		a.findViewById(R.id.bt_my_friend_search).performClick();
		waitFor(() -> "此人尚未注册或已是您的好友！".equals(ShadowToast.getTextOfLatestToast()));

		input.setText("王五");
		a.findViewById(R.id.bt_my_friend_search).performClick();
		waitFor(() -> a.sortAdapter != null);
		assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
		assertTrue(rows(a.listView).contains("W王五"));
		// Earlier tests leave more users with the same name on the server, so the row is found by
		// its text rather than assumed to be first.
		int row = rows(a.listView).indexOf("W王五");
		a.listView.getAdapter().getView(row, null, a.listView).performClick();
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("王五", card.getStringExtra("name"));

		// The back button finishes search and explicitly starts the contacts screen again.
		a.findViewById(R.id.iv_back).performClick();
		assertTrue(a.isFinishing());
		assertEquals(ContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inviteBySmsOrWechatFromContactsAndSettings() {
		ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
		c.findViewById(R.id.iv_menu).performClick();
		// Menu row 2 opens the invite dialog; either choice closes it before starting its intent.
		clickItem(c.menuPopup, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.tv_by_sms).performClick();
		assertTrue(!dialog.isShowing());
		Intent sms = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// The SMS invite is an ACTION_VIEW with the SMS MIME type and the invite text in sms_body.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(c.getString(R.string.sm_apply), sms.getStringExtra("sms_body"));

		c.findViewById(R.id.iv_menu).performClick();
		clickItem(c.menuPopup, 2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.tv_by_wechat).performClick();
		assertTrue(!dialog.isShowing());
		Intent share = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(c.getString(R.string.wechat_apply)));

		// The settings screen opens the same invite dialog and produces the same two intents.
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.invite_friend).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_by_wechat).performClick();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(s.getString(R.string.wechat_apply)));
		s.findViewById(R.id.invite_friend).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_by_sms).performClick();
		assertEquals(s.getString(R.string.sm_apply), shadowOf(s).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void friendPickerOffersMyFriendsFromMessagesAndContacts() {
		// Starts accumulate across clicks, so clearing first lets the assertions count exactly one
		// from each screen.
		RongIM.getStarts().clear();
		MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
		m.findViewById(com.test.rongyun.R.id.rc_conversation_list_select_image).performClick();
		assertEquals(Arrays.asList("friendSelect"), RongIM.getStarts());
		// The picker is filled with the viewer's friends only, compared as a set of user ids so
		// order does not matter.
		assertEquals(new HashSet<String>(Arrays.asList(li, zhang)), ids(RongIM.getInstance().getFriendSelectList()));

		m.findViewById(com.test.rongyun.R.id.rc_back).performClick();
		assertTrue(m.isFinishing());
		// Back from the message list finishes it and opens the home screen.
		assertEquals(HomeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

		ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
		c.findViewById(R.id.iv_menu).performClick();
		clickItem(c.menuPopup, 0);
		assertEquals(Arrays.asList("friendSelect", "friendSelect"), RongIM.getStarts());
		assertEquals(new HashSet<String>(Arrays.asList(li, zhang)), ids(RongIM.getInstance().getFriendSelectList()));
	}

	@Test
	public void contactServiceUploadsThePhoneBookThenStops() {
		// Without READ_CONTACTS the service stops itself right away (start id 1).
		ServiceController<ContactService> denied = Robolectric.buildService(ContactService.class).create().startCommand(0, 1);
		assertTrue(shadowOf(denied.get()).isStoppedBySelf());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Registers PhoneBook under the contacts authority so the service's address-book query
		// reaches it.
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
		ServiceController<ContactService> sc = Robolectric.buildService(ContactService.class).create().startCommand(0, 2);
		// With the permission the service is still running when startCommand returns and stops
		// itself only after its background upload ends.
		assertFalse(shadowOf(sc.get()).isStoppedBySelf());
		waitFor(() -> shadowOf(sc.get()).isStoppedBySelf());
	}

	/** The phone's address book: 张三 (registered) and a stranger. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			// The first user's number comes back with a dash after the third digit, so matching it
			// to the registered user depends on the service reading the number in that form.
			c.addRow(new Object[] { "老张", zhangPhone.substring(0, 3) + "-" + zhangPhone.substring(3) });
			// A fixed-line number with spaces that belongs to no registered user.
			c.addRow(new Object[] { "邻居", "010 1234 5678" });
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

	// ---- helpers shared with CardJobsTest

	/** a applies, b approves: they are friends. */
	static void befriend(String a, String b) {
		post("contact/friend/apply", "{\"uid\":\"" + a + "\",\"to_uid\":\"" + b + "\"}");
		JsonObject list = post("contact/friend/applylist", "{\"uid\":\"" + b + "\"}");
		for (JsonElement e : list.getAsJsonArray("friend_apply")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("aplUid").getAsString().equals(a) && p.get("aplToUid").getAsString().equals(b)) {
				post("contact/friend/approve", "{\"uid\":\"" + b + "\",\"apl_id\":\"" + p.get("aplId").getAsString() + "\"}");
			}
		}
	}

	/**
	 * Makes a follow b; the folw_type is always sent as "0".
	 */
	static void follow(String a, String b) {
		post("contact/follow/add", "{\"uid\":\"" + a + "\",\"to_uid\":\"" + b + "\",\"folw_type\":\"0\"}");
	}

	/** Taps the row of a list popup the screen shows. */
	static void clickItem(PopupWindow popup, int position) {
		// Fails at once if the screen has not built its popup yet.
		assertNotNull(popup);
		ListView lv = (ListView) popup.getContentView().findViewById(R.id.lv_Group);
		// A freshly built row is passed as the clicked view, and the position doubles as the row
		// id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** Each row of a letter-indexed list as its letter (when shown) and name. */
	static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		// A ListView with headers wraps its adapter so that positions include the header rows;
		// starting after them yields only the people.
		int from = lv.getHeaderViewsCount();
		for (int i = from; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView letter = (TextView) row.findViewById(R.id.tv_catalog);
			// The initial appears only on the first row of its letter group, so later rows give
			// just the name.
			String l = letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
			out.add(l + ((TextView) row.findViewById(R.id.tv_name)).getText());
		}
		return out;
	}

	/** The visible texts of a view tree. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// A view that is invisible or gone hides its whole subtree, children included.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Texts are collected depth-first in child order, skipping empty TextViews.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/**
	 * Turns the picker's users into a set of ids so the comparison ignores order and repeats.
	 */
	private static Set<String> ids(List<RongIMClient.UserInfo> users) {
		Set<String> out = new HashSet<String>();
		for (RongIMClient.UserInfo u : users) {
			out.add(u.getUserId());
		}
		return out;
	}
}
