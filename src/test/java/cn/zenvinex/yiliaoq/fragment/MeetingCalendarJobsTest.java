/*
 * Tests the conference calendar fragment, the session and speaker screens, the resource dialog and
 * the reminders against the stub server. Each test signs in, opens the conference through Meeting
 * and taps the calendar tile. It then waits for sessions, days and rooms, because the filter
 * popups are built from those lists. Filter choices are saved in preferences under keys that start
 * with the conference id, so they return when the calendar is reopened and differ between
 * conferences. @After turns the network back on, so an offline test cannot leave later tests
 * without it.
 */
package cn.zenvinex.yiliaoq.fragment;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.texts;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.CanlendarSeconActivity;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.TalkerDetailActivity;
import cn.zenvinex.yiliaoq.activity.VideoActivity;
import cn.zenvinex.yiliaoq.activity.ViewPPTActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;

/** J22-J27 and J29: the calendar, a session, its speakers and resources, follows and reminders. */
@RunWith(RobolectricTestRunner.class)
public class MeetingCalendarJobsTest {

	@Before
	public void start() {
		server();
	}

	@After
	public void stop() {
		Meeting.online();
	}

	private static CalenderFirstFragment calendar(NewMeetingActivity a, int rows) {
		final CalenderFirstFragment cal = Meeting.tap(a, R.id.fl_huiyi_canlendar);
		// Waits for the exact number of session rows, plus non-empty day and room lists, before
		// any popup is used.
		waitFor(() -> cal.calendars.size() == rows && cal.days.size() > 0 && cal.rooms.size() > 0);
		return cal;
	}

	private static PopupWindow popup(CalenderFirstFragment cal, int opener) {
		cal.getView().findViewById(opener).performClick();
		// Any opener other than the date or session one is taken to mean the room popup.
		return opener == R.id.ll_date ? cal.datePopup : opener == R.id.ll_session ? cal.sessionPopup : cal.roomPopup;
	}

	private static void pick(PopupWindow p, int list, int position) {
		((AdapterView<?>) p.getContentView().findViewById(list)).performItemClick(null, position, position);
	}

	private static String topic(CalenderFirstFragment cal, int i) {
		return cal.calendars.get(i).calTitle;
	}

	/** The session screen opened from a calendar row, once its rows are in. */
	private static Activity session(NewMeetingActivity a, CalenderFirstFragment cal, int row, int rows) {
		// Clicks the content area of a freshly bound calendar row, then waits until the new
		// screen's list holds the expected number of rows.
		Meeting.row(cal.timeList, row).findViewById(R.id.ll_content).performClick();
		final Activity s = next(a);
		waitFor(() -> list(s).getAdapter().getCount() == rows);
		return s;
	}

	private static ListView list(Activity s) {
		// The speaker screen lists sessions in lv_host_session; every other screen uses
		// lv_cal_reminder.
		return (ListView) s.findViewById(s instanceof TalkerDetailActivity ? R.id.lv_host_session : R.id.lv_cal_reminder);
	}

	private static View tapRow(Activity s, int row, int id) {
		// The view clicked is freshly bound by the adapter, not the one on screen. It carries the
		// same listeners because getView sets them.
		View v = Meeting.row(list(s), row);
		v.findViewById(id).performClick();
		return v;
	}

