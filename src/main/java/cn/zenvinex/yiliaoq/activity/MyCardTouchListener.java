/*
 * Closes MyCardActivity's popup window on any touch if it is showing, and clears the field so a
 * later check sees no popup. Both paths return false, so the touch is never consumed and still
 * reaches the view.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.MotionEvent;
import android.view.View;

class MyCardTouchListener
    implements android.view.View.OnTouchListener
{

    final MyCardActivity activity;

    MyCardTouchListener(MyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
            return false;
        } else
        {
            return false;
        }
    }
}
