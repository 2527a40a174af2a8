/*
 * Lists the friends shared between the current user and the person whose id arrives in the ownid
 * extra. initData reads both ids, binds FriendAdapter to the friends list and starts the request.
 * CommonFriendsCallback and FriendsLoadHandler both hold this activity, and the adapter reads the
 * same list instance the reply is meant to fill. FriendAdapter recycles rows through a ViewHolder
 * stored in each row's tag.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Friend;
import cn.zenvinex.yiliaoq.domain.PostCommonFriendsList;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 共同好友界面
 * 
 */
@SuppressLint("HandlerLeak")
public class CommonFriendsActivity extends BaseActivity {

	private String ownId; // 查询共同好友的人
	private String userId; // 自己

	private ImageView backButton;
	private ListView listView;

	Intent intent;
	FriendAdapter adapter;

	List<Friend> friends = new ArrayList<Friend>();

	Handler handler = new FriendsLoadHandler(this);

	/**
	 * 加载数据
	 */
	private void loadFriends() {
		// 设置请求参数
		String url = "http://www.server.example/med/api/contact/cofriend/" + ownId;
		// The other person's id goes into the URL path, while the current user's id is sent in the
		// body's ownid field. For example, ownId "42" requests .../cofriend/42.
		PostCommonFriendsList postCommonFriendsList = new PostCommonFriendsList();
		postCommonFriendsList.setOwnid(userId);
		ApiRequest request = new ApiRequest(url, postCommonFriendsList,
				new CommonFriendsCallback(this));
		request.execute();
	}

	@Override
	protected void initViews() {

		setContentView(R.layout.activity_common_friends);

		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.lv_common_friends);

	}

	@Override
	protected void initData() {
		ownId = getIntent().getStringExtra("ownid");
		userId = MyApplication.getInstance().getPreferences()
				.getString("uId", "");
		backButton.setOnClickListener(new CommonFriendsBackListener(this));

		// 得到好友列表
		adapter = new FriendAdapter(friends);
		// FriendAdapter keeps a reference to this friends list, not a copy, so changes to the list
		// show up after the adapter is notified.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommonFriendsItemListener(this));

		// 加载共同好友
		loadFriends();
	}

	/**
	 * 适配器
	 */
	class FriendAdapter extends BaseAdapter {
		private List<Friend> friends;

		public FriendAdapter(List<Friend> friends) {
			this.friends = friends;
		}

		@Override
		public int getCount() {

			return friends.size();
		}

		@Override
		public Object getItem(int position) {

			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position doubles as the item id, so ids are not stable when the list
			// changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// A recycled row always carries the ViewHolder set at inflation, so every newly
			// inflated row must call setTag before it can be reused.
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {

				viewHolder = new ViewHolder();
				// Rows reuse the fan-list item layout, inflated without a parent.
				convertView = View.inflate(CommonFriendsActivity.this,
						R.layout.item_my_fan, null);

				// 初始化控件
				viewHolder.avatar = (RoundCornerImageView) convertView
						.findViewById(R.id.iv_icon);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.companyText = (TextView) convertView
						.findViewById(R.id.tv_company);
				viewHolder.fellowTypeIcon = (ImageView) convertView
						.findViewById(R.id.iv_fellow_type);

				convertView.setTag(viewHolder);
			}

			// 设置数据
			Friend friend = friends.get(position);
			MyApplication.imageLoader.displayImage(friend.icon, viewHolder.avatar);
			viewHolder.nameText.setText(friend.name);
			viewHolder.companyText.setText(friend.org);
			// 此页面不显示类型标识
			viewHolder.fellowTypeIcon.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {
			RoundCornerImageView avatar; // 头像
			TextView nameText; // 姓名
			TextView companyText; // 公司信息
			ImageView fellowTypeIcon; // 类型标识
		}
	}

}
