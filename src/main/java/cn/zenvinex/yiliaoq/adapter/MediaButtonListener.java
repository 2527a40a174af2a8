/*
 * Reacts to a tap on a child row's resource icon. When media are present it opens a cancelable
 * dialog whose list shows each Media through MediaAdapter. Item taps go to MediaItemClickListener,
 * which receives the dialog so it can dismiss it before opening a viewer. When there are no media
 * it shows a centered toast instead.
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

class MediaButtonListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    MediaButtonListener(CalendarAdapter adapter, Concalendar calendar) {

        this.adapter = adapter;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        if (calendar.media != null && calendar.media.size() > 0) {

            View meetingMediaLayout = View.inflate(adapter.context, R.layout.alertdialog_meeting_resource, null);
            // Created before setView and show, because the dialog object must already exist to
            // hand to the item listener.
            AlertDialog dialogMeeting = new AlertDialog.Builder(adapter.context, R.style.dialogMeeting).create();
            ListView lv_resource = (ListView) meetingMediaLayout.findViewById(R.id.lv_resource);
            final List<Media> medias = calendar.media;
            lv_resource.setAdapter(new MediaAdapter(adapter.context,medias));
            lv_resource.setOnItemClickListener(new MediaItemClickListener(this,medias,dialogMeeting));
            dialogMeeting.setCancelable(true);
            // Zero spacing lets the inflated layout fill the dialog without extra padding.
            dialogMeeting.setView(meetingMediaLayout, 0, 0, 0, 0);
            dialogMeeting.show();

        } else if (calendar.media == null || calendar.media.size() == 0) {

            Toast toast = Toast.makeText(adapter.context, "相关资源将在大会后提供，请关注系统推送消息。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }

    }
}
