/*
 * Robolectric tests for three pages reached from the conference home tiles: the guide with its
 * basic-information and map children, the organization list, and the speaker and attendee lists.
 * Each test signs in, opens conference 1 or 2 through Meeting, and taps a tile; Meeting.tap
 * returns the fragment now shown. The test then waits for that fragment's adapter or list to fill
 * from the test server. The guide keeps its own children in R.id.content, so they are looked up
 * through the activity's back-stack manager rather than as the current fragment. Setup and
 * teardown start the server and restore the network, as in the home tests.
 */
package cn.zenvinex.yiliaoq.fragment;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.post;
import static cn.zenvinex.yiliaoq.AppTestSupport.server;
import static cn.zenvinex.yiliaoq.AppTestSupport.signIn;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.TalkerDetailActivity;
import cn.zenvinex.yiliaoq.cda.R;

/** J20 guide, J21 organization, J28 speakers and attendees. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInfoJobsTest {

	@Before
	public void start() {
		server();
	}

	@After
	public void stop() {
		Meeting.online();
	}

	@Test
	public void guideShowsBasicInformationAndSchematicMaps() {
		signIn("13720000001", "褚医生", "secret1");
		NewMeetingActivity a = Meeting.open();
		GuideFragment guide = Meeting.tap(a, R.id.fl_huiyi_guide);
		assertEquals("参会指南", Meeting.title(a));
		// The guide's first child is the basic-information page, held in R.id.content rather than
		// in the activity's main container.
		final BasicFragment basic = (BasicFragment) a.getBackStackManager().findFragmentById(R.id.content);
		// The adapter is set only once the server has answered, so its presence shows the list is
		// filled.
		waitFor(() -> basic.guideAdapter != null);
		assertEquals(Arrays.asList("大会简介"), Meeting.rows(basic.guideList));

		// Clicking the map entry replaces the guide's child with the map list.
		guide.getView().findViewById(R.id.shiyitu_layout).performClick();
		Meeting.current(a);
		final ShiyituFragment maps = (ShiyituFragment) a.getBackStackManager().findFragmentById(R.id.content);
		// Waits for the map data itself, since the list starts empty.
		waitFor(() -> maps.guides.size() > 0);
		assertTrue(Meeting.rows(maps.mapList).contains("会场示意图"));
		// Opening the first map shows it full size as an ImageFragment, whose URL ends with that
		// map's image file.
		maps.mapList.performItemClick(Meeting.row(maps.mapList, 0), 0, 0);
		ImageFragment image = (ImageFragment) Meeting.current(a);
		assertTrue(image.imageUrl.endsWith("/guide803.png"));

		// back from the full-size map: the guide shows its maps again
		a.onBackPressed();
		// Back from the image shows the guide again with the map list still as its child; the back
		// icon then leads home.
		assertTrue(Meeting.current(a) instanceof GuideFragment);
		assertTrue(a.getBackStackManager().findFragmentById(R.id.content) instanceof ShiyituFragment);
		a.findViewById(R.id.iv_back).performClick();
		assertTrue(Meeting.current(a) instanceof MeetingHomeFragment);
	}

	@Test
	public void guideOfAConferenceWithoutMapsShowsTheEmptyPage() {
		signIn("13720000002", "卫医生", "secret2");
		NewMeetingActivity a = Meeting.openLink("2");
		GuideFragment guide = Meeting.tap(a, R.id.fl_huiyi_guide);
		// Conference 2 has no guide data, so the basic page reports a data error; the map child
		// then shows its empty layout and hides the list.
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
		guide.getView().findViewById(R.id.shiyitu_layout).performClick();
		Meeting.current(a);
		final ShiyituFragment maps = (ShiyituFragment) a.getBackStackManager().findFragmentById(R.id.content);
		waitFor(() -> maps.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, maps.mapList.getVisibility());
	}

	@Test
	public void organizationListsRolesAndHolders() {
		signIn("13720000003", "蒋医生", "secret3");
		NewMeetingActivity a = Meeting.open();
		final OrganizationFragment org = Meeting.tap(a, R.id.fl_huiyi_org);
		assertEquals("大会组织", Meeting.title(a));
		waitFor(() -> org.adapter != null);
		// Roles and holders share one list in order, each role row followed by its holder.
		assertEquals(Arrays.asList("主办单位", "医学影像学会", "承办单位", "国际会议中心", "大会主席", "王建国", "学术委员会主任", "陈静"),
				Meeting.rows(org.listView));

		// With the network off, reopening the tile makes the organization request fail with the
		// network toast.
		Meeting.offline();
		a.findViewById(R.id.iv_back).performClick();
		Meeting.tap(a, R.id.fl_huiyi_org);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void speakersOpenTheirDetailAndAttendeesTheirCard() {
		String uid = signIn("13720000004", "沈医生", "secret4");
		// Collects conference 1 for this user through the server API, so the user appears among
		// the attendees.
		post("conference/focus/add", "{\"cid\":\"1\",\"uid\":\"" + uid + "\"}");
		NewMeetingActivity a = Meeting.open();
		final TalkerFragment speakers = Meeting.tap(a, R.id.fl_huiyi_talker);
		assertEquals("大会嘉宾", Meeting.title(a));
		waitFor(() -> speakers.people.size() > 0);
		// Each speaker row yields two texts, a name and a hospital; clicking row 1, the second
		// speaker, passes pId 2 and cId "1" to the detail activity.
		assertEquals(Arrays.asList("王建国", "北京协和医院", "陈静", "北京大学医学部"), Meeting.rows(speakers.talkerList).subList(0, 4));
		Meeting.row(speakers.talkerList, 1).findViewById(R.id.ll_item).performClick();
		Intent detail = Meeting.started(a);
		assertEquals(TalkerDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("pId", -1));
		assertEquals("1", detail.getStringExtra("cId"));

		a.findViewById(R.id.iv_back).performClick();
		// The test waits for the home to reload before tapping the next tile, since the tiles are
		// read from the home page.
		waitFor(() -> "中华医学影像学术大会".equals(Meeting.title(a)));
		final TalkerFragment people = Meeting.tap(a, R.id.fl_huiyi_people);
		assertEquals("与会人员", Meeting.title(a));
		waitFor(() -> people.people.size() > 0);
		// Finds the user's own row by name; if the name is missing, get() throws and the test
		// fails.
		int me = 0;
		while (!"沈医生".equals(people.people.get(me).getName())) {
			me++;
		}
		Meeting.row(people.talkerList, me).findViewById(R.id.ll_item).performClick();
		Intent card = Meeting.started(a);
		assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
		// Clicking an attendee opens MyCardActivity for that attendee's uid rather than a speaker
		// detail.
		assertEquals(uid, card.getStringExtra("uid"));
	}

	@Test
	public void attendeesOfAConferenceNobodyCollectedShowTheEmptyPage() {
		signIn("13720000005", "韩医生", "secret5");
		// Nobody has collected conference 2, so the attendee list shows its empty layout and hides
		// the list.
		NewMeetingActivity a = Meeting.openLink("2");
		final TalkerFragment people = Meeting.tap(a, R.id.fl_huiyi_people);
		waitFor(() -> people.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, people.talkerList.getVisibility());
	}
}
