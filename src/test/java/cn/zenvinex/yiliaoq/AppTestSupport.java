/*
 * Shared helpers for the Robolectric job tests. Network answers from the app's HTTP client arrive
 * on pool threads and are then posted to the main looper, so waitFor, quiet and settle alternate
 * real sleeps with looper runs until that work has landed. next turns a started intent into a
 * built activity. signIn and post talk to the stub server directly over HTTP to put an account in
 * place without going through the screens. client reaches the app's single AsyncHttpClient, which
 * offline, online and httpsOnly reconfigure in place.
 */
package cn.zenvinex.yiliaoq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.zenvinex.yiliaoq.server.StubServer;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

/** What the job tests share: the stand-in server, the main looper, a signed-in user, the screen's texts. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Every helper that needs the server calls this first, so the server is running before any
	 * request.
	 */
	public static StubServer server() {
		return StubServer.start();
	}

	/** Runs the main looper until cond holds (answers from the server arrive on other threads first). */
	public static void waitFor(BooleanSupplier cond) {
		// 400 rounds of 25 ms real sleep give the ten seconds the failure message names; each
		// round also moves the looper clock by 10 ms.
		for (int i = 0; i < 400; i++) {
			// the screen's clock goes on as a user's would: layout passes and posted work run
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (cond.getAsBoolean()) {
				// Once the condition holds, requests still in flight are drained, so their
				// callbacks do not land during the test's next step.
				quiet();
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("condition not met in 10 s; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper until no answer of the app's HTTP client is still on its way. */
	private static void quiet() {
		// The cast assumes the client's pool is a ThreadPoolExecutor; getActiveCount is the only
		// thing read from it.
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) client().getThreadPool();
		try {
			// Waits for at most about ten seconds; if requests are still active after that, it
			// goes on without failing.
			for (int i = 0; i < 400 && pool.getActiveCount() > 0; i++) {
				Thread.sleep(25);
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Runs the callbacks the finished requests posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a while, for answers that change nothing a test can wait on. */
	public static void settle() {
		// About half a second of real time in 25 ms steps; idle() runs only work already due, so
		// the looper clock does not move.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Builds the activity the given one started last, as the system would. */
	public static <T extends Activity> T next(Activity from) {
		// Looks at the activity's own starts first, then at the application's, which is the
		// reverse of the order start() in AppStart uses.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		return next(from, intent);
	}

	/** Builds the activity of the intent, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Intent intent) {
		try {
			// The intent must name its component explicitly; the class is loaded by that name and
			// built with the intent as its own.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a user through the server's API and stores what log-in stores; answers the uid. */
	public static String signIn(String phone, String name, String password) {
		// Order matters: the code is requested, then read back from the server, then verified, and
		// only then can the account be added and logged in.
		server();
		post("register/identify", "{\"phone\":\"" + phone + "\"}");
		String code = server().smsCode(phone);
		post("register/ident_verify", "{\"phone\":\"" + phone + "\",\"identify\":\"" + code + "\",\"type\":\"REG\"}");
		// Sends the same appname the app builds, the app_name resource plus "_A", so the server
		// treats this account as one of the app's own.
		String appname = RuntimeEnvironment.getApplication().getString(cn.zenvinex.yiliaoq.cda.R.string.app_name) + "_A";
		// Encrypted the way the app encrypts it, so a later log-in through the screens with the
		// plain password matches.
		String pwd = TextFormatUtil.encrypt(password);
		post("register/add", "{\"phone\":\"" + phone + "\",\"name\":\"" + name + "\",\"org\":\"协和医院\",\"pwd\":\"" + pwd
				+ "\",\"fcs_id\":\"\",\"appname\":\"" + appname + "\"}");
		JsonObject login = post("register/login", "{\"phone\":\"" + phone + "\",\"pwd\":\"" + pwd + "\",\"appname\":\"" + appname + "\"}");
		JsonObject token = login.getAsJsonObject("token");
		String uid = token.get("tUid").getAsString();
		// Writes the keys a real log-in writes, with commit so they are on disk before the test's
		// next step reads them.
		MyApplication.getInstance().preferencesEditor.putString("token", token.get("tToken").getAsString())
				.putString("Username", name).putString("uId", uid).putString("PhoneNum", phone)
				.putString("password", pwd).putBoolean("isLogin", true)
				.putString("courtCid", login.get("cid").getAsString())
				.putString("rc_token", login.get("imtoken").getAsString()).commit();
		return uid;
	}

	/** A POST of a JSON body to the server's API, as the app sends it; answers the parsed reply. */
	public static JsonObject post(String api, String json) {
		try {
			// Any failure, including an error status (for which HttpURLConnection's getInputStream
			// throws), comes out as IllegalStateException.
			HttpURLConnection c = (HttpURLConnection) new URL(StubServer.LOCAL + "/med/api/" + api).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			in.transferTo(text);
			in.close();
			return JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts a user sees on the activity's screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Invisible and gone subtrees are skipped as a whole, so their texts never show up even
		// when a child is marked visible.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; the walk is depth first, parent before children, in child
		// order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The app's shared HTTP client (kept for the whole run: a dropped client's pool shuts its connections down). */
	public static com.loopj.android.http.AsyncHttpClient client() {
		try {
			// getClient is not public, so it is called by reflection on the SessionManager
			// instance.
			java.lang.reflect.Method m = cn.zenvinex.yiliaoq.net.SessionManager.class.getDeclaredMethod("getClient");
			m.setAccessible(true);
			return (com.loopj.android.http.AsyncHttpClient) m.invoke(cn.zenvinex.yiliaoq.net.SessionManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Cuts the app's HTTP client off the network: a closed port, no retries. */
	public static void offline() {
		// Port 9 on the loopback address is used as the proxy, so connections fail fast; retries
		// are set to zero so a failure reaches the app at once.
		client().setProxy("127.0.0.1", 9);
		client().setMaxRetriesAndTimeout(0, 0);
	}

	/** Gives the app's HTTP client its network back. */
	public static void online() {
		// Removing the default proxy parameter undoes setProxy; the library's default retry count
		// and sleep are restored.
		client().getHttpClient().getParams().removeParameter(org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY);
		client().setMaxRetriesAndTimeout(com.loopj.android.http.AsyncHttpClient.DEFAULT_MAX_RETRIES,
				com.loopj.android.http.AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
	}

	/** Runs the action while the app's HTTP client can reach the server over https alone, then gives it http back. */
	public static void httpsOnly(Runnable action) {
		org.apache.http.conn.scheme.SchemeRegistry schemes = client().getHttpClient().getConnectionManager().getSchemeRegistry();
		// With the http scheme unregistered, any request over plain http fails; the finally block
		// registers it again even when the action's assertion throws.
		org.apache.http.conn.scheme.Scheme http = schemes.unregister("http");
		try {
			action.run();
		} finally {
			schemes.register(http);
		}
	}

	/** Runs the action while the app's HTTP client has no network, then gives it back. */
	public static void offline(Runnable action) {
		// The finally block restores the network even when the action's assertion fails, so later
		// tests start online.
		offline();
		try {
			action.run();
		} finally {
			online();
		}
	}
}
