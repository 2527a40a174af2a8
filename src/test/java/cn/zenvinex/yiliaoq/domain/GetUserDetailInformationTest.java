/*
 * Checks GetUserDetailInformation.parse on the stub server's JSON for one user. A plain GET yields
 * the card alone, while a POST carrying the viewer's ownid also returns the viewer's relation
 * fields. An unknown uid yields only an error code.
 */
package cn.zenvinex.yiliaoq.domain;

import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.zenvinex.yiliaoq.server.StubServer;

/** GetUserDetailInformation.parse on the server's answers to GET and POST /med/api/user/{uid}. */
@RunWith(RobolectricTestRunner.class)
public class GetUserDetailInformationTest {

	/**
	 * Reads the whole body as UTF-8 from a GET on the stub server.
	 */
	private static String get(String path) throws Exception {
		InputStream in = new URL(StubServer.LOCAL + path).openStream();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return text;
	}

	@Test
	public void parsesAUserCardAndTheViewersRelation() throws Exception {
		String owner = signIn("13900002001", "吴医生", "pass2001");
		post("user/update", "{\"uid\":\"" + owner + "\",\"title\":\"主任医师\",\"fcs_id\":\"A01,A0202\"}");
		String viewer = signIn("13900002002", "郑医生", "pass2002");

		GetUserDetailInformation card = GetUserDetailInformation.parse(get("/med/api/user/" + owner));
		assertEquals("0", card.code);
		assertEquals(owner, card.user.uId);
		assertEquals("吴医生", card.user.uName);
		assertEquals("主任医师", card.user.uTitle);
		assertEquals("协和医院", card.user.uOrg);
		assertEquals("13900002001", card.user.uPhone);
		assertEquals("0", card.user.uFansNum);
		assertEquals(2, card.userfocus.size());
		// The two focus codes sent with user/update come back as two focus entries, in the same
		// order.
		assertEquals("内科", card.userfocus.get(0).fcsAreaName);
		assertEquals("骨科", card.userfocus.get(1).fcsAreaName);
		// A GET names no viewer, so no follow relation is given.
		assertNull(card.isfollow);

		post("contact/follow/add", "{\"uid\":\"" + viewer + "\",\"to_uid\":\"" + owner + "\"}");
		// post(...) answers a JsonObject; toString() turns it back into the text that parse
		// expects.
		GetUserDetailInformation seen = GetUserDetailInformation.parse(post("user/" + owner, "{\"ownid\":\"" + viewer + "\"}").toString());
		assertEquals("1", seen.isfollow);
		assertEquals("0", seen.isfriend);
		assertEquals("0", seen.fconum);
		// After the viewer's follow, the owner's fans count goes from "0" to "1".
		assertEquals("1", seen.user.uFansNum);

		GetUserDetailInformation unknown = GetUserDetailInformation.parse(get("/med/api/user/987654"));
		// For an unknown uid the answer carries code "1003" and no user object.
		assertEquals("1003", unknown.code);
		assertNull(unknown.user);
	}
}
