/*
 * Keeps MyCourtsActivity's courts list and its adapter in step with server results. What 1
 * replaces the whole list with a fresh conference list, and what 2 removes one cancelled entry.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.GetMyConferenceList;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.List;

class MyCourtsHandler extends Handler
{
    final MyCourtsActivity activity;

    MyCourtsHandler(MyCourtsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        {
            GetMyConferenceList data = (GetMyConferenceList)message.obj;
            // Clearing before addAll makes a reload replace rows instead of appending duplicates.
            activity.courts.clear();
            List<ConferenceItem> list = data.conference;
            activity.courts.addAll(list);
            activity.courtsAdapter.notifyDataSetChanged();
            break;
        }
        case 2:
        {
            // selectedPosition is the index MyCourtsItemLongClickListener recorded when the dialog
            // opened, so the list must not have changed since then.
            activity.courts.remove(activity.selectedPosition);
            activity.courtsAdapter.notifyDataSetChanged();
            ToastUtil.show("\u5DF2\u53D6\u6D88\u5173\u6CE8");
            break;
        }
        default:
            break;
        }
    }
}
