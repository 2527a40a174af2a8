/*
 * Opens the home fragment's more-menu popup 8 dp below the tapped view, after toggleMorePopup has
 * run.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.util.ToastUtil;

class MeetingMenuClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingMenuClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleMorePopup();
        // morePopup is read after toggleMorePopup returns, so it must be non-null by then.
        fragment.morePopup.showAsDropDown(view, 0, ToastUtil.dpToPx(8));
    }
}
