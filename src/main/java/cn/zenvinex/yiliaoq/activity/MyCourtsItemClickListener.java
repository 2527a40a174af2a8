/*
 * Opens NewMeetingActivity for the tapped court, passing its cId under the "cid" extra. The click
 * position is used directly as an index into the activity's courts list.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyCourtsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyCourtsActivity activity;

    MyCourtsItemClickListener(MyCourtsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, NewMeetingActivity.class);
        intent.putExtra("cid", activity.courts.get(i).cId);
        activity.startActivity(intent);
    }
}
