/*
 * Caches the server's area response in the app's shared preferences when the request succeeds, and
 * shows a network-error toast otherwise; the activity is kept only to reach resources and show
 * that toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.net.HttpCallback;

/**
 * Stores the raw area response under "MediArea" without parsing it.
 */
class SelfInfoMediAreaCallback extends HttpCallback {
    final SelfInformationActivity activity;

    SelfInfoMediAreaCallback(SelfInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // On failure nothing is written, so any earlier cached value remains.
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String content) {
        // commit writes to storage synchronously before returning.
        MyApplication.getInstance().preferencesEditor.putString("MediArea", content).commit();
    }
}