	@Test
	public void calendarFiltersByDayRoomAndTimeAndKeepsThemPerConference() {
		signIn("13730000001", "杨医生", "secret1");
		NewMeetingActivity a = Meeting.open();
		CalenderFirstFragment cal = calendar(a, 6);
		assertEquals("大会日程", Meeting.title(a));
		// The stub's first conference day is the day before today.
		String day1 = LocalDate.now().minusDays(1).toString();
		// The first eight texts are the day header, then room, title, time, type and host of the
		// first session, then the next room and its title.
		assertEquals(Arrays.asList(day1, "主会场", "开幕式及主旨报告", "08:30-10:00", "[大会报告]", "主持人：王建国", "分会场A",
				"心血管影像专题"), Meeting.rows(cal.timeList).subList(0, 8));

		PopupWindow days = popup(cal, R.id.ll_date);
		assertTrue(days.isShowing());
		pick(days, R.id.gv_daies, 0);
		days.getContentView().findViewById(R.id.bt_confirm).performClick();
		SharedPreferences prefs = MyApplication.getInstance().getPreferences();
		// The chosen day is stored without dashes, so yyyy-MM-dd becomes yyyyMMdd, under a key
		// starting with conference id 1.
		assertEquals(day1.replace("-", ""), prefs.getString("1dayOption", ""));
		waitFor(() -> cal.calendars.size() == 2);

		PopupWindow rooms = popup(cal, R.id.ll_court_room);
		// Clears the select-all choice, then picks the room at position 1 before confirming.
		rooms.getContentView().findViewById(R.id.rl_select_all).performClick();
		pick(rooms, R.id.lv_court_room, 1);
		rooms.getContentView().findViewById(R.id.bt_confirm).performClick();
		assertEquals("分会场A", prefs.getString("1roomOption", ""));
		waitFor(() -> cal.calendars.size() == 1);
		assertEquals("心血管影像专题", topic(cal, 0));

		// the filters stay for this conference when the calendar opens again
		a.findViewById(R.id.iv_back).performClick();
		// Back returns to the home; the reopened calendar applies the stored filters and shows one
		// row at once.
		CalenderFirstFragment again = calendar(a, 1);
		assertEquals("心血管影像专题", topic(again, 0));

		PopupWindow time = popup(again, R.id.ll_session);
		time.getContentView().findViewById(R.id.ll_session_middle_time).performClick();
		// Choosing midday sets the flag and the index pair 5 and 7. Choosing night afterwards
		// replaces them, and confirm stores the times 1800 and 2200.
		assertTrue(again.middaySelected && again.startIndex == 5 && again.endIndex == 7);
		time.getContentView().findViewById(R.id.ll_session_night_time).performClick();
		time.getContentView().findViewById(R.id.bt_confirm).performClick();
		assertEquals("1800", prefs.getString("1startTime", ""));
		assertEquals("2200", prefs.getString("1endTime", ""));
		// No session falls in the night window, so the empty layout shows and the list is hidden.
		waitFor(() -> again.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.timeList.getVisibility());

		// another conference has filters of its own
		NewMeetingActivity other = Meeting.openLink("2");
		// Conference 2 has no stored filters, so its calendar shows its own single session.
		assertEquals("超声造影论坛", topic(calendar(other, 1), 0));
	}

