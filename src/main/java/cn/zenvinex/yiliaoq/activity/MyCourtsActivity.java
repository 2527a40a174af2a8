/*
 * Lists the logged-in user's conferences and lets them search the list by keyword. initViews reads
 * the user id and requests the full list with an empty keyword. setListeners attaches a
 * CourtsAdapter built over the shared courts list, and hands row click and long-click to
 * same-package listener classes. The adapter keeps a reference to that list, so new results must
 * be put into the same list object for the adapter to show them.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.PostMyConferenceList;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class MyCourtsActivity extends BaseActivity implements View.OnClickListener {
	String myUid;
	private ImageView backView;
	private EditText searchEdit;
	private Button searchButton;
	private ListView courtsListView;
	CourtsAdapter courtsAdapter;
	int selectedPosition;
	/**
	 * The adapter holds this exact list object, so assigning a new list to the field would leave
	 * the adapter showing the old one.
	 */
	List<ConferenceItem> courts = new ArrayList<ConferenceItem>();
	@SuppressLint("HandlerLeak")
	Handler handler = new MyCourtsHandler(this);
	
	/**
	 * The keyword is set only when it is non-empty. An empty search sends the request with no
	 * keyword field set.
	 */
	private void loadCourts(String keyword) {
		PostMyConferenceList post = new PostMyConferenceList();
		post.setUid(myUid);
		if (!TextUtils.isEmpty(keyword)) {
			post.setKeyword(keyword);
		}
		new ApiRequest("http://www.health-net.example/med/api/conference/mylist", post, new MyCourtsListCallback(this)).execute();
	}
	
	@Override
	protected void initViews() {
		myUid = MyApplication.getInstance().getPreferences().getString("uId", "");
		setContentView(R.layout.activity_my_courts);
		loadCourts("");
		backView = (ImageView) findViewById(R.id.iv_back);
		searchEdit = (EditText) findViewById(R.id.et_courts_search);
		searchButton = (Button) findViewById(R.id.bt_my_courts_search);
		courtsListView = (ListView) findViewById(R.id.lv_my_courts);
	}

	@Override
	protected void setListeners() {
		backView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		courtsAdapter = new CourtsAdapter(courts);
		courtsListView.setAdapter(courtsAdapter);
		courtsListView.setOnItemClickListener(new MyCourtsItemClickListener(this));
		courtsListView.setOnItemLongClickListener(new MyCourtsItemLongClickListener(this));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_my_courts_search:
			// Trimming turns a query made only of spaces into "", which loadCourts then leaves
			// out.
			String keyword = searchEdit.getText().toString().trim();
			loadCourts(keyword);
			break;
		default:
			break;
		}
	}
	/**
	 * Caches the four row views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class CourtViewHolder {
		ImageView icon;
		TextView nameView;
		TextView timeView;
		TextView locationView;
	}
	/**
	 * Item ids are simply positions in the list.
	 */
	public class CourtsAdapter extends BaseAdapter {
		private List<ConferenceItem> items;
		public CourtsAdapter(List<ConferenceItem> items) {
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CourtViewHolder holder;
			// A recycled row brings its holder back through getTag; a new row is inflated and its
			// holder stored with setTag.
			if (convertView != null) {
				holder = (CourtViewHolder) convertView.getTag();
			} else {
				holder = new CourtViewHolder();
				convertView = View.inflate(MyCourtsActivity.this, R.layout.item_courts, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_court_name);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
				convertView.setTag(holder);
			}
			ConferenceItem item = items.get(position);
			// All four fields are set on every call, so a recycled row never keeps values from its
			// previous item.
			MyApplication.imageLoader.displayImage(item.cIcon, holder.icon);
			holder.nameView.setText(item.cTitle);
			holder.timeView.setText(item.conDay);
			holder.locationView.setText(item.cArea);
			return convertView;
		}
		
	}
	
}
