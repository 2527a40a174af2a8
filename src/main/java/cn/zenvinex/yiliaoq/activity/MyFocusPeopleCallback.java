/*
 * Builds the followed-people screen of MyFocusPeopleActivity from the server reply. On success the
 * follow list is converted to sort models, sorted with the activity's pinyinComparator, wrapped in
 * a ContactSortAdapter and attached to the list view, and only then are the side bar and search
 * box wired up. Identity or token errors sign the user out, and other codes show the data error
 * toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetMyFocusPeople;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.sortlistview.ContactSortAdapter;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.Collections;

class MyFocusPeopleCallback extends HttpCallback
{

    final MyFocusPeopleActivity activity;

    MyFocusPeopleCallback(MyFocusPeopleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure()
    {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response)
    {
        GetMyFocusPeople data = MyApplication.gson.fromJson(response, GetMyFocusPeople.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code))
        {
            activity.fellowPeople = data.follow;
            activity.sortModels = activity.convertToSortModels(activity.fellowPeople);
            // The models are sorted before the adapter is created and handed to it, so the adapter
            // receives them in comparator order.
            Collections.sort(activity.sortModels, activity.pinyinComparator);
            activity.sortAdapter = new ContactSortAdapter(activity, activity.sortModels, activity.state);
            activity.listView.setAdapter(activity.sortAdapter);
            // The side bar and search listeners are attached only after the adapter exists,
            // because SideBarLetterListener reads activity.sortAdapter whenever a letter is
            // touched.
            activity.sideBar.setDialogView(activity.dialogView);
            activity.sideBar.setSideBarListener(new SideBarLetterListener(this));
            activity.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
            return;
        }
        if (activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code))
        {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
            return;
        } else
        {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
            return;
        }
    }
}
