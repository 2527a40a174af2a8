package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

/**
 * Result of CalendarSecondAdapter.addFocus: on success the entry at position is marked followed.
 */
class FocusAddCallback extends HttpCallback {
	final CalendarSecondAdapter adapter;
	private final int position;

	FocusAddCallback(CalendarSecondAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFailure() {
		Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result) {
		GetCommon common = MyApplication.gson.fromJson(result, GetCommon.class);
		if (adapter.context.getResources().getString(R.string.service_successde).equals(common.code)) {
			Toast.makeText(adapter.context, "关注成功！", Toast.LENGTH_SHORT).show();
			adapter.calendars.get(position).calFocusFl = "1";
			adapter.notifyDataSetChanged();
		} else if (adapter.context.getResources().getString(R.string.error_Identify_is_null).equals(common.code) || adapter.context.getResources().getString(R.string.error_Indentify_wrong).equals(common.code)) {
			Toast.makeText(adapter.context, "请重新登录！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent);
		} else {
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
		}
	}
}
