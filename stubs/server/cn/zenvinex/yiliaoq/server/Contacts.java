package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Contacts: friends, friend applications, follows, search, common friends. */
final class Contacts {

	private Contacts() {
	}

	static JsonObject handle(Store st, String route, Req r) {
		JsonObject o = Api.ok();
		if (route.equals("contact/list")) {
			Store.User me = Api.me(st, r, "uid");
			List<Integer> ids = st.friendsOf(me.uId);
			if ("2".equals(r.t("rel_type"))) {
				List<Integer> second = new ArrayList<Integer>();
				for (int f : ids) {
					for (int ff : st.friendsOf(f)) {
						if (ff != me.uId && !ids.contains(ff) && !second.contains(ff)) {
							second.add(ff);
						}
					}
				}
				ids = second;
			}
			o.add("friend", friends(st, ids));
		} else if (route.equals("contact/search")) {
			String kw = r.t("keyword");
			Store.User me = r.t("uid").isEmpty() ? null : st.user(r.t("uid"));
			List<Integer> ids = new ArrayList<Integer>();
			for (Store.User u : st.users.values()) {
				boolean hit = !kw.isEmpty() && (kw.equals(u.phone) || Store.nz(u.name).contains(kw));
				if (hit && (me == null || u.uId != me.uId && !st.isFriend(me.uId, u.uId))) {
					ids.add(u.uId);
				}
			}
			o.add("friend", friends(st, ids));
		} else if (route.equals("contact/cofriend/*")) {
			Store.User owner = Api.other(st, r.arg(0));
			Store.User me = Api.me(st, r, "ownid");
			List<Integer> ids = st.friendsOf(owner.uId);
			ids.retainAll(st.friendsOf(me.uId));
			o.add("cmlist", friends(st, ids));
		} else if (route.equals("contact/friend/apply")) {
			Store.User me = Api.me(st, r, "uid");
			Store.User to = Api.other(st, r.t("to_uid"));
			if (to.uId == me.uId) {
				throw new Api.Fail(Api.Fail.NOT_ALLOWED, "cannot befriend oneself");
			}
			if (st.isFriend(me.uId, to.uId)) {
				throw new Api.Fail(Api.Fail.ALREADY_DONE, "already friends");
			}
			if (!"2".equals(st.friendState(me.uId, to.uId))) {
				Store.Apply a = new Store.Apply();
				a.id = st.id();
				a.from = me.uId;
				a.to = to.uId;
				a.fl = "0";
				a.dt = System.currentTimeMillis();
				st.applies.add(a);
			}
		} else if (route.equals("contact/friend/approve")) {
			Store.User me = Api.me(st, r, "uid");
			Store.Apply found = null;
			for (Store.Apply a : st.applies) {
				if (String.valueOf(a.id).equals(r.t("apl_id"))) {
					found = a;
				}
			}
			if (found == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such application");
			}
			if (found.to != me.uId) {
				throw new Api.Fail(Api.Fail.NOT_ALLOWED, "not your application");
			}
			found.fl = "1";
			st.befriend(found.from, found.to);
			for (Store.Apply a : st.applies) {
				if (a.from == found.to && a.to == found.from) {
					a.fl = "1";
				}
			}
		} else if (route.equals("contact/friend/applylist")) {
			Store.User me = Api.me(st, r, "uid");
			JsonArray list = new JsonArray();
			for (int i = st.applies.size() - 1; i >= 0; i--) {
				Store.Apply a = st.applies.get(i);
				if (a.from == me.uId || a.to == me.uId) {
					JsonObject j = new JsonObject();
					j.addProperty("aplId", String.valueOf(a.id));
					j.addProperty("aplUid", String.valueOf(a.from));
					j.addProperty("aplToUid", String.valueOf(a.to));
					j.addProperty("aplApproveFl", a.fl);
					j.addProperty("aplDt", String.valueOf(a.dt));
					j.add("fromUser", text(st.small(a.from)));
					j.add("toUser", text(st.small(a.to)));
					list.add(j);
				}
			}
			o.add("friend_apply", list);
		} else if (route.equals("contact/follow/add")) {
			Store.User me = Api.me(st, r, "uid");
			Store.User to = Api.other(st, r.t("to_uid"));
			if (to.uId == me.uId) {
				throw new Api.Fail(Api.Fail.NOT_ALLOWED, "cannot follow oneself");
			}
			String type = r.t("folw_type");
			o.add("follow", follow(st, st.follow(me.uId, to.uId, type.isEmpty() ? "0" : type)));
		} else if (route.equals("contact/follow/delete")) {
			Store.User me = Api.me(st, r, "uid");
			Store.Follow f = st.findFollow(me.uId, Api.other(st, r.t("to_uid")).uId);
			if (f == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "not following");
			}
			st.follows.remove(f);
		} else if (route.equals("contact/follow/list") || route.equals("contact/follow/fans")) {
			Store.User u = Api.known(st, r, r.t("uid"), false);
			boolean fans = route.endsWith("fans");
			JsonArray list = new JsonArray();
			for (int i = st.follows.size() - 1; i >= 0; i--) {
				Store.Follow f = st.follows.get(i);
				if (fans ? f.to == u.uId : f.from == u.uId) {
					list.add(follow(st, f));
				}
			}
			o.add("follow", list);
		} else if (route.equals("contact/upload")) {
			// count: the registered people (other than the sender) among the uploaded phone book
			Store.User me = Api.me(st, r, "uid");
			int count = 0;
			JsonElement book = r.params.get("contacts");
			if (book != null && book.isJsonArray()) {
				for (JsonElement e : book.getAsJsonArray()) {
					JsonElement phone = e.isJsonObject() ? e.getAsJsonObject().get("phone") : null;
					Store.User u = phone == null || phone.isJsonNull() ? null : st.userByPhone(phone.getAsString());
					if (u != null && u.uId != me.uId) {
						count++;
					}
				}
			}
			o.addProperty("count", count);
		} else {
			throw new Api.Fail(Api.Fail.NO_SUCH_API, "no such api");
		}
		return o;
	}

	private static JsonArray friends(Store st, List<Integer> ids) {
		JsonArray a = new JsonArray();
		for (int id : ids) {
			a.add(st.friend(st.users.get(id)));
		}
		return a;
	}

	/** The small user with every value as text. */
	static JsonObject text(JsonObject small) {
		small.addProperty("uId", small.get("uId").getAsString());
		return small;
	}

	/** A follow; folwType tells how the two stand now ("1" friends, "2" application waiting, "0" neither). */
	static JsonObject follow(Store st, Store.Follow f) {
		JsonObject j = new JsonObject();
		j.addProperty("folwId", String.valueOf(f.id));
		j.addProperty("folwFromUid", String.valueOf(f.from));
		j.addProperty("folwToUid", String.valueOf(f.to));
		j.addProperty("folwDt", String.valueOf(f.dt));
		j.addProperty("folwType", st.friendState(f.from, f.to));
		j.add("fromUser", text(st.small(f.from)));
		j.add("toUser", text(st.small(f.to)));
		return j;
	}
}
