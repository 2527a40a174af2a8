/*
 * Clears the stored login tokens and the in-memory friend list on sign-out.
 */
package cn.zenvinex.yiliaoq.util;

import cn.zenvinex.yiliaoq.MyApplication;

public class LoginManager {

	/** Drops the server and IM tokens and the IM friends kept for the signed-out user. */
	public static void logout() {
		MyApplication.getInstance().preferencesEditor.remove("token").remove("rc_token").commit();
		MyApplication.friendList.clear();
	}
}
