/*
 * Handles a tap in the media dialog list. It first reports the view to the server, then opens
 * ViewPPTActivity for crType "1" or VideoActivity for crType "2", dismissing the dialog and
 * passing the Media as the "media" extra. Other crType values only send the report and leave the
 * dialog open. The context comes through parent.adapter, the CalendarAdapter that built the row.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.VideoActivity;
import cn.zenvinex.yiliaoq.activity.ViewPPTActivity;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.domain.PostReadInfo;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.List;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MediaButtonListener parent;
    private final List<Media> mediaList;
    private final AlertDialog dialog;

    MediaItemClickListener(MediaButtonListener parent, List<Media> mediaList, AlertDialog dialog) {

        this.parent = parent;
        this.mediaList = mediaList;
        this.dialog = dialog;
    }

    /**
     * Sends the stored uId as a number (default "0"), view type "1" and the chosen media's crId;
     * UserViewCallback handles the reply.
     */
    private void recordView(int i) {
        //上报资源浏览记录
        PostReadInfo info = new PostReadInfo();
        info.setUid(Integer.valueOf(MyApplication.getInstance().getPreferences().getString("uId", "0")));
        info.setVtype("1");
        info.setVrelid(mediaList.get(i).crId);
        ApiRequest request = new ApiRequest("http://www.congress-app.example/med/api/common/userview", info, new UserViewCallback(this));
        request.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The report is sent before the type check, so every tap is recorded even when nothing
        // opens.
        recordView(i);


        Media media = mediaList.get(i);
        Intent intent = new Intent();
        if ("1".equals(media.crType)) {
            intent.setClass(parent.adapter.context, ViewPPTActivity.class);

            dialog.dismiss();
            intent.putExtra("media", media);
            parent.adapter.context.startActivity(intent);
        } else if ("2".equals(media.crType)) {
            intent.setClass(parent.adapter.context, VideoActivity.class);

            dialog.dismiss();
            intent.putExtra("media", media);
            parent.adapter.context.startActivity(intent);
        }

    }
}
