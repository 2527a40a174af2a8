package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in server's data: the seed (read-only JSON) and everything requests create. */
final class Store {

	/** Base URL of uploaded and seeded files (the host maps to 127.0.0.1). */
	static final String FILES = "http://static.health-net.example/files/";
	static final String DEFAULT_ICON = "http://static.health-net.example/upload/icon/user_default.png";

	static final class User {
		int uId;
		String phone, pwd, name, org, dept, title, position, gender, email, school, area, fcs, icon, iconOrig, sign;
		long createDt, loginDt;
		String token, imtoken;
	}

	static final class Article {
		int id, uid;
		String type, content;
		double lat, lng;
		long dt;
	}

	static final class Img {
		int id, uid, relId, order;
		String type, name, url;
		long size, dt;
	}

	static final class Comment {
		int id, relId, uid, replyId, replyUid;
		String type, info;
		long dt;
	}

	static final class Praise {
		int id, relId, uid;
		String type;
		long dt;
	}

	static final class Favor {
		int id, uid;
		String authorId, content, imgId, title, icon, url, type;
		long dt;
	}

	static final class Follow {
		int id, from, to;
		String type;
		long dt;
	}

	static final class Apply {
		int id, from, to;
		String fl;
		long dt;
	}

	final JsonObject seed;
	final long t0 = System.currentTimeMillis();
	private int nextId = 10000;

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, String> sms = new HashMap<String, String>();
	/** Phones whose SMS code ident_verify accepted (a password reset needs one). */
	final Set<String> verified = new HashSet<String>();
	final List<Follow> follows = new ArrayList<Follow>();
	final List<Apply> applies = new ArrayList<Apply>();
	final Set<String> friends = new HashSet<String>();
	final List<Article> articles = new ArrayList<Article>();
	final List<Img> images = new ArrayList<Img>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<Praise> praises = new ArrayList<Praise>();
	final List<Favor> favors = new ArrayList<Favor>();
	final Set<String> confFocus = new HashSet<String>();
	final Set<String> calFocus = new HashSet<String>();
	final Map<Integer, Integer> views = new HashMap<Integer, Integer>();
	final Map<String, Integer> shakes = new HashMap<String, Integer>();
	/** Per draw id: the winners' user ids in order. */
	final Map<Integer, List<Integer>> winners = new HashMap<Integer, List<Integer>>();
	final List<String[]> feedbacks = new ArrayList<String[]>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Store() {
		seed = loadSeed();
		for (JsonElement e : arr(seed, "users")) {
			JsonObject o = e.getAsJsonObject();
			User u = StubServer.GSON.fromJson(o, User.class);
			u.createDt = u.loginDt = t0;
			users.put(u.uId, u);
		}
		for (JsonElement e : arr(seed, "follows")) {
			follow(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt(), "0");
		}
		for (JsonElement e : arr(seed, "friends")) {
			befriend(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt());
		}
		long dt = t0 - 3600000L * 24;
		for (JsonElement e : arr(seed, "articles")) {
			JsonObject o = e.getAsJsonObject();
			Article a = new Article();
			a.id = o.get("aId").getAsInt();
			a.uid = o.get("aUid").getAsInt();
			a.type = str(o, "aType", "1");
			a.content = str(o, "aContent", "");
			a.dt = dt;
			dt += 60000;
			articles.add(a);
			int order = 0;
			for (JsonElement img : arr(o, "images")) {
				addImage(a.uid, a.id, "1", img.getAsString(), img.getAsString(), 0, order++);
			}
		}
	}

