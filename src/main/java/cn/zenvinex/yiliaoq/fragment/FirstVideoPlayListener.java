/*
 * Click handler that starts VideoActivity with the first item of the media list it was built with,
 * sent under the "media" extra.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.VideoActivity;

import java.io.Serializable;
import java.util.List;

class FirstVideoPlayListener implements View.OnClickListener {
    final ExhibitionFragment fragment;
    private final List mediaList;

    FirstVideoPlayListener(ExhibitionFragment fragment, List mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onClick(View v) {
        Intent FirstIntent = new Intent(fragment.activity, VideoActivity.class);
        // On an empty list get(0) throws IndexOutOfBoundsException. An item that is not
        // Serializable fails the cast.
        FirstIntent.putExtra("media", (Serializable) mediaList.get(0));
        fragment.startActivity(FirstIntent);
    }
}
