/*
 * Password recovery step one: it reads a phone number, asks the server to send a code while a
 * countdown locks the send control, then submits the phone and code for checking. The counting
 * flag and the delayed task on handler are state shared with FindPasswordCountdown, which is given
 * this activity. Server replies go to VerifyCodeCallback and CodeConfirmCallback. onDestroy
 * removes the pending task so no tick runs against a destroyed screen.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.PostConfirmCode;
import cn.zenvinex.yiliaoq.domain.RegistPhone;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 找回密码：手机号获取验证码并校验，通过后进入重置密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button nextButton;
	TextView sendCodeText;

	String phoneNumber;
	String verifyCode;
	Intent intent;
	/**
	 * Set when a send starts, and guards against a second request while the countdown runs.
	 * Nothing in this class clears it.
	 */
	boolean counting = false;
	/**
	 * Start value of the countdown in seconds. This class only declares it.
	 */
	int countdownSeconds = 60;
	Handler handler = new Handler();
	Runnable countdownTask = new FindPasswordCountdown(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_find_password);
		backButton = (ImageView) findViewById(R.id.iv_back);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		sendCodeText = (TextView) findViewById(R.id.tv_get_code);
		nextButton = (Button) findViewById(R.id.bt_next);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_get_code:
			phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.show("请输入手机号码！");
			} else if (!counting) {
				counting = true;
				// The control is made unclickable and the first tick scheduled one second out
				// before the request goes out, so a fast double tap cannot send twice.
				sendCodeText.setClickable(false);
				handler.postDelayed(countdownTask, 1000);
				RegistPhone body = new RegistPhone();
				body.setPhone(phoneNumber);
				new ApiRequest("http://www.app-server.example/med/api/register/pwd_identify", body,
						new VerifyCodeCallback(this)).execute();
			}
			break;
		case R.id.bt_next:
			// Both fields are trimmed, so input that is only whitespace counts as empty.
			phoneNumber = phoneEdit.getText().toString().trim();
			verifyCode = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.show("请输入手机号码！");
			} else if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.show("请先获取验证码！");
			} else {
				PostConfirmCode body = new PostConfirmCode();
				body.setPhone(phoneNumber);
				body.setIdentify(verifyCode);
				// The literal PWD is sent as the code type for this check.
				body.setType("PWD");
				new ApiRequest("http://www.app-server.example/med/api/register/ident_verify", body,
						new CodeConfirmCallback(this)).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
