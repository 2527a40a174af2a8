/*
 * Loads the conference's news into an AutoListView, ten items at a time. initData takes the
 * conference id from the host and requests the first page. Pull-to-refresh asks again from offset
 * 0, and load-more asks from the current list size. Each answer goes to a MessageListCallback that
 * is told which kind of load it was.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.ConinfoAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Coninfo;
import cn.zenvinex.yiliaoq.domain.PostCid;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the conference news list, ten items a page.
 */
public class MessageFragment extends NewBaseFragment implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadMoreListener {

	AutoListView refreshLayout;
	View emptyView;
	/**
	 * ConinfoAdapter is built on this same list object, so the adapter sees whatever is put into
	 * it.
	 */
	List<Coninfo> messages = new ArrayList<Coninfo>();
	ConinfoAdapter adapter;
	private String cid;

	@SuppressLint("HandlerLeak")
	Handler handler = new MessageFragmentHandler(this);

	/**
	 * what 0 reloads from the first item, what 1 asks for the page after the loaded items.
	 */
	private void loadMessages(int what) {
		int offset = 0;
		if (what == 1) {
			// The offset is the number of items already held. For example, with 20 messages
			// loaded, load-more asks for ten items starting at 20.
			offset = messages.size();
		}
		PostCid postCid = new PostCid();
		postCid.setCid(cid);
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getconinfolist/" + offset + "/10",
				postCid, new MessageListCallback(this, what));
		request.execute();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_message, null);
		refreshLayout = (AutoListView) view.findViewById(R.id.alv_message);
		emptyView = view.findViewById(R.id.rl_null);
		emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("我的消息");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new MessageFragmentBackClickListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// cid is read once, here, so every later refresh and every later page use the same
		// conference.
		cid = ((NewMeetingActivity) activity).getCid();
		adapter = new ConinfoAdapter(activity, messages);
		refreshLayout.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		loadMessages(0);
	}

	@Override
	public void onRefresh() {
		loadMessages(0);
	}

	@Override
	public void onLoadMore() {
		loadMessages(1);
	}
}
