/*
 * Handler for ExhibisionDetailFragment that passes a GetExhibisionDetail carried as what 1 to the
 * fragment's bindDetail. Any other message code is ignored.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;

class ExhibisionDetailHandler extends Handler {
    final ExhibisionDetailFragment fragment;

    ExhibisionDetailHandler(ExhibisionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                // For what 1, msg.obj must be a GetExhibisionDetail, or the cast throws
                // ClassCastException.
                GetExhibisionDetail getDetail = (GetExhibisionDetail) msg.obj;
                fragment.bindDetail(getDetail);
                break;
            }

            default:
                break;
        }

    }
}
