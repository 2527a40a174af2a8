/*
 * Applies results to NewFriendActivity's applies list, which its adapter displays. what 1 replaces
 * the whole list with the friend_apply entries of a GetApplyList. what 2 marks the row at the
 * Integer position approved by setting aplApproveFl to "1", then shows a toast. Other what values
 * are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.domain.GetApplyList;

class FriendApplyHandler extends Handler {
    final NewFriendActivity activity;

    FriendApplyHandler(NewFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            GetApplyList data = (GetApplyList)message.obj;
            activity.applies.clear();
            activity.applies.addAll(data.friend_apply);
            activity.adapter.notifyDataSetChanged();
            return;
        case 2:
            // get(position) throws if the list has since shrunk below that index.
            int position = (Integer) message.obj;
            activity.applies.get(position).aplApproveFl = "1";
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "\u6DFB\u52A0\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
