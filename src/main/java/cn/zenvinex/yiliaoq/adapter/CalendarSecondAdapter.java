/*
 * Lists calendar entries as session rows with title, time, first speaker, a focus icon and a
 * resource icon, and runs the add and remove focus requests that the focus icon triggers. getView
 * binds each row and attaches FocusClickListener, ResourceClickListener and
 * TalkerFragmentClickListener, which reach back into this adapter's context. addFocus and
 * cancelFocus post the entry id and user id through ApiRequest and hand a callback this adapter
 * and the row position.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.PostSecondCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.List;

public class CalendarSecondAdapter extends BaseAdapter {

	Context context;
	/**
	 * Package-visible; the focus methods look up entries in it by row position.
	 */
	List<Concalendar> calendars;
	
	public CalendarSecondAdapter(Context context,
			List<Concalendar> calendars) {
		super();
		this.context = context;
		this.calendars = calendars;
	}

	@Override
	public int getCount() {
		return calendars.size();
	}

	@Override
	public Object getItem(int position) {
		return calendars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Concalendar calendar = (Concalendar) getItem(position);
		
		CalendarSecondViewHolder holder = null;
		
		if (convertView != null) {
			holder = (CalendarSecondViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_calender_second, null);
			holder = new CalendarSecondViewHolder();
			holder.topic = (TextView) convertView.findViewById(R.id.tv_topic);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.talkerContainer = (LinearLayout) convertView.findViewById(R.id.ll_talker);
			holder.host = (TextView) convertView.findViewById(R.id.tv_hoster);
			// Underlines the speaker name; setFlags replaces all paint flags, so antialiasing is
			// turned back on next.
			holder.host.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.host.getPaint().setAntiAlias(true);
			holder.focusIcon = (ImageView) convertView.findViewById(R.id.iv_focus);
			holder.resourceIcon = (ImageView) convertView.findViewById(R.id.iv_resource);
			convertView.setTag(holder);
		}
		
		holder.topic.setText(calendar.calTitle);
		holder.time.setText(calendar.calStart + "-" + calendar.calEnd);
		
		// With no speakers the speaker row is hidden; otherwise only the first person's name is
		// shown.
		if (calendar.person == null || calendar.person.size() == 0) {
			holder.talkerContainer.setVisibility(View.GONE);
		} else {
			holder.talkerContainer.setVisibility(View.VISIBLE);
			holder.host.setText(calendar.person.get(0).pName);
			holder.host.setOnClickListener(new TalkerFragmentClickListener(this, calendar));
		}
		
		// A flag of 0 shows the focus drawable and 1 the not_foucus drawable; any other value
		// leaves whatever icon the recycled row had.
		if ("0".equals(calendar.calFocusFl)) {
			holder.focusIcon.setImageResource(R.drawable.focus);
		} else if ("1".equals(calendar.calFocusFl)){
			holder.focusIcon.setImageResource(R.drawable.not_foucus);
		}
		
		// No media shows the zanshibunengbofang icon; with media, a null or 0 view flag picks
		// youapp and 1 picks huifang.
		if (calendar.media == null || calendar.media.size() == 0) {
			holder.resourceIcon.setImageResource(R.drawable.zanshibunengbofang);
		} else {
			if ("0".equals(calendar.calResViewFl) || calendar.calResViewFl == null) {
				holder.resourceIcon.setImageResource(R.drawable.youapp);
			} else if ("1".equals(calendar.calResViewFl)){
				holder.resourceIcon.setImageResource(R.drawable.huifang);
			}
		}
		
		// Listeners are recreated on each bind so they capture this row's entry and position.
		holder.focusIcon.setOnClickListener(new FocusClickListener(this, calendar, position));
		holder.resourceIcon.setOnClickListener(new ResourceClickListener(this, calendar));
		
		return convertView;
	}

	/**
	 * Requires the context to be a NewMeetingActivity for the user id; CancelFocusCallback
	 * receives this adapter and the position.
	 */
	final void cancelFocus(int position) {
		PostSecondCanlender postSecondCanlenderFocus = new PostSecondCanlender();
		postSecondCanlenderFocus.setCalid(calendars.get(position).calId);
		postSecondCanlenderFocus.setUid(((NewMeetingActivity) context).getUid());
		new ApiRequest("http://www.service-host.example/app/api/con/calfocus/delete", postSecondCanlenderFocus, new CancelFocusCallback(this, position)).execute();
	}
	
	/**
	 * Same as cancelFocus but posts to the add endpoint with AddFocusCallback.
	 */
	final void addFocus(int position) {
		PostSecondCanlender postSecondCanlender = new PostSecondCanlender();
		postSecondCanlender.setCalid(calendars.get(position).calId);
		postSecondCanlender.setUid(((NewMeetingActivity) context).getUid());
		new ApiRequest("http://www.service-host.example/app/api/con/calfocus/add", postSecondCanlender, new AddFocusCallback(this, position)).execute();
	}

	class CalendarSecondViewHolder {
		TextView topic;
		TextView time;
		LinearLayout talkerContainer;
		TextView host;
		ImageView focusIcon;
		ImageView resourceIcon;
	}
}
