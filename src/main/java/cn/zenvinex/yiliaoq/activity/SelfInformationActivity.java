/*
 * Shows and edits the signed-in user's profile. onCreate reads the user id and any freshly clipped
 * avatar path from MyApplication, starts three ApiRequest fetches (user detail, areas, cities),
 * then binds views and wires clicks. Callback objects receive this activity and hand results back
 * through public fields and setters such as setArea, setFocusId, setMenuItems and
 * setFocusAreaText; fillViews copies userDetail and userInfo into the form. A right-side
 * SlidingMenu hosts either a city picker or a focus-area picker fragment. Saving builds a
 * PostUpdateUser from the form plus the stored areaCode and focusId, and disables the save button
 * while the request runs.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.category.CheckableGroup;
import cn.zenvinex.yiliaoq.category.CheckableItem;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.domain.PostUpdateUser;
import cn.zenvinex.yiliaoq.domain.UserFocus;
import cn.zenvinex.yiliaoq.fragment.MenuFragment;
import cn.zenvinex.yiliaoq.fragment.MenuLocalFragment;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.InputUtils;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class SelfInformationActivity extends SlidingFragmentActivity implements View.OnClickListener {


    private ImageView backImage;
    private RelativeLayout iconLayout;
    private ImageView userIcon;
    private EditText userNameEdit;
    private EditText companyEdit;
    private EditText departmentEdit;
    private EditText jobTitleEdit;
    private TextView phoneView;
    private EditText emailEdit;
    private EditText schoolEdit;
    Button saveButton;

    TextView sexView;

    TextView focusAreaView;

    TextView jobAreaView;


    private SlidingMenu slidingMenu;
    private List<Object> menuItems;


    private String userId;
    private String iconUrl;
    /**
     * Path of a clipped avatar taken from MyApplication in onCreate; when set, it wins over the
     * server icon both in fillViews and in the icon viewer.
     */
    String localIconPath;

    /**
     * Sent as the area field on save; filled from the description of the picked CheckableGroup or
     * CheckableItem in setArea, so it stays null until a menu selection is made.
     */
    private String areaCode;
    /**
     * Sent as fcs_id on save; only assigned through setFocusId, so it is null until then.
     */
    private String focusId;

    /**
     * fillViews reads every profile field from this object whenever userDetail is non-null, so the
     * two must be assigned together.
     */
    GetUserDetailInformation.User userInfo = null;

    public GetUserDetailInformation userDetail;

    private Object areaItem;

    public List<UserFocus> focusAreas;

    String areaName;

    Handler handler = new SelfInfoHandler(this);


    // 压缩Bitmap到20K以下
    private Bitmap compressBitmap(Bitmap bitmap) {
        // Re-encodes at falling JPEG quality and decodes the last bytes into a new bitmap, so the
        // result always carries JPEG loss even when no retry happens.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division in KB: a 20.9 KB encoding already passes. A 45 KB image at 100 is
        // retried at 90, 80 and so on; once quality reaches 0 the loop stops whatever the size.
        while (baos.toByteArray().length / 1024 > 20 && quality > 0) {
            baos.reset();
            quality = quality - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    private void setupStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.style_background_title));
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.style_background_title));
    }

    // 将Bitmap临时缓存到本地
    String saveBitmapToCache(Bitmap bitmap) {
        // A random UUID name gives every cached avatar its own file under getCacheDir, so earlier
        // files are never overwritten; callers use the returned absolute path.
        String fileName = UUID.randomUUID().toString();
        File cacheDir = getCacheDir();
        File outputImage = new File(cacheDir, fileName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputImage.getAbsolutePath();
    }

    private void fetchUserInfo() {
        // userId comes from the uId preference and is empty when none is stored;
        // SelfInfoUserCallback receives the response.
        String url = "http://app-server.example/api/user/" + userId;
        new ApiRequest(url, new SelfInfoUserCallback(this)).execute();
    }

    // 按比例缩小并压缩Bitmap
    final Bitmap loadScaledBitmap(String path) {
        // The first decode only fills outWidth and outHeight (inJustDecodeBounds), so no pixels
        // are allocated before the sample size is known.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int maxWidth = 480;
        int maxHeight = 800;
        int inSampleSize = 1;
        // The sample is the longer side divided by its limit, truncated: 1920x1080 gives 1920/480
        // = 4, and a 1000x3000 portrait gives 3000/800 = 3.75, so 3. Square images match neither
        // branch and keep a sample of 1.
        if (w > h && w > maxWidth) {
            inSampleSize = (int) (opts.outWidth / (float) maxWidth);
        } else if (w < h && h > maxHeight) {
            inSampleSize = (int) (opts.outHeight / (float) maxHeight);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        opts.inSampleSize = inSampleSize;
        return compressBitmap(BitmapFactory.decodeFile(path, opts));
    }

    /* 获取页面UI上的控件 */
    private void bindViews() {
        // setListeners registers clicks on these fields, so bindViews must run before it, as
        // onCreate does.
        backImage = (ImageView) findViewById(R.id.iv_back);

        // 头像布局
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        // 头像
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);

        userNameEdit = (EditText) findViewById(R.id.et_user_name);

        sexView = (TextView) findViewById(R.id.tv_user_sex);

        // These ids start with bt_ but are cast to EditText, so the layout must declare EditText
        // views for them.
        companyEdit = (EditText) findViewById(R.id.bt_user_company);

        departmentEdit = (EditText) findViewById(R.id.bt_user_department);

        jobTitleEdit = (EditText) findViewById(R.id.bt_user_job_title);

        jobAreaView = (TextView) findViewById(R.id.tv_user_job_area);

        phoneView = (TextView) findViewById(R.id.tv_user_phone_num);

        emailEdit = (EditText) findViewById(R.id.bt_user_email);
        schoolEdit = (EditText) findViewById(R.id.bt_user_graduate);
        focusAreaView = (TextView) findViewById(R.id.tv_user_foucus_area);
        saveButton = (Button) findViewById(R.id.bt_save);
    }

    /* 添加监听 */
    private void setListeners() {
        // During onCreate userDetail is still null at this point, so this call leaves the form
        // empty.
        fillViews();
        backImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        jobAreaView.setOnClickListener(this);
        focusAreaView.setOnClickListener(this);
        sexView.setOnClickListener(this);

    }

    /* 页面填值 */
    final void fillViews() {
        // The check is on userDetail but every read below uses userInfo, so userInfo must be
        // non-null whenever userDetail is.
        if (userDetail != null) {
            iconUrl = userInfo.uIcon;
            // A locally clipped avatar takes priority over the server icon URL; with neither, the
            // default drawable is shown.
            if (localIconPath != null) {
                MyApplication.imageLoader.displayImage("file://" + localIconPath, userIcon);
            } else {
                if (iconUrl != null) {
                    MyApplication.imageLoader.displayImage(iconUrl, userIcon);
                } else {
                    userIcon.setImageResource(R.drawable.self_user_default);
                }
            }

            if (userInfo.uName != null) {
                userNameEdit.setText(userInfo.uName);
            }

            // A missing gender clears the label, while the other missing fields leave whatever
            // text the views already hold.
            if (userInfo.uGender != null) {
                sexView.setText(userInfo.uGender);
            } else {
                sexView.setText("");
            }

            if (userInfo.uOrg != null) {
                companyEdit.setText(userInfo.uOrg);
            }
            if (userInfo.uDept != null) {
                departmentEdit.setText(userInfo.uDept);
            }
            if (userInfo.uTitle != null) {
                jobTitleEdit.setText(userInfo.uTitle);
            }
            if (userInfo.uAreaName != null) {
                jobAreaView.setText(userInfo.uAreaName);
            }
            // The phone number is never taken from the server response but from the PhoneNum
            // preference, and shows empty when absent.
            String userPhone = MyApplication.getInstance().getPreferences().getString("PhoneNum", "");

            phoneView.setText(userPhone);

            if (userInfo.uEmail != null) {
                emailEdit.setText(userInfo.uEmail);
            }
            if (userInfo.uSchool != null) {
                schoolEdit.setText(userInfo.uSchool);
            }
            List<UserFocus> userFocusList = userDetail.userfocus;

            // Summarises the list by its first area name and the count: three entries whose first
            // is A show as A等3个专业领域. A null or empty list clears the label.
            if (userFocusList != null && userFocusList.size() != 0) {

                if (userFocusList.size() == 1) {
                    focusAreaView.setText(userFocusList.get(0).fcsAreaName + "1个专业领域");
                } else {
                    focusAreaView.setText(userFocusList.get(0).fcsAreaName + "等" + userFocusList.size() + "个专业领域");
                }
            } else {
                focusAreaView.setText("");
            }
        }
    }

    // save and upload image
    final void uploadIcon() {
        // userId fills both path segments; AvatarSaveThread is started as its own thread with this
        // activity and the URL.
        String uploadUrl = "http://app-server.example/api/common/upload/2/" + userId
                + "/" + userId;
        new AvatarSaveThread(this, uploadUrl).start();
    }

    // show sex dialog
    private void showSexDialog() {
        // Both choice listeners receive the activity and the dialog; the dialog can be cancelled
        // by tapping outside or pressing back.
        AlertDialog.Builder sexDialogBuilder = new AlertDialog.Builder(this, R.style.dialog);
        View sexDialogView = View.inflate(this, R.layout.alertdialog_sex, null);
        final AlertDialog sexDialog = sexDialogBuilder.create();
        TextView maleText = (TextView) sexDialogView.findViewById(R.id.male);
        TextView femaleText = (TextView) sexDialogView.findViewById(R.id.female);
        sexDialog.setCancelable(true);
        maleText.setOnClickListener(new MaleClickListener(this, sexDialog));
        femaleText.setOnClickListener(new FemaleClickListener(this, sexDialog));
        // Zero spacing lets the inflated layout fill the dialog edge to edge.
        sexDialog.setView(sexDialogView, 0, 0, 0, 0);
        sexDialog.show();
    }


    private void fetchAreas() {
        String url = "http://app-server.example/api/register/getarea";
        // SelfInfoMediAreaCallback receives the area list.
        new ApiRequest(url, new SelfInfoMediAreaCallback(this)).execute();
    }


    private void fetchCities() {
        String url = "http://app-server.example/api/register/getcity";
        // LocalAreaCallback receives the city list.
        new ApiRequest(url, new LocalAreaCallback(this)).execute();
    }

    /**
     * Accepts a CheckableGroup or CheckableItem; any other type still replaces areaItem but leaves
     * areaName and areaCode unchanged. The label update is posted with zero delay, so it runs
     * after the current message on this thread's Looper.
     */
    public void setArea(Object item) {
        areaItem = item;
        if (item instanceof CheckableGroup) {
            areaName = ((CheckableGroup) item).getName();
            areaCode = ((CheckableGroup) item).getDescription();
        } else if (item instanceof CheckableItem) {
            areaName = ((CheckableItem) item).getName();
            areaCode = ((CheckableItem) item).getDescription();
        }
        new Handler().postDelayed(new SetNameLabelRunnable(this), 0);
    }

    public void setFocusId(String id) {
        focusId = id;
    }

    public void setMenuItems(List<Object> items) {
        menuItems = items;
    }

    /**
     * The label is set immediately and again by SetFocusAreaTextRunnable once the current message
     * finishes.
     */
    public void setFocusAreaText(String areaText) {
        focusAreaText = areaText;
        focusAreaView.setText(areaText);
        new Handler().postDelayed(new SetFocusAreaTextRunnable(this, areaText), 0);
    }

    private String focusAreaText;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, InputUtils decides whether the touch should hide the keyboard for
        // the focused view; the event is always passed on to the normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isShouldHideInput(v, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                InputUtils.hideInputMethod(v.getWindowToken(), manager);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 从头像界面返回, 显示头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 12 is handled and requestCode is ignored; the picked image arrives as a
        // Bitmap parcelable extra named bitmap.
        switch (resultCode) {
            case 12:
                Bitmap bm = data.getParcelableExtra("bitmap");
                if (bm != null) {
                    userIcon.setImageBitmap(bm);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_icon:
                // 浏览头像
                if (localIconPath == null && userInfo == null) {
                    break;
                }
                intent.setClass(this, ViewIconActivity.class);
                if (localIconPath != null) {
                    intent.putExtra("icon", "file://" + localIconPath);
                    intent.putExtra("Flag", 1);
                } else {
                    intent.putExtra("icon", userInfo.uIconOrig);
                }
                startActivity(intent);
                break;
            case R.id.bt_save:
                // Gender is the label text rather than a code, and area and focus come from
                // setArea and setFocusId, so both may still be null here.
                String nameString = userNameEdit.getText().toString().trim();
                String orgString = companyEdit.getText().toString().trim();
                String gender = sexView.getText().toString().trim();
                String titleString = jobTitleEdit.getText().toString().trim();
                String emailString = emailEdit.getText().toString().trim();
                String schoolString = schoolEdit.getText().toString().trim();
                String area = areaCode;
                String focusAreaId = focusId;
                String dept = departmentEdit.getText().toString().trim();


                // Only the name is required; every other field may be sent empty.
                if (!TextUtils.isEmpty(nameString)) {
                    PostUpdateUser request = new PostUpdateUser();
                    request.setUid(userId);
                    request.setName(nameString);
                    request.setOrg(orgString);
                    request.setGender(gender);
                    request.setTitle(titleString);
                    request.setEmail(emailString);
                    request.setSchool(schoolString);
                    request.setArea(area);
                    request.setFcs_id(focusAreaId);
                    // notice_fl is sent as an empty string on every save.
                    request.setNotice_fl("");
                    request.setDept(dept);

                    // Blocks repeated taps so a second update cannot be sent while this one is
                    // running; UpdateNameCallback receives the trimmed name.
                    saveButton.setClickable(false);

                    String url = "http://app-server.example/api/user/update";

                    new ApiRequest(url, request, new UpdateNameCallback(this, nameString)).execute();

                } else {
                    Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.rl_icon:
                // 选择头像
                intent.setClass(SelfInformationActivity.this,
                        SelectIconActivity.class);
                startActivity(intent);

                break;

            case R.id.tv_user_sex:
                showSexDialog();
                break;

            case R.id.tv_user_job_area:
                // Both pickers share the R.id.menu container and replace each other, tagged
                // MENUCITY here and MENU below.
                MenuLocalFragment menuFragmentLocal = new MenuLocalFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.menu, menuFragmentLocal, "MENUCITY")
                        .commit();
                slidingMenu.toggle();
                break;

            case R.id.tv_user_foucus_area:
                MenuFragment menuFragment = new MenuFragment();
                Bundle data = new Bundle();
                // MenuFragment receives Flag 2 in its arguments.
                data.putInt("Flag", 2);
                menuFragment.setArguments(data);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.menu, menuFragment, "MENU").commit();
                slidingMenu.toggle();
                break;
            default:
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_self_information);

        setupStatusBar();

        SharedPreferences mSharedPreferences = MyApplication.getInstance()
                .getPreferences();
        userId = mSharedPreferences.getString("uId", "");

        // The clipped path is consumed once: read here and cleared on the application object, so a
        // later visit falls back to the server icon.
        localIconPath = MyApplication.getInstance().clippedIconPath;
        // 重置数据
        MyApplication.getInstance().clippedIconPath = null;

        fetchUserInfo();
        fetchAreas();
        fetchCities();

        bindViews();
        setListeners();

        setBehindContentView(R.layout.menu_frame);
        slidingMenu = getSlidingMenu();
        // Swiping is disabled (TOUCHMODE_NONE), so the right-side menu opens only through the
        // toggle calls in onClick.
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // 设置触摸屏幕的模式
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances addActivity from onCreate in MyApplication's activity list.
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so MobclickAgent sees each visible period of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
