/*
 * First registration step. It takes a phone number and, if it is exactly 11 characters, passes it
 * as the "phoneNumber" extra to RegistSecondActivity. initViews must run before setListeners,
 * because the listeners attach to the views it looks up. The back icon just finishes this screen,
 * while the hardware back key returns to LoginActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private Button registButton;
    private ImageView backView;
    private String phoneNumber;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_regist);
        phoneEdit = (EditText) findViewById(R.id.et_phoneNumber);
        registButton = (Button) findViewById(R.id.bt_regist);
        backView = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void setListeners() {
        registButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_regist:

                phoneNumber = phoneEdit.getText().toString();
                // Only the length is checked, so any 11 characters pass to the next step.
                if (phoneNumber.length() == 11) {
                    Intent intent = new Intent(ToastUtil.getContext(), RegistSecondActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber);
                    ToastUtil.startActivity(intent);
                } else {
                    ToastUtil.show("您的手机号有误，请重新输入！");
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * 监听系统的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and finishes the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Returning true consumes the key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
