package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One API request: route after "api/", path arguments, and the parameters of body and query. */
final class Req {

	final String method;
	final String route;
	final String token;
	final JsonObject params = new JsonObject();
	final List<String> args = new ArrayList<String>();
	/** Uploaded files: name, file name and bytes. */
	final List<Object[]> files = new ArrayList<Object[]>();

	private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*\"([^\"]*)\"");

	Req(String method, String route, String query, String contentType, byte[] body, String token) {
		this.method = method;
		this.route = route.endsWith("/") ? route.substring(0, route.length() - 1) : route;
		String type = contentType == null ? "" : contentType.toLowerCase();
		addForm(query);
		if (type.startsWith("multipart/")) {
			multipart(contentType, body);
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				try {
					JsonElement e = JsonParser.parseString(text);
					for (String k : e.getAsJsonObject().keySet()) {
						params.add(k, e.getAsJsonObject().get(k));
					}
				} catch (RuntimeException ex) {
					// not JSON after all
				}
			} else if (type.contains("form-urlencoded") || text.contains("=")) {
				addForm(text);
			} else {
				files.add(new Object[] { "file", "upload.jpg", body });
			}
		}
		if (token == null && params.has("token") && params.get("token").isJsonPrimitive()) {
			token = params.get("token").getAsString();
		}
		this.token = token == null || token.isEmpty() ? null : token;
	}

	private void addForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String kv : form.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				params.addProperty(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private void multipart(String contentType, byte[] body) {
		int b = contentType.toLowerCase().indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				next = body.length;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			int dataEnd = next;
			if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
				dataEnd -= 2;
			}
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = null;
			String filename = null;
			Matcher m = DISPOSITION.matcher(head);
			while (m.find()) {
				if (m.group(1).equalsIgnoreCase("name")) {
					name = m.group(2);
				} else {
					filename = m.group(2);
				}
			}
			if (filename != null) {
				files.add(new Object[] { name, filename, data });
			} else if (name != null) {
				params.addProperty(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next < body.length ? next : -1;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A parameter as text; null when absent or JSON null. */
	String s(String key) {
		JsonElement e = params.get(key);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A parameter as text, "" when absent. */
	String t(String key) {
		String v = s(key);
		return v == null ? "" : v.trim();
	}

	/** A parameter as a whole number, def when absent or not a number. */
	int i(String key, int def) {
		return num(s(key), def);
	}

	static int num(String v, int def) {
		if (v == null) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The path argument at index (the "*" parts of the route pattern). */
	String arg(int index) {
		return index < args.size() ? args.get(index) : "";
	}
}
