/*
 * Lists lottery draws for the circle id passed in the intent and re-fetches them every time the
 * screen resumes. Responses go to LuckListCallback, and list taps and the back icon are handled by
 * listener classes that receive this activity. On stop, a message with what=2 is handed straight
 * to LuckHandler.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.LuckDrawAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.domain.PostLuck;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class LuckActivity extends BaseActivity {

	ListView listView;
	LuckDrawAdapter luckAdapter;
	List<LuckDraw> luckDraws=new ArrayList<LuckDraw>();
	private String cId;
	private int showId;
	private String userId;
	private ImageView backIcon;
	RelativeLayout emptyLayout;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new LuckHandler(this);
	
	private void loadLuckList(int showId){
		PostLuck postLuck=new PostLuck();
		// Integer.valueOf throws if the "cId" extra is missing or not numeric.
		postLuck.setCid(Integer.valueOf(cId));
		// An empty stored uid is sent as null rather than parsed.
		postLuck.setUid(userId.isEmpty() ? null : Integer.valueOf(userId));
		// Only positive ids are sent, so the default of -1 leaves showid unset.
		if (showId>0) {
			postLuck.setShowid(showId);
		}
		new ApiRequest("http://www.clinicnet.example/med/api/luckdraw/list", postLuck, new LuckListCallback(this)).execute();
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_luck);
		listView=(ListView)findViewById(R.id.lv_luck);
		emptyLayout=(RelativeLayout)findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);
		backIcon=(ImageView)findViewById(R.id.iv_back);
	}

	@Override
	protected void initData() {
		backIcon.setOnClickListener(new LuckCloseListener(this));
		Intent intent=getIntent();
		// Defaults to -1 when the extra is absent, which means no showid filter.
		showId=intent.getIntExtra("showid", -1);
		cId=intent.getStringExtra("cId");
		userId=MyApplication.getInstance().getPreferences().getString("uId", "");
		luckAdapter=new LuckDrawAdapter(this,luckDraws);
		listView.setAdapter(luckAdapter);
		listView.setOnItemClickListener(new LuckItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so the list is fresh after returning from another screen.
		loadLuckList(showId);
		super.onResume();
	}

	@Override
	protected void onStop() {
		Message message=Message.obtain();
		message.what=2;
		// handleMessage is called directly, so message 2 is processed synchronously, before
		// super.onStop, rather than being queued.
		handler.handleMessage(message);
		super.onStop();
	}

}
