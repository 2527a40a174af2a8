package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Conferences, their calendar, speakers, news, live streams, exhibitors, guides and lucky draws. */
final class Conf {

	private Conf() {
	}

	static JsonObject handle(final Store st, String route, Req r) {
		JsonObject o = Api.ok();
		if (route.equals("con/list") || route.equals("conference/mylist")) {
			boolean mine = route.equals("conference/mylist");
			Store.User me = mine || !r.t("uid").isEmpty() ? Api.me(st, r, "uid") : null;
			List<String> cids = new ArrayList<String>();
			if (mine) {
				for (JsonObject c : st.where("conferences", null, null)) {
					cids.add(Store.str(c, "cId", ""));
				}
			} else {
				JsonObject app = st.app(r.s("appname"));
				if (app == null) {
					throw new Api.Fail(Api.Fail.APP_UNKNOWN, "unknown app name");
				}
				for (JsonElement e : Store.arr(app, "cids")) {
					cids.add(e.getAsString());
				}
			}
			String cid = r.t("cid");
			String kw = r.t("keyword");
			JsonArray out = new JsonArray();
			for (String id : cids) {
				JsonObject c = st.one("conferences", "cId", id);
				boolean focused = me != null && st.confFocus.contains(me.uId + ":" + id);
				if (c != null && (cid.isEmpty() || cid.equals(id)) && (!mine || focused) && (kw.isEmpty()
						|| (Store.str(c, "cTitle", "") + Store.str(c, "cArea", "") + Store.str(c, "cAddress", "")).contains(kw))) {
					out.add(conference(st, c, me));
				}
			}
			o.add("conference", out);
		} else if (route.equals("conference/focus/add") || route.equals("conference/focus/delete")) {
			Store.User me = Api.me(st, r, "uid");
			String cid = conferenceOf(st, r.t("cid"));
			boolean had = route.endsWith("add") ? !st.confFocus.add(me.uId + ":" + cid) : !st.confFocus.remove(me.uId + ":" + cid);
			if (had && route.endsWith("delete")) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "conference not collected");
			}
		} else if (route.equals("con/listroom")) {
			JsonArray rooms = new JsonArray();
			for (String room : rooms(st, conferenceOf(st, r.t("cid")))) {
				rooms.add(room);
			}
			o.add("room", rooms);
		} else if (route.equals("con/getcaldate")) {
			String cid = conferenceOf(st, r.t("cid"));
			Set<String> days = new TreeSet<String>();
			for (JsonObject c : st.where("calendar", "cid", cid)) {
				days.add(Store.str(c, "calDt", ""));
			}
			JsonArray cal = new JsonArray();
			for (String d : days) {
				JsonObject day = new JsonObject();
				day.addProperty("dt", d);
				cal.add(day);
			}
			o.add("cal", cal);
			JsonObject conf = st.one("conferences", "cId", cid);
			o.addProperty("title", Store.str(conf, "cTitle", "") + " " + (days.isEmpty() ? "" : days.iterator().next()
					+ (days.size() > 1 ? " ~ " + ((TreeSet<String>) days).last() : "")));
		} else if (route.equals("con/getfirstcalendar")) {
			Store.User me = Api.me(st, r, "uid");
			String cid = r.t("cid").isEmpty() ? st.appCid(r.s("appname")) : conferenceOf(st, r.t("cid"));
			Set<String> days = split(r.t("cal_dt"));
			Set<String> rooms = split(r.t("rooms"));
			String from = r.t("start_time");
			String to = r.t("end_time");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("calendar", "cid", cid)) {
				String start = Store.str(c, "calStart", "").replace(":", "");
				String end = Store.str(c, "calEnd", "").replace(":", "");
				if (Store.num(c, "calPid") == 0 && (days.isEmpty() || days.contains(Store.str(c, "calDt", "").replace("-", "")))
						&& (rooms.isEmpty() || rooms.contains(Store.str(c, "calRoom", "")))
						&& (from.isEmpty() || start.compareTo(from) >= 0) && (to.isEmpty() || end.compareTo(to) <= 0)) {
					rows.add(c);
				}
			}
			o.add("concalendar", entries(st, sorted(st, cid, rows), me));
		} else if (route.equals("con/getsecondcalendar")) {
			Store.User me = Api.me(st, r, "uid");
			JsonObject c = entry(st, r.t("calid"));
			JsonObject head = Store.num(c, "calPid") == 0 ? c : entry(st, Store.str(c, "calPid", ""));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			rows.add(head);
			rows.addAll(c == head ? children(st, head) : Arrays.asList(c));
			o.add("concalendar", entries(st, rows, me));
		} else if (route.equals("con/getShowCalendar")) {
			Store.User me = Api.me(st, r, "uid");
			String cid = conferenceOf(st, r.t("calid"));
			List<JsonObject> heads = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("calendar", "cid", cid)) {
				if (Store.num(c, "calPid") == 0 && Store.str(c, "showId", "").equals(r.t("show_id"))) {
					heads.add(c);
				}
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject h : sorted(st, cid, heads)) {
				rows.add(h);
				rows.addAll(children(st, h));
			}
			o.add("concalendar", entries(st, rows, me));
		} else if (route.equals("con/calfocus/add") || route.equals("con/calfocus/delete")) {
			Store.User me = Api.me(st, r, "uid");
			String id = Store.str(entry(st, r.t("calid")), "calId", "");
			if (route.endsWith("add")) {
				st.calFocus.add(me.uId + ":" + id);
			} else if (!st.calFocus.remove(me.uId + ":" + id)) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "session not followed");
			}
		} else if (route.equals("con/getperson")) {
			Store.User me = r.t("uid").isEmpty() ? null : Api.me(st, r, "uid");
			JsonObject p = st.one("persons", "pId", r.t("pid"));
			if (p == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such person");
			}
			String cid = r.t("cid");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("calendar", null, null)) {
				if ((cid.isEmpty() || cid.equals(Store.str(c, "cid", ""))) && Store.arr(c, "persons").contains(p.get("pId"))) {
					rows.add(c);
				}
			}
			o.add("person", p);
			o.add("concalendar", entries(st, sorted(st, cid, rows), me));
		} else if (route.equals("con/getconinfo") || route.equals("con/getinfocomment")) {
			Store.User me = route.endsWith("getconinfo") ? Api.me(st, r, "uid") : null;
			JsonObject info = st.one("coninfo", "infoId", r.t("infoid"));
			if (info == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such news item");
			}
			o.add("coninfo", info(st, info, me));
			o.add("comment", Circle.comments(st, "2", Store.num(info, "infoId")));
		} else if (route.equals("con/getlive")) {
			String cid = conferenceOf(st, r.t("cid"));
			String kw = r.t("keyword");
			JsonArray out = new JsonArray();
			for (JsonObject l : st.where("lives", "cid", cid)) {
				JsonObject cal = entries(st, Arrays.asList(entry(st, Store.str(l, "calId", ""))), null).get(0).getAsJsonObject();
				if (kw.isEmpty() || Store.str(cal, "calTitle", "").contains(kw)) {
					JsonObject live = l.deepCopy();
					live.add("cal", cal);
					out.add(live);
				}
			}
			o.add("live", out);
		} else if (route.equals("con/getshow")) {
			String cid = conferenceOf(st, r.t("cid"));
			o.add("image", Store.arr(st.one("conferences", "cId", cid), "showImages"));
			JsonArray shows = new JsonArray();
			for (JsonObject s : st.where("shows", "cid", cid)) {
				shows.add(show(st, s));
			}
			o.add("conshow", shows);
			JsonArray media = new JsonArray();
			for (JsonObject m : st.where("media", "cid", cid)) {
				media.add(media(st, m));
			}
			o.add("media", media);
		} else if (route.equals("con/showdetail")) {
			JsonObject s = st.one("shows", "showId", r.t("show_id"));
			if (s == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such exhibitor");
			}
			o.add("conshow", show(st, s));
			if (s.has("company")) {
				o.add("company", s.get("company"));
			}
			if (s.has("map")) {
				o.add("map", s.get("map"));
			}
			o.add("image", Store.arr(s, "images"));
		} else if (route.equals("con/getguide")) {
			String cid = conferenceOf(st, r.t("cid"));
			String type = r.t("type").isEmpty() ? "1" : r.t("type");
			JsonArray list = new JsonArray();
			for (JsonObject g : st.where("guides", "cid", cid)) {
				if (type.equals(Store.str(g, "type", "1"))) {
					list.add(g);
				}
			}
			if (type.equals("1") && list.size() == 0) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no guide");
			}
			o.add("guide", type.equals("1") ? list.get(0) : list);
		} else if (route.equals("con/getconinfolist/*/*")) {
			String cid = conferenceOf(st, r.t("cid"));
			List<JsonObject> list = st.where("coninfo", "infoCid", cid);
			Collections.sort(list, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(b.get("infoDt").getAsLong(), a.get("infoDt").getAsLong());
				}
			});
			int offset = Math.max(0, Req.num(r.arg(0), 0));
			JsonArray out = new JsonArray();
			for (int i = offset; i < list.size() && i < offset + Math.max(1, Req.num(r.arg(1), 10)); i++) {
				out.add(info(st, list.get(i), r.t("uid").isEmpty() ? null : Api.me(st, r, "uid")));
			}
			o.add("coninfo", out);
		} else if (route.equals("con/getresource/*/*")) {
			String cid = conferenceOf(st, r.t("cid"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject m : st.where("media", null, null)) {
				JsonObject cal = st.one("calendar", "calId", Store.str(m, "crCalid", ""));
				if (cid.equals(Store.str(m, "cid", Store.str(cal, "cid", "")))) {
					list.add(m);
				}
			}
			int offset = Math.max(0, Req.num(r.arg(0), 0));
			JsonArray out = new JsonArray();
			for (int i = offset; i < list.size() && i < offset + Math.max(1, Req.num(r.arg(1), 10)); i++) {
				out.add(media(st, list.get(i)));
			}
			o.add("media", out);
		} else if (route.equals("con/getconorg")) {
			JsonArray out = new JsonArray();
			for (JsonObject g : st.where("organizations", "cid", conferenceOf(st, r.t("cid")))) {
				out.add(g);
			}
			o.add("conorg", out);
		} else if (route.equals("con/getremind")) {
			Store.User me = Api.me(st, r, "uid");
			String cid = r.t("cid").isEmpty() ? st.appCid(r.s("appname")) : conferenceOf(st, r.t("cid"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("calendar", "cid", cid)) {
				if (st.calFocus.contains(me.uId + ":" + Store.str(c, "calId", ""))) {
					rows.add(c);
				}
			}
			o.add("concalendar", entries(st, sorted(st, cid, rows), me));
		} else if (route.equals("con/personlist/*/*")) {
			String cid = conferenceOf(st, r.arg(0));
			JsonArray out = new JsonArray();
			if (r.arg(1).equals("2")) {
				for (Store.User u : st.users.values()) {
					if (st.confFocus.contains(u.uId + ":" + cid)) {
						JsonObject p = new JsonObject();
						p.addProperty("pId", u.uId);
						p.addProperty("pUid", u.uId);
						p.addProperty("pName", u.name);
						p.addProperty("pIcon", Store.icon(u));
						p.addProperty("pTitle", Store.nz(u.title));
						p.addProperty("pOrg", Store.nz(u.org));
						out.add(p);
					}
				}
			} else {
				Set<String> ids = new LinkedHashSet<String>();
				for (JsonObject c : st.where("calendar", "cid", cid)) {
					for (JsonElement e : Store.arr(c, "persons")) {
						ids.add(e.getAsString());
					}
				}
				for (String id : ids) {
					out.add(st.one("persons", "pId", id));
				}
			}
			o.add("person", out);
		} else {
			return Luck.handle(st, route, r);
		}
		return o;
	}

	static String conferenceOf(Store st, String cid) {
		if (st.one("conferences", "cId", cid) == null) {
			throw new Api.Fail(Api.Fail.NOT_FOUND, "no such conference " + cid);
		}
		return cid;
	}

	private static Set<String> split(String v) {
		Set<String> s = new LinkedHashSet<String>();
		for (String p : v.split("\\|")) {
			if (!p.trim().isEmpty()) {
				s.add(p.trim());
			}
		}
		return s;
	}

	static JsonObject conference(Store st, JsonObject c, Store.User me) {
		JsonObject j = c.deepCopy();
		j.remove("showImages");
		String id = Store.str(c, "cId", "");
		int n = 0;
		for (String f : st.confFocus) {
			n += f.endsWith(":" + id) ? 1 : 0;
		}
		j.addProperty("cFavorNum", String.valueOf(n));
		j.addProperty("cFocusFl", me != null && st.confFocus.contains(me.uId + ":" + id) ? "1" : "0");
		String start = Store.str(c, "cStartDt", "");
		String end = Store.str(c, "cEndDt", "");
		j.addProperty("conDay", start.equals(end) || end.isEmpty() ? start : start + " ~ " + end);
		return j;
	}

	/** Rooms of a conference in the order the calendar first names them. */
	static List<String> rooms(Store st, String cid) {
		Set<String> rooms = new LinkedHashSet<String>();
		for (JsonObject c : st.where("calendar", "cid", cid)) {
			rooms.add(Store.str(c, "calRoom", ""));
		}
		return new ArrayList<String>(rooms);
	}

	private static JsonObject entry(Store st, String calid) {
		JsonObject c = st.one("calendar", "calId", calid);
		if (c == null) {
			throw new Api.Fail(Api.Fail.NOT_FOUND, "no such session " + calid);
		}
		return c;
	}

	private static List<JsonObject> children(Store st, JsonObject head) {
		return sorted(st, Store.str(head, "cid", ""), st.where("calendar", "calPid", Store.str(head, "calId", "")));
	}

	/** Ordered by day, room (calendar order) and start, so equal day and room stay together. */
	private static List<JsonObject> sorted(Store st, String cid, List<JsonObject> rows) {
		final List<String> rooms = rooms(st, cid);
		List<JsonObject> out = new ArrayList<JsonObject>(rows);
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int d = Store.str(a, "calDt", "").compareTo(Store.str(b, "calDt", ""));
				if (d == 0) {
					d = rooms.indexOf(Store.str(a, "calRoom", "")) - rooms.indexOf(Store.str(b, "calRoom", ""));
				}
				return d != 0 ? d : Store.str(a, "calStart", "").compareTo(Store.str(b, "calStart", ""));
			}
		});
		return out;
	}

	private static JsonArray entries(Store st, List<JsonObject> rows, Store.User me) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows) {
			JsonObject j = c.deepCopy();
			String id = Store.str(c, "calId", "");
			j.remove("persons");
			JsonArray persons = new JsonArray();
			for (JsonElement p : Store.arr(c, "persons")) {
				persons.add(st.one("persons", "pId", p.getAsString()));
			}
			j.add("person", persons);
			JsonArray media = new JsonArray();
			for (JsonObject m : st.where("media", "crCalid", id)) {
				media.add(media(st, m));
			}
			j.add("media", media);
			j.addProperty("calResViewFl", media.size() > 0 ? "1" : "0");
			j.addProperty("calFocusFl", me != null && st.calFocus.contains(me.uId + ":" + id) ? "1" : "0");
			int n = 0;
			for (String f : st.calFocus) {
				n += f.endsWith(":" + id) ? 1 : 0;
			}
			j.addProperty("calFocusNum", n);
			out.add(j);
		}
		return out;
	}

	static JsonObject media(Store st, JsonObject m) {
		JsonObject j = m.deepCopy();
		j.addProperty("crCreatedt", st.t0);
		j.addProperty("crDlnum", 0);
		Integer views = st.views.get(Store.num(m, "crId"));
		j.addProperty("crViewnum", views == null ? 0 : views);
		return j;
	}

	private static JsonObject info(Store st, JsonObject info, Store.User me) {
		JsonObject j = info.deepCopy();
		int id = Store.num(info, "infoId");
		Store.Praise p = me == null ? null : st.praiseBy("2", id, me.uId);
		j.addProperty("infoCurPraiseId", p == null ? 0 : p.id);
		j.addProperty("infoUpNum", st.praisesOf("2", id).size());
		j.addProperty("infoComtNum", st.commentsOf("2", id).size());
		Integer views = st.views.get(id);
		j.addProperty("infoViewNum", views == null ? 0 : views);
		return j;
	}

	static JsonObject show(Store st, JsonObject s) {
		JsonObject j = s.deepCopy();
		j.remove("company");
		j.remove("map");
		j.remove("images");
		String id = Store.str(s, "showId", "");
		j.addProperty("calFl", st.where("calendar", "showId", id).isEmpty() ? "0" : "1");
		j.addProperty("mapFl", s.has("map") ? "1" : "0");
		j.addProperty("luckdrawFl", st.where("luckdraws", "showId", id).isEmpty() ? "0" : "1");
		return j;
	}
}
