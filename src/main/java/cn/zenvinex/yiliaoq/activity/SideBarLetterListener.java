/*
 * Scrolls MyFocusPeopleActivity's list to the first entry for the letter touched on the side bar.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.sortlistview.SideBar;

class SideBarLetterListener
    implements SideBar.SideBarListener
{

    final MyFocusPeopleCallback owner;

    SideBarLetterListener(MyFocusPeopleCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTouchingLetterChanged(String s)
    {
        int position = owner.activity.sortAdapter.getPositionForSection(s.charAt(0));
        // A position of -1 means the adapter has no entry for that letter, so the list stays where
        // it is.
        if (position != -1)
        {
            owner.activity.listView.setSelection(position);
        }
    }
}
