package cn.zenvinex.yiliaoq.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: an in-memory server on 127.0.0.1:80, and over TLS on 127.0.0.1:443 with the
 * test certificate of stub-tls.p12 (which the tests' JVM trusts), that answers every API the app
 * calls (routed on the path from "api/" on), stores uploads and serves them under /files/, and makes
 * placeholder PNGs for seeded image URLs. Data: seed.json on the classpath plus what requests create.
 * Test helpers are also reachable over HTTP (/stub/sms, /stub/reset) so a second copy of this class
 * in another class loader talks to the running one.
 */
public class StubServer {

	public static final int PORT = 80;
	public static final String LOCAL = "http://127.0.0.1:" + PORT;
	static final int TLS_PORT = 443;
	private static final char[] TLS_PASSWORD = "changeit".toCharArray();

	private static StubServer instance;

	static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final HttpServer tls;
	private Store store;

	private StubServer(HttpServer server, HttpServer tls) {
		this.server = server;
		this.tls = tls;
		this.store = new Store();
	}

	/** Starts the server once per class loader; a server already listening on the port is reused. */
	public static synchronized StubServer start() {
		if (instance != null) {
			return instance;
		}
		HttpServer s = null;
		HttpsServer tls = null;
		try {
			s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
			tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 64);
			tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		} catch (BindException e) {
			if (s != null) {
				throw new IllegalStateException("stub server cannot listen on port " + TLS_PORT, e);
			}
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot listen on port " + PORT + " or " + TLS_PORT, e);
		}
		final StubServer srv = new StubServer(s, tls);
		java.util.concurrent.ExecutorService pool = Executors.newFixedThreadPool(4, new java.util.concurrent.ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		for (final HttpServer listener : s == null ? new HttpServer[0] : new HttpServer[] { s, tls }) {
			listener.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					srv.serve(ex);
				}
			});
			listener.setExecutor(pool);
			// started from a daemon thread so the listener's own thread is a daemon too and never
			// keeps the JVM alive
			Thread starter = new Thread(new Runnable() {
				@Override
				public void run() {
					listener.start();
				}
			}, "stub-server-start");
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		instance = srv;
		return srv;
	}

	/** The SMS code last made by register/identify for this phone, or null. */
	public String smsCode(String phone) {
		if (server == null) {
			String s = fetch("/stub/sms?phone=" + enc(phone));
			return s.isEmpty() ? null : s;
		}
		synchronized (this) {
			return store.sms.get(phone);
		}
	}

	/** Drops everything requests created and loads the seed again. */
	public void reset() {
		if (server == null) {
			fetch("/stub/reset");
			return;
		}
		synchronized (this) {
			store = new Store();
		}
	}

	/** The id of the user registered with this phone, or null. */
	public String uidOf(String phone) {
		if (server == null) {
			String s = fetch("/stub/uid?phone=" + enc(phone));
			return s.isEmpty() ? null : s;
		}
		synchronized (this) {
			Store.User u = store.userByPhone(phone);
			return u == null ? null : String.valueOf(u.uId);
		}
	}

	/** The conference id the seed maps the app name (without "_A") to. */
	public String conferenceOf(String appName) {
		if (server == null) {
			return fetch("/stub/cid?app=" + enc(appName));
		}
		synchronized (this) {
			String cid = store.appCid(appName);
			return cid == null ? "" : cid;
		}
	}

	/** Stops the listener (tests normally leave it running for the whole JVM). */
	public static synchronized void stop() {
		if (instance != null && instance.server != null) {
			instance.server.stop(0);
			instance.tls.stop(0);
		}
		instance = null;
	}

	/** The TLS context of the listener on 443: the key and certificate of stub-tls.p12 on the class path. */
	private static SSLContext tlsContext() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-tls.p12")) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, TLS_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, TLS_PASSWORD);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			return c;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	private static String fetch(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(LOCAL + path).openConnection();
			InputStream in = c.getInputStream();
			String s = new String(readAll(in), StandardCharsets.UTF_8);
			in.close();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server not reachable", e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			byte[] body = readAll(ex.getRequestBody());
			String path = raw.replaceAll("/{2,}", "/");
			int api = path.indexOf("/api/");
			if (api >= 0) {
				Req r = new Req(ex.getRequestMethod(), path.substring(api + 5), query,
						ex.getRequestHeaders().getFirst("Content-Type"), body,
						ex.getRequestHeaders().getFirst("token"));
				JsonObject answer;
				synchronized (this) {
					answer = Api.dispatch(store, r);
				}
				int status = answer.has("_status") ? answer.remove("_status").getAsInt() : 200;
				send(ex, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/stub/")) {
				String p = param(query, path.equals("/stub/cid") ? "app" : "phone");
				String out = "";
				synchronized (this) {
					if (path.equals("/stub/sms")) {
						out = store.sms.containsKey(p) ? store.sms.get(p) : "";
					} else if (path.equals("/stub/uid")) {
						Store.User u = store.userByPhone(p);
						out = u == null ? "" : String.valueOf(u.uId);
					} else if (path.equals("/stub/cid")) {
						out = store.appCid(p) == null ? "" : store.appCid(p);
					} else if (path.equals("/stub/reset")) {
						store = new Store();
					}
				}
				send(ex, 200, "text/plain;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".html")) {
				String html;
				synchronized (this) {
					html = Pages.page(store, path, query);
				}
				send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
						(html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
			} else {
				serveFile(ex, path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", "{\"code\":\"5000\",\"errMsg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
		}
	}

	static String param(String query, String key) {
		if (query == null) {
			return null;
		}
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq);
			if (k.equals(key)) {
				return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		String name = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
		byte[] data;
		synchronized (this) {
			data = store.files.get(name);
		}
		String lower = name.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
				: lower.endsWith(".gif") ? "image/gif" : "application/octet-stream";
		if (data == null && type.startsWith("image/")) {
			data = placeholder(name);
			type = "image/png";
		}
		if (data == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, type, data);
		}
	}

	/** A small PNG whose colour follows the name, for seeded pictures no one uploaded. */
	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.fillRect(24, 24, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		if (!head) {
			out.write(data);
		}
		out.close();
	}
}
