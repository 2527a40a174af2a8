/*
 * Opens a lesson resource when its row is tapped. Type "1" opens the PPT viewer. Type "2" opens
 * the video player directly when ResourceActivity.isPlayable allows it. Otherwise it first shows a
 * confirm dialog, whose yes button opens the video and whose no button just closes the dialog. Any
 * other type does nothing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;

class ResourceItemClickListener implements View.OnClickListener {
    final ResourceActivity.ResourceItemHost outer;
    private final String type;
    private final Media media;

    ResourceItemClickListener(ResourceActivity.ResourceItemHost outer, String type, Media media) {
        this.outer = outer;
        this.type = type;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        // One Intent is made up front; on the dialog path it is handed to the yes listener, which
        // fills it in later.
        Intent intent = new Intent();
        if ("1".equals(type)) {//The lesson is ppt.
            intent.setClass(outer.outer, ViewPPTActivity.class);
            intent.putExtra("media", media);
            outer.outer.startActivity(intent);
        } else if ("2".equals(type)) {//The lesson is a video.
            if (ResourceActivity.isPlayable(outer.outer)) {
                intent.setClass(outer.outer, VideoActivity.class);
                intent.putExtra("media", media);
                outer.outer.startActivity(intent);
            } else {
                View content = View.inflate(outer.outer, R.layout.alertdialog_resource_tip, null);
                // The dialog is created before the buttons are wired because both button listeners
                // need it to dismiss it.
                final AlertDialog dlg = new AlertDialog.Builder(outer.outer, R.style.dialog).create();
                Button yes = (Button) content.findViewById(R.id.yes);
                yes.setOnClickListener(new VideoConfirmClickListener(this, dlg, intent, media));
                Button no = (Button) content.findViewById(R.id.no);
                no.setOnClickListener(new DismissDialogClickListener(this, dlg));
                dlg.setCancelable(true);
                // Zero spacing lets the inflated layout fill the dialog edge to edge.
                dlg.setView(content, 0, 0, 0, 0);
                dlg.show();
            }
        }
    }
}
