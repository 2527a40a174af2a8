/*
 * Lists conferences for the stored user and lets them search by keyword. initViews reads the user
 * id from preferences and fires a list request, then binds the views; initData attaches a
 * ConferenceAdapter over the shared items list and registers the click and long-click listeners. A
 * search issues a fresh request with the trimmed keyword, and the back key replaces this screen
 * with FindActivity instead of popping the stack.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import cn.zenvinex.yiliaoq.domain.ConferenceItem;
import cn.zenvinex.yiliaoq.domain.PostMyConferenceList;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import com.test.rongyun.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") public class ConferenceActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backView;
	
	private EditText searchEdit;
	private Button searchButton;
	private ListView listView;
	/**
	 * Shared by reference with the adapter created in initData, so changes made to this list are
	 * what the ListView shows once the adapter is refreshed.
	 */
	List<ConferenceItem> items = new ArrayList<ConferenceItem>();
	ConferenceAdapter adapter;
	String userId;
	int pageNo ;
	private String keyword;
	Handler handler = new ConferenceHandler(this);
	/**
	 * Builds a list request for userId tagged with the app name plus "_A". The keyword is set only
	 * when non-empty, so the initial load with "" and a search with a blank box both send an
	 * unfiltered request. The response goes to a ConferenceListCallback holding this activity.
	 */
	private void loadConferences(String keyword) {
		PostMyConferenceList request = new PostMyConferenceList();
		request.setUid(userId);
		request.setAppname(getResources().getString(R.string.app_name)+"_A");
		if(!TextUtils.isEmpty(keyword)){
			request.setKeyword(keyword);
		}
		ApiRequest apiRequest = new ApiRequest("http://www.appserver.example/med/api/con/list", request, new ConferenceListCallback(this));
		apiRequest.execute();
	}
	@Override
	protected void initViews() {
		// A missing uId falls back to an empty string, so the request's uid is never null.
		userId = MyApplication.getInstance().getPreferences().getString("uId", "");
		setContentView(cn.zenvinex.yiliaoq.cda.R.layout.activity_conference);
		loadConferences("");
		backView = (ImageView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.iv_back);
		
		searchEdit = (EditText) findViewById(cn.zenvinex.yiliaoq.cda.R.id.et_courts_search);
		searchButton = (Button) findViewById(cn.zenvinex.yiliaoq.cda.R.id.bt_my_courts_search);
		
		listView = (ListView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.lv_my_courts);
	}

	@Override
	protected void initData() {
		backView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		adapter = new ConferenceAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConferenceItemClickListener(this));
		listView.setOnItemLongClickListener(new ConferenceItemLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.zenvinex.yiliaoq.cda.R.id.iv_back:
			finish();
			break;
		case cn.zenvinex.yiliaoq.cda.R.id.bt_my_courts_search:
			// Trimming means a box holding only spaces searches with an empty keyword, which
			// loadConferences treats as no filter.
			keyword = searchEdit.getText().toString().trim();
			loadConferences(keyword);
			break;
		default:
			break;
		}

	}
	
	public class ConferenceAdapter extends BaseAdapter{
		
		private List<ConferenceItem> items;
		
		public ConferenceAdapter(List<ConferenceItem> items) {
			super();
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position serves as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Recycles rows: a non-null convertView already carries the ViewHolder set in its tag
			// when it was first inflated below, so findViewById runs only once per row view.
			ViewHolder holder;
			if(arg1!=null){
				holder=(ViewHolder) arg1.getTag();
			}else{
				holder=new ViewHolder();
				arg1=View.inflate(ConferenceActivity.this,cn.zenvinex.yiliaoq.cda.R.layout.item_courts, null);
				holder.iconView=(ImageView) arg1.findViewById(cn.zenvinex.yiliaoq.cda.R.id.iv_pic);
				holder.titleView = (TextView) arg1.findViewById(cn.zenvinex.yiliaoq.cda.R.id.tv_court_name);
				holder.timeView = (TextView) arg1.findViewById(cn.zenvinex.yiliaoq.cda.R.id.tv_time);
				holder.locationView = (TextView) arg1.findViewById(cn.zenvinex.yiliaoq.cda.R.id.tv_location);
				arg1.setTag(holder);
			}
			ConferenceItem item = items.get(arg0);
			// Every bind resets all four views from the current item, so a recycled row never
			// keeps text or an image from the item it showed before.
			MyApplication.imageLoader.displayImage(item.cIcon, holder.iconView);
			holder.titleView.setText(item.cTitle);
			holder.timeView.setText(item.conDay);
			holder.locationView.setText(item.cArea);
			return arg1;
		}
		
	}
	class ViewHolder{
		ImageView iconView;
		TextView titleView;
		TextView timeView;
		TextView locationView;
	}
	// back key returns to the find page instead of the previous screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, since the repeat count must be 0, so holding the key
		// does not launch FindActivity repeatedly. Returning true stops the default back handling
		// after this activity is finished.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			intent.setClass(ToastUtil.getContext(), FindActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
