/*
 * Applies comment data delivered as what 1 to CommentListFragment. It either shows the empty view
 * or refills the shared comments list and refreshes its adapter.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.GetInformationDetail;

import java.util.List;

class CommentHandler extends Handler {
    final CommentListFragment fragment;

    CommentHandler(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                GetInformationDetail getInformationDetail = (GetInformationDetail) msg.obj;
                List<CommentItem> comment = getInformationDetail.comment;
                // A null or empty comment list shows nullView and hides the list. The earlier
                // contents of comments are left as they were.
                if (comment==null||comment.size()==0) {
                    fragment.nullView.setVisibility(View.VISIBLE);
                    fragment.commentList.setVisibility(View.GONE);
                } else {
                    fragment.nullView.setVisibility(View.GONE);
                    fragment.commentList.setVisibility(View.VISIBLE);
                    // Clearing before addAll replaces the shared list instead of appending, and
                    // then the adapter is told to redraw.
                    fragment.comments.clear();
                    fragment.comments.addAll(comment);
                    fragment.adapter.notifyDataSetChanged();
                }

                break;
            }
           
            // Any other what value is ignored.
            default:
                break;
        }

    }
}
