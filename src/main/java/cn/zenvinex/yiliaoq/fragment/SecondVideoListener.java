/*
 * Click handler that opens VideoActivity for the second item of the media list given at
 * construction, passed as the "media" extra.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.VideoActivity;

import java.io.Serializable;
import java.util.List;

class SecondVideoListener implements View.OnClickListener {
    final ExhibitionFragment fragment;
    private final List mediaList;

    SecondVideoListener(ExhibitionFragment fragment, List mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onClick(View v) {
        Intent SecondIntent = new Intent(fragment.activity, VideoActivity.class);
        // Index 1 needs a list of at least two items, otherwise get throws
        // IndexOutOfBoundsException.
        SecondIntent.putExtra("media", (Serializable) mediaList.get(1));
        fragment.startActivity(SecondIntent);
    }
}
