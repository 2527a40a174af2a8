/*
 * Shows the conference's organizations. initData asks the server for them using the host's
 * conference id, and OrganizationCallback receives the answer. OrganizationHandler is also built
 * with this fragment. listView, emptyView, organizations and adapter are package-visible, so those
 * classes can reach them. No adapter is set on the list in this class.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.OrganizationAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.PostCid;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 大会组织
 */
public class OrganizationFragment extends NewBaseFragment {

	ListView listView;
	View emptyView;
	@SuppressWarnings("rawtypes")
	List organizations = new ArrayList();
	OrganizationAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new OrganizationHandler(this);

	private void loadOrganizations(String cid) {
		PostCid postCid = new PostCid();
		postCid.setCid(cid);
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getconorg", postCid,
				new OrganizationCallback(this));
		request.execute();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_organization, null);
		listView = (ListView) view.findViewById(R.id.lv_organization);
		emptyView = view.findViewById(R.id.rl_null);
		// The empty view starts hidden, so until a result arrives the page shows neither the empty
		// notice nor any rows.
		emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("大会组织");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new OrganizationBackClickListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadOrganizations(((NewMeetingActivity) activity).getCid());
	}
}
