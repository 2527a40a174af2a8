/*
 * Applies favorites results to MySaveActivity's list. what 1 replaces the list with the favor
 * entries of a GetSaveList and refreshes the adapter. what 2 removes the entry at the Integer
 * position and shows a confirmation toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.Favorate;
import cn.zenvinex.yiliaoq.domain.GetSaveList;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.List;

class SaveHandler extends Handler {
    final MySaveActivity activity;

    SaveHandler(MySaveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // favorites list loaded
            GetSaveList data = (GetSaveList)message.obj;
            activity.favorites.clear();
            List<Favorate> list = data.favor;
            activity.favorites.addAll(list);
            activity.adapter.notifyDataSetChanged();
            break;
        case 2:
            // favorite at the given position removed
            int i = ((Integer)message.obj).intValue();
            // Because i is an unboxed int, remove(int) drops the entry at that index; passing the
            // Integer would call remove(Object) instead, which looks for an equal element.
            activity.favorites.remove(i);
            ToastUtil.show("\u53D6\u6D88\u6536\u85CF\u6210\u529F\uFF01");
            activity.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
