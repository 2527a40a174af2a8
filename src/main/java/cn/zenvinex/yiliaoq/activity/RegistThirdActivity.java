/*
 * Third registration step. It collects the password, its confirmation, the name, the organisation
 * and one or more focus areas, then registers the user. The area list comes from JSON cached in
 * preferences under "MediArea", and the area matching the default_mediArea string resource is
 * preselected. Tapping the area text opens a right-hand sliding menu holding a MenuFragment, which
 * reports choices back through the public setters setAreaCode, setSelectedAreas and setAreaName.
 * Confirm checks the fields in a fixed order and sends a UserRegist body with the encrypted
 * password to RegistCompleteCallback; canSubmit stops repeat taps.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.MediArea;
import cn.zenvinex.yiliaoq.domain.UserFocus;
import cn.zenvinex.yiliaoq.domain.UserRegist;
import cn.zenvinex.yiliaoq.fragment.MenuFragment;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.InputUtils;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册进行第三步，填写用户信息：密码，姓名，单位，关注领域
 */
public class RegistThirdActivity extends SlidingFragmentActivity implements View.OnClickListener {

    private ImageView backView;     //返回键
    private EditText
            passwordEdit,               //第一次输入密码
            repasswordEdit,             //第二次输入密码
            nameEdit,                   //姓名
            orgEdit;                    //输入单位
    private Button confirmButton;
    /**
     * Package-private so that the registration callback in this package can read them.
     */
    String phone,
            passwordText,
            nameText,
    uidText;
    private String repasswordText, orgText;
    private String areaCode, areaName;
    private SlidingMenu slidingMenu;
    TextView focusDomainView;
    /**
     * Filled by initAreas with one UserFocus for each area matching the default name.
     */
    public List<UserFocus> focusList;
    /**
     * Submission requires this to be non-empty. It starts with the default area items, and
     * setSelectedAreas replaces the whole list.
     */
    public List<Object> selectedAreas = new ArrayList<Object>();
    private String defaultAreaName = "";
    /**
     * Blocks double submission: it is cleared before validation, and every failed check sets it
     * back to true.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_regist_third);

        initStatusBar();
        backView = (ImageView) findViewById(R.id.iv_back);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        repasswordEdit = (EditText) findViewById(R.id.et_repassword);
        nameEdit = (EditText) findViewById(R.id.et_name);
        orgEdit = (EditText) findViewById(R.id.et_org);
        focusDomainView = (TextView) findViewById(R.id.tv_focus_domian);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        // Runs after the views are found, because it sets the area text and attaches all click
        // listeners.
        initAreas();
        // The menu_frame layout supplies the R.id.menu container, which the area click later fills
        // with MenuFragment.
        setBehindContentView(R.layout.menu_frame);
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // Swiping cannot open the menu, so it opens only through toggle() on the area text.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);


        phone = getIntent().getStringExtra("phoneNumber");

    }

    /**
     * 初始化沉浸式状态栏
     */
    private void initStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 自定义状态栏背景色
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
    }

    private void initAreas() {
        String mediAreaJson = MyApplication.getInstance().getPreferences().getString("MediArea", "");
        MediArea mediArea = MyApplication.gson.fromJson(mediAreaJson, MediArea.class);
        // A null parse result leaves an empty list, so no default area is selected.
        List<MediArea.MediAreaItem> areaList = mediArea == null ? new ArrayList<MediArea.MediAreaItem>() : mediArea.area;
        String defaultArea = getResources().getString(R.string.default_mediArea);
        focusList = new ArrayList<UserFocus>();
        // Every item whose name matches is added. If several match, areaCode ends up as the code
        // of the last one.
        for (MediArea.MediAreaItem item : areaList) {
            if (defaultArea.equals(item.dictName)) {
                UserFocus userFocus = new UserFocus();
                areaCode = item.dictCode;
                userFocus.fcsAreaId = item.dictCode;
                // Concatenation turns the creation date into a string.
                userFocus.fcsDt = item.dictCreateDt + "";
                userFocus.fcsAreaName = item.dictName;
                focusList.add(userFocus);
                defaultAreaName = defaultArea;
                selectedAreas.add(item);
            }
        }

        // If nothing matched, the view keeps its layout text.
        if (!TextUtils.isEmpty(defaultAreaName)) {
            focusDomainView.setText(defaultAreaName);
        }
        backView.setOnClickListener(this);
        focusDomainView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String code) {
        areaCode = code;
    }

    public void setSelectedAreas(List<Object> selectList) {
        selectedAreas = selectList;
    }

    public void setAreaName(String arename) {
        areaName = arename;
        focusDomainView.setText(areaName);
        // Posting with zero delay runs HintTextRunnable after the current message, that is, after
        // the text above has been set.
        new Handler().postDelayed(new HintTextRunnable(RegistThirdActivity.this,areaName), 0);
    }

    /**
     * 点击输入框以外的区域时关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN; the event is still passed to super, so the touch is handled
        // as usual after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                InputUtils.hideInputMethod(v.getWindowToken(), imm);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_focus_domian:
                MenuFragment fragment = new MenuFragment();
                Bundle args = new Bundle();
                args.putInt("Flag", 1);
                fragment.setArguments(args);
                // Each tap replaces the menu content with a new MenuFragment that has Flag 1 and
                // the tag "MENU".
                getSupportFragmentManager().beginTransaction().replace(R.id.menu, fragment, "MENU").commit();
                slidingMenu.toggle();
                break;
            case R.id.bt_confirm:
                if (canSubmit) {
                    canSubmit = false;
                    passwordText = passwordEdit.getText().toString().trim();
                    repasswordText = repasswordEdit.getText().toString().trim();
                    nameText = nameEdit.getText().toString().trim();
                    orgText = orgEdit.getText().toString().trim();

                    // The checks run in order: each field must be non-empty, then an area must be
                    // chosen, then the password length is checked, then the two passwords must
                    // match. For example, "12345" typed in both fields fails at the length check.
                    if (TextFormatUtil.isEmpty(passwordText)) {
                        Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (TextFormatUtil.isEmpty(repasswordText)) {
                        Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (TextFormatUtil.isEmpty(nameText)) {
                        Toast.makeText(this, "请输入姓名！", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (TextFormatUtil.isEmpty(orgText)) {
                        Toast.makeText(this, "请输入单位！", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (selectedAreas.size() == 0) {
                        Toast.makeText(this, "请选择关注领域！", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (passwordText.length() < 6 || passwordText.length() > 10) {
                        Toast.makeText(this, "请输入6-10位的密码", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else if (!TextFormatUtil.isSame(passwordText, repasswordText)) {
                        Toast.makeText(this, "两次密码不一致，请重新输入!", Toast.LENGTH_LONG).show();
                        canSubmit = true;
                    } else {
                        UserRegist userRegist = new UserRegist();
                        userRegist.setPhone(phone);
                        userRegist.setName(nameText);
                        userRegist.setOrg(orgText);
                        // Only the output of TextFormatUtil.encrypt goes into the request body.
                        userRegist.setPwd(TextFormatUtil.encrypt(passwordText));
                        // This is the default area code unless the menu has called setAreaCode.
                        userRegist.setFcs_id(getAreaCode());
                        // The app name comes from another module's R class, with "_A" appended.
                        userRegist.setAppname(getResources().getString(com.test.rongyun.R.string.app_name) + "_A");
                        new ApiRequest("https://www.app-server.example/med/api/register/add", userRegist, new RegistCompleteCallback(this, intent)).execute();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired in onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
