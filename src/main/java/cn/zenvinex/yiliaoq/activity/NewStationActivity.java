/*
 * Shows the notice list for this app and user. initData builds the app tag from the app name plus
 * "_A", reads the stored user id, and posts both to the notice-list endpoint, with
 * StationNoticeCallback receiving the reply. The empty-state layout starts hidden.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.NewStationAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Notice;
import cn.zenvinex.yiliaoq.domain.PostNotice;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class NewStationActivity extends BaseActivity {

	android.widget.ListView listView;
	private android.widget.ImageView backButton;
	RelativeLayout emptyLayout;
	private String appTag;
	private String uid;
	NewStationAdapter adapter;
	List<Notice> notices = new ArrayList<Notice>();
	@SuppressLint("HandlerLeak")
	Handler handler = new StationHandler(this);

	/**
	 * 公告
	 */
	private void loadNotices() {
		PostNotice postNotice = new PostNotice();
		postNotice.setAppname(appTag);
		postNotice.setUid(uid);
		new ApiRequest("http://www.clinicnet.example/med/api/common/noticelist",
				postNotice, new StationNoticeCallback(this)).execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_newstation);
		listView = (ListView) findViewById(R.id.listviw_station);
		backButton = (ImageView) findViewById(R.id.iv_xxz_backsss);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// Must be built before loadNotices, which sends it as the app name together with the user
		// id.
		appTag = getResources().getString(com.test.rongyun.R.string.app_name) + "_A";
		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		backButton.setOnClickListener(new FinishClickListener(this));
		loadNotices();
	}
}
