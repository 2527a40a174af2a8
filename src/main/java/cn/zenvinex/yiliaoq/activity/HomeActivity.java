/*
 * Shows a pageable feed of articles fetched ten at a time from a list endpoint, plus a bottom tab
 * bar that opens sibling screens. initViews binds the views and reads the screen width; initData
 * then wires the listeners, creates the shared articles list, starts the type and first-page
 * requests and attaches the adapter to that same list. Pull-to-refresh and load-more both go
 * through loadNews, which picks the request offset from the mode. Results come back through
 * NewsListCallback and NewsTypeCallback, which receive this activity. The static inForeground flag
 * tracks whether the screen is resumed.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetNewsList;
import cn.zenvinex.yiliaoq.domain.NewsList;
import cn.zenvinex.yiliaoq.domain.NewsType;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class HomeActivity extends BaseActivity implements View.OnClickListener,AutoListView.OnLoadMoreListener,AutoListView.OnRefreshListener{

	private ImageView postIcon;
	private ImageView homeIcon;
	private ImageView messageIcon;
	private ImageView contactIcon;
	private ImageView findIcon;
	private ImageView userIcon;
	private TextView homeText;
	private TextView messageText;
	private TextView contactText;
	private TextView findText;
	private TextView userText;
	private LinearLayout homeLayout;
	private LinearLayout messageLayout;
	private LinearLayout contactLayout;
	private LinearLayout findLayout;
	private LinearLayout userLayout;
	String circleCid;
	AutoListView postListView;
	public String uid;
	/**
	 * Sent as the type of every list request; the value is never changed here.
	 */
	public String newsType="1";	// 资讯类型
	int pageNumber=1;
	public List<NewsType.NewsTypeItem> newsTypes;
	public List<NewsList.ArticleItem> articles;
	public BaseListAdapter<NewsList.ArticleItem> articleAdapter;
	Handler handler=new HomeHandler(this);
	private int screenWidth;
	
	/**
	 * Static, so other code can read it without an instance; it is true only between onResume and
	 * onPause.
	 */
	public static boolean inForeground = false;
	
	// pageState：0 从头加载，1 加载更多
	private void loadNews(int pageState){
		// Mode 0 restarts at offset 0, and mode 1 continues after what is already loaded: with 20
		// articles the URL ends in "/20/10". Any other mode keeps the previous offset.
		switch(pageState ){
		case 0:
			offset = 0;
			break;
		case 1:
			offset = articles.size();
			break;
		default:
			break;
		}
		// The trailing 10 is the page size, and it is also why load-more steps by the list size.
		String url = "http://www.clinicnet.example/med/api/circle/list/"+offset+"/10";
		GetNewsList getNews = new GetNewsList();
		getNews.setUid(uid);
		getNews.setType(newsType);
		// pageState is passed on to the callback along with the activity, so the response is
		// handled per mode there.
		new ApiRequest(url, getNews, new NewsListCallback(this,pageState)).execute();
	}
	
	private void loadNewsTypes(){
		new ApiRequest("http://www.clinicnet.example/med/api/common/gettype", new NewsTypeCallback(this)).execute();
	}
	
	/**
	 * Written only by loadNews; it holds the offset of the most recent request.
	 */
	private int offset=0;
	@Override
	protected void initViews() {
		// Read here because initData sizes the article images from it.
		screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.activity_home);
		postIcon=(ImageView)findViewById(R.id.iv_post);
		postListView=(AutoListView)findViewById(R.id.alv_post_message);
		homeLayout=(LinearLayout)findViewById(R.id.ll_home);
		homeIcon=(ImageView)findViewById(R.id.iv_home);
		homeText=(TextView)findViewById(R.id.tv_home);
		// The home tab starts selected, because this screen is the home tab.
		homeLayout.setSelected(true);
		homeIcon.setSelected(true);
		homeText.setSelected(true);
		messageLayout=(LinearLayout)findViewById(R.id.ll_message);
		messageIcon=(ImageView)findViewById(R.id.iv_message);
		messageText=(TextView)findViewById(R.id.tv_message);
		contactLayout=(LinearLayout)findViewById(R.id.ll_contact);
		contactIcon=(ImageView)findViewById(R.id.iv_contact);
		contactText=(TextView)findViewById(R.id.tv_contact);
		findLayout=(LinearLayout)findViewById(R.id.ll_find);
		findIcon=(ImageView)findViewById(R.id.iv_find);
		findText=(TextView)findViewById(R.id.tv_find);
		userLayout=(LinearLayout)findViewById(R.id.ll_user);
		userIcon=(ImageView)findViewById(R.id.iv_user);
		userText=(TextView)findViewById(R.id.tv_user);
	}
	@Override
	protected void initData() {
		// Falls back to an empty uid when no "uId" preference is stored.
		uid=MyApplication.getInstance().getPreferences().getString("uId", "");
		postIcon.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		postListView.setOnRefreshListener(this);
		postListView.setOnLoadMoreListener(this);
		
		// Created before any request, because loadNews(1) reads its size and the adapter is built
		// on this same list object.
		articles=new ArrayList<NewsList.ArticleItem>();
		
		// Splits what remains of the width after ToastUtil.dpToPx(205) into three using integer
		// division. For example, with a width of 1080 and a result of 615, the size is
		// (1080-615)/3 = 155.
		int imageSize=(screenWidth-ToastUtil.dpToPx(205))/3;
		
		// The requests start before the adapter is set, so responses land in the already-shared
		// articles list.
		loadNewsTypes();
		loadNews(0);
		articleAdapter=new HomeNewsAdapter(this,articles,imageSize);
		postListView.setAdapter(articleAdapter);
	}

	@Override
	public void onLoadMore() {
		loadNews(1);
	}
	@Override
	public void onRefresh() {
		loadNews(0);
	}

	@Override
	public void onClick(View v) {
		// The post icon opens the publisher and keeps this screen. The other tabs select their own
		// icon, open their screen and finish this one. ll_home has no case, so tapping it does
		// nothing.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.iv_post:
			intent.setClass(ToastUtil.getContext(), PublishActivity.class);
			// Caps how many images the publisher accepts.
			intent.putExtra("max_image_num", 9);
			ToastUtil.startActivity(intent);
			break;
		case R.id.ll_message:
			messageText.setSelected(true);
			messageIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), MessageActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_contact:
			contactText.setSelected(true);
			contactIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), ContactActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_find:
			findText.setSelected(true);
			findIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), FindActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_user:
			userText.setSelected(true);
			userIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(), UserActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * Starts at 0, so the first back press always shows the hint.
	 */
	long lastBackPressTime=0;
	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press shows a toast and records the time. A second press within 2000 ms
		// sends the user to the launcher without finishing. Example: presses at 10000 and 11500
		// differ by 1500, so the second one goes home. Returning true consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			long currentBackPressTime = System.currentTimeMillis();
			if(currentBackPressTime-lastBackPressTime>2000){
				Toast.makeText(this,"再按一次返回键退出"+getResources().getString(com.test.rongyun.R.string.app_name), Toast.LENGTH_SHORT).show();
   				lastBackPressTime = currentBackPressTime;
			}else{
				Intent i = new Intent(Intent.ACTION_MAIN); 
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}
			return true;	
		}else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		inForeground = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		inForeground = true;
		super.onResume();
	}
	
	public class MessageReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Only this action is handled; any other broadcast is ignored, and extras are appended
	        // only when they are non-empty.
	        if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
	            String messge = intent.getStringExtra("message");
	            String extras = intent.getStringExtra("extras");
	            StringBuilder showMsg = new StringBuilder();
	            showMsg.append("message : " + messge + "\n");
	            if (!TextFormatUtil.isEmpty(extras)) {
	                showMsg.append("extras : " + extras + "\n");
	            }
	        }
	   }
	}
}
