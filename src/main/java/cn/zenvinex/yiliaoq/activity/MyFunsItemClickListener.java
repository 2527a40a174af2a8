/*
 * Opens MyCardActivity for the tapped follower, passing its id as "uid" and its name as "name".
 * The click position is used directly as an index into the activity's peopleItems list.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyFunsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyFunsActivity activity;

    MyFunsItemClickListener(MyFunsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String id = activity.peopleItems.get(i).id;
        String name = activity.peopleItems.get(i).name;
        Intent intent = new Intent(activity, MyCardActivity.class);
        intent.putExtra("uid", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
