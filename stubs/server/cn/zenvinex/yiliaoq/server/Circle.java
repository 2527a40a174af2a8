package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The news circle (posts, pictures, praises, comments) and the common endpoints. */
final class Circle {

	private Circle() {
	}

	static JsonObject handle(Store st, String route, Req r) {
		JsonObject o = Api.ok();
		if (route.equals("circle/list/*/*")) {
			Store.User me = Api.me(st, r, "uid");
			int offset = Math.max(0, Req.num(r.arg(0), 0));
			int size = Math.max(1, Req.num(r.arg(1), 10));
			String own = r.t("ownid");
			String type = r.t("type");
			List<Store.Article> list = new ArrayList<Store.Article>();
			for (int i = st.articles.size() - 1; i >= 0; i--) {
				Store.Article a = st.articles.get(i);
				if ((own.isEmpty() || own.equals(String.valueOf(a.uid))) && (type.isEmpty() || type.equals(a.type))) {
					list.add(a);
				}
			}
			JsonArray out = new JsonArray();
			for (int i = offset; i < list.size() && i < offset + size; i++) {
				out.add(article(st, list.get(i), me.uId));
			}
			o.add("article", out);
		} else if (route.equals("circle/add")) {
			Store.User me = Api.me(st, r, "uid");
			Store.Article a = new Store.Article();
			a.id = st.id();
			a.uid = me.uId;
			a.type = r.t("type").isEmpty() ? "1" : r.t("type");
			a.content = r.t("content");
			a.lat = Double.parseDouble("0" + r.t("lat").replaceAll("[^0-9.]", ""));
			a.lng = Double.parseDouble("0" + r.t("lng").replaceAll("[^0-9.]", ""));
			a.dt = System.currentTimeMillis();
			st.articles.add(a);
			o.add("article", article(st, a, me.uId));
		} else if (route.equals("circle/delete/*")) {
			Store.Article a = articleById(st, r.arg(0));
			mine(st, r, a.uid);
			st.articles.remove(a);
			removeAll(st.comments.iterator(), "1", a.id);
			removeAll(st.praises.iterator(), "1", a.id);
			removeAll(st.images.iterator(), "1", a.id);
		} else if (route.equals("circle/praise/add") || route.equals("common/praise/add")) {
			Store.User me = Api.me(st, r, "uid");
			String type = r.t("type").isEmpty() ? (route.startsWith("circle") ? "1" : "2") : r.t("type");
			int rel = relation(st, type, r.t("relid"));
			Store.Praise p = st.praiseBy(type, rel, me.uId);
			if (p == null) {
				p = new Store.Praise();
				p.id = st.id();
				p.uid = me.uId;
				p.relId = rel;
				p.type = type;
				p.dt = System.currentTimeMillis();
				st.praises.add(p);
			}
			JsonObject j = new JsonObject();
			j.addProperty("prsId", p.id);
			j.addProperty("prsUid", p.uid);
			j.addProperty("prsDt", String.valueOf(p.dt));
			j.addProperty("prsRelId", String.valueOf(p.relId));
			j.addProperty("prsType", p.type);
			j.addProperty("prsUName", me.name);
			o.add("praise", j);
			o.addProperty("praiseId", p.id);
			o.addProperty("praiseNum", st.praisesOf(type, rel).size());
		} else if (route.equals("circle/praise/delete/*")) {
			Store.Praise found = null;
			for (Store.Praise p : st.praises) {
				if (String.valueOf(p.id).equals(r.arg(0))) {
					found = p;
				}
			}
			if (found == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such praise");
			}
			mine(st, r, found.uid);
			st.praises.remove(found);
		} else if (route.equals("circle/comment/add") || route.equals("common/comment/add")) {
			Store.User me = Api.me(st, r, "uid");
			String type = r.t("type").isEmpty() ? (route.startsWith("circle") ? "1" : "2") : r.t("type");
			Store.Comment c = new Store.Comment();
			c.relId = relation(st, type, first(r, "relid", "aid", "aId"));
			c.info = Api.need(r, "content");
			c.type = type;
			c.uid = me.uId;
			c.replyId = Req.num(first(r, "reply_id", "replyid", "comt_id"), 0);
			c.replyUid = Req.num(first(r, "reply_uid", "replyuid", "to_uid"), 0);
			if (c.replyUid == 0 && c.replyId != 0) {
				for (Store.Comment x : st.comments) {
					c.replyUid = x.id == c.replyId ? x.uid : c.replyUid;
				}
			}
			c.id = st.id();
			c.dt = System.currentTimeMillis();
			st.comments.add(c);
			o.add("comment", comment(st, c));
		} else if (route.equals("circle/comment/delete/*")) {
			Store.Comment found = null;
			for (Store.Comment c : st.comments) {
				if (String.valueOf(c.id).equals(r.arg(0))) {
					found = c;
				}
			}
			if (found == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such comment");
			}
			mine(st, r, found.uid);
			st.comments.remove(found);
		} else if (route.equals("common/gettype")) {
			o.add("posttype", Store.arr(st.seed, "posttypes"));
		} else if (route.equals("common/upload/1/*/*") || route.equals("common/upload/2/*/*")) {
			boolean avatar = route.startsWith("common/upload/2");
			Store.User me = Api.known(st, r, avatar ? r.arg(0) : r.arg(1), true);
			Store.Article a = avatar ? null : articleById(st, r.arg(0));
			if (r.files.isEmpty()) {
				throw new Api.Fail(Api.Fail.FIELD_EMPTY, "no file");
			}
			JsonArray list = new JsonArray();
			int order = avatar ? 0 : st.imagesOf("1", a.id).size();
			for (Object[] f : r.files) {
				String fn = (String) f[1];
				String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
				byte[] data = (byte[]) f[2];
				String name = (avatar ? "icon/" : "image/") + st.id() + ext;
				st.files.put(name, data);
				Store.Img img = st.addImage(me.uId, avatar ? me.uId : a.id, avatar ? "2" : "1", Store.FILES + name, fn, data.length, order++);
				list.add(image(img));
				if (avatar) {
					me.icon = img.url;
					me.iconOrig = img.url;
				}
			}
			o.add("image", list);
			o.addProperty("url", list.get(list.size() - 1).getAsJsonObject().get("imgUrl").getAsString());
		} else if (route.equals("common/favor/add")) {
			Store.User me = Api.me(st, r, "uid");
			Store.Favor f = new Store.Favor();
			f.id = st.id();
			f.uid = me.uId;
			f.authorId = r.t("author_id");
			f.content = r.s("content");
			f.imgId = r.s("img_id");
			f.title = r.s("title");
			f.icon = r.s("icon");
			f.url = r.s("url");
			f.type = Store.nz(f.imgId).isEmpty() && Store.nz(f.url).isEmpty() ? "1" : "2";
			if ("1".equals(f.type) && Store.nz(f.content).isEmpty()) {
				throw new Api.Fail(Api.Fail.FIELD_EMPTY, "nothing to collect");
			}
			f.dt = System.currentTimeMillis();
			st.favors.add(f);
			o.add("favor", favor(st, f));
			o.addProperty("RECODE", 0);
		} else if (route.equals("common/favor/list")) {
			Store.User me = Api.me(st, r, "uid");
			JsonArray list = new JsonArray();
			for (int i = st.favors.size() - 1; i >= 0; i--) {
				if (st.favors.get(i).uid == me.uId) {
					list.add(favor(st, st.favors.get(i)));
				}
			}
			o.add("favor", list);
		} else if (route.equals("common/favor/delete/*")) {
			Store.Favor found = null;
			for (Store.Favor f : st.favors) {
				if (String.valueOf(f.id).equals(r.arg(0))) {
					found = f;
				}
			}
			if (found == null) {
				throw new Api.Fail(Api.Fail.NOT_FOUND, "no such favourite");
			}
			mine(st, r, found.uid);
			st.favors.remove(found);
		} else if (route.equals("common/noticelist")) {
			JsonObject app = st.app(r.s("appname"));
			if (app == null) {
				throw new Api.Fail(Api.Fail.APP_UNKNOWN, "unknown app name");
			}
			if (!r.t("uid").isEmpty()) {
				Api.me(st, r, "uid");
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject n : st.where("notices", null, null)) {
				if (Store.arr(app, "cids").toString().contains("\"" + Store.str(n, "cid", "") + "\"")) {
					list.add(n);
				}
			}
			list.sort(new java.util.Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(b.get("sendDt").getAsLong(), a.get("sendDt").getAsLong());
				}
			});
			JsonArray out = new JsonArray();
			for (JsonObject n : list) {
				out.add(n);
			}
			o.add("notice", out);
		} else if (route.equals("common/checkversion")) {
			JsonObject app = st.app(r.s("packageName"));
			if (app == null) {
				throw new Api.Fail(Api.Fail.APP_UNKNOWN, "unknown app name");
			}
			o.addProperty("version", Store.str(app, "version", ""));
			o.addProperty("url", Store.str(app, "url", ""));
		} else if (route.equals("common/userview")) {
			Api.me(st, r, "uid");
			int rel = Req.num(r.t("vrelid"), 0);
			Integer n = st.views.get(rel);
			st.views.put(rel, n == null ? 1 : n + 1);
			o.addProperty("viewNum", st.views.get(rel));
		} else if (route.equals("common/feedback") || route.equals("common/report")) {
			Store.User me = Api.me(st, r, "uid");
			String content = route.endsWith("report") ? r.t("content") : Api.need(r, "content");
			st.feedbacks.add(new String[] { route, String.valueOf(me.uId), r.t("type"), content });
		} else {
			throw new Api.Fail(Api.Fail.NO_SUCH_API, "no such api");
		}
		return o;
	}

	private static String first(Req r, String... keys) {
		for (String k : keys) {
			if (!r.t(k).isEmpty()) {
				return r.t(k);
			}
		}
		return "";
	}

	/** With a uid or token in the request, only its owner may remove a thing. */
	private static void mine(Store st, Req r, int owner) {
		Store.User u = r.t("uid").isEmpty() ? null : Api.me(st, r, "uid");
		if (u == null && r.token != null) {
			for (Store.User x : st.users.values()) {
				u = r.token.equals(x.token) ? x : u;
			}
		}
		if (u != null && u.uId != owner) {
			throw new Api.Fail(Api.Fail.NOT_ALLOWED, "not yours");
		}
	}

	private static void removeAll(Iterator<?> it, String type, int rel) {
		while (it.hasNext()) {
			Object x = it.next();
			boolean hit = x instanceof Store.Comment ? ((Store.Comment) x).type.equals(type) && ((Store.Comment) x).relId == rel
					: x instanceof Store.Praise ? ((Store.Praise) x).type.equals(type) && ((Store.Praise) x).relId == rel
					: ((Store.Img) x).type.equals(type) && ((Store.Img) x).relId == rel;
			if (hit) {
				it.remove();
			}
		}
	}

	static Store.Article articleById(Store st, String id) {
		for (Store.Article a : st.articles) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		throw new Api.Fail(Api.Fail.NOT_FOUND, "no such post " + id);
	}

	/** The id a praise or comment of this type hangs on: "1" a post, "2" a conference news item. */
	private static int relation(Store st, String type, String relid) {
		if ("1".equals(type)) {
			return articleById(st, relid).id;
		}
		if (st.one("coninfo", "infoId", relid) == null) {
			throw new Api.Fail(Api.Fail.NOT_FOUND, "no such item " + relid);
		}
		return Req.num(relid, 0);
	}

	static JsonObject image(Store.Img i) {
		JsonObject j = new JsonObject();
		j.addProperty("imgId", i.id);
		j.addProperty("imgUid", i.uid);
		j.addProperty("imgRelId", i.relId);
		j.addProperty("imgType", i.type);
		j.addProperty("imgName", i.name);
		j.addProperty("imgUrl", i.url);
		j.addProperty("imgThumbUrl", i.url);
		j.addProperty("imgSize", i.size);
		j.addProperty("imgDt", i.dt);
		j.addProperty("imgOrder", i.order);
		return j;
	}

	static JsonObject comment(Store st, Store.Comment c) {
		JsonObject j = new JsonObject();
		j.addProperty("comtId", c.id);
		j.addProperty("comtType", c.type);
		j.addProperty("comtRelId", c.relId);
		j.addProperty("comtInfo", c.info);
		j.addProperty("comtDt", c.dt);
		j.addProperty("comtLng", 0);
		j.addProperty("comtLat", 0);
		j.addProperty("comtUid", c.uid);
		j.addProperty("comtReplyId", c.replyId);
		j.addProperty("comtReplyUid", c.replyUid);
		j.addProperty("comtUName", st.name(c.uid));
		if (c.replyUid != 0) {
			j.addProperty("comtReplyUName", st.name(c.replyUid));
		}
		j.add("fromUser", st.small(c.uid));
		return j;
	}

	static JsonArray comments(Store st, String type, int rel) {
		JsonArray a = new JsonArray();
		for (Store.Comment c : st.commentsOf(type, rel)) {
			a.add(comment(st, c));
		}
		return a;
	}

	static JsonObject article(Store st, Store.Article a, int me) {
		JsonObject j = new JsonObject();
		j.addProperty("aId", a.id);
		j.addProperty("aUid", a.uid);
		j.addProperty("aType", a.type);
		j.addProperty("aPublishDt", a.dt);
		j.addProperty("aLat", a.lat);
		j.addProperty("aLng", a.lng);
		j.addProperty("aContent", a.content);
		int favors = 0;
		for (Store.Favor f : st.favors) {
			favors += String.valueOf(a.uid).equals(f.authorId) && Store.nz(a.content).equals(f.content) ? 1 : 0;
		}
		j.addProperty("aFavorNum", favors);
		List<Store.Praise> ps = st.praisesOf("1", a.id);
		j.addProperty("aComtNum", st.commentsOf("1", a.id).size());
		j.addProperty("aPraiseNum", ps.size());
		j.addProperty("aFl", 0);
		j.addProperty("aDelDt", 0);
		Store.Praise mine = st.praiseBy("1", a.id, me);
		j.addProperty("aCurPraiseId", mine == null ? "0" : String.valueOf(mine.id));
		j.add("user", st.small(a.uid));
		JsonArray praises = new JsonArray();
		for (Store.Praise p : ps) {
			praises.add(st.small(p.uid));
		}
		j.add("praises", praises);
		j.add("comments", comments(st, "1", a.id));
		JsonArray imgs = new JsonArray();
		for (Store.Img i : st.imagesOf("1", a.id)) {
			imgs.add(image(i));
		}
		j.add("images", imgs);
		return j;
	}

	private static JsonObject favor(Store st, Store.Favor f) {
		JsonObject j = new JsonObject();
		j.addProperty("favId", String.valueOf(f.id));
		j.addProperty("favUid", String.valueOf(f.uid));
		j.addProperty("favAuthorId", f.authorId);
		j.addProperty("favContent", f.content);
		j.addProperty("favDt", f.dt);
		j.addProperty("favIcon", f.icon);
		j.addProperty("favImgid", f.imgId);
		j.addProperty("favTitle", f.title);
		j.addProperty("favType", f.type);
		j.addProperty("favUrl", f.url);
		if ("2".equals(f.type)) {
			String url = f.url;
			for (Store.Img i : st.images) {
				url = String.valueOf(i.id).equals(f.imgId) || i.url.equals(f.imgId) ? i.url : url;
			}
			JsonObject img = new JsonObject();
			img.addProperty("imgUrl", url);
			img.addProperty("imgThumbUrl", url);
			j.add("image", img);
		}
		Store.User author = st.user(f.authorId);
		j.add("user", Contacts.text(st.small(author == null ? f.uid : author.uId)));
		return j;
	}
}
