/*
 * Closes MyFocusPeopleActivity when the attached view is clicked, by calling finish on the
 * activity passed in.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final MyFocusPeopleActivity activity;

    BackClickListener(MyFocusPeopleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
