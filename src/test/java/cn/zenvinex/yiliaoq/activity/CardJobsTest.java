/*
 * Robolectric tests drive the person-card screen and everything it opens: follow and unfollow,
 * friend applications, starting a chat, sharing the card, the new-friends list, common friends,
 * the following and fans lists, and the large-avatar viewer. Each test first creates users through
 * user(). It links them on the server with the befriend and follow helpers from ContactJobsTest.
 * It then builds activities and uses waitFor to let their asynchronous loads finish. Finally it
 * asserts on visible texts, toasts, started intents and fresh server answers fetched with post.
 * Users pile up on the server across tests, so every test makes its own.
 */
package cn.zenvinex.yiliaoq.activity;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.settle;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static cn.zenvinex.yiliaoq.activity.ContactJobsTest.befriend;
import static cn.zenvinex.yiliaoq.activity.ContactJobsTest.clickItem;
import static cn.zenvinex.yiliaoq.activity.ContactJobsTest.follow;
import static cn.zenvinex.yiliaoq.activity.ContactJobsTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenvinex.yiliaoq.cda.R;
import io.rong.imkit.RongIM;

/** J60 card, J61 follow, J62 apply, J63 message, J64 share, J65 approve, J66 common friends, J67 following, J68 fans, J69 avatar. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

	/**
	 * Incremented on every user() call; its last two digits end the phone number, so two users
	 * made within the same nanoTime window still differ unless they are exactly 100 calls apart.
	 */
	private static int count;

	/** A new user; the last one made is the one signed in. */
	private static String user(String name) {
		// The phone is a four-character prefix, then nanoTime mod 100000 padded to five digits,
		// then ++count mod 100 padded to two. For example, a nanoTime ending in 04321 with count
		// going to 3 gives prefix + "04321" + "03", always 11 characters. signIn's result is used
		// as the uid everywhere else.
		return signIn("1368" + String.format("%05d", System.nanoTime() % 100000) + String.format("%02d", ++count % 100), name, "pw123456");
	}

	/**
	 * Opens the card the way other screens do, with uid and name extras, and runs it through
	 * setup() to the resumed state. It blocks until the card's load has set userDetail, so callers
	 * can read filled-in views straight away.
	 */
	private static MyCardActivity card(String uid, String name) {
		Intent i = new Intent(Intent.ACTION_MAIN).putExtra("uid", uid).putExtra("name", name);
		MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class, i).setup().get();
		waitFor(() -> a.userDetail != null);
		return a;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
	 * is missing from the layout.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the array named list from a server answer, then the nested object named who in each
	 * element, then its uName. The names keep the server's order, which the equality assertions on
	 * the result depend on.
	 */
	private static List<String> names(JsonObject answer, String list, String who) {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : answer.getAsJsonArray(list)) {
			out.add(e.getAsJsonObject().getAsJsonObject(who).get("uName").getAsString());
		}
		return out;
	}

	@Test
	public void friendsCardShowsPersonFollowsUnfollowsAndStartsChat() {
		// The second user follows the first before the viewer signs in, so the card opens with a
		// fan count of 1.
		String zhang = user("张三");
		String li = user("李四");
		follow(li, zhang);
		String me = user("赵医生");
		befriend(me, zhang);

		ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
		waitFor(() -> c.sortAdapter != null);
		// Position 1 is the only friend row; position 0 is the new-friends header that the contact
		// list keeps in its adapter.
		c.contactList.getAdapter().getView(1, null, c.contactList).performClick();
		MyCardActivity a = next(c);
		waitFor(() -> a.userDetail != null);
		// containsAll ignores order and any extra texts; only the title, name, organisation, both
		// counters and both button labels must appear.
		assertTrue(texts(a).containsAll(Arrays.asList("张三的名片", "张三", "协和医院", "关注：0", "粉丝：1", "关注", "发消息")));

		a.findViewById(R.id.cancle_focus).performClick();
		// Following goes through the server, so the toast is awaited before checking that the
		// button flipped to its unfollow label.
		waitFor(() -> "已添加关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消关注", text(a, R.id.cancle_focus));
		// The server's fan list now holds the viewer ahead of the earlier follower; unfollowing at
		// the next click must remove only the viewer.
		assertEquals(Arrays.asList("赵医生", "李四"), names(post("contact/follow/fans", "{\"uid\":\"" + zhang + "\"}"), "follow", "fromUser"));
		a.findViewById(R.id.cancle_focus).performClick();
		waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("关注", text(a, R.id.cancle_focus));
		assertEquals(Arrays.asList("李四"), names(post("contact/follow/fans", "{\"uid\":\"" + zhang + "\"}"), "follow", "fromUser"));

		// getStarts records every conversation RongIM was asked to open; clearing it leaves only
		// the entry from this click.
		RongIM.getStarts().clear();
		a.findViewById(R.id.send_message).performClick();
		assertEquals(Arrays.asList("privateChat:" + zhang), RongIM.getStarts());

		// On one's own card the title changes and the follow button cannot be clicked.
		MyCardActivity own = card(me, "赵医生");
		assertEquals("我的名片", text(own, R.id.tv_title));
		assertFalse(own.findViewById(R.id.cancle_focus).isClickable());
	}

	@Test
	public void strangersCardAppliesForFriendshipAndSharesCard() {
		// No friendship is set up, so the card offers an apply action on the button that friends
		// see as the message button.
		String qian = user("钱七");
		String me = user("赵医生");
		MyCardActivity a = card(qian, "钱七");
		assertEquals("加为好友", text(a, R.id.send_message));
		a.findViewById(R.id.send_message).performClick();
		waitFor(() -> "已发送申请，正等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		// The new application is read back from the receiver's list and must name the viewer as
		// applicant with approval flag "0".
		JsonObject applies = post("contact/friend/applylist", "{\"uid\":\"" + qian + "\"}");
		JsonObject apply = applies.getAsJsonArray("friend_apply").get(0).getAsJsonObject();
		assertEquals(me, apply.get("aplUid").getAsString());
		assertEquals("0", apply.get("aplApproveFl").getAsString());

		a.findViewById(R.id.iv_menu).performClick();
		// Menu row 0 shares the card; the share goes through a chooser, so the real send intent
		// sits under EXTRA_INTENT.
		clickItem(a.popupWindow, 0);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("钱七的名片", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.wechat_share_card)));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Conference/person_card_cda.html?zenvinex_uid=" + qian));
	}

	@Test
	public void sharedLinkOfUnknownPersonShowsDataError() {
		user("赵医生");
		// A shared card link whose zenvinex_uid the server does not know; DealQCardActivity
		// forwards it to the card screen.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.health-net.example/Conference/person_card_cda.html?zenvinex_uid=987654321"));
		DealQCardActivity d = Robolectric.buildActivity(DealQCardActivity.class, link).setup().get();
		MyCardActivity a = next(d);
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
		// With no user loaded, the title keeps its generic text instead of a name-based one.
		assertEquals("名片", text(a, R.id.tv_title));
		// with no one loaded the avatar and the menu's share do nothing
		a.findViewById(R.id.iv_user_icon).performClick();
		a.findViewById(R.id.iv_menu).performClick();
		clickItem(a.popupWindow, 0);
		// Null proves that neither the avatar tap nor the share row started anything.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void newFriendsApproveApplicationAndOpenApplicantsCard() {
		String sun = user("孙八");
		String zhou = user("周九");
		String me = user("赵医生");
		// One incoming application, to the viewer, and one outgoing, from the viewer, so the list
		// has one row of each kind.
		post("contact/friend/apply", "{\"uid\":\"" + sun + "\",\"to_uid\":\"" + me + "\"}");
		post("contact/friend/apply", "{\"uid\":\"" + me + "\",\"to_uid\":\"" + zhou + "\"}");

		ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
		c.findViewById(R.id.ll_new_friend).performClick();
		NewFriendActivity a = next(c);
		// Waits until both applications involving the viewer have loaded.
		waitFor(() -> a.applies.size() == 2);
		ListView lv = (ListView) a.findViewById(R.id.lv_group);
		// Row 0 is the viewer's own request, labelled as waiting; row 1 is the incoming one, which
		// carries the accept button.
		View mine = lv.getAdapter().getView(0, null, lv);
		assertEquals(Arrays.asList("周九", "协和医院", "等待验证"), ContactJobsTest.texts(mine));
		View theirs = lv.getAdapter().getView(1, null, lv);
		assertEquals(Arrays.asList("孙八", "协和医院", "接受"), ContactJobsTest.texts(theirs));

		// Accepting approves on the server; row 1 is rebuilt afterwards because the old view is
		// not redrawn, and the server confirms isfriend "1".
		theirs.findViewById(R.id.bt_accept).performClick();
		waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("孙八", "协和医院", "已添加"), ContactJobsTest.texts(lv.getAdapter().getView(1, null, lv)));
		assertEquals("1", post("user/" + sun, "{\"ownid\":\"" + me + "\"}").get("isfriend").getAsString());

		// Tapping either row opens the card of the other party, whichever direction the
		// application went.
		theirs.findViewById(R.id.ll_item).performClick();
		assertEquals(sun, shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
		mine.findViewById(R.id.ll_item).performClick();
		assertEquals(zhou, shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void newFriendsRejectedApplicationHasNoAcceptButton() {
		String sun = user("孙八");
		String li = user("李十");
		String me = user("赵医生");
		post("contact/friend/apply", "{\"uid\":\"" + sun + "\",\"to_uid\":\"" + me + "\"}");
		post("contact/friend/apply", "{\"uid\":\"" + li + "\",\"to_uid\":\"" + me + "\"}");
		NewFriendActivity a = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
		waitFor(() -> a.applies.size() == 2);
		// The flag is changed in the loaded list before any row is built, so the adapter renders
		// the rejected state without the server ever rejecting.
		a.applies.get(1).aplApproveFl = "2"; // 孙八's application, listed as the server lists one turned down
		ListView lv = (ListView) a.findViewById(R.id.lv_group);
		View pending = lv.getAdapter().getView(0, null, lv);
		assertEquals(Arrays.asList("李十", "协和医院", "接受"), ContactJobsTest.texts(pending));
		// Passing the pending row as convertView checks that a recycled row loses the accept
		// button it showed before.
		View rejected = lv.getAdapter().getView(1, pending, lv); // the list reuses the row scrolled away
		assertEquals(Arrays.asList("孙八", "协和医院"), ContactJobsTest.texts(rejected));
	}

	@Test
	public void commonFriendsFromCard() {
		String wu = user("吴十");
		String zhang = user("张三");
		String me = user("赵医生");
		// Three mutual friendships leave exactly one common friend between the viewer and the
		// card's owner, which the counter must show.
		befriend(me, zhang);
		befriend(me, wu);
		befriend(zhang, wu);
		MyCardActivity card = card(zhang, "张三");
		assertEquals("1", text(card, R.id.tv_comment_friend_num));
		card.findViewById(R.id.ll_comment_friend).performClick();
		CommonFriendsActivity a = next(card);
		waitFor(() -> a.friends.size() == 1);
		ListView lv = (ListView) a.findViewById(R.id.lv_common_friends);
		assertEquals(Arrays.asList("吴十", "协和医院"), ContactJobsTest.texts(lv.getAdapter().getView(0, null, lv)));
		// A null view is enough because the list reacts to the position, and position 0 is the
		// only common friend.
		lv.performItemClick(null, 0, 0);
		assertEquals(wu, shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void followingListIsSortedAndFiltered() {
		String zhang = user("张三");
		// Each user() call signs in the user it makes, so the card owner follows four fresh users,
		// and the viewer signed in afterwards is someone else.
		for (String name : new String[] { "王五", "Bob", "李四", "协和小刘" }) {
			follow(zhang, user(name));
		}
		user("赵医生");
		MyCardActivity card = card(zhang, "张三");
		assertEquals("关注：4", text(card, R.id.tv_focus_num));
		card.findViewById(R.id.tv_focus_num).performClick();
		MyFocusPeopleActivity a = next(card);
		assertEquals("张三的关注", text(a, R.id.tv_title));
		waitFor(() -> a.sortAdapter != null);
		// Rows sort by the initial shown before each name: the Latin name under its first letter,
		// the Chinese names under their pinyin initials.
		assertEquals(Arrays.asList("BBob", "L李四", "W王五", "X协和小刘"), rows(a.listView));
		// Latin input matches the pinyin of a name, leaving a single row.
		a.searchEdit.setText("li");
		assertEquals(Arrays.asList("L李四"), rows(a.listView));
		// name and org both hold 协和: each person once
		a.searchEdit.setText("协和");
		// Everyone shares the organisation and one name also contains it, yet the filter still
		// lists each person once.
		assertEquals(Arrays.asList("BBob", "L李四", "W王五", "X协和小刘"), rows(a.listView));
	}

	@Test
	public void fansListOpensFansCard() {
		String zhang = user("张三");
		String li = user("李四");
		// Two followers; row 0 of the fans list must be the later one, and position 1 the earlier
		// one, whose card opens.
		follow(li, zhang);
		follow(user("王五"), zhang);
		user("赵医生");
		MyCardActivity card = card(zhang, "张三");
		card.findViewById(R.id.tv_fans_num).performClick();
		MyFunsActivity a = next(card);
		assertEquals("张三的粉丝", text(a, R.id.tv_title));
		waitFor(() -> a.peopleItems.size() == 2);
		ListView lv = (ListView) a.findViewById(R.id.lv_my_funs);
		assertEquals(Arrays.asList("王五", "协和医院"), ContactJobsTest.texts(lv.getAdapter().getView(0, null, lv)));
		lv.performItemClick(null, 1, 1);
		MyCardActivity fan = next(a);
		waitFor(() -> fan.userDetail != null);
		assertEquals("李四的名片", text(fan, R.id.tv_title));
	}

	@Test
	public void avatarViewedLargeAndSaved() throws Exception {
		String zhang = user("张三");
		user("赵医生");
		MyCardActivity card = card(zhang, "张三");
		card.findViewById(R.id.iv_user_icon).performClick();
		ViewIconActivity a = next(card);
		View icon = a.findViewById(R.id.iv_icon);
		// a long press held and released opens the save dialog and leaves the viewer open
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The viewer still being open shows the release after the long press did not act as the
		// tap that closes it.
		assertFalse(a.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_save_to_phone).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功,保存在："));
		// The toast must name exactly the file imageHelper reports, and that file must hold the
		// same bytes as the owner's avatar URL.
		assertEquals("保存成功,保存在：" + a.imageHelper.getSaveFile().getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		InputStream in = new URL(card.userDetail.user.uIcon).openStream();
		assertArrayEquals(in.readAllBytes(), Files.readAllBytes(a.imageHelper.getSaveFile().toPath()));
		in.close();
		// Resetting toasts lets the waitFor below see only the toast from the second save onto the
		// same file.
		ShadowToast.reset();
		icon.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_save_to_phone).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // a second save says so too
		// A plain tap closes the viewer.
		icon.performClick();
		assertTrue(a.isFinishing());

		// a picture just picked on the phone, passed as the profile screen does (Flag 1)
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Files.write(picked.toPath(), new byte[] { 1, 2, 3, 4 });
		// Flag 1 with a file URI is how a freshly picked local picture arrives; saving must copy
		// its four bytes unchanged.
		Intent local = new Intent().putExtra("icon", "file://" + picked.getAbsolutePath()).putExtra("Flag", 1);
		ShadowToast.reset();
		ViewIconActivity p = Robolectric.buildActivity(ViewIconActivity.class, local).setup().get();
		p.findViewById(R.id.iv_icon).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_save_to_phone).performClick();
		// saveProgress returning to 0 together with a toast marks the save as finished.
		waitFor(() -> p.saveProgress == 0 && ShadowToast.getTextOfLatestToast() != null);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(p.imageHelper.getSaveFile().toPath()));

		// a picture whose host cannot be reached: no file, no toast
		ShadowToast.reset();
		// The reserved .invalid domain never resolves, so the download fails.
		Intent far = new Intent().putExtra("icon", "http://no-such-host.invalid/a.png").putExtra("Flag", 1);
		ViewIconActivity b = Robolectric.buildActivity(ViewIconActivity.class, far).setup().get();
		b.findViewById(R.id.iv_icon).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_save_to_phone).performClick();
		// After a failure saveProgress stays at 1; settle() drains pending work first so the
		// checks for no file and no toast are final.
		waitFor(() -> b.saveProgress == 1);
		settle();
		assertEquals(1, b.saveProgress);
		assertFalse(b.imageHelper.getSaveFile().exists());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
