/*
 * Opens a tapped favorite only when its favType is "2". Its image is wrapped in a one-element list
 * and passed to ViewPhotoActivity as ImageList. Taps on any other favorite type do nothing.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.domain.Favorate;

import java.util.ArrayList;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
    final MySaveActivity activity;

    SaveItemClickListener(MySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Favorate favorate = activity.favorites.get(i);
        // type "2" favorites are images: open them in the photo viewer
        if ("2".equals(favorate.favType)) {
            ArrayList arraylist = new ArrayList();
            arraylist.add(favorate.image);
            Intent intent = new Intent(activity, ViewPhotoActivity.class);
            intent.putExtra("ImageList", arraylist);
            // 0 is the only valid index in the one-element list.
            intent.putExtra("CurrentPosition", 0);
            activity.startActivity(intent);
        }
    }
}
