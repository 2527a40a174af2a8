package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonObject;

/** The web pages the app opens or shares: conference H5 page, news item, person card. */
final class Pages {

	private Pages() {
	}

	static String page(Store st, String path, String query) {
		String cid = StubServer.param(query, "cid");
		if (cid == null) {
			cid = StubServer.param(query, "zenvinex_cid");
		}
		if (cid == null || st.one("conferences", "cId", cid) == null) {
			cid = st.appCid("CDA");
		}
		JsonObject conf = st.one("conferences", "cId", cid);
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		if (path.endsWith("/meeting_welcome.html")) {
			b.append(esc(Store.str(conf, "cTitle", ""))).append("</title></head><body><h1>欢迎参加")
					.append(esc(Store.str(conf, "cTitle", ""))).append("</h1><p>")
					.append(esc(Conf.conference(st, conf, null).get("conDay").getAsString())).append("，")
					.append(esc(Store.str(conf, "cBuilding", ""))).append("</p><p>主办：")
					.append(esc(Store.str(conf, "cSponsor", ""))).append("</p></body></html>");
		} else if (path.endsWith("/meeting_index.html") || path.endsWith("/cda_index.html")) {
			b.append(esc(Store.str(conf, "cTitle", ""))).append("</title></head><body><h1>")
					.append(esc(Store.str(conf, "cTitle", ""))).append("</h1><p>")
					.append(esc(Conf.conference(st, conf, null).get("conDay").getAsString())).append(" ")
					.append(esc(Store.str(conf, "cAddress", ""))).append("</p><ul>");
			for (JsonObject d : st.where("luckdraws", "cid", cid)) {
				b.append("<li><a href=\"javascript:adFunction.showShake('").append(Store.str(d, "ldId", "")).append("')\">")
						.append(esc(Store.str(d, "ldTitle", ""))).append("</a></li>");
			}
			b.append("</ul><a href=\"javascript:adFunction.showReg()\">登录</a></body></html>");
		} else if (path.endsWith("/info_detail.html")) {
			JsonObject info = st.one("coninfo", "infoId", StubServer.param(query, "infoid"));
			if (info == null) {
				return null;
			}
			b.append(esc(Store.str(info, "infoTitle", ""))).append("</title></head><body><h1>")
					.append(esc(Store.str(info, "infoTitle", ""))).append("</h1>").append(Store.str(info, "infoDesc", ""))
					.append("</body></html>");
		} else if (path.endsWith("/person_card_cda.html")) {
			Store.User u = st.user(StubServer.param(query, "zenvinex_uid"));
			if (u == null) {
				return null;
			}
			b.append(esc(u.name)).append("</title></head><body><img src=\"").append(Store.icon(u)).append("\"><h1>")
					.append(esc(u.name)).append("</h1><p>").append(esc(Store.nz(u.title))).append(" ")
					.append(esc(Store.nz(u.org))).append("</p></body></html>");
		} else {
			return null;
		}
		return b.toString();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
