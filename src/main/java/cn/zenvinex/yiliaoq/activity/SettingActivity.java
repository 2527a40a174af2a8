/*
 * Settings screen with about, invite-friend and exit entries. setListeners registers clicks on the
 * views looked up in initViews, so initViews must run first; it also creates and registers a
 * WeChat IWXAPI under the app id read from resources. The invite and exit rows open custom
 * AlertDialogs whose choices are handled by separate listener classes given this activity.
 * showShareDialog configures and shows a OnekeyShare panel.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressWarnings("deprecation")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Resolved once when the class is initialised, through MyApplication's context, so the
     * application instance must already exist when SettingActivity first loads.
     */
    private static final String weChatAppId = MyApplication.getInstance().context.getResources().getString(R.string.weichat_regiset);

    private RelativeLayout aboutLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout exitLayout;
    private ImageView backImage;
    private IWXAPI shareApi;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        aboutLayout = (RelativeLayout) findViewById(R.id.about);
        inviteLayout = (RelativeLayout) findViewById(R.id.invite_friend);
        exitLayout = (RelativeLayout) findViewById(R.id.exit);
        backImage = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void setListeners() {

        // The same app id is used to create the API object and to register the app with it.
        shareApi = WXAPIFactory.createWXAPI(this, weChatAppId);
        shareApi.registerApp(weChatAppId);

        aboutLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }


    protected void showShareDialog() {

        // Builds a fresh OnekeyShare on every call; the site name comes from app_name in the
        // com.test.rongyun R class, not this app's R.
        OnekeyShare oks = new OnekeyShare();
//         关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("分享推荐");
        oks.setTitleUrl("http://sharesdk.cn");
//         text是分享文本
        oks.setText(getResources().getString(R.string.wechat_apply));
//         comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
//         site是分享此内容的网站名称
        oks.setSite(getString(com.test.rongyun.R.string.app_name));
//         siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(SettingActivity.this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // One builder serves both dialogs; each branch creates its own AlertDialog from it.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.dialog);
        switch (v.getId()) {


            case R.id.iv_back:
                finish();
                break;

            case R.id.about:

                // The Intent is built with ToastUtil's context rather than this activity.
                intent.setClass(ToastUtil.getContext(), AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.invite_friend:

                View inviteView = View.inflate(this, R.layout.alertdialog_invite_friend, null);
                final AlertDialog dialogInvite = dialogBuilder.create();
                TextView smsInviteTextView = (TextView) inviteView.findViewById(R.id.tv_by_sms);
                TextView weChatInviteTextView = (TextView) inviteView.findViewById(R.id.tv_by_wechat);
                dialogInvite.setCancelable(true);
                // Both invite listeners receive the activity and the dialog they belong to.
                smsInviteTextView.setOnClickListener(new SmsInviteClickListener(this, dialogInvite));

                weChatInviteTextView.setOnClickListener(new WechatInviteClickListener(this, dialogInvite));

                dialogInvite.setView(inviteView, 0, 0, 0, 0);
                dialogInvite.show();
                break;

            case R.id.exit:
                View exitView = View.inflate(this, R.layout.alertdialog_exit, null);
                final AlertDialog dialogExit = dialogBuilder.create();
                TextView signOutTextView = (TextView) exitView.findViewById(R.id.tv_sign_out);
                TextView exitTextView = (TextView) exitView.findViewById(R.id.tv_eist);
                dialogExit.setCancelable(true);
                // LogoutClickListener receives the still empty Intent created above, and
                // ExitClickListener only the activity; neither receives dialogExit.
                signOutTextView.setOnClickListener(new LogoutClickListener(this, intent));
                exitTextView.setOnClickListener(new ExitClickListener(this));
                dialogExit.setView(exitView, 0, 0, 0, 0);
                dialogExit.show();
                break;
        }
    }
}
