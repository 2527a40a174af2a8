/*
 * Collects a phone number and password, checks them locally, and posts a login request whose
 * response goes to LoginCallback. Entering the screen clears the app-wide userId. The other
 * controls lead to registration, password recovery and the meeting screen, and a double back press
 * sends the user to the launcher. As the RongIM user-info provider, it returns null for every id.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.UserLogin;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RongIM.GetUserInfoProvider {
	private EditText phoneInput;
	private EditText passwordInput;
	private TextView registText;
	private Button loginButton;
	private TextView forgetText;
	String phone;
	String password;
	private ImageView backIcon;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_login);
		phoneInput=(EditText)findViewById(R.id.et_phoneNumber);
		passwordInput=(EditText)findViewById(R.id.et_password);
		registText=(TextView)findViewById(R.id.tv_regist);
		loginButton=(Button)findViewById(R.id.bt_login);
		forgetText=(TextView)findViewById(R.id.tv_forget);
		backIcon=(ImageView)findViewById(R.id.iv_back);
	}

	@Override
	protected void initData() {
		// Clears any previous user id as soon as the login screen initialises.
		MyApplication.getInstance().userId="";
		registText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			// Back opens the meeting screen with the stored "courtCid", or an empty cid if none is
			// stored; this screen is not finished.
			intent.setClass(ToastUtil.getContext(), NewMeetingActivity.class);
			intent.putExtra("cid", MyApplication.getInstance().getPreferences().getString("courtCid", ""));
			ToastUtil.startActivity(intent);
			break;
		case R.id.tv_regist:
			intent.setClass(ToastUtil.getContext(), RegistActivity.class);
			ToastUtil.startActivity(intent);
			break;
		case R.id.bt_login:
			phone=phoneInput.getText().toString();
			password=passwordInput.getText().toString();
			// Checks run in order and stop at the first failure. Only lengths are checked, so
			// "1380013800" (10 characters) fails the phone check and any 11+ character string
			// passes it.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show("手机号不能为空");
			} else if (phone.length()<11) {
				ToastUtil.show("手机号码不正确");
			} else if (password.length()<6||password.length()>10) {
				ToastUtil.show("请输入6-10位的密码");
			} else {
				UserLogin userLogin=new UserLogin();
				userLogin.setPhone(phone);
				// Only the output of TextFormatUtil.encrypt is placed in the request; the raw
				// password is never set on it.
				userLogin.setPwd(TextFormatUtil.encrypt(password));
				// The app name with "_A" appended is sent with the login.
				userLogin.setAppname(getResources().getString(com.test.rongyun.R.string.app_name)+"_A");
				// The intent handed to the callback still has no target class set.
				new ApiRequest("https://www.clinicnet.example/med/api/register/login", userLogin, new LoginCallback(this,intent)).execute();
			}
			break;
		case R.id.tv_forget:
			intent.setClass(ToastUtil.getContext(), FindPasswordActivity.class);
			ToastUtil.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	long lastBackPressTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same double-press rule as the home screen: a second press within 2000 ms opens the
		// launcher, and the key is always consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			long currentBackPressTime = System.currentTimeMillis();
			if(currentBackPressTime-lastBackPressTime>2000){
				Toast.makeText(this,"再按一次返回键退出"+getResources().getString(com.test.rongyun.R.string.app_name), Toast.LENGTH_SHORT).show();
   				lastBackPressTime = currentBackPressTime;
			}else{
				Intent i = new Intent(Intent.ACTION_MAIN); 
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i); 
			}
			return true;	
		}else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public RongIMClient.UserInfo getUserInfo(String userId) {
		return null;
	}
}
