/*
 * Report screen: the user picks a reason in a radio group, may add text, and the report is posted
 * with the stored user id. It extends Activity directly, registers itself in MyApplication's
 * activity list on create, and removes itself on destroy. The submit button stays disabled while a
 * request is in flight and is re-enabled on both failure and success. Success closes the screen,
 * and session codes clear uId and open LoginActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.domain.PostNews;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 举报：选择举报原因并补充说明后提交
 */
public class ReportActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private RadioGroup reasonGroup;
	private EditText contentEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_report);
		backButton = (ImageView) findViewById(R.id.iv_back);
		reasonGroup = (RadioGroup) findViewById(R.id.rg_report_reason);
		contentEdit = (EditText) findViewById(R.id.et_report);
		submitButton = (Button) findViewById(R.id.bt_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit:
			int checkedId = reasonGroup.getCheckedRadioButtonId();
			String content = contentEdit.getText().toString().trim();
			// Submission needs a checked reason or some text; either one alone is enough.
			if (checkedId == -1 && TextUtils.isEmpty(content)) {
				ToastUtil.show("请选择举报原因！");
				return;
			}
			PostNews body = new PostNews();
			body.uid = MyApplication.getInstance().getPreferences().getString("uId", "");
			// The type is the checked button's position among the group's children plus one, so
			// the third child gives 3. With text but no reason checked, findViewById(-1) returns
			// null, indexOfChild gives -1, and the type is 0.
			body.type = String.valueOf(reasonGroup.indexOfChild(reasonGroup.findViewById(checkedId)) + 1);
			body.content = content;
			// Disabled before the request so repeated taps cannot send duplicate reports.
			submitButton.setEnabled(false);
			new ApiRequest("http://www.server.example/med/api/common/report", body, new HttpCallback() {
				@Override
				public void onFailure() {
					submitButton.setEnabled(true);
					ToastUtil.show(getResources().getString(R.string.net_error));
				}

				@Override
				public void onSuccess(String response) {
					submitButton.setEnabled(true);
					GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
					if (getResources().getString(R.string.service_successde).equals(data.code)) {
						ToastUtil.show("举报成功，我们会尽快处理！");
						finish();
					} else if (getResources().getString(R.string.error_Identify_is_null).equals(data.code)
							|| getResources().getString(R.string.error_Indentify_wrong).equals(data.code)
							|| getResources().getString(R.string.err_token_outdata).equals(data.code)) {
						ToastUtil.show("请重新登录！");
						// uId is committed empty before LoginActivity starts.
						MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
						startActivity(new Intent(ReportActivity.this, LoginActivity.class));
						finish();
					} else {
						ToastUtil.show(getResources().getString(R.string.data_error));
					}
				}
			}).execute();
			break;
		default:
			break;
		}
	}
}
