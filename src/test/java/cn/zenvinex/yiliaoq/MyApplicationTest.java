/*
 * Checks that the application object, already created by Robolectric, is the shared instance and
 * has the image loader running. Calling onCreate again stands in for a later launch: with an
 * rc_token stored, it connects the IM with that token, and with none stored, it leaves the earlier
 * token in place. The IM's user-info provider answers names from FriendCache's static list, and
 * null for ids not in it.
 */
package cn.zenvinex.yiliaoq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.util.FriendCache;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** N1: the application's start-up. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startsImageLoaderConnectsImWithStoredTokenAndAnswersFriends() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertSame(app, MyApplication.getInstance());
		assertTrue(MyApplication.imageLoader.isInited());

		// a later launch: the token stored at log-in is used to connect
		app.preferencesEditor.putString("rc_token", "7:secret").commit();
		// A second onCreate on the same object reads the preference that was just committed.
		app.onCreate();
		assertEquals("7:secret", RongIM.getToken());
		// The IM reports "7" as the current user for the token "7:secret".
		assertEquals("7", RongIM.getCurrentUserId());
		// a launch with no stored token tries no connect
		app.preferencesEditor.remove("rc_token").commit();
		app.onCreate();
		// The token is unchanged, which shows that no connect was made with an empty or missing
		// token.
		assertEquals("7:secret", RongIM.getToken());

		IMFriendList.RcFriend friend = new IMFriendList().new RcFriend();
		friend.id = "12";
		friend.name = "张医生";
		friend.icon = "http://www.server.example/med/files/12.png";
		// Adds to the static cache that the provider looks ids up in.
		FriendCache.friends.add(friend);
		RongIMClient.UserInfo info = RongIM.getUserInfoProvider().getUserInfo("12");
		assertEquals("张医生", info.getName());
		// An id that is not in the cache gives null, not an empty user.
		assertNull(RongIM.getUserInfoProvider().getUserInfo("99"));
	}
}
