/*
 * Handles the version-check reply for AboutActivity. The reply is parsed into GetVersion. On
 * success, the installed versionName is read through the activity's PackageManager, stored in
 * installedVersion and compared with the server's version. The result goes to the activity's
 * handler as what 2 when they are equal, or what 1 with the GetVersion data when they differ.
 * Identity or token error codes open LoginActivity, clear uId and finish. A package-name error
 * code and every other code show their own toasts.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetVersion;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class VersionCallback
    extends HttpCallback
{

    final AboutActivity activity;

    VersionCallback(AboutActivity aboutactivity)
    {
        super();
        activity = aboutactivity;
    }

    @Override
    public void onFailure()
    {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response)
    {
        GetVersion data = MyApplication.gson.fromJson(response, GetVersion.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code))
            try
            {
                Message message = Message.obtain();
                // The version strings must match exactly:
                // "1.0" against "1.0.0" counts as a newer version.
                activity.installedVersion = activity.packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
                // what 2: already up to date, what 1: newer version available
                if (activity.installedVersion.equals(data.version))
                    message.what = 2;
                else
                {
                    message.what = 1;
                    // Only the update case carries data; for what 2, obj stays null.
                    message.obj = data;
                }
                // Called directly, so the handler runs before this method returns.
                activity.handler.handleMessage(message);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // If the package is not found, the error is only printed, and neither the handler
                // nor a toast is reached.
                e.printStackTrace();
            }
        else
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code))
        {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Clearing uId means no stored user remains once the login screen shows.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.finish();
        } else
        if (activity.getResources().getString(R.string.error_packageName_not_exist).equals(data.code))
            ToastUtil.show("\u5E94\u7528\u540D\u79F0\u9519\u8BEF\uFF01");
        else
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
    }
}
