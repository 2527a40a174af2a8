/*
 * Click handler that launches VideoActivity for item 0 of the stored media list, passing it as the
 * "media" extra.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.VideoActivity;

import java.io.Serializable;
import java.util.List;

class FirstVideoPreviewListener implements View.OnClickListener {
    final ExhibitionFragment fragment;
    private final List mediaList;

    FirstVideoPreviewListener(ExhibitionFragment fragment, List mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onClick(View v) {
        Intent FirstIntent = new Intent(fragment.activity, VideoActivity.class);
        // The list needs at least one element. The cast throws ClassCastException if that element
        // is not Serializable.
        FirstIntent.putExtra("media", (Serializable) mediaList.get(0));
        fragment.startActivity(FirstIntent);

    }
}
