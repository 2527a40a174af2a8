/*
 * Sends the comment typed into the detail screen's input. The fragment's posting flag stops double
 * submission: it is set first, cleared at once when the trimmed text is empty, and otherwise stays
 * set until MessageDetailAddCommentCallback clears it when the request ends. The request carries
 * the stored uId, type "2" and the fragment's infoId as the related id.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.PostAddComment;
import cn.zenvinex.yiliaoq.http.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.MessageDialog;

class MessageDetailCommentClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    /**
     * The text box the comment is read from; this listener never clears it.
     */
    private final EditText input;

    MessageDetailCommentClickListener(MessageDetailFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated taps while a comment is being posted
        if (!fragment.posting) {
            fragment.posting = true;
            // Trimming makes input of only spaces count as empty, e.g. "  " becomes "" and gets
            // the prompt toast.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show("请输入信息");
                fragment.posting = false;
            } else {
                PostAddComment addComment = new PostAddComment();
                addComment.setUid(MyApplication.getInstance()
                        .getPreferences().getString("uId", ""));
                addComment.setType("2");
                addComment.setRelid(String.valueOf(fragment.infoId));
                addComment.setContent(text);
                ApiRequest request = new ApiRequest(
                        "http://www.app-backend.example/med/api/common/comment/add", addComment,
                        new MessageDetailAddCommentCallback(this));
                request.execute();
            }
        } else {
            MessageDialog.show(fragment.activity, "正在发布中，请稍等！");
        }
    }
}