	@Test
	public void calendarOfAnUnknownUserSendsBackToLoginAndWithoutNetworkSaysSo() {
		signIn("13730000002", "朱医生", "secret2");
		NewMeetingActivity a = Meeting.open();
		// With the network off, tapping the tile only produces the network error toast.
		Meeting.offline();
		Meeting.tap(a, R.id.fl_huiyi_canlendar);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		Meeting.online();

		MyApplication.getInstance().preferencesEditor.putString("uId", "99999").commit();
		NewMeetingActivity b = Meeting.openLink("1");
		// Opening under an unknown uid clears the stored uid to an empty string.
		waitFor(() -> "".equals(MyApplication.getInstance().getPreferences().getString("uId", null)));
		// Takes any intent started while opening, so the check below reads the one that the
		// calendar tap starts.
		Meeting.started(b);
		Meeting.tap(b, R.id.fl_huiyi_canlendar);
		waitFor(b::isFinishing);
		assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Meeting.startedClass(b));
	}

	@Test
	public void sessionShowsItsPartsAndIsFollowedIntoTheReminders() {
		String uid = signIn("13730000003", "秦医生", "secret3");
		NewMeetingActivity a = Meeting.open();
		CalenderFirstFragment cal = calendar(a, 6);
		Activity s = session(a, cal, 0, 3);
		List<String> rows = Meeting.rows(list(s));
		// A session's first texts are its title, time, host label and its two hosts, followed by
		// its parts.
		assertEquals(Arrays.asList("开幕式及主旨报告", "08:30-10:00", "主持：", "王建国", "陈静"), rows.subList(0, 5));
		assertTrue(rows.containsAll(Arrays.asList("开幕致辞", "08:30-09:00", "影像医学的未来")));
		// the tip shows once
		View tip = s.findViewById(R.id.rl_calendar_second);
		assertEquals(View.VISIBLE, tip.getVisibility());
		tip.performClick();
		assertEquals(View.GONE, tip.getVisibility());
		// Dismissing the tip stores firstShowCalendarTip as false, so it is not shown again.
		assertFalse(MyApplication.getInstance().getPreferences().getBoolean("firstShowCalendarTip", true));

		// The head row's focus icon follows the whole session, and its item's calFocusFl becomes
		// "1". Row 1's own icon then follows that part alone.
		tapRow(s, 0, R.id.iv_total_focus);
		waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((Concalendar) list(s).getAdapter().getItem(0)).calFocusFl);
		tapRow(s, 1, R.id.iv_focus);
		waitFor(() -> "1".equals(((Concalendar) list(s).getAdapter().getItem(1)).calFocusFl));

		a.findViewById(R.id.iv_back).performClick();
		// the home's own answer (its title) arrives before the next tile is tapped
		waitFor(() -> Meeting.current(a) instanceof MeetingHomeFragment);
		final RemindarFragment reminders = Meeting.tap(a, R.id.fl_huiyi_reminder);
		assertEquals("重要提醒", Meeting.title(a));
		// The reminders list the two followed items: the session and the part followed on its own.
		waitFor(() -> reminders.calendars.size() == 2);
		assertTrue(Meeting.rows(reminders.reminderList).containsAll(Arrays.asList("开幕式及主旨报告", "开幕致辞")));

		View head = Meeting.row(reminders.reminderList, 0);
		// Dropping the follow on the head row removes only that entry; the server's reminder list
		// for conference 1 still holds the part followed separately.
		head.findViewById(R.id.iv_total_focus).performClick();
		waitFor(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", reminders.calendars.get(0).calFocusFl);
		JsonObject left = post("con/getremind", "{\"uid\":\"" + uid + "\",\"cid\":\"1\",\"appname\":\"CDA_A\"}");
		assertEquals(1, left.getAsJsonArray("concalendar").size());
	}

	@Test
	public void sessionErrorsAndEmptyReminders() {
		signIn("13730000004", "尤医生", "secret4");
		NewMeetingActivity a = Meeting.open();
		final RemindarFragment reminders = Meeting.tap(a, R.id.fl_huiyi_reminder);
		// This user follows nothing, so the reminders show their empty layout.
		waitFor(() -> reminders.emptyLayout.getVisibility() == View.VISIBLE);

		// A session id the stub does not have gives the data error toast.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CanlendarSeconActivity.class)
				.putExtra("flag", 1).putExtra("calId", 999).putExtra("cId", "1");
		Robolectric.buildActivity(CanlendarSeconActivity.class, unknown).setup();
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.iv_back).performClick();
		Activity s = session(a, calendar(a, 6), 0, 3);
		// An unknown uid on a focus tap leads to the relogin toast and the login screen.
		MyApplication.getInstance().preferencesEditor.putString("uId", "99999").commit();
		tapRow(s, 2, R.id.iv_focus);
		waitFor(() -> "请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), Meeting.startedClass(s));
	}

	@Test
	public void speakerShowsTheirSessionsAndCard() {
		signIn("13730000005", "许医生", "secret5");
		NewMeetingActivity a = Meeting.open();
		Activity s = session(a, calendar(a, 6), 0, 3);
		// Tapping the first host name opens that speaker's screen.
		tapRow(s, 0, R.id.tv_hoster1);
		final Activity wang = next(s);
		waitFor(() -> "王建国".equals(((TextView) wang.findViewById(R.id.tv_hoster_name)).getText().toString()));
		List<String> shown = texts(wang);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("主任医师", "北京协和医院", "影像医学专家，从事放射诊断工作三十年。")));
		// This speaker has four sessions listed.
		waitFor(() -> list(wang).getAdapter().getCount() == 4);
		assertTrue(Meeting.rows(list(wang)).containsAll(Arrays.asList("开幕式及主旨报告", "开幕致辞", "全天直播：大会精选", "闭幕式")));
		// The speaker has an account, so the button opens a card for uid 1001.
		wang.findViewById(R.id.bt_focus).performClick();
		Intent card = Meeting.started(wang);
		assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1001", card.getStringExtra("uid"));
		assertEquals("王建国", card.getStringExtra("name"));

		tapRow(s, 0, R.id.tv_hoster2);
		final Activity chen = next(s);
		waitFor(() -> "陈静".equals(((TextView) chen.findViewById(R.id.tv_hoster_name)).getText().toString()));
		chen.findViewById(R.id.bt_focus).performClick();
		// The second host has no account, so the button only shows a toast.
		assertEquals("该用户还未加入医疗圈！", ShadowToast.getTextOfLatestToast());

		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), TalkerDetailActivity.class).putExtra("pId", 999)
				.putExtra("cId", "1");
		Robolectric.buildActivity(TalkerDetailActivity.class, unknown).setup();
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void resourcesOpenSlidesAndVideoAndRecordTheView() {
		String uid = signIn("13730000006", "何医生", "secret6");
		NewMeetingActivity a = Meeting.open();
		Activity s = session(a, calendar(a, 6), 0, 3);
		// The part in row 1 has no resources yet and shows a notice instead of a menu.
		tapRow(s, 1, R.id.iv_resource);
		assertEquals("相关资源将在大会后提供，请关注系统推送消息。", ShadowToast.getTextOfLatestToast());

		int before = views(uid);
		tapRow(s, 2, R.id.iv_resource);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView media = (ListView) dialog.findViewById(R.id.lv_resource);
		assertEquals(Arrays.asList("讲稿", "视频"), Meeting.rows(media));
		// Choosing the slides opens ViewPPTActivity, closes the dialog and makes the server count
		// one more view.
		media.performItemClick(null, 0, 0);
		Intent ppt = Meeting.started(s);
		assertEquals(ViewPPTActivity.class.getName(), ppt.getComponent().getClassName());
		assertFalse(dialog.isShowing());
		waitFor(() -> views(uid) == before + 1);

		tapRow(s, 2, R.id.iv_resource);
		ListView again = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_resource);
		// The second entry opens the video player.
		again.performItemClick(null, 1, 1);
		assertEquals(VideoActivity.class.getName(), Meeting.startedClass(s));
	}

	@Test
	public void rowsBoundAfterOthersShowTheirOwnIconAndUnderline() {
		signIn("13730000007", "吕医生", "secret7");
		NewMeetingActivity a = Meeting.open();
		CalenderFirstFragment cal = calendar(a, 6);
		assertEquals("闭幕式", topic(cal, 5));
		// The last calendar row is the closing session, which has two rows.
		Activity s = session(a, cal, 5, 2);
		// a list binds each row in turn to one view as it measures, then lays out its first row with that view
		tapRow(s, 1, R.id.iv_resource);
		ListView media = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_resource);
		// Waits until the dialog list has laid out both rows before reading the first one's icon.
		waitFor(() -> media.getChildCount() == 2);
		ImageView summary = (ImageView) media.getChildAt(0).findViewById(R.id.iv_icon);
		assertEquals(R.drawable.pptkeyong, shadowOf(summary.getDrawable()).getCreatedFromResId());

		tapRow(s, 0, R.id.tv_hoster2);
		final Activity zhang = next(s);
		// Waits until the speaker list has laid out all five rows.
		waitFor(() -> list(zhang).getChildCount() == 5);
		TextView own = (TextView) list(zhang).getChildAt(0).findViewById(R.id.tv_hoster);
		TextView other = (TextView) list(zhang).getChildAt(4).findViewById(R.id.tv_hoster);
		assertEquals(Arrays.asList("张华", "刘洋"), Arrays.asList(own.getText().toString(), other.getText().toString()));
		// The speaker's own name is plain while another host's name is underlined.
		assertFalse(own.getPaint().isUnderlineText());
		assertTrue(other.getPaint().isUnderlineText());
	}

	/** How often the slides of session 103 were viewed, as the server counts. */
	private static int views(String uid) {
		// Reads the second entry of the concalendar array and its first media item's crViewnum;
		// both indexes follow the stub's order for this session.
		JsonObject answer = post("con/getsecondcalendar", "{\"calid\":103,\"uid\":\"" + uid + "\"}");
		return answer.getAsJsonArray("concalendar").get(1).getAsJsonObject().getAsJsonArray("media").get(0)
				.getAsJsonObject().get("crViewnum").getAsInt();
	}
}
