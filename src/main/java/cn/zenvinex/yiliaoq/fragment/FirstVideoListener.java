/*
 * Click handler that opens VideoActivity for the first item of the media list given at
 * construction. The item is passed as the Serializable extra "media".
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.VideoActivity;

import java.io.Serializable;
import java.util.List;

class FirstVideoListener implements View.OnClickListener {
    final ExhibitionFragment fragment;
    private final List mediaList;

    FirstVideoListener(ExhibitionFragment fragment, List mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onClick(View v) {
        Intent FirstIntent = new Intent(fragment.activity, VideoActivity.class);
        // The list must hold at least one item and that item must be Serializable, otherwise the
        // click throws.
        FirstIntent.putExtra("media", (Serializable) mediaList.get(0));
        fragment.startActivity(FirstIntent);
    }
}
