/*
 * When a session's resource icon is tapped, shows a dialog listing the session's media if it has
 * any, or otherwise a centered toast. The dialog's list uses MediaAdapter, and item taps go to
 * ResourceItemClickListener, which gets the dialog so it can close it.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.Media;

import java.util.List;

class ResourceClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so ResourceItemClickListener can reach the adapter's context.
	 */
	final CalendarSecondAdapter adapter;
	private final Concalendar calendar;

	ResourceClickListener(CalendarSecondAdapter adapter, Concalendar calendar) {
		this.adapter = adapter;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		
		if (calendar.media != null && calendar.media.size() > 0) {
			
			View dialogView = View.inflate(adapter.context, R.layout.alertdialog_meeting_resource, null);
			final AlertDialog mDialog = new AlertDialog.Builder(adapter.context, R.style.dialogMeeting).create();
			ListView listView = (ListView) dialogView.findViewById(R.id.lv_resource);
			final List<Media> media = calendar.media;
			listView.setAdapter(new MediaAdapter(adapter.context, media));
			listView.setOnItemClickListener(new ResourceItemClickListener(this, media, mDialog));
			mDialog.setCancelable(true);
			// Zero spacing lets the custom view fill the dialog.
			mDialog.setView(dialogView, 0, 0, 0, 0);
			mDialog.show();
			
		} else if (calendar.media == null || calendar.media.size() == 0) {
			Toast toast = Toast.makeText(adapter.context, "相关资源将在大会后提供，请关注系统推送消息。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
