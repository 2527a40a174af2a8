/*
 * Lists the logged-in user's saved favourites and lets rows be opened or deleted through item
 * click and long-click listeners. initData reads the stored user id, sends the favourite-list
 * request, and binds FavorAdapter to the favorites list. Deletion goes through requestDeleteFavor
 * into deleteFavor, which puts the favourite id at the end of the URL and passes the row position
 * to CancelSaveCallback.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Favorate;
import cn.zenvinex.yiliaoq.domain.PostUId;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
@SuppressLint("HandlerLeak")
public class MySaveActivity extends BaseActivity implements View.OnClickListener {

	private android.widget.ListView listView;
	private android.widget.ImageButton backButton;
	private String uid;
	List<Favorate> favorites = new ArrayList<Favorate>();
	MySaveActivity.FavorAdapter adapter;
	Handler handler = new SaveHandler(this);

	/**
	 * 删除收藏
	 * 
	 * @param position
	 * @param favId
	 */
	void deleteFavor(int position, String favId) {
		String url = "http://www.clinicnet.example/med/api/common/favor/delete/"
				+ favId;
		// This request carries no body; the favourite to remove is identified only by the id at
		// the end of the URL.
		new ApiRequest(url,
				new CancelSaveCallback(this, position)).execute();
	}

	// 供列表项监听器调用删除收藏
	static void requestDeleteFavor(MySaveActivity activity, int position, String favId) {
		activity.deleteFavor(position, favId);
	}

	/**
	 * 收藏列表
	 */
	private void loadFavorites() {
		// Sends the stored user id, which is an empty string when none was saved.
		PostUId postUId = new PostUId();
		postUId.uid = uid;
		new ApiRequest(
				"http://www.clinicnet.example/med/api/common/favor/list",
				postUId, new SaveListCallback(this)).execute();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_my_save);
		backButton = (ImageButton) findViewById(R.id.it_back);
		listView = (ListView) findViewById(R.id.lv_my_save);
	}

	@Override
	protected void initData() {
		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		loadFavorites();
		backButton.setOnClickListener(this);
		// The adapter keeps this same list object rather than a copy, so whatever later fills or
		// shrinks favorites reaches the rows once the adapter is notified.
		adapter = new MySaveActivity.FavorAdapter(favorites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SaveItemClickListener(this));
		listView.setOnItemLongClickListener(new SaveItemLongClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.it_back:
			finish();
			break;
		}
	}

	class FavorAdapter extends BaseAdapter {

		private List<Favorate> favorites;

		public FavorAdapter(List<Favorate> favorites) {
			this.favorites = favorites;
		}

		@Override
		public int getCount() {
			return favorites.size();
		}

		@Override
		public Object getItem(int position) {
			return favorites.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they shift when an earlier favourite is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row carries its ViewHolder in the view tag, so the findViewById lookups
			// run only when a row is first inflated.
			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(MySaveActivity.this,
						R.layout.my_save_item, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_user_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				holder.companyView = (TextView) convertView
						.findViewById(R.id.tv_user_company);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_saved_time);
				holder.shareTextView = (TextView) convertView
						.findViewById(R.id.tv_share);
				holder.shareIconView = (ImageView) convertView
						.findViewById(R.id.iv_share);
				convertView.setTag(holder);
			}

			final Favorate favorate = favorites.get(position);
			// Each row shows the saver's icon, name, organisation and the formatted save time
			// before the content-specific part below.
			MyApplication.imageLoader.displayImage(favorate.user.uIcon, holder.iconView);
			holder.nameView.setText(favorate.user.uName);
			holder.companyView.setText(favorate.user.uOrg);
			holder.timeView.setText(TextFormatUtil.formatTime(favorate.favDt));
			// Type "1" shows the saved text and hides the image view. Type "2" shows the thumbnail
			// and hides the text.
			if ("1".equals(favorate.favType)) {
				holder.shareTextView.setVisibility(View.VISIBLE);
				holder.shareIconView.setVisibility(View.GONE);
				holder.shareTextView.setText(favorate.favContent);
			} else if ("2".equals(favorate.favType)) { // 为图片
				holder.shareTextView.setVisibility(View.GONE);
				holder.shareIconView.setVisibility(View.VISIBLE);
				MyApplication.imageLoader.displayImage(favorate.image.imgThumbUrl,
						holder.shareIconView);

			}

			return convertView;
		}

		class ViewHolder {
			ImageView iconView;
			TextView nameView;
			TextView companyView;
			TextView timeView;
			TextView shareTextView;
			ImageView shareIconView;
		}

	}
}
