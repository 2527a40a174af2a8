/*
 * Approves the friend request shown at one row: on click it reads that row's aplId from the
 * adapter's applies list and passes it, with the row index, to approveFriend.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final NewFriendActivity.FriendApplyAdapter adapter;
    private final int position;

    AcceptClickListener(NewFriendActivity.FriendApplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The index is the one captured when the row was bound, so it must still match the list
        // when the click arrives.
        adapter.approveFriend(adapter.applies.get(position).aplId, position);
    }
}
