/*
 * Runs ApiRequest against the test server that server() brings up. Each request writes into its
 * own list through recorder, and the test polls that list with waitFor. The lists are synchronized
 * so that callbacks on another thread and the polling test can share them. One test checks a POST
 * body and a GET answer by their JSON fields. The other checks that an unresolvable host and an
 * unknown route both end in onFailure.
 */
package cn.zenvinex.yiliaoq.net;

import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zenvinex.yiliaoq.domain.PostVersion;

/** The app's one way to the server: a POST of a JSON body, a GET, and failures reaching onFailure. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

	/** What a callback heard, in order: the body of each success, "failure" for each failure. */
	private static HttpCallback recorder(final List<String> heard) {
		return new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				heard.add(response);
			}

			@Override
			public void onFailure() {
				heard.add("failure");
			}
		};
	}

	/**
	 * Waits for the first callback and then requires exactly one. A recorded "failure" is not a
	 * JSON object, so getAsJsonObject fails the test at that point.
	 */
	private static JsonObject only(List<String> heard) {
		waitFor(() -> !heard.isEmpty());
		assertEquals(1, heard.size());
		return JsonParser.parseString(heard.get(0)).getAsJsonObject();
	}

	@Test
	public void postSendsTheBodyAsJsonAndGetReadsTheAnswer() {
		server();
		List<String> known = Collections.synchronizedList(new ArrayList<String>());
		PostVersion body = new PostVersion();
		body.setPackageName("CDA_A");
		new ApiRequest("http://www.server.example/med/api/common/checkversion", body, recorder(known)).execute();
		JsonObject answer = only(known);
		assertEquals("0", answer.get("code").getAsString());
		assertEquals("1.0.0", answer.get("version").getAsString());

		List<String> unknown = Collections.synchronizedList(new ArrayList<String>());
		// The same body object is reused with a package the server does not know. The server still
		// answers through onSuccess, with code 1105 rather than a failure callback.
		body.setPackageName("NOAPP_A");
		new ApiRequest("http://www.server.example/med/api/common/checkversion", body, recorder(unknown)).execute();
		assertEquals("1105", only(unknown).get("code").getAsString());

		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		new ApiRequest("http://app-server.example/api/register/getcity", recorder(got)).execute();
		answer = only(got);
		assertEquals("0", answer.get("code").getAsString());
		assertEquals("北京", answer.getAsJsonArray("city").get(0).getAsJsonObject().get("dictName").getAsString());
	}

	@Test
	public void anUnknownHostOrAnErrorStatusReachesOnFailure() {
		server();
		List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		// The .invalid top-level domain never resolves, so this request cannot reach any host.
		new ApiRequest("http://no-such-host.invalid/med/api/register/getarea", recorder(heard)).execute();
		// Waiting for each failure before sending the next request fixes the order that the final
		// list comparison relies on.
		waitFor(() -> heard.size() == 1);
		new ApiRequest("http://www.server.example/med/api/no/such/api", new JsonObject(), recorder(heard)).execute();
		waitFor(() -> heard.size() == 2);
		assertEquals(List.of("failure", "failure"), heard);
	}
}
