/*
 * Shows the lucky draws for a conference user, optionally narrowed to one show. initData reads the
 * show id and flag from the fragment arguments and the conference and user ids from the host
 * activity, then sets up the list adapter. Every onResume sends the request again, so the list is
 * reloaded each time the page comes back into view. onStop passes a message straight to the
 * handler.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.LuckDrawAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.domain.PostLuck;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/*
 * 抽奖列表
 * 
 */
public class LuckFragment extends NewBaseFragment {
	ListView luckList;
	RelativeLayout emptyLayout;
	LuckDrawAdapter luckAdapter;
	List<LuckDraw> luckItems = new ArrayList<LuckDraw>();
	private String cid, uid;
	String flag;
	/**
	 * Read from the "showid" argument; getInt gives 0 when it is missing, and 0 means no show
	 * filter.
	 */
	private int showId;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new LuckListHandler(this);

	private void requestLuckDraws(int id) {
		PostLuck post = new PostLuck();
		// cid and uid must be decimal integer strings, or Integer.valueOf throws
		// NumberFormatException.
		post.setCid(Integer.valueOf(cid));
		post.setUid(Integer.valueOf(uid));

		// With showId 0 the showid field is left unset, so draws for the whole conference are
		// requested.
		if (id > 0) {
			post.setShowid(id);
		}
		ApiRequest request = new ApiRequest(
				"http://www.congress-app.example/med/api/luckdraw/list", post, new LuckListCallback(this));
		request.execute();
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater v) {
		View view = v.inflate(R.layout.fragment_luck, null, false);
		luckList = (ListView) view.findViewById(R.id.lv_luck);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);

		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("抽奖");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new LuckClickListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData(Bundle savedInstanceState) {
		// The fragment must be created with an arguments Bundle, or this line throws.
		Bundle args = getArguments();
		showId = args.getInt("showid");
		flag = args.getString("Flag","");
		setupTitleBar();
		cid = ((NewMeetingActivity) activity).getCid();
		uid = ((NewMeetingActivity) activity).getUid();

		luckAdapter = new LuckDrawAdapter(activity, luckItems);
		luckList.setAdapter(luckAdapter);

		luckList.setOnItemClickListener(new LuckItemClickListener(this));
	}

	@Override
	public void onResume() {
		// The request is sent before super.onResume on every resume, so cid and uid must already
		// be set by initData.
		requestLuckDraws(showId);
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// handleMessage is called directly, so the message runs at once on the calling thread
		// instead of being queued.
		Message msg = Message.obtain();
		msg.what = 2;
		handler.handleMessage(msg);
	}

}
