/*
 * Shows the followers of the user whose id arrives in the "uid" extra. setListeners sets the
 * title, sends the fans request, then builds a PeopleAdapter from whatever fellowPeople holds at
 * that moment. Same-package classes handle the reply and row clicks and can reach the
 * package-private lists and adapter. Each row is drawn by FanItemView through BaseListAdapter.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetMyFocusPeople.FellowPeople;
import cn.zenvinex.yiliaoq.domain.PeopleItem;
import cn.zenvinex.yiliaoq.domain.PostUId;
import cn.zenvinex.yiliaoq.article.FanItemView;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyFunsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backView;
	private ListView funsListView;
	private TextView titleView;
	private String myUid;
	private String targetUid;
	List<PeopleItem> peopleItems;
	PeopleAdapter funsAdapter;
	List<FellowPeople> fellowPeople = new ArrayList<FellowPeople>();
	Handler handler = new MyFunsHandler(this);
	/**
	 * Each entry uses fromUser, the follower, whereas the follow list reads toUser. The follow
	 * type becomes the item's level. A new list is returned on every call, so a fresh result has
	 * to reach funsAdapter's list to appear on screen.
	 */
	final List<PeopleItem> toPeopleItems(List<FellowPeople> fellowPeople) {
		List<PeopleItem> items = new ArrayList<PeopleItem>();
		for (FellowPeople people : fellowPeople) {
			PeopleItem item = new PeopleItem();
			item.id = people.fromUser.uId;
			item.icon = people.fromUser.uIcon;
			item.name = people.fromUser.uName;
			item.company = people.fromUser.uOrg;
			item.level = people.folwType;
			items.add(item);
		}
		return items;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_my_funs);
		backView = (ImageView) findViewById(R.id.iv_back);
		funsListView = (ListView) findViewById(R.id.lv_my_funs);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	protected void setListeners() {
		backView.setOnClickListener(this);
		myUid = MyApplication.getInstance().getPreferences().getString("uId", "");
		targetUid = getIntent().getStringExtra("uid");
		String targetName = getIntent().getStringExtra("name");
		// The viewer's own id gets the fixed own-fans title; any other id gets the passed name
		// plus a suffix.
		if (myUid.equals(targetUid)) {
			titleView.setText("我的粉丝");
		} else {
			titleView.setText(targetName + "的粉丝");
		}
		PostUId post = new PostUId();
		post.uid = targetUid;
		new ApiRequest("http://www.health-net.example/med/api/contact/follow/fans", post, new MyFunsCallback(this)).execute();
		peopleItems = toPeopleItems(fellowPeople);
		// The adapter is handed the peopleItems list object itself.
		funsAdapter = new PeopleAdapter(peopleItems);
		funsListView.setAdapter(funsAdapter);
		funsListView.setOnItemClickListener(new MyFunsItemClickListener(this));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Row creation is handed off entirely to FanItemView.
	 */
	class PeopleAdapter extends BaseListAdapter<PeopleItem> {
		public PeopleAdapter(List<PeopleItem> listItems) {
			super(listItems);
		}

		@Override
		protected BaseItemAdapter createItemAdapter() {
			return new FanItemView();
		}

	}
}
