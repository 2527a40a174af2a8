/*
 * Applies a follower list to MyFunsActivity. What 1 replaces fellowPeople with the reply's follow
 * entries, rebuilds peopleItems from them via toPeopleItems and refreshes the adapter; other
 * message codes are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetMyFocusPeople;

import java.util.List;

class MyFunsHandler extends Handler
{
    final MyFunsActivity activity;

    MyFunsHandler(MyFunsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            GetMyFocusPeople data = (GetMyFocusPeople)message.obj;
            List<GetMyFocusPeople.FellowPeople> list = data.follow;
            // Both lists are cleared and refilled in place, so the adapter keeps the same list
            // instances.
            activity.fellowPeople.clear();
            activity.fellowPeople.addAll(list);
            List items = activity.toPeopleItems(activity.fellowPeople);
            activity.peopleItems.clear();
            activity.peopleItems.addAll(items);
            activity.funsAdapter.notifyDataSetChanged();
        }
    }
}
