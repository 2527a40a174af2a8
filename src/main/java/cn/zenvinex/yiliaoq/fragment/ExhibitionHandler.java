/*
 * Handler for ExhibitionFragment that passes a GetExhibisionMain carried as what 1 to
 * bindExhibition. Any other what value is ignored.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetExhibisitionMain;

class ExhibitionHandler extends Handler {
    final ExhibitionFragment fragment;

    ExhibitionHandler(ExhibitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                // For what 1, msg.obj must hold a GetExhibisionMain, or the cast throws
                // ClassCastException.
                GetExhibisitionMain gMain = (GetExhibisitionMain) msg.obj;
                fragment.bindExhibition(gMain);
                break;
            }

            default:
                break;
        }

    }
}
