/*
 * Drives the account screens against the stub server, which is started before each test. Each step
 * fills fields directly, clicks a view, and then reads back the toast, the next started activity
 * or the stored preferences. toastOf and nextAfter wait on the main looper until the server's
 * answer has shown a toast or started an activity. signIn and stepThree put in place the state a
 * job needs without walking the earlier screens. Preferences, the push alias and the IM token are
 * shared application state, so tests clear or overwrite them before relying on them. offline and
 * httpsOnly cut part of the network for one step and then restore it.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import io.rong.imkit.RongIM;

/** J06-J11 with N3 and N6: log-in, registration, focus areas, password reset, log-out, exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void startServer() {
		server();
	}

	/**
	 * The same preferences the app reads and writes, so assertions see what the screens stored.
	 */
	private static SharedPreferences prefs() {
		return MyApplication.getInstance().preferences;
	}

	/**
	 * Sets the text without key events, so any watcher on the field sees a single change.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and answers the text of the toast it leads to (at once or when the server answers). */
	private static String toastOf(View v) {
		// Compares counts rather than texts, so a toast with the same text as the previous one is
		// still noticed.
		int shown = ShadowToast.shownToastCount();
		v.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String toastOf(Activity a, int id) {
		return toastOf(a.findViewById(id));
	}

	private static <T extends Activity> T nextAfter(Activity a, int id) {
		a.findViewById(id).performClick();
		// peek leaves the intent in place so that next can take it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	/** Step 3 of registration as step 2 opens it, with the focus areas fetched by step 2. */
	private static RegistThirdActivity stepThree(String phone) {
		// Step two fetches the focus areas into the MediArea preference, which step three reads,
		// so step three is built only once that preference is filled.
		RegistSecondActivity second = Robolectric.buildActivity(RegistSecondActivity.class,
				new Intent().putExtra("phoneNumber", phone)).setup().get();
		waitFor(() -> !prefs().getString("MediArea", "").isEmpty());
		second.finish();
		return Robolectric.buildActivity(RegistThirdActivity.class,
				new Intent().putExtra("phoneNumber", phone).putExtra("verifyCode", "0")).setup().get();
	}

	private static void fill(RegistThirdActivity a, String pwd, String repwd) {
		// Name and organisation are fixed, so tests differ only in the passwords they give.
		type(a, R.id.et_password, pwd);
		type(a, R.id.et_repassword, repwd);
		type(a, R.id.et_name, "李医生");
		type(a, R.id.et_org, "协和医院");
	}

	@Test
	public void j07RegisterInThreeStepsThenJ06LogInWithTheSamePassword() {
		String phone = "13900000701";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegistActivity first = nextAfter(login, R.id.tv_regist);
		// Ten digits, one short of a phone number, so the check refuses it before any request.
		type(first, R.id.et_phoneNumber, "1390000070");
		assertEquals("您的手机号有误，请重新输入！", toastOf(first, R.id.bt_regist));
		// back goes to the log-in below, not to a new one on top
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from registration starts log-in with CLEAR_TOP, which returns to the existing
		// log-in screen.
		assertTrue((shadowOf(first).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		type(first, R.id.et_phoneNumber, phone);
		RegistSecondActivity second = nextAfter(first, R.id.bt_regist);
		waitFor(() -> !prefs().getString("MediArea", "").isEmpty());
		assertTrue(texts(second).contains("接受验证的手机号码为：" + phone));

		assertEquals("请先获取验证码！", toastOf(second, R.id.bt_regist));
		assertEquals("验证码已发送，请注意查收!", toastOf(second, R.id.bt_reget));
		// One second of looper time moves the resend countdown one tick, from 60 to 59 seconds
		// left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("还剩59秒", ((TextView) second.findViewById(R.id.bt_reget)).getText().toString());
		String code = server().smsCode(phone);
		// Picks a code that surely differs from the real one, whatever the server generated.
		type(second, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误！", toastOf(second, R.id.bt_regist));
		type(second, R.id.et_verify_code, code);
		RegistThirdActivity third = nextAfter(second, R.id.bt_regist);
		// Step three starts with the first fetched area already chosen.
		assertEquals("内科", ((TextView) third.findViewById(R.id.tv_focus_domian)).getText().toString());

		// The checks run in order: an empty password, then a mismatch, then length (eleven
		// characters fails the 6 to 10 rule), and only then a request.
		assertEquals("请输入密码！", toastOf(third, R.id.bt_confirm));
		fill(third, "abc123", "abc124");
		assertEquals("两次密码不一致，请重新输入!", toastOf(third, R.id.bt_confirm));
		fill(third, "abc12345678", "abc12345678");
		assertEquals("请输入6-10位的密码", toastOf(third, R.id.bt_confirm));
		fill(third, "abc123", "abc123");
		assertEquals("注册成功！", toastOf(third, R.id.bt_confirm));
		// The move to MainActivity comes after the success toast, once the answer is handled, so
		// it is waited for separately.
		waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
		String uid = server().uidOf(phone);
		assertEquals(uid, prefs().getString("uId", ""));
		assertTrue(prefs().getBoolean("isLogin", false));
		assertEquals(TextFormatUtil.encrypt("abc123"), prefs().getString("password", ""));
		// A successful registration also logs in: the push alias becomes the new uid and the IM
		// runs with the stored token.
		assertEquals(uid, JPushInterface.getAlias());
		assertEquals(prefs().getString("rc_token", ""), RongIM.getToken());
		assertFalse(RongIM.getToken().isEmpty());
		// The server stored the default area chosen in step three.
		assertEquals("内科", post("user/" + uid, "{}").getAsJsonArray("userfocus").get(0).getAsJsonObject()
				.get("fcsAreaName").getAsString());

		RegistThirdActivity again = stepThree(phone);
		fill(again, "abc123", "abc123");
		// Registering the same phone again must still come back refused when the client has only
		// https registered.
		httpsOnly(() -> assertEquals("该号码已注册！", toastOf(again, R.id.bt_confirm)));
		RegistSecondActivity codeAgain = Robolectric.buildActivity(RegistSecondActivity.class,
				new Intent().putExtra("phoneNumber", phone)).setup().get();
		// Asking for a code for a number that is already registered is refused at step two as
		// well.
		assertEquals("号码已注册！", toastOf(codeAgain, R.id.bt_reget));

		// Clearing the preferences and the alias means the log-in below must write all of them
		// again itself.
		prefs().edit().clear().commit();
		JPushInterface.setAlias(login, "", null);
		LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(relogin, R.id.et_phoneNumber, phone);
		type(relogin, R.id.et_password, "abc123");
		MainActivity main = nextAfter(relogin, R.id.bt_login);
		assertTrue(relogin.isFinishing());
		// Both the log-in screen and the MainActivity it opens are finishing once log-in succeeds.
		assertTrue(main.isFinishing());
		assertEquals(uid, prefs().getString("uId", ""));
		assertEquals("李医生", prefs().getString("Username", ""));
		assertEquals(phone, prefs().getString("PhoneNum", ""));
		assertEquals(TextFormatUtil.encrypt("abc123"), prefs().getString("password", ""));
		assertTrue(prefs().getBoolean("isLogin", false));
		assertEquals(server().conferenceOf("CDA"), prefs().getString("courtCid", ""));
		assertFalse(prefs().getString("token", "").isEmpty());
		assertFalse(prefs().getString("rc_token", "").isEmpty());
		assertEquals(prefs().getString("rc_token", ""), RongIM.getToken()); // the IM runs with log-in's token
		assertEquals(uid, JPushInterface.getAlias());
	}

	@Test
	public void j06LogInRefusesBadInputUnknownPhoneWrongPasswordAndNoNetwork() {
		// Registers an account, then clears the stored session, so the screen starts logged out
		// while the server knows the phone.
		signIn("13900000601", "王医生", "pass601");
		prefs().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in order: an empty phone, a ten-digit phone, then a five-character
		// password, all refused before any request.
		assertEquals("手机号不能为空", toastOf(login, R.id.bt_login));
		type(login, R.id.et_phoneNumber, "1390000060");
		assertEquals("手机号码不正确", toastOf(login, R.id.bt_login));
		type(login, R.id.et_phoneNumber, "13900000601");
		type(login, R.id.et_password, "pass6");
		assertEquals("请输入6-10位的密码", toastOf(login, R.id.bt_login));
		type(login, R.id.et_password, "pass601x");
		// A wrong password for a known phone gets the server's refusal.
		httpsOnly(() -> assertEquals("用户名或密码错误", toastOf(login, R.id.bt_login)));
		type(login, R.id.et_phoneNumber, "13900000699");
		assertEquals("您的手机号还未注册", toastOf(login, R.id.bt_login));
		// With the network cut, the request fails and the net_error text is shown.
		offline(() -> assertEquals(login.getString(R.string.net_error), toastOf(login, R.id.bt_login)));
		// No failed attempt closes the screen or marks the user as logged in.
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("isLogin", false));

		// The first back press only warns that a second one will exit.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出CDA", ShadowToast.getTextOfLatestToast());
		// With a stored conference id, the back arrow opens that conference's meeting screen and
		// passes the id as the cid extra.
		prefs().edit().putString("courtCid", "2").commit();
		login.findViewById(R.id.iv_back).performClick();
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(NewMeetingActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2", back.getStringExtra("cid"));
	}

	/** The rows of the focus-area list with the given names (group and child check boxes). */
	private static List<CheckBox> rows(ViewGroup list) {
		// Lets the adapter's posted changes run, then lays the list out 480 by 4000 pixels so that
		// row views exist to read; only rows that fit in that height are returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<CheckBox> out = new ArrayList<CheckBox>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every row layout is expected to hold a cb_item check box.
			out.add((CheckBox) list.getChildAt(i).findViewById(R.id.cb_item));
		}
		return out;
	}

	private static void tick(ViewGroup list, String... names) {
		for (String name : names) {
			// Rows are read again for each name, since a click can rebuild the list's children;
			// every row whose trimmed text matches is clicked.
			for (CheckBox box : rows(list)) {
				if (box.getText().toString().trim().equals(name)) {
					box.performClick();
				}
			}
		}
	}

	@Test
	public void j08ChooseFocusAreasInTheSideMenuDuringRegistration() {
		String phone = "13900000801";
		RegistThirdActivity third = stepThree(phone);
		// Tapping the focus field opens the sliding menu, which holds the area list fragment
		// tagged MENU.
		third.findViewById(R.id.tv_focus_domian).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(third.getSlidingMenu().isMenuShowing());
		View menu = third.getSupportFragmentManager().findFragmentByTag("MENU").getView();
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) menu.findViewById(R.id.elv_medi_category);
		// The default area, the first row, starts ticked.
		assertTrue(rows(list).get(0).isChecked());

		menu.findViewById(R.id.bt_clear_all).performClick();
		assertFalse(rows(list).get(0).isChecked());
		// With nothing ticked, confirming is refused with a toast.
		assertEquals("请选择关注领域", toastOf(menu.findViewById(R.id.tv_confirm)));
		// Groups are expanded so that their child rows exist and can be ticked.
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			list.expandGroup(g);
		}
		// Six areas are ticked so that confirming goes over the limit of five.
		tick(list, "心血管内科", "消化内科", "普通外科", "放射科", "小儿内科", "小儿外科");
		assertEquals("只能选择5个领域！", toastOf(menu.findViewById(R.id.tv_confirm)));
		// Clicking the sixth area again unticks it, which leaves exactly five.
		tick(list, "小儿外科");
		menu.findViewById(R.id.tv_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(third.getSlidingMenu().isMenuShowing());
		// The chosen names are joined with commas in the order they were ticked.
		assertEquals("心血管内科,消化内科,普通外科,放射科,小儿内科",
				((TextView) third.findViewById(R.id.tv_focus_domian)).getText().toString());

		fill(third, "focus801", "focus801");
		assertEquals("注册成功！", toastOf(third, R.id.bt_confirm));
		List<String> focus = new ArrayList<String>();
		for (JsonElement f : post("user/" + server().uidOf(phone), "{}").getAsJsonArray("userfocus")) {
			focus.add(f.getAsJsonObject().get("fcsAreaName").getAsString());
		}
		// The server stored the same five areas in the same order.
		assertEquals(List.of("心血管内科", "消化内科", "普通外科", "放射科", "小儿内科"), focus);
	}

	@Test
	public void j08StepThreeOpensWhenStepTwoCouldNotFetchTheAreas() {
		String phone = "13900000802";
		// Step two runs with no network, so its fetch of the areas fails; the test waits for the
		// failure's toast.
		offline(() -> {
			Robolectric.buildActivity(RegistSecondActivity.class, new Intent().putExtra("phoneNumber", phone)).setup();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		});
		// The failed fetch leaves MediArea empty, so step three starts with no areas.
		assertEquals("", prefs().getString("MediArea", ""));
		RegistThirdActivity third = Robolectric.buildActivity(RegistThirdActivity.class,
				new Intent().putExtra("phoneNumber", phone).putExtra("verifyCode", "0")).setup().get();
		fill(third, "abc802", "abc802");
		// With no areas, registration is refused with a toast asking to choose a focus area.
		assertEquals("请选择关注领域！", toastOf(third, R.id.bt_confirm));
		third.findViewById(R.id.tv_focus_domian).performClick(); // the area menu opens, with no areas
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(third.getSupportFragmentManager().findFragmentByTag("MENU").isAdded());
	}

	@Test
	public void j09FindAndResetAForgottenPasswordBySmsCode() {
		String phone = "13900000901";
		// The account must exist, because the code request is refused for unknown phones.
		signIn(phone, "孙医生", "old901");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		FindPasswordActivity find = nextAfter(login, R.id.tv_forget);
		// An empty phone is refused before any request.
		assertEquals("请输入手机号码！", toastOf(find, R.id.tv_get_code));
		type(find, R.id.et_phone, phone);
		assertEquals("验证码已发送，请注意查收!", toastOf(find, R.id.tv_get_code));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("还剩59秒", ((TextView) find.findViewById(R.id.tv_get_code)).getText().toString());
		assertEquals("请先获取验证码！", toastOf(find, R.id.bt_next));
		String code = server().smsCode(phone);
		// The wrong code is refused; the right one then opens the reset screen with the phone
		// passed on.
		type(find, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastOf(find, R.id.bt_next));
		type(find, R.id.et_verify_code, code);
		ResetPasswordActivity reset = nextAfter(find, R.id.bt_next);
		assertEquals(phone, reset.getIntent().getStringExtra("phoneNumber"));

		// The checks run in order: empty, then too short (five characters), then a mismatch, and
		// only then a request.
		assertEquals("请输入新密码！", toastOf(reset, R.id.bt_confirm));
		type(reset, R.id.et_password, "new90");
		assertEquals("请输入6-10位的密码", toastOf(reset, R.id.bt_confirm));
		type(reset, R.id.et_password, "new901");
		type(reset, R.id.et_repassword, "new902");
		assertEquals("两次密码不一致，请重新输入!", toastOf(reset, R.id.bt_confirm));
		type(reset, R.id.et_repassword, "new901");
		httpsOnly(() -> assertEquals("密码重置成功！", toastOf(reset, R.id.bt_confirm)));
		// A successful reset closes the screen and opens log-in.
		assertTrue(reset.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
		String appname = "CDA_A";
		// A code of "0" means the server accepts the new password.
		assertEquals("0", post("register/login", "{\"phone\":\"" + phone + "\",\"pwd\":\"" + TextFormatUtil.encrypt("new901")
				+ "\",\"appname\":\"" + appname + "\"}").get("code").getAsString());
		// A second reset from the same screen is refused with the data_error text.
		assertEquals(reset.getString(R.string.data_error), toastOf(reset, R.id.bt_confirm));

		FindPasswordActivity stranger = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(stranger, R.id.et_phone, "13900000999");
		// A phone the server does not know is refused at the code request.
		assertEquals("您还未注册，请先注册！", toastOf(stranger, R.id.tv_get_code));
	}

	private static SettingActivity exitDialog() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The exit control opens a dialog, which tests reach through ShadowDialog.getLatestDialog.
		setting.findViewById(R.id.exit).performClick();
		return setting;
	}

	@Test
	public void j10LogOutClearsTheSessionAndOpensLogIn() {
		String uid = signIn("13900001001", "赵医生", "pass1001");
		SettingActivity setting = exitDialog();
		assertEquals(uid, prefs().getString("uId", ""));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_out).performClick();
		waitFor(setting::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// The default "x" shows that the key now holds an empty string and has not just been
		// removed.
		assertEquals("", prefs().getString("uId", "x"));
		// The default true shows that false was actually stored.
		assertFalse(prefs().getBoolean("isLogin", true));

		// With the uid already cleared, signing out asks the user to log in again and still goes
		// to log-in.
		SettingActivity stale = exitDialog();
		assertEquals("请重新登录！", toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_out)));
		waitFor(stale::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());

		// The uid is put back so the sign-out request is sent, and then it fails offline; the
		// screen stays open.
		prefs().edit().putString("uId", uid).commit();
		SettingActivity noNet = exitDialog();
		offline(() -> assertEquals(noNet.getString(R.string.net_error), toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_out))));
		assertFalse(noNet.isFinishing());
	}

	@Test
	public void j11ExitFinishesEveryScreenAndEndsTheProcess() {
		signIn("13900001101", "钱医生", "pass1101");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		SettingActivity setting = exitDialog();
		// Exiting finishes every open screen, including the log-in built earlier, kills the
		// process and starts nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_eist).performClick();
		assertTrue(login.isFinishing());
		assertTrue(setting.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(shadowOf(setting).getNextStartedActivity());
	}
}
