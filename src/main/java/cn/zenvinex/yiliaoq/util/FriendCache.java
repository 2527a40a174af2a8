/*
 * Keeps the signed-in user's id and IM friend list in static fields and connects the IM service.
 * load POSTs the user id to the friend-list endpoint on a worker thread, waits for it, and swaps
 * the parsed list into friends; clear swaps in a fresh empty list. Both replace the list object
 * rather than edit it, so a reader holding the old list keeps seeing the old contents.
 */
package cn.zenvinex.yiliaoq.util;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.domain.PostFriendList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM friends of the signed-in user, read by the IM user-info and friends providers.
 */
public class FriendCache {

	private static final String FRIEND_LIST_URL = "http://www.appserver.example/med/api/contact/list";

	/** Never null; empty until load() gets the list. */
	public static List<IMFriendList.RcFriend> friends = new ArrayList<IMFriendList.RcFriend>();

	private static String uid;

	public static void setUid(String uid) {
		FriendCache.uid = uid;
	}

	/** As connect: the IM service then runs as the user who logged in. */
	public static void setImToken(String imToken) {
		connect(imToken);
	}

	/** Connects the IM service with the token. */
	public static void connect(String imToken) {
		try {
			// Both callbacks are empty, so the outcome of the connection is never recorded here;
			// only an exception thrown by connect itself is printed.
			RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String userId) {
				}

				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Forgets the friends; with all, the uid too. */
	public static void clear(boolean all) {
		friends = new ArrayList<IMFriendList.RcFriend>();
		if (all) {
			uid = null;
		}
	}

	/**
	 * Loads the first-degree friends of uid from the server and returns when they are in friends.
	 * On a failure friends keeps what it held.
	 */
	public static void load(final String uid) {
		// The uid is stored before the request, so it stays set even when loading fails.
		FriendCache.uid = uid;
		// The worker cannot assign a local, so it hands its list back through this holder; empty
		// means nothing was parsed.
		final List<List<IMFriendList.RcFriend>> result = new ArrayList<List<IMFriendList.RcFriend>>();
		Thread request = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					IMFriendList list = MyApplication.gson.fromJson(post(uid), IMFriendList.class);
					if (list != null && list.friend != null) {
						result.add(list.friend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		request.start();
		try {
			// Blocks the calling thread until the request ends, which can take up to the 10 s
			// connect and 10 s read timeouts of post. join also makes the worker's write to result
			// visible here.
			request.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller; the worker keeps running, and result is
			// read without waiting for it.
			Thread.currentThread().interrupt();
		}
		if (!result.isEmpty()) {
			friends = result.get(0);
		}
	}

	private static String post(String uid) throws IOException {
		PostFriendList body = new PostFriendList();
		body.uid = uid;
		body.rel_type = "1";
		HttpURLConnection connection = (HttpURLConnection) new URL(FRIEND_LIST_URL).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			// The request body is the Gson JSON of the uid and relation type, sent as UTF-8.
			out.write(MyApplication.gson.toJson(body).getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.write(buffer, 0, n);
			}
			in.close();
			// The whole response is read before decoding, so a multi-byte character split across
			// two reads is still decoded correctly.
			return text.toString("UTF-8");
		} finally {
			// Runs on success and on any IOException, releasing the connection.
			connection.disconnect();
		}
	}
}
