/*
 * Collects feedback text and submits it. A single onClick dispatches by view id: back finishes the
 * screen, and submit checks the trimmed text and sends it with the stored user id through
 * FeedbackCallback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.PostNews;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private EditText contentEdit;
	private Button submitButton;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_feedback);
		backButton = (ImageView) findViewById(R.id.iv_back);
		contentEdit = (EditText) findViewById(R.id.et_feedback);
		submitButton = (Button) findViewById(R.id.bt_submit);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit:
			// Trimming makes input of only spaces count as empty.
			String content = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show("请输入反馈内容！");
				// Returning here means no request is sent and the typed text stays in the field.
				return;
			}
			PostNews body = new PostNews();
			// The user id is read from preferences and is an empty string if none is stored.
			body.uid = MyApplication.getInstance().getPreferences().getString("uId", "");
			// Type "1" is sent with every submission from this screen.
			body.type = "1";
			body.content = content;
			new ApiRequest("http://www.server.example/med/api/common/feedback", body, new FeedbackCallback(this)).execute();
			break;
		default:
			break;
		}
	}
}
