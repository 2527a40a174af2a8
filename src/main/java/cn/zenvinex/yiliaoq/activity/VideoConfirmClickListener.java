/*
 * Confirm button for the video dialog. It dismisses the dialog, then points the Intent prepared by
 * ResourceItemClickListener at VideoActivity with the media attached. The intent is started from
 * the resource activity reached through outer.outer.outer.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.Media;

class VideoConfirmClickListener implements View.OnClickListener {
    final ResourceItemClickListener outer;
    private final AlertDialog dialog;
    private final Intent intent;
    private final Media media;

    VideoConfirmClickListener(ResourceItemClickListener outer, AlertDialog dialog, Intent intent, Media media) {
        this.outer = outer;
        this.dialog = dialog;
        this.intent = intent;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        intent.setClass(outer.outer.outer, VideoActivity.class);
        intent.putExtra("media", media);
        outer.outer.outer.startActivity(intent);
    }
}
