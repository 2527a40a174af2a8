/*
 * Resource library screen: lists a meeting's slide and video items in an AutoListView with
 * pull-to-refresh and load-more. Requests go out with the stored court id and a page window, and
 * ResourceCallback gets the reply together with the activity. mediaList is the list the inner
 * adapter reads. Refresh and the first load use code 0, load-more uses code 1, and that code
 * travels with the callback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.domain.PostCid;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源库：会议的幻灯片与视频课件，下拉刷新、上拉加载更多
 */
@SuppressLint("HandlerLeak")
public class ResourceActivity extends BaseActivity implements View.OnClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadMoreListener {

	private ImageView backButton;
	AutoListView listView;
	/**
	 * Backing list for ResourceItemHost. Its size sets the next load-more offset.
	 */
	List<Media> mediaList = new ArrayList<Media>();
	ResourceItemHost adapter;
	Handler handler = new ResourceHandler(this);
	private String cid;

	/**
	 * 是否可直接播放视频（当前为 Wi-Fi 网络）
	 */
	static boolean isPlayable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// Returns false when the service is unavailable, no network is active, the network is not
		// connected, or it is not Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @param what 0 刷新，1 加载更多
	 */
	private void loadResources(int what) {
		// Refresh always starts at 0, and load-more starts after the items already held: with 20
		// items held the offset is 20. Each request asks for 10 items.
		int offset = what == 0 ? 0 : mediaList.size();
		PostCid body = new PostCid();
		body.setCid(cid);
		new ApiRequest("http://www.server.example/med/api/con/getresource/" + offset + "/10", body,
				new ResourceCallback(this, what)).execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_resource);
		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (AutoListView) findViewById(R.id.alv_resource);
	}

	@Override
	protected void initData() {
		// Empty string when no court id is stored; the request is still sent.
		cid = MyApplication.getInstance().getPreferences().getString("courtCid", "");
		backButton.setOnClickListener(this);
		adapter = new ResourceItemHost();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// The first page loads as a refresh, so it starts at offset 0.
		loadResources(0);
	}

	@Override
	public void onRefresh() {
		loadResources(0);
	}

	@Override
	public void onLoadMore() {
		loadResources(1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	/**
	 * 课件列表：1 幻灯片，2 视频；点击一行打开对应的课件
	 */
	class ResourceItemHost extends BaseAdapter {

		/**
		 * Reference to the enclosing activity, used as the context for inflating rows.
		 */
		final ResourceActivity outer = ResourceActivity.this;

		@Override
		public int getCount() {
			return mediaList.size();
		}

		@Override
		public Object getItem(int position) {
			return mediaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused: a recycled row keeps its layout and only gets its icon, title and
			// listener set again.
			if (convertView == null) {
				convertView = View.inflate(outer, R.layout.item_meeting_resource, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			TextView name = (TextView) convertView.findViewById(R.id.tv_name);
			Media media = mediaList.get(position);
			// Type 1 shows the slide icon and type 2 the video icon.
			if ("1".equals(media.crType)) {
				icon.setImageResource(R.drawable.pptkeyong);
			} else if ("2".equals(media.crType)) {
				icon.setImageResource(R.drawable.shipinke);
			}
			name.setText(media.crTitle);
			// A new listener is attached on every bind, so a reused row opens the item now at its
			// position.
			convertView.setOnClickListener(new ResourceItemClickListener(this, media.crType, media));
			return convertView;
		}
	}
}
