package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Routing and the account, user and contact endpoints. Codes: "0" success, "1203" uid missing,
 * "1003" uid unknown, "9999" token outdated, others listed in {@link Fail}.
 */
final class Api {

	/** A refused request: its code and message. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		static final String UID_EMPTY = "1203";
		static final String UID_UNKNOWN = "1003";
		static final String TOKEN_OUTDATED = "9999";
		static final String PHONE_REGISTERED = "1001";
		static final String PHONE_EMPTY = "1002";
		static final String PHONE_NOT_REGISTERED = "1004";
		static final String NO_SMS_CODE = "1104";
		static final String APP_UNKNOWN = "1105";
		static final String WRONG_PASSWORD = "1106";
		static final String FIELD_EMPTY = "1107";
		static final String NOT_FOUND = "2001";
		static final String NOT_ALLOWED = "2002";
		static final String ALREADY_DONE = "2003";
		static final String DRAW_NOT_RUNNING = "2004";
		static final String NO_SUCH_API = "4004";

		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final String[] ROUTES = { "register/getcon", "register/login", "register/getarea", "register/getcity",
			"register/identify", "register/pwd_identify", "register/ident_verify", "register/add", "register/logout", "register/resetpwd",
			"user/update", "user/*", "user",
			"contact/list", "contact/search", "contact/friend/applylist", "contact/friend/approve",
			"contact/friend/apply", "contact/follow/add", "contact/follow/delete", "contact/follow/list",
			"contact/follow/fans", "contact/cofriend/*", "contact/upload",
			"circle/list/*/*", "circle/add", "circle/praise/add", "circle/praise/delete/*", "circle/delete/*",
			"circle/comment/delete/*", "circle/comment/add",
			"common/gettype", "common/upload/1/*/*", "common/upload/2/*/*", "common/favor/add", "common/favor/list",
			"common/favor/delete/*", "common/noticelist", "common/checkversion", "common/userview",
			"common/praise/add", "common/comment/add", "common/feedback", "common/report",
			"con/list", "conference/focus/add", "conference/focus/delete", "conference/mylist", "con/getguide",
			"con/listroom", "con/getcaldate", "con/getfirstcalendar", "con/getsecondcalendar", "con/getShowCalendar",
			"con/calfocus/add", "con/calfocus/delete", "con/getperson", "con/getconinfo", "con/getinfocomment",
			"con/getlive", "con/getshow", "con/showdetail", "con/getconinfolist/*/*", "con/getconorg", "con/getremind",
			"con/personlist/*/*", "con/getresource/*/*",
			"luckdraw/list", "luckdraw/detail", "luckdraw/rock" };

	private Api() {
	}

	static JsonObject dispatch(Store st, Req r) {
		String route = match(r);
		try {
			if (route == null) {
				JsonObject o = error(Fail.NO_SUCH_API, "no such api: " + r.route);
				o.addProperty("_status", 404);
				return o;
			}
			String area = route.split("/")[0];
			if (area.equals("circle") || area.equals("common")) {
				return Circle.handle(st, route, r);
			}
			if (area.equals("con") || area.equals("conference") || area.equals("luckdraw")) {
				return Conf.handle(st, route, r);
			}
			return handle(st, route, r);
		} catch (Fail f) {
			return error(f.code, f.getMessage());
		}
	}

	/** The route pattern the request path fits; path arguments go to r.args. */
	private static String match(Req r) {
		String[] parts = r.route.split("/");
		for (String p : ROUTES) {
			String[] want = p.split("/");
			if (want.length != parts.length) {
				continue;
			}
			boolean fits = true;
			for (int i = 0; i < want.length && fits; i++) {
				fits = want[i].equals("*") || want[i].equals(parts[i]);
			}
			if (fits) {
				for (int i = 0; i < want.length; i++) {
					if (want[i].equals("*")) {
						r.args.add(parts[i]);
					}
				}
				return p;
			}
		}
		return null;
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", "0");
		o.addProperty("errMsg", "");
		o.addProperty("msg", "");
		return o;
	}

	static JsonObject error(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("errMsg", message);
		o.addProperty("msg", message);
		return o;
	}

	/** The user a request speaks for, checked as the server checks identity. */
	static Store.User me(Store st, Req r, String key) {
		return known(st, r, r.t(key), true);
	}

	/** Identity codes for uid; the token (when the request has one) is checked only for the requester. */
	static Store.User known(Store st, Req r, String uid, boolean requester) {
		if (uid == null || uid.isEmpty()) {
			throw new Fail(Fail.UID_EMPTY, "uid is empty");
		}
		Store.User u = st.user(uid);
		if (u == null) {
			throw new Fail(Fail.UID_UNKNOWN, "unknown uid " + uid);
		}
		if (requester && r.token != null && u.token != null && !r.token.equals(u.token)) {
			throw new Fail(Fail.TOKEN_OUTDATED, "token outdated");
		}
		return u;
	}

	/** A user named by a non-identity field (a card owner, a followed user). */
	static Store.User other(Store st, String uid) {
		Store.User u = st.user(uid);
		if (u == null) {
			throw new Fail(Fail.NOT_FOUND, "no user " + uid);
		}
		return u;
	}

	static String need(Req r, String key) {
		String v = r.t(key);
		if (v.isEmpty()) {
			throw new Fail(Fail.FIELD_EMPTY, key + " is empty");
		}
		return v;
	}

	private static final Random RANDOM = new Random();

	private static JsonObject session(Store st, Store.User u, String appname) {
		u.token = "t" + u.uId + "-" + Long.toHexString(System.nanoTime() ^ RANDOM.nextLong());
		u.imtoken = "im-" + u.uId + "-" + Integer.toHexString(RANDOM.nextInt());
		u.loginDt = System.currentTimeMillis();
		JsonObject o = ok();
		JsonObject token = new JsonObject();
		token.addProperty("tToken", u.token);
		token.addProperty("tUid", u.uId);
		o.add("token", token);
		String cid = st.appCid(appname);
		o.addProperty("cid", cid == null ? "" : cid);
		o.addProperty("imtoken", u.imtoken);
		o.add("user", st.loginUser(u));
		return o;
	}

	private static JsonObject handle(Store st, String route, Req r) {
		JsonObject o = ok();
		if (route.equals("register/getcon")) {
			String cid = st.appCid(r.s("appname"));
			if (cid == null) {
				throw new Fail(Fail.APP_UNKNOWN, "unknown app name");
			}
			o.addProperty("cid", cid);
		} else if (route.equals("register/getarea")) {
			o.add("area", dict(st, "areas"));
		} else if (route.equals("register/getcity")) {
			o.add("city", dict(st, "cities"));
		} else if (route.equals("register/identify") || route.equals("register/pwd_identify")) {
			String phone = r.t("phone");
			if (phone.isEmpty()) {
				throw new Fail(Fail.PHONE_EMPTY, "phone is empty");
			}
			boolean registered = st.userByPhone(phone) != null;
			String type = r.t("type");
			boolean forReset = route.endsWith("pwd_identify") || type.equalsIgnoreCase("FIND") || type.equalsIgnoreCase("PWD") || type.equalsIgnoreCase("RESET");
			if (!forReset && registered) {
				throw new Fail(Fail.PHONE_REGISTERED, "phone already registered");
			}
			if (forReset && !registered) {
				throw new Fail(Fail.PHONE_NOT_REGISTERED, "phone not registered");
			}
			st.sms.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		} else if (route.equals("register/ident_verify")) {
			String sent = st.sms.get(r.t("phone"));
			if (sent == null) {
				throw new Fail(Fail.NO_SMS_CODE, "no code was sent to this phone");
			}
			o.addProperty("isvalid", sent.equals(r.t("identify")));
			if (sent.equals(r.t("identify"))) {
				st.verified.add(r.t("phone"));
			}
		} else if (route.equals("register/add")) {
			String phone = r.t("phone");
			if (phone.isEmpty()) {
				throw new Fail(Fail.PHONE_EMPTY, "phone is empty");
			}
			if (st.userByPhone(phone) != null) {
				throw new Fail(Fail.PHONE_REGISTERED, "phone already registered");
			}
			Store.User u = new Store.User();
			u.phone = phone;
			u.pwd = need(r, "pwd");
			u.name = need(r, "name");
			u.org = r.t("org");
			u.fcs = r.t("fcs_id");
			u.uId = st.id();
			u.createDt = System.currentTimeMillis();
			st.users.put(u.uId, u);
			return session(st, u, r.s("appname"));
		} else if (route.equals("register/login")) {
			Store.User u = st.userByPhone(r.t("phone"));
			if (u == null) {
				throw new Fail(Fail.PHONE_NOT_REGISTERED, "phone not registered");
			}
			if (u.pwd == null || !u.pwd.equals(r.s("pwd"))) {
				throw new Fail(Fail.WRONG_PASSWORD, "wrong password");
			}
			return session(st, u, r.s("appname"));
		} else if (route.equals("register/resetpwd")) {
			Store.User u = st.userByPhone(r.t("phone"));
			if (u == null) {
				throw new Fail(Fail.PHONE_NOT_REGISTERED, "phone not registered");
			}
			String sent = st.sms.get(u.phone);
			boolean checked = r.t("identify").isEmpty() ? st.verified.contains(u.phone) : r.t("identify").equals(sent);
			if (!checked) {
				throw new Fail(Fail.NO_SMS_CODE, "the SMS code was not verified");
			}
			u.pwd = need(r, "pwd");
			st.verified.remove(u.phone);
			st.sms.remove(u.phone);
			u.token = null;
		} else if (route.equals("register/logout")) {
			me(st, r, "uid").token = null;
		} else if (route.equals("user/update")) {
			Store.User u = me(st, r, "uid");
			String name = r.s("name");
			if (name != null && name.trim().isEmpty()) {
				throw new Fail(Fail.FIELD_EMPTY, "name is empty");
			}
			u.name = name != null ? name.trim() : u.name;
			u.org = r.s("org") != null ? r.s("org") : u.org;
			u.gender = r.s("gender") != null ? r.s("gender") : u.gender;
			u.title = r.s("title") != null ? r.s("title") : u.title;
			u.email = r.s("email") != null ? r.s("email") : u.email;
			u.school = r.s("school") != null ? r.s("school") : u.school;
			u.dept = r.s("dept") != null ? r.s("dept") : u.dept;
			u.position = r.s("position") != null ? r.s("position") : u.position;
			u.area = r.s("area") != null ? r.s("area") : u.area;
			u.fcs = r.s("fcs_id") != null ? r.s("fcs_id") : u.fcs;
			o.add("User", st.detail(u));
		} else if (route.startsWith("user")) {
			String own = r.t("ownid");
			Store.User u = known(st, r, r.arg(0), own.isEmpty());
			o.add("user", st.detail(u));
			o.add("userfocus", st.focus(u));
			Store.User viewer = own.isEmpty() ? null : known(st, r, own, true);
			if (viewer != null) {
				o.addProperty("isfollow", st.findFollow(viewer.uId, u.uId) == null ? "0" : "1");
				o.addProperty("isfriend", st.friendState(viewer.uId, u.uId));
				o.addProperty("fconum", String.valueOf(st.commonFriends(viewer.uId, u.uId)));
			}
		} else {
			return Contacts.handle(st, route, r);
		}
		return o;
	}

	private static JsonArray dict(Store st, String list) {
		JsonArray a = new JsonArray();
		for (JsonObject d : st.where(list, null, null)) {
			JsonObject c = d.deepCopy();
			boolean child = !st.where(list, "dictPid", Store.str(d, "dictId", "")).isEmpty();
			c.addProperty("has_Child", child);
			c.addProperty("isChecked", false);
			c.addProperty("dictCreateDt", st.t0);
			c.addProperty("dictType", list.equals("areas") ? "FCS" : "AREA");
			a.add(c);
		}
		return a;
	}
}
