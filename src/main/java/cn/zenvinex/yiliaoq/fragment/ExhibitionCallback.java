/*
 * Handles the exhibition main-page reply for an ExhibitionFragment. Gson parses the reply into
 * GetExhibisitionMain, and its code is compared with string resources. On success the whole object
 * goes to the fragment's handler as message 1. The three login-related codes clear the stored uId
 * and open LoginActivity. Other codes, or a connection failure, show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetExhibisitionMain;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class ExhibitionCallback extends HttpCallback {

	final ExhibitionFragment fragment;

	ExhibitionCallback(ExhibitionFragment eFragment) {
		this.fragment = eFragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		GetExhibisitionMain getExhibisitionMain = MyApplication.gson.fromJson(response, GetExhibisitionMain.class);
		// The expected codes come from string resources, so editing those resources changes which
		// replies count as success or as a login problem.
		if (fragment.getResources().getString(R.string.service_successde).equals(getExhibisitionMain.code)){// 查询成功

			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = getExhibisitionMain;
			fragment.handler.sendMessage(msg);

		} else {
			if (fragment.getResources().getString(R.string.error_Identify_is_null).equals(getExhibisitionMain.code) ||
					fragment.getResources().getString(R.string.error_Indentify_wrong).equals(getExhibisitionMain.code )||
					fragment.getResources().getString(R.string.err_token_outdata).equals(getExhibisitionMain.code)) {
				Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.activity, LoginActivity.class);
				// Emptying uId removes the saved user id before the login screen opens.
				MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
				fragment.startActivity(intent);
			} else {
				Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
