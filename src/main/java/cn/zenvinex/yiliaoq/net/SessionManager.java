package cn.zenvinex.yiliaoq.net;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 会话管理类: holds the HTTP client shared by every ApiRequest.
 */
public class SessionManager {

	private static SessionManager instance;

	private AsyncHttpClient client;

	private SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}

	/** Cancels the running requests and frees the client. */
	public synchronized void release() {
		if (client != null) {
			client.cancelAllRequests(true);
			client = null;
		}
	}
}
