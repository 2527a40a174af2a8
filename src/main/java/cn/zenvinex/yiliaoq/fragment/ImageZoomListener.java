/*
 * Click handler that opens ViewZoomImageActivity with the show's showAxis as "location" and the
 * detail map's imgUrl as "ImageUrl".
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.ViewZoomImageActivity;
import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;

class ImageZoomListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;
    private final ConShow show;
    private final GetExhibisionDetail detail;

    ImageZoomListener(ExhibisionDetailFragment fragment, ConShow show, GetExhibisionDetail detail) {
        this.fragment = fragment;
        this.show = show;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity,ViewZoomImageActivity.class);
        intent.putExtra("location",show.showAxis);
        // detail.map must be non-null at click time, or reading imgUrl throws
        // NullPointerException. Both values come from the objects captured at construction.
        intent.putExtra("ImageUrl",detail.map.imgUrl);
        fragment.startActivity(intent);
    }
}
