/*
 * Checks the trimmed input, builds a PostAddComment from the current user, the article id and the
 * text, and sends it with ApiRequest. The reply callback branches on its code: success goes to the
 * row's handler, an identity or token code clears uId and sends the user to login, other codes
 * show data_error, and a network failure shows net_error. The handler is called directly, so the
 * row is updated before the input popup is dismissed.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetAddComment;
import cn.zenvinex.yiliaoq.domain.PostAddComment;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;

/**
 * The send button of the comment input: posts the comment on the article. On success the new
 * comment goes to the row's handler as what 3 and the input closes.
 */
class PostClickListener implements View.OnClickListener {
	final ArticleItemView owner;

	PostClickListener(ArticleItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String text = owner.postInput.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty and nothing is
		// sent.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(owner.context, "请输入信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// ArticleItemHandler copies it into the new comment.
		owner.pendingText = text;
		PostAddComment addComment = new PostAddComment();
		addComment.setUid(owner.currentUserId);
		// The type is a fixed "1", and the article id is sent as a string made with + "".
		addComment.setType("1");
		addComment.setRelid(owner.article.aId + "");
		addComment.setContent(text);
		// execute() starts the request; the callbacks below run only when the reply or failure
		// arrives.
		new ApiRequest("http://www.app-host.example/med/api/circle/comment/add", addComment, new HttpCallback() {

			@Override
			public void onFailure() {
				Toast.makeText(owner.context, owner.context.getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String response) {
				GetAddComment bean = MyApplication.gson.fromJson(response, GetAddComment.class);
				if (owner.context.getResources().getString(R.string.service_successde).equals(bean.code)) {
					Message message = Message.obtain();
					message.what = 3;
					message.obj = bean.comment;
					// bean.comment is the CommentItem the handler completes with the local user's
					// name, id and pendingText.
					owner.handler.handleMessage(message);
					if (owner.contentPopup != null) {
						owner.contentPopup.dismiss();
						// Cleared together with the dismissal, so the field holds no closed popup.
						owner.contentPopup = null;
					}
				} else if (owner.context.getResources().getString(R.string.error_Identify_is_null).equals(bean.code)
						|| owner.context.getResources().getString(R.string.error_Indentify_wrong).equals(bean.code)
						|| owner.context.getResources().getString(R.string.err_token_outdata).equals(bean.code)) {
					Toast.makeText(owner.context, "请重新登录！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(owner.context, LoginActivity.class);
					// The same re-login path as the praise callbacks: uId cleared, login started,
					// and then this screen finished, which needs the context to be an Activity.
					MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
					owner.context.startActivity(intent);
					((Activity) owner.context).finish();
				} else {
					Toast.makeText(owner.context, owner.context.getResources().getString(R.string.data_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
}
