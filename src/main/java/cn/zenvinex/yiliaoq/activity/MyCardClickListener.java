package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.GetApplyList;

/**
 * Opens the card of the row's other person, passing uId as "uid" and uName as "name".
 */
class MyCardClickListener implements View.OnClickListener {
    final NewFriendActivity.FriendApplyAdapter adapter;
    private final GetApplyList.People user;

    MyCardClickListener(NewFriendActivity.FriendApplyAdapter adapter, GetApplyList.People user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, MyCardActivity.class);
        intent.putExtra("uid", user.uId);
        intent.putExtra("name", user.uName);
        adapter.activity.startActivity(intent);
    }
}
