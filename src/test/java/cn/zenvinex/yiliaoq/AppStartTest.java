/*
 * Checks two launches in a row against the stub server. On a fresh install, start() must settle on
 * SplashActivity, which by then has stored the CDA conference id as courtCid. Tapping the welcome
 * image before the second start() makes that launch end on NewMeetingActivity for the same
 * conference, showing MeetingHomeFragment in fl_content.
 */
package cn.zenvinex.yiliaoq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.SplashActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.fragment.MeetingHomeFragment;

/** The start: the welcome screen on a fresh install, the conference home once the welcome image was tapped. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshInstallShowsWelcomeThenLaterStartsShowTheConferenceHome() {
		Activity first = AppStart.start();
		assertTrue(first instanceof SplashActivity);
		// The id the stub server has for the CDA conference, used to check both the stored
		// preference and the meeting screen's cid.
		String cid = AppTestSupport.server().conferenceOf("CDA");
		assertEquals(cid, MyApplication.getInstance().preferences.getString("courtCid", ""));

		// The tap comes before the second start(), so whatever it records is already in place when
		// that launch runs.
		first.findViewById(R.id.iv_welcome).performClick();
		first.finish();
		Activity later = AppStart.start();
		assertTrue(later instanceof NewMeetingActivity);
		NewMeetingActivity meeting = (NewMeetingActivity) later;
		assertEquals(cid, meeting.getCid());
		assertTrue(meeting.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MeetingHomeFragment);
		TextView title = (TextView) meeting.findViewById(R.id.tv_title);
		// The title arrives in a server answer after the screen is built, so the test waits for it
		// rather than reading it at once.
		AppTestSupport.waitFor(() -> "中华医学影像学术大会".equals(title.getText().toString()));
	}
}
