/*
 * Handles taps on MyCardActivity's item list. Only the first row (position 0) acts, by calling
 * shareCard; all other positions are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCardItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyCardActivity activity;

    MyCardItemClickListener(MyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if (i == 0)
        {
            activity.shareCard();
        }
    }
}
