/*
 * Shows the guide list for the cid held by the hosting NewMeetingActivity. createView inflates the
 * expandable list and hides the empty-state layout. initData then reads cid, fixes type to "1" and
 * sends one guide request. Both its BasicGuideCallback and the BasicHandler are given this
 * fragment.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.ExpandableGuideAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Guide;
import cn.zenvinex.yiliaoq.domain.PostGuide;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class BasicFragment extends NewBaseFragment {
	// 会议指南
	ExpandableListView guideList;
	ExpandableGuideAdapter guideAdapter;
	RelativeLayout emptyLayout;

	private String cid;
	private String type;
	/**
	 * Created along with the fragment, so it is never null even before any guide request has been
	 * sent.
	 */
	List<Guide> guides = new ArrayList<>();

	@SuppressLint("HandlerLeak")
	Handler handler = new BasicHandler(this);

	/**
	 * Reads cid and type when the request is built, so it must run after initData has set both, or
	 * the request carries null values.
	 */
	private void loadGuides() {
		PostGuide guide = new PostGuide();
		guide.setCid(cid);
		guide.setType(type);
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getguide", guide, new BasicGuideCallback(this));
		request.execute();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_basic, null);
		guideList = (ExpandableListView) view.findViewById(R.id.lv_hyzn_list);
		// Passing null removes the default expand/collapse arrow drawn beside every group row.
		guideList.setGroupIndicator(null);
		
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		// Hidden from the start, so the empty-state view appears only if other code makes it
		// visible.
		emptyLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void setupTitleBar() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		cid = ((NewMeetingActivity) activity).getCid();
		// The type is always "1" here and is assigned before loadGuides, because the request
		// copies it at build time.
		type = "1";
		loadGuides();
	}

}
