/*
 * Click handler that opens VideoActivity for the third item of the media list given at
 * construction, passed as the "media" extra.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.VideoActivity;

import java.io.Serializable;
import java.util.List;

class ThirdVideoListener implements View.OnClickListener {
    final ExhibitionFragment fragment;
    private final List mediaList;

    ThirdVideoListener(ExhibitionFragment fragment, List mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onClick(View v) {
        Intent SecondIntent = new Intent(fragment.activity, VideoActivity.class);
        // Index 2 needs at least three items in the list, or get throws IndexOutOfBoundsException.
        SecondIntent.putExtra("media", (Serializable) mediaList.get(2));
        fragment.startActivity(SecondIntent);
    }
}
