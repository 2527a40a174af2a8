/*
 * Test helper that opens the conference screen the way the app does and reads what its fragments
 * show. It starts either from the splash screen or from a shared link handled by
 * DealQCardActivity, then waits until the home fragment holds its conference. After that, tests
 * tap views of the fragment currently in R.id.fl_content and read texts from it. Row texts come
 * from binding each adapter position to a fresh view, so rows off screen are read too. The network
 * helpers forward to AppTestSupport.
 */
package cn.zenvinex.yiliaoq.fragment;

import static cn.zenvinex.yiliaoq.AppTestSupport.next;
import static cn.zenvinex.yiliaoq.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.zenvinex.yiliaoq.AppTestSupport;
import cn.zenvinex.yiliaoq.activity.DealQCardActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.StartSplashActivity;
import cn.zenvinex.yiliaoq.cda.R;


/** Opening the conference screen as the app does, and reading what its fragments show. */
final class Meeting {

	private Meeting() {
	}

	/** A later launch: the splash screen opens the stored conference after 1.5 s. */
	static NewMeetingActivity open() {
		StartSplashActivity splash = Robolectric.buildActivity(StartSplashActivity.class).setup().get();
		// 1500 ms of looper time covers the splash delay. next(splash) then takes the activity the
		// splash started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return loaded(next(splash));
	}

	/** A shared conference link (zenvinex_cid=...). */
	static NewMeetingActivity openLink(String cid) {
		// The conference id travels as the zenvinex_cid query parameter; DealQCardActivity reads
		// it and opens the conference screen.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.meetingapp.example/c?zenvinex_cid=" + cid));
		Activity deal = Robolectric.buildActivity(DealQCardActivity.class, view).setup().get();
		return loaded(next(deal));
	}

	private static NewMeetingActivity loaded(final NewMeetingActivity a) {
		// The home fragment's conference field is set once its data has arrived. The cast fails if
		// any other fragment is current.
		waitFor(() -> ((MeetingHomeFragment) current(a)).conference != null);
		return a;
	}

	static Fragment current(NewMeetingActivity a) {
		// Idling first lets pending fragment transactions commit before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return a.getBackStackManager().findFragmentById(R.id.fl_content);
	}

	/** Taps a home tile (or any view of the current fragment) and answers the fragment then shown. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tap(NewMeetingActivity a, int id) {
		// The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
		// caller assigns the result.
		current(a).getView().findViewById(id).performClick();
		return (T) current(a);
	}

	static String title(NewMeetingActivity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	/** The texts of every row of a list, bound by its adapter. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate and bind a new view for every position.
			collect(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	/** The row view at position, bound by the list's adapter and laid out as the list would. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static void collect(View v, List<String> out) {
		// Hidden or gone views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. Texts are gathered depth-first, in child order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Sends the app's requests to a closed port, so they fail as without network. */
	static void offline() {
		AppTestSupport.offline();
	}

	static void online() {
		AppTestSupport.online();
	}

	static Intent started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// An intent started through the application context is recorded on the application rather
		// than the activity, so that is checked second.
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String startedClass(Activity a) {
		Intent i = started(a);
		// Null when nothing was started.
		return i == null ? null : i.getComponent().getClassName();
	}
}
