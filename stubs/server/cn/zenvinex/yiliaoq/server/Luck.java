package cn.zenvinex.yiliaoq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky draws. A draw's seed "state" is notstarted, countdown (running "startsIn" seconds after the
 * data was loaded), running or ended; it ends when its prizes are gone. Each user's shakes win on every
 * "winEvery"-th shake while prizes remain.
 */
final class Luck {

	private Luck() {
	}

	static JsonObject handle(Store st, String route, Req r) {
		JsonObject o = Api.ok();
		if (route.equals("luckdraw/list")) {
			Store.User me = Api.me(st, r, "uid");
			String cid = Conf.conferenceOf(st, r.t("cid"));
			int show = r.i("showid", 0);
			JsonArray out = new JsonArray();
			for (JsonObject d : st.where("luckdraws", "cid", cid)) {
				if (show <= 0 || show == Store.num(d, "showId")) {
					out.add(draw(st, d, me));
				}
			}
			o.add("luckdraw", out);
		} else if (route.equals("luckdraw/detail")) {
			Store.User me = Api.me(st, r, "uid");
			JsonObject d = find(st, r);
			int id = Store.num(d, "ldId");
			boolean won = winners(st, id).contains(me.uId);
			o.add("luckdraw", draw(st, d, me));
			o.addProperty("flag", won ? "1" : "0");
			o.addProperty("prize", won ? Store.str(d, "przName", "") : "");
			o.addProperty("countdown", countdown(st, d));
			o.addProperty("rule", Store.str(d, "rule", ""));
			o.addProperty("prize_cnt", String.valueOf(left(st, d)));
		} else if (route.equals("luckdraw/rock")) {
			Store.User me = Api.me(st, r, "uid");
			JsonObject d = find(st, r);
			int id = Store.num(d, "ldId");
			List<Integer> won = winners(st, id);
			String status = status(st, d);
			boolean winner = won.contains(me.uId);
			if (!winner && (status.equals("0") || status.equals("1"))) {
				throw new Api.Fail(Api.Fail.DRAW_NOT_RUNNING, "the draw has not started");
			}
			if (!winner && status.equals("2")) {
				String key = me.uId + ":" + id;
				int n = st.shakes.containsKey(key) ? st.shakes.get(key) + 1 : 1;
				st.shakes.put(key, n);
				int every = Math.max(1, Store.num(d, "winEvery"));
				if (n % every == 0) {
					won.add(me.uId);
					winner = true;
				}
			}
			o.addProperty("flag", winner ? "1" : "0");
			o.addProperty("prize", winner ? Store.str(d, "przName", "") : "");
			o.addProperty("end_fl", status(st, d).equals("3") ? "1" : "0");
			o.addProperty("prize_cnt", String.valueOf(left(st, d)));
			JsonArray result = new JsonArray();
			for (int w : won) {
				result.add(st.name(w) + " 获得 " + Store.str(d, "przName", ""));
			}
			o.add("result", result);
		} else {
			throw new Api.Fail(Api.Fail.NO_SUCH_API, "no such api");
		}
		return o;
	}

	private static JsonObject find(Store st, Req r) {
		if (st.app(r.s("appname")) == null && !r.t("appname").isEmpty()) {
			throw new Api.Fail(Api.Fail.APP_UNKNOWN, "unknown app name");
		}
		JsonObject d = st.one("luckdraws", "ldId", r.t("ldid"));
		if (d == null) {
			throw new Api.Fail(Api.Fail.NOT_FOUND, "no such draw");
		}
		return d;
	}

	private static List<Integer> winners(Store st, int id) {
		List<Integer> w = st.winners.get(id);
		if (w == null) {
			w = new ArrayList<Integer>();
			st.winners.put(id, w);
		}
		return w;
	}

	private static int left(Store st, JsonObject d) {
		return Math.max(0, Store.num(d, "przNum") - winners(st, Store.num(d, "ldId")).size());
	}

	private static int countdown(Store st, JsonObject d) {
		if (!"countdown".equals(Store.str(d, "state", ""))) {
			return 0;
		}
		long ms = st.t0 + Store.num(d, "startsIn") * 1000L - System.currentTimeMillis();
		return ms <= 0 ? 0 : (int) ((ms + 999) / 1000);
	}

	/** "0" not started, "1" counting down, "2" running, "3" ended. */
	static String status(Store st, JsonObject d) {
		String state = Store.str(d, "state", "running");
		if (state.equals("ended") || left(st, d) == 0) {
			return "3";
		}
		if (state.equals("notstarted")) {
			return "0";
		}
		return state.equals("countdown") && countdown(st, d) > 0 ? "1" : "2";
	}

	private static JsonObject draw(Store st, JsonObject d, Store.User me) {
		JsonObject j = d.deepCopy();
		j.remove("state");
		j.remove("rule");
		j.remove("winEvery");
		j.remove("startsIn");
		int id = Store.num(d, "ldId");
		j.addProperty("ldStatus", status(st, d));
		String key = me.uId + ":" + id;
		j.addProperty("uStatus", winners(st, id).contains(me.uId) ? "2" : st.shakes.containsKey(key) ? "1" : "0");
		return j;
	}
}
