/*
 * Shows a paged list of circle posts for the user whose id arrives in the "uid" intent extra, with
 * the title naming the viewer's own posts when that id matches the stored login id. initData
 * creates the backing article list, starts the first request, then attaches an adapter over that
 * same list. Pull-to-refresh and load-more both go through loadNews, which picks the page offset
 * and hands the action code to the list callback. addFavor posts a favourite for whichever item
 * currently sits in currentItem.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetNewsList;
import cn.zenvinex.yiliaoq.domain.NewsList;
import cn.zenvinex.yiliaoq.domain.PostAddSave;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
@SuppressLint("HandlerLeak")
public class MyNewsActivity extends BaseActivity implements View.OnClickListener,
		AutoListView.OnLoadMoreListener, AutoListView.OnRefreshListener {

	private int offset;
	private int screenWidth;
	private String uid;
	private String targetUid;
	private android.widget.ImageButton backButton;
	private android.widget.TextView titleView;
	AutoListView listView;
	public List<NewsList.ArticleItem> articles;
	public BaseListAdapter<NewsList.ArticleItem> adapter;
	NewsList.ArticleItem currentItem;
	public String type = "1";
	int columns = 2;
	Handler handler = new NewsHandler(this);

	/**
	 * 加载朋友圈信息
	 * 
	 * @param action
	 *            0代表刷新,1代表加载新数据
	 */
	private void loadNews(int action) {
		// Action 0 restarts at offset 0. Action 1 continues from the number of articles already
		// held, so with 20 loaded the request asks for /list/20/10. Any other value reuses the
		// previous offset.
		switch (action) {
		case 0:// 刷新
			offset = 0;
			break;
		case 1:// 加载
			offset = articles.size();
			break;
		}
		// The trailing 10 is the page size requested from the server.
		String url = "http://www.clinicnet.example/med/api/circle/list/" + offset
				+ "/10";
		GetNewsList getNewsList = new GetNewsList();
		getNewsList.setUid(uid);
		getNewsList.setType(type);
		getNewsList.ownid = targetUid;
		new ApiRequest(url, getNewsList, new MyNewsListCallback(this, action))
				.execute();
	}

	final void addFavor(String content, String img_id, String title,
			String icon, String url) {
		PostAddSave postAddSave = new PostAddSave();
		postAddSave.uid = uid;
		// currentItem must already be set, because its user id is read here and turned into a
		// string to serve as the author.
		postAddSave.author_id = currentItem.user.uId+"";
		postAddSave.content = content;
		postAddSave.img_id = img_id;
		postAddSave.title = title;
		postAddSave.icon = icon;
		postAddSave.url = url;
		new ApiRequest("http://www.clinicnet.example/med/api/common/favor/add",
				postAddSave, new CollectCallback(this)).execute();
	}

	@Override
	protected void initViews() {
		// Read before the layout is set; initData later uses it to size the post images.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.activity_my_news);
		backButton = (ImageButton) findViewById(R.id.it_back);
		listView = (AutoListView) findViewById(R.id.alv_post_message);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	protected void initData() {
		uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		targetUid = getIntent().getStringExtra("uid");
		String name = getIntent().getStringExtra("name");
		// The comparison starts from the stored id, which defaults to an empty string, so a
		// missing "uid" extra picks the other-user title instead of throwing.
		if(uid.equals(targetUid)) 
			titleView.setText("我的动态");
		else
			titleView.setText(name+"的动态");
		
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		articles = new ArrayList<NewsList.ArticleItem>();
		// Splits what remains after subtracting dpToPx(205) into three. For a 1080 px screen where
		// that call gives 615, each image gets 155 px.
		int imgWidth = (screenWidth - ToastUtil.dpToPx(205)) / 3;
		loadNews(0);
		adapter = new NewsAdapter(this, articles, imgWidth);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new NewsItemLongClickListener(this));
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.it_back:
			finish();
			break;
		}
	}

}
