package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the current user's own card, not the applicant's, passing uId as "uid" and uName as
 * "name".
 */
class MyCardClickListener implements View.OnClickListener {
    final NewFriendActivity.FriendApplyAdapter adapter;

    MyCardClickListener(NewFriendActivity.FriendApplyAdapter friendapplyadapter) {
        adapter = friendapplyadapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, MyCardActivity.class);
        intent.putExtra("uid", adapter.activity.currentUser.uId);
        intent.putExtra("name", adapter.activity.currentUser.uName);
        adapter.activity.startActivity(intent);
    }
}
