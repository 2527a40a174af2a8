/*
 * Scrolls the add-friend list when a side-bar letter is touched. It asks
 * outer.activity.sortAdapter for the first position under that letter and moves
 * outer.activity.listView there.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.sortlistview.SideBar;

/**
 * Jumps the friend list to the first entry under the touched letter.
 */
class AddFriendSideBarListener implements SideBar.SideBarListener {
    /**
     * Callback whose activity owns both the adapter and the list view used here.
     */
    final AddFriendCallback outer;

    AddFriendSideBarListener(AddFriendCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = outer.activity.sortAdapter.getPositionForSection(s.charAt(0));
        // -1 means no entry starts with the letter, so the list stays where it is. An empty s
        // would throw at charAt(0).
        if (position != -1) {
            outer.activity.listView.setSelection(position);
        }
    }
}
