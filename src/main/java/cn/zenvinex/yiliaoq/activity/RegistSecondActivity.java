/*
 * Second registration step. It shows the phone number passed from RegistActivity, requests the
 * list of medical areas on setup, requests an SMS code and starts a 60-second countdown, and then
 * submits the typed code for verification. The package-private fields are shared with the
 * callbacks and with CountdownRunnable, which receive this activity. setListeners reads the phone
 * number from the intent, so it must run before any click sends a request.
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

public class RegistSecondActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView reminderView;
    private EditText codeEdit;
    private Button registButton;
    String phone;
    Button regetButton;
    Intent intent;
    String code;
    /**
     * Guards the code button so that a second request cannot start while one countdown is running.
     */
    boolean sending = false;
    Handler handler = new Handler();
    /**
     * Seconds left before a new code can be requested; CountdownRunnable is given this activity
     * and first runs 1000 ms after the click.
     */
    int countdown = 60;
    Runnable countdownTask = new CountdownRunnable(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_regist_second);
        backView = (ImageView) findViewById(R.id.iv_back);
        reminderView = (TextView) findViewById(R.id.tv_reminder);
        codeEdit = (EditText) findViewById(R.id.et_verify_code);
        regetButton = (Button) findViewById(R.id.bt_reget);
        registButton = (Button) findViewById(R.id.bt_regist);
    }

    @Override
    protected void setListeners() {
        // Areas are fetched here, as soon as listeners are set, without waiting for user input.
        requestAreas();
        backView.setOnClickListener(this);
        phone = getIntent().getStringExtra("phoneNumber");
        reminderView.setText("接受验证的手机号码为：" + phone);
        regetButton.setText("获取验证码");
        regetButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    /**
     * 获取领域信息
     */
    private void requestAreas() {
        new ApiRequest("http://www.app-server.example/med/api/register/getarea", new MediAreaCallback(this)).execute();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is created on every click and kept in a field, where the callbacks can
        // reach it.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_reget:
                if (!sending) {
                    sending = true;
                    regetButton.setClickable(false);
                    handler.postDelayed(countdownTask, 1000);

                    RegistPhone phoneBody = new RegistPhone();
                    phoneBody.setPhone(phone);
                    new ApiRequest("http://www.app-server.example/med/api/register/identify", phoneBody, new VerifyCodeRequestCallback(this)).execute();
                }
                break;

            case R.id.bt_regist:
                code = codeEdit.getText().toString().trim();
                // Only emptiness is checked here; whether the code is correct is decided by the
                // server response in VerifyCodeConfirmCallback.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请先获取验证码！");
                } else {
                    PostConfirmCode postBody = new PostConfirmCode();
                    postBody.setPhone(phone);
                    postBody.setIdentify(code);
                    // "REG" marks this verification as part of registration.
                    postBody.setType("REG");
                    new ApiRequest("http://www.app-server.example/med/api/register/ident_verify", postBody, new VerifyCodeConfirmCallback(this)).execute();
                }
                break;
        }
    }

}
