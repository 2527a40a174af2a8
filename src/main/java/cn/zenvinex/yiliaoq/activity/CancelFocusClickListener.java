/*
 * Sends the request that cancels focus on one conference, triggered from the dialog that
 * MyCourtsItemLongClickListener builds for a long-pressed row.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.PostCancelConference;
import cn.zenvinex.yiliaoq.http.ApiRequest;

class CancelFocusClickListener
    implements android.view.View.OnClickListener
{

    final MyCourtsItemLongClickListener owner;
    private final AlertDialog dialog;
    private final ConferenceItem item;

    CancelFocusClickListener(MyCourtsItemLongClickListener owner, AlertDialog dialog, ConferenceItem item)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog is dismissed before the request starts. The body pairs the item's cId with
        // the activity's myUid, and the reply goes to CancelFocusCallback.
        dialog.dismiss();
        PostCancelConference body = new PostCancelConference();
        body.setCid(item.cId);
        body.setUid(owner.activity.myUid);
        new ApiRequest("http://service.example/med/api/conference/focus/delete", body, new CancelFocusCallback(this)).execute();
    }
}
