// Stand-in for the RongCloud IM kit's RongIM: connection, providers and started chat screens are kept in memory.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class RongIM {

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface GetFriendsProvider {
		List<RongIMClient.UserInfo> getFriends();
	}

	private static final RongIM instance = new RongIM();
	private static final List<String> starts = new ArrayList<String>();
	private static Context context;
	private static String token;
	private static String userId;
	private static GetUserInfoProvider userInfoProvider;

	private GetFriendsProvider friendsProvider;
	private List<RongIMClient.UserInfo> friendSelectList;

	public static void init(Context appContext) {
		context = appContext;
	}

	/** An empty token fails; any other connects as the user named before its first ':' (the whole token if none). */
	public static void connect(String imToken, RongIMClient.ConnectCallback callback) {
		token = imToken;
		if (imToken == null || imToken.length() == 0) {
			userId = null;
			callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			return;
		}
		int end = imToken.indexOf(':');
		userId = end < 0 ? imToken : imToken.substring(0, end);
		callback.onSuccess(userId);
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean cached) {
		// The cached flag is ignored here, whereas in the kit it turns on caching of user info.
		userInfoProvider = provider;
	}

	public static RongIM getInstance() {
		return instance;
	}

	public void setGetFriendsProvider(GetFriendsProvider provider) {
		friendsProvider = provider;
	}

	/** Records "friendSelect" and takes the friend list from the friends provider, as the select screen would. */
	public void startFriendSelect(Context from) {
		starts.add("friendSelect");
		friendSelectList = friendsProvider == null ? null : friendsProvider.getFriends();
	}

	/** Records "privateChat:" + targetUserId. */
	public void startPrivateChat(Context from, String targetUserId, String title) {
		// No chat screen opens here, unlike in the kit.
		starts.add("privateChat:" + targetUserId);
	}

	public static Context getContext() {
		return context;
	}

	public static String getToken() {
		return token;
	}

	public static String getCurrentUserId() {
		return userId;
	}

	public static GetUserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	/** The start calls in order; a test may clear it. */
	public static List<String> getStarts() {
		return starts;
	}

	public List<RongIMClient.UserInfo> getFriendSelectList() {
		return friendSelectList;
	}
}
