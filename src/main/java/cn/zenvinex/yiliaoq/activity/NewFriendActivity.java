/*
 * Shows friend requests that involve the logged-in user and lets the receiver accept pending ones.
 * initData sends the apply-list request and binds FriendApplyAdapter to the applies list by
 * reference. For each row, getView uses the sender and receiver ids to decide which person to show
 * and whether to display a state text or an accept button. It then stores that person in the
 * shared currentUser field and reads it back for the row's icon, name, organisation and card click
 * listener. Accepting goes through approveFriend, which posts the request id and hands the row
 * position to ApproveCallback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetApplyList;
import cn.zenvinex.yiliaoq.domain.PostApplyApprove;
import cn.zenvinex.yiliaoq.domain.PostUId;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 */
@SuppressLint("HandlerLeak")
public class NewFriendActivity extends BaseActivity {

	private android.widget.ListView listView;
	private android.widget.ImageView backButton;
	// 数据源
	List<GetApplyList.FriendApply> applies = new ArrayList<GetApplyList.FriendApply>();
	FriendApplyAdapter adapter;

	// 用来保存当前要操作的用户对象
	GetApplyList.People currentUser = null;
	private String uid;
	Handler handler = new FriendApplyHandler(this);

	/**
	 * 朋友申请列表
	 */
	private void loadApplies() {
		PostUId postUId = new PostUId();
		postUId.uid = uid;
		new ApiRequest(
				"http://www.clinicnet.example/med/api/contact/friend/applylist",
				postUId, new ApplyListCallback(this)).execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_new_friend);
		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.lv_group);
	}

	@Override
	protected void initData() {
		// The stored id defaults to an empty string, so the uid.equals checks in getView never
		// meet a null receiver.
		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		loadApplies();
		backButton.setOnClickListener(new NewFriendCloseListener(NewFriendActivity.this));
		
		adapter = new FriendApplyAdapter(applies);
		listView.setAdapter(adapter);
	}

	/**
	 * 朋友申请列表适配器
	 */
	class FriendApplyAdapter extends BaseAdapter {
		final NewFriendActivity activity = NewFriendActivity.this;
		List<GetApplyList.FriendApply> applies;

		public FriendApplyAdapter(List<GetApplyList.FriendApply> applies) {
			this.applies = applies;
		}

		@Override
		public int getCount() {
			return applies.size();
		}

		@Override
		public Object getItem(int position) {
			return applies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// The flag is "0" for pending and "1" for added; the sender also sees "2" as pending.
			String fromUid = applies.get(position).aplUid;
			String toUid = applies.get(position).aplToUid;
			String approveFl = applies.get(position).aplApproveFl;

			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(NewFriendActivity.this,
						R.layout.item_new_friend, null);
				holder = new ViewHolder();
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.ll_item);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.companyView = (TextView) convertView
						.findViewById(R.id.tv_company);
				holder.stateView = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.acceptButton = (Button) convertView
						.findViewById(R.id.bt_accept);
				convertView.setTag(holder);
			}
			// 每一行先显示申请人，并清掉复用的行上一行的接受按钮和状态
			currentUser = applies.get(position).fromUser;
			holder.acceptButton.setVisibility(View.GONE);
			holder.stateView.setText("");

			// There are four cases. If the user is the sender only, the row shows the recipient
			// with a state text. If the user is both sender and receiver, it shows the applicant
			// and nothing else. If the user is the receiver only, it shows the applicant and,
			// while the flag is "0", an accept button bound to this position. If the user is
			// neither, it shows the applicant and nothing else.
			if (uid.equals(fromUid)) { // 发送者
				if (uid.equals(toUid)) { // 发送者与接收者相同
					// 不处理
				} else { // 发送者
					currentUser = applies.get(position).toUser;
					holder.acceptButton.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.VISIBLE);
					if ("0".equals(approveFl)) { // 申请处理状态：0待验证，1已添加
						holder.stateView.setText("等待验证");
					} else if ("1".equals(approveFl)) {
						holder.stateView.setText("已添加");
					} else if ("2".equals(approveFl)) {
						holder.stateView.setText("等待验证");
					}
				}
			} else { // 接收者
				if (uid.equals(toUid)) { // 接收者
					currentUser = applies.get(position).fromUser;
					if ("0".equals(approveFl)) { // 0:待验证，1，已添加
						holder.acceptButton.setVisibility(View.VISIBLE);
						holder.stateView.setVisibility(View.GONE);
						holder.acceptButton
								.setOnClickListener(new AcceptClickListener(this,position));
					} else if ("1".equals(approveFl)) {
						holder.acceptButton.setVisibility(View.GONE);
						holder.stateView.setVisibility(View.VISIBLE);
						holder.stateView.setText("已添加");
					}
				} else { // 既非发送者也非接收者
					// 不处理
				}
			}

			// currentUser now holds the person chosen for this row, so the card listener and the
			// icon, name and organisation below all describe the same person. The next bound row
			// overwrites the field.
			holder.itemLayout.setOnClickListener(new MyCardClickListener(this, currentUser));
			MyApplication.imageLoader.displayImage(
					NewFriendActivity.this.currentUser.uIcon, holder.iconView);
			holder.nameView.setText(NewFriendActivity.this.currentUser.uName);
			holder.companyView
					.setText(NewFriendActivity.this.currentUser.uOrg);

			return convertView;
		}

		class ViewHolder {
			RelativeLayout itemLayout;
			ImageView iconView;
			TextView nameView;
			TextView companyView;
			TextView stateView;
			Button acceptButton;
		}

		/**
		 * 同意好友申请
		 */
		final void approveFriend(String aplId, int position) {
			// Only the logged-in user id and the request id are posted. The row position travels
			// with the adapter to ApproveCallback.
			PostApplyApprove approve = new PostApplyApprove();
			approve.setUid(uid);
			approve.setApl_id(aplId);
			new ApiRequest(
					"http://www.clinicnet.example/med/api/contact/friend/approve",
					approve, new ApproveCallback(this,position)).execute();
		}

	}

}
