/*
 * Password reset step two: receives the verified phone number and code as intent extras and checks
 * the new password, which is typed twice. It then posts the phone with the transformed password to
 * the reset endpoint, and ResetPasswordCallback handles the result. initData reads the extras, so
 * the screen must be started with phoneNumber and verifyCode set.
 */
package cn.zenvinex.yiliaoq.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.UserLogin;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 重置密码：验证码通过后设置新密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private Button confirmButton;
	private String phoneNumber;
	private String verifyCode;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_reset_password);
		backButton = (ImageView) findViewById(R.id.iv_back);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		repasswordEdit = (EditText) findViewById(R.id.et_repassword);
		confirmButton = (Button) findViewById(R.id.bt_confirm);
	}

	@Override
	protected void initData() {
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		verifyCode = getIntent().getStringExtra("verifyCode");
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_confirm:
			// Passwords are not trimmed, so spaces count toward both the length and the match.
			String password = passwordEdit.getText().toString();
			String repassword = repasswordEdit.getText().toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show("请输入新密码！");
			} else if (password.length() < 6 || password.length() > 10) {
				ToastUtil.show("请输入6-10位的密码");
			} else if (!password.equals(repassword)) {
				ToastUtil.show("两次密码不一致，请重新输入!");
			} else if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
				ToastUtil.show("请先验证手机号码！");
			} else {
				UserLogin body = new UserLogin();
				body.setPhone(phoneNumber);
				// The body carries only TextFormatUtil.encrypt's result, never the typed password
				// itself.
				body.setPwd(TextFormatUtil.encrypt(password));
				// The app name is sent with the suffix _A appended.
				body.setAppname(getResources().getString(R.string.app_name) + "_A");
				new ApiRequest("https://www.app-server.example/med/api/register/resetpwd", body,
						new ResetPasswordCallback(this)).execute();
			}
			break;
		default:
			break;
		}
	}
}
