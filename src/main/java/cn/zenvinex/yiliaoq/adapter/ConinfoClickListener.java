/*
 * Opens the detail view for one Coninfo row: on click it creates a MessageDetailFragment and a
 * bundle holding the item's id, and hands both to the activity's replaceFragment.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.Coninfo;
import cn.zenvinex.yiliaoq.fragment.MessageDetailFragment;

class ConinfoClickListener implements View.OnClickListener {
    final ConinfoAdapter adapter;
    private final Coninfo info;

    ConinfoClickListener(ConinfoAdapter adapter, Coninfo coninfo) {
        this.adapter = adapter;
        this.info = coninfo;
    }

    @Override
    public void onClick(View v) {
        MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        // The id travels under the key "infoid"; the adapter's context must be a
        // NewMeetingActivity, otherwise the cast below throws ClassCastException.
        bundle.putInt("infoid", info.infoId);
        ((NewMeetingActivity) adapter.context).replaceFragment(messageDetailFragment, bundle);
    }
}
