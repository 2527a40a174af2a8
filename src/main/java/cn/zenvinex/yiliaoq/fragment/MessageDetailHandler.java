/*
 * Applies network results to MessageDetailFragment's views, chosen by message.what. Message 1
 * stores the loaded detail in fragment.info and fills the praise icon, the praise and comment
 * counts, the HTML body and the comment list. Message 2 marks the item as praised, message 3
 * starts a comment-only reload through loadDetail(1), and message 4 refreshes only the comment
 * list. Messages 1 and 4 come from MessageDetailLoadCallback, 2 from the praise callback and 3
 * from the add-comment callback.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.GetInformationDetail;
import cn.zenvinex.yiliaoq.domain.GetPostPraise;

import java.util.List;

class MessageDetailHandler extends Handler {
    final MessageDetailFragment fragment;

    MessageDetailHandler(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                final GetInformationDetail getInformationDetail = (GetInformationDetail) message.obj;
                fragment.info = getInformationDetail.coninfo;
                final List<CommentItem> comments = getInformationDetail.comment;
                if (fragment.info != null) {
                    // A current praise id of 0 means the user has not praised this item and gets
                    // the plain icon; any other id selects the highlighted one.
                    if (Integer.valueOf(fragment.info.infoCurPraiseId) == null || fragment.info.infoCurPraiseId == 0) {
                        fragment.praiseIcon.setImageResource(R.drawable.dianzan);
                    } else {
                        fragment.praiseIcon.setImageResource(R.drawable.dianzandianji);
                    }
                    fragment.praiseView.setText("点赞(" + fragment.info.infoUpNum + ")");
                    fragment.commentView.setText("评论(" + fragment.info.infoComtNum + ")");
                    // infoDesc is rendered as an HTML page, with UTF-8 declared in the MIME type.
                    fragment.webView.loadData(fragment.info.infoDesc,
                            "text/html; charset=UTF-8", null);
                }
                if (comments == null || comments.size() == 0) {
                    fragment.commentListView.setVisibility(View.GONE);
                } else {
                    fragment.commentListView.setVisibility(View.VISIBLE);
                }
                // The comments list is refilled in place and the adapter is notified. A null
                // comment list just leaves the list empty.
                fragment.comments.clear();
                if (comments != null) {
                    fragment.comments.addAll(comments);
                }
                fragment.commentAdapter.notifyDataSetChanged();
                // The height is set after notifyDataSetChanged, so it is worked out from the new
                // rows.
                MessageDetailFragment.setListViewHeight(fragment.commentListView);
                break;
            // Case 2 reads fragment.info, so it only works after message 1 has loaded the detail.
            case 2:
                // Praise succeeded: show the incremented count and mark as praised
                fragment.praiseView.setText("点赞("
                        + (fragment.info.infoUpNum + 1) + ")");
                // The new praise id is kept in info, so the item counts as praised until the
                // detail is reloaded.
                fragment.info.infoCurPraiseId = ((GetPostPraise) message.obj).praise.prsId;
                fragment.praiseIcon
                        .setImageResource(R.drawable.dianzandianji);

                break;
            case 3:
                fragment.loadDetail(1);
                break;
            // Message 4 repeats the comment part of message 1 but leaves info, the counts and the
            // body unchanged.
            case 4:
                final GetInformationDetail getInformationDetail1 = (GetInformationDetail) message.obj;
                final List<CommentItem> comments1 = getInformationDetail1.comment;
                if (comments1 == null || comments1.size() == 0) {
                    fragment.commentListView.setVisibility(View.GONE);
                } else {
                    fragment.commentListView.setVisibility(View.VISIBLE);
                }
                fragment.comments.clear();
                if (comments1 != null) {
                    fragment.comments.addAll(comments1);
                }
                fragment.commentAdapter.notifyDataSetChanged();
                MessageDetailFragment.setListViewHeight(fragment.commentListView);
                break;
            default:
                break;
        }
    }
}
