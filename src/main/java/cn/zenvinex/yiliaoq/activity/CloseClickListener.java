/*
 * Click listener that closes the given ExhibisionDetailActivity by calling finish on it each time
 * the attached view is clicked.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * ExhibisionDetailActivity的关闭按钮事件监听
 */
class CloseClickListener implements OnClickListener {
    final ExhibisionDetailActivity activity;

    CloseClickListener(ExhibisionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