	private static JsonObject loadSeed() {
		InputStream in = Store.class.getResourceAsStream("/seed.json");
		if (in == null) {
			throw new IllegalStateException("seed.json not on the class path");
		}
		try {
			String text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
			in.close();
			// "@D", "@D+1", "@D-1": days counted from the day the data is loaded, as yyyy-MM-dd
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("@D([+-]\\d+)?").matcher(text);
			StringBuffer b = new StringBuffer();
			while (m.find()) {
				java.time.LocalDate d = java.time.LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
				m.appendReplacement(b, d.toString());
			}
			text = m.appendTail(b).toString();
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	int id() {
		return ++nextId;
	}

	// ---- seed access

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static String str(JsonObject o, String key, String def) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String key) {
		return Req.num(str(o, key, null), 0);
	}

	/** Seed items of a list whose key equals value (compared as text). */
	List<JsonObject> where(String list, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : arr(seed, list)) {
			JsonObject o = e.getAsJsonObject();
			if (key == null || str(o, key, "").equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	JsonObject one(String list, String key, String value) {
		List<JsonObject> l = where(list, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The app record for an app name with or without the "_A" suffix. */
	JsonObject app(String appname) {
		if (appname == null) {
			return null;
		}
		String n = appname.endsWith("_A") ? appname.substring(0, appname.length() - 2) : appname;
		JsonElement e = seed.getAsJsonObject("apps").get(n);
		return e == null ? null : e.getAsJsonObject();
	}

	String appCid(String appname) {
		JsonObject a = app(appname);
		return a == null || arr(a, "cids").size() == 0 ? null : arr(a, "cids").get(0).getAsString();
	}

	// ---- users and relations

	User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	User user(String id) {
		int n = Req.num(id, -1);
		return users.get(n);
	}

	static String key(int a, int b) {
		return Math.min(a, b) + ":" + Math.max(a, b);
	}

	boolean isFriend(int a, int b) {
		return friends.contains(key(a, b));
	}

	void befriend(int a, int b) {
		friends.add(key(a, b));
	}

	List<Integer> friendsOf(int uid) {
		List<Integer> out = new ArrayList<Integer>();
		for (User u : users.values()) {
			if (u.uId != uid && isFriend(uid, u.uId)) {
				out.add(u.uId);
			}
		}
		return out;
	}

	Follow findFollow(int from, int to) {
		for (Follow f : follows) {
			if (f.from == from && f.to == to) {
				return f;
			}
		}
		return null;
	}

	Follow follow(int from, int to, String type) {
		Follow f = findFollow(from, to);
		if (f == null) {
			f = new Follow();
			f.id = id();
			f.from = from;
			f.to = to;
			f.dt = System.currentTimeMillis();
			follows.add(f);
		}
		f.type = type;
		return f;
	}

	int followNum(int uid) {
		int n = 0;
		for (Follow f : follows) {
			n += f.from == uid ? 1 : 0;
		}
		return n;
	}

	int fansNum(int uid) {
		int n = 0;
		for (Follow f : follows) {
			n += f.to == uid ? 1 : 0;
		}
		return n;
	}

	int articleNum(int uid) {
		int n = 0;
		for (Article a : articles) {
			n += a.uid == uid ? 1 : 0;
		}
		return n;
	}

	/** "1" friends, "2" an application between them waits, "0" neither. */
	String friendState(int a, int b) {
		if (isFriend(a, b)) {
			return "1";
		}
		for (Apply p : applies) {
			if ("0".equals(p.fl) && (p.from == a && p.to == b || p.from == b && p.to == a)) {
				return "2";
			}
		}
		return "0";
	}

	int commonFriends(int a, int b) {
		List<Integer> fa = friendsOf(a);
		fa.retainAll(friendsOf(b));
		return fa.size();
	}

	// ---- pictures, comments, praises

	Img addImage(int uid, int relId, String type, String url, String name, long size, int order) {
		Img i = new Img();
		i.id = id();
		i.uid = uid;
		i.relId = relId;
		i.type = type;
		i.url = url;
		i.name = name;
		i.size = size;
		i.order = order;
		i.dt = System.currentTimeMillis();
		images.add(i);
		return i;
	}

	List<Img> imagesOf(String type, int relId) {
		List<Img> out = new ArrayList<Img>();
		for (Img i : images) {
			if (i.relId == relId && i.type.equals(type)) {
				out.add(i);
			}
		}
		return out;
	}

	List<Comment> commentsOf(String type, int relId) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.relId == relId && c.type.equals(type)) {
				out.add(c);
			}
		}
		return out;
	}

	List<Praise> praisesOf(String type, int relId) {
		List<Praise> out = new ArrayList<Praise>();
		for (Praise p : praises) {
			if (p.relId == relId && p.type.equals(type)) {
				out.add(p);
			}
		}
		return out;
	}

	Praise praiseBy(String type, int relId, int uid) {
		for (Praise p : praisesOf(type, relId)) {
			if (p.uid == uid) {
				return p;
			}
		}
		return null;
	}

	String name(int uid) {
		User u = users.get(uid);
		return u == null ? "" : u.name;
	}

	// ---- shapes of users in answers

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String icon(User u) {
		return u.icon == null || u.icon.isEmpty() ? DEFAULT_ICON : u.icon;
	}

	/** {uId, uIcon, uOrg, uName}: the small user of posts, follows, praises and favourites. */
	JsonObject small(int uid) {
		JsonObject o = new JsonObject();
		User u = users.get(uid);
		o.addProperty("uId", uid);
		o.addProperty("uIcon", u == null ? DEFAULT_ICON : icon(u));
		o.addProperty("uOrg", u == null ? "" : nz(u.org));
		o.addProperty("uName", u == null ? "" : nz(u.name));
		return o;
	}

	/** {id, name, icon, org}: a contact. */
	JsonObject friend(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(u.uId));
		o.addProperty("name", nz(u.name));
		o.addProperty("icon", icon(u));
		o.addProperty("org", nz(u.org));
		return o;
	}

	String areaName(String list, String code) {
		JsonObject a = code == null ? null : one(list, "dictCode", code);
		return a == null ? "" : str(a, "dictName", "");
	}

	/** The full user of user/{uid} answers (every value text). */
	JsonObject detail(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("uId", String.valueOf(u.uId));
		o.addProperty("uName", nz(u.name));
		o.addProperty("uPhone", nz(u.phone));
		o.addProperty("uOrg", nz(u.org));
		o.addProperty("uDept", nz(u.dept));
		o.addProperty("uTitle", nz(u.title));
		o.addProperty("uPosition", nz(u.position));
		o.addProperty("uGender", nz(u.gender));
		o.addProperty("uEmail", nz(u.email));
		o.addProperty("uSchool", nz(u.school));
		o.addProperty("uSign", nz(u.sign));
		o.addProperty("uArea", nz(u.area));
		String areaName = areaName("cities", u.area);
		o.addProperty("uAreaName", areaName.isEmpty() ? areaName("areas", u.area) : areaName);
		o.addProperty("uIcon", icon(u));
		o.addProperty("uIconOrig", u.iconOrig == null || u.iconOrig.isEmpty() ? icon(u) : u.iconOrig);
		o.addProperty("uQrcode", FILES + "qrcode/" + u.uId + ".png");
		o.addProperty("uFollowNum", String.valueOf(followNum(u.uId)));
		o.addProperty("uFansNum", String.valueOf(fansNum(u.uId)));
		o.addProperty("uArtiNum", String.valueOf(articleNum(u.uId)));
		o.addProperty("follows", String.valueOf(followNum(u.uId)));
		o.addProperty("followings", String.valueOf(fansNum(u.uId)));
		o.addProperty("rate", nz(u.title));
		o.addProperty("uCompName", nz(u.org));
		o.addProperty("uCompPost", nz(u.position));
		o.addProperty("uCreateDt", String.valueOf(u.createDt));
		o.addProperty("uLoginDt", String.valueOf(u.loginDt));
		o.addProperty("uStatus", "1");
		o.addProperty("uType", "1");
		o.addProperty("uLevel", "1");
		o.addProperty("uGrade", "1");
		o.addProperty("uNoticeFl", "1");
		o.addProperty("uGeoFl", "0");
		o.addProperty("uSrc", "1");
		o.addProperty("uDevice", "android");
		return o;
	}

	/** The user of log-in answers: numbers where the app's class holds numbers. */
	JsonObject loginUser(User u) {
		JsonObject o = detail(u);
		o.remove("uIconOrig");
		o.remove("uAreaName");
		o.addProperty("uId", u.uId);
		o.addProperty("uFollowNum", followNum(u.uId));
		o.addProperty("uFansNum", fansNum(u.uId));
		o.addProperty("uCreateDt", u.createDt);
		o.addProperty("uLoginDt", u.loginDt);
		return o;
	}

	/** The focus areas ("userfocus") of a user. */
	JsonArray focus(User u) {
		JsonArray a = new JsonArray();
		if (u.fcs == null) {
			return a;
		}
		for (String code : u.fcs.split(",")) {
			JsonObject area = one("areas", "dictCode", code.trim());
			if (area != null) {
				JsonObject f = new JsonObject();
				f.addProperty("fcsUid", String.valueOf(u.uId));
				f.addProperty("fcsAreaId", str(area, "dictId", ""));
				f.addProperty("fcsDt", String.valueOf(u.createDt));
				f.addProperty("fcsAreaName", str(area, "dictName", ""));
				a.add(f);
			}
		}
		return a;
	}
}
