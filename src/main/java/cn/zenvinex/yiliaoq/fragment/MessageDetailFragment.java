/*
 * Shows one information item inside NewMeetingActivity: the body in a WebView, its comment list,
 * and bars for share, praise and commenting. initData reads the user id and the "infoid" argument,
 * requests the detail (type 0) and records the view as read. Replies are handled by callback
 * classes that receive this fragment; info stays null until the detail arrives, and share and
 * praise check it first. The comment box is a focusable PopupWindow toggled from the comment bar,
 * with the keyboard raised through handler.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.article.ArticleItemView;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.Coninfo;
import cn.zenvinex.yiliaoq.domain.PostInformationDetail;
import cn.zenvinex.yiliaoq.domain.PostPraise;
import cn.zenvinex.yiliaoq.domain.PostReadInfo;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情页面
 */
public class MessageDetailFragment extends NewBaseFragment implements View.OnClickListener {

	/**
	 * Used to post the keyboard runnable so it runs after the current click has been handled; the
	 * handler class receives this fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageDetailHandler(this);

	private LinearLayout sendLayout, praiseLayout;
	LinearLayout commentLayout;
	WebView webView;
	ArticleItemView.CommentAdapter commentAdapter;
	ListView commentListView;
	private LinearLayout rootLayout;
	PopupWindow popupWindow;
	ImageView praiseIcon;
	List<CommentItem> comments = new ArrayList<CommentItem>();
	private TextView commentAllView;
	TextView commentView, praiseView;
	RelativeLayout tipLayout;
	String userId;
	boolean posting = false;
	/**
	 * Share and praise clicks are ignored while this is null.
	 */
	Coninfo info;// 加载详情页后获得的对象
	int infoId;
	EditText inputView;

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_meeting_message_detail,
				null);
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_total);
		webView = (WebView) view.findViewById(R.id.wv_total);
		tipLayout = (RelativeLayout) view.findViewById(R.id.rl_tip);
		commentAllView = (TextView) view.findViewById(R.id.tv_comment_all);
		commentListView = (ListView) view.findViewById(R.id.lv_comment);
		sendLayout = (LinearLayout) view.findViewById(R.id.ll_send);
		praiseLayout = (LinearLayout) view.findViewById(R.id.ll_praise);
		praiseView = (TextView) view.findViewById(R.id.tv_praise);
		commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
		commentView = (TextView) view.findViewById(R.id.tv_comment);
		praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("资讯详情");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(
				R.drawable.fanhuijiantou, new MessageDetailBackClickListener(this));
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected void initData(Bundle savedInstanceState) {
		setupTitleBar();
		userId = ((NewMeetingActivity) activity).getUid();
		infoId = this.getArguments().getInt("infoid");
		loadDetail(0);// 加载详情页
		markAsRead();// 设置为已读状态

		// CommentAdapter is an inner class of ArticleItemView, so an ArticleItemView instance is
		// created only to act as its enclosing instance.
		commentAdapter = new ArticleItemView(null, 0, activity, 0).new CommentAdapter(comments);
		commentListView.setAdapter(commentAdapter);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Wide viewport plus overview mode fit the page to the WebView's width, and the built-in
		// controls keep zooming available.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {

			webView.getSettings().setDefaultFontSize(50);
		}
		setListViewHeight(commentListView);

		sendLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		commentAllView.setOnClickListener(this);
	}
	
	
	/**
	 * 加载详情页面
	 * 
	 * @param type
	 *            传给回调的类型
	 */
	void loadDetail(int type) {
		String url = "http://www.service-host.example/med/api/con/getconinfo";
		PostInformationDetail post = new PostInformationDetail();
		post.setInfoid(infoId + "");
		// userId must be a decimal integer string here, since Integer.valueOf throws
		// NumberFormatException otherwise.
		post.setUid(Integer.valueOf(userId));
		// type is not used in this method; it is only forwarded to the callback.
		new ApiRequest(url, post, new MessageDetailLoadCallback(this, type)).execute();
	}
	
	/**
	 * 设置listview的高度
	 * 
	 * 重新计算listview每个子项的高度
	 */
	public static void setListViewHeight(ListView listView) {
		// Sums each row's measured height plus one divider between each pair of rows, so the
		// ListView is tall enough to show every row without scrolling itself; e.g. 3 rows of 100
		// px with 2 px dividers give 300 + 2 × 2 = 304. Each row is built fresh through getView
		// and measured with 0, 0, which is MeasureSpec UNSPECIFIED, so it reports its natural
		// height.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// 如果listview的适配器为空，则返回
			return;
		}
		int totalHeight = 0;// 总高度
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// The list must already have layout params, which it gets once it has been inflated into a
		// parent.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + listView.getDividerHeight()
				* (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
	
	/**
	 * 设置为已读
	 */
	private void markAsRead() {
		String url = "http://www.service-host.example/med/api/common/userview";
		PostReadInfo post = new PostReadInfo();
		post.setUid(TextFormatUtil.parseInt(userId));
		post.setVtype("1");
		post.setVrelid(infoId);
		// vtype "1" and vrelid set to the item id form the view record for this page.
		new ApiRequest(url, post, new MessageDetailCommonCallback(this)).execute();
	}

	/**
	 * 弹出/关闭评论框
	 */
	private void togglePopup() {
		// Toggling relies on popupWindow being nulled on dismiss: a showing popup is dismissed and
		// dropped, a null one is rebuilt, and a non-null popup that is not showing is left as it
		// is.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else if (popupWindow == null) {
			showCommentPopup();
		}
	}
	
	
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void showCommentPopup() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.popup_message_content, null);

		// The final true makes the window focusable so the EditText can take input;
		// SOFT_INPUT_ADJUST_RESIZE resizes the window when the keyboard opens.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The popup is only displayed after togglePopup returns to onClick, and posting with a 0
		// ms delay still queues the keyboard runnable behind that click handling.
		showKeyboardDelayed();
		inputView = (EditText) view.findViewById(R.id.et_pop_post);
		Button btPopPost = (Button) view.findViewById(R.id.bt_pop_post);
		btPopPost.setOnClickListener(new MessageDetailCommentClickListener(this, inputView));
		view.setOnTouchListener(new MessageDetailPopupTouchListener(this));
	}

	
	private void showKeyboardDelayed() {
		handler.postDelayed(new MessageDetailShowKeyboardRunnable(this), 0);
	}
	

	/**
	 * 点赞
	 */
	private void praise() {
		String url = "http://www.service-host.example/med/api/common/praise/add";
		PostPraise praise = new PostPraise();
		praise.uid = userId;
		praise.relid = infoId + "";
		praise.type = "2";
		new ApiRequest(url, praise, new MessageDetailPraiseCallback(this)).execute();
	}
	
	/**
	 * 分享
	 */
	private void share() {
		// The same link, carrying both infoid and uid, is used as the title URL, the content URL
		// and the site URL.
		String link = "http://www.service-host.example/Conference/info_detail.html?infoid="
				+ infoId + "&uid=" + userId;
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(info.infoTitle);
		// 标题的网络链接
		oks.setTitleUrl(link);
		// text是分享文本
		oks.setText(TextFormatUtil.format(info.infoSummary));
		oks.setImageUrl(info.infoIcon);
		oks.setUrl(link);
		// comment是我对这条分享的评论
		oks.setComment(TextFormatUtil.format(info.infoSummary));
		// site是分享此内容的网站名称
		oks.setSite(getString(com.test.rongyun.R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(link);
		// 启动分享GUI
		oks.show(activity);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_comment_all:
			// Opens the full comment list in place of this fragment, passing the item id as a
			// string under "infoid".
			CommentListFragment commentFragment = new CommentListFragment();
			Bundle args = new Bundle();
			args.putString("infoid", infoId + "");
			((NewMeetingActivity) activity).replaceFragment(commentFragment, args);
			break;
		case R.id.ll_send:
			if (info != null) {
				share();
			}
			break;
		case R.id.ll_praise:
			if (info == null) {
				break;
			}
			// A praise is sent only while infoCurPraiseId is 0; any other value shows the
			// already-praised toast and sends nothing.
			if (Integer.valueOf(info.infoCurPraiseId) == null || info.infoCurPraiseId == 0) {
				praise();
			} else {
				Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_comment:
			togglePopup();// 弹出/关闭评论框
			if (popupWindow != null) {
				// The popup is anchored to rootLayout and moved up by 50 dp; after a toggle that
				// closed it, popupWindow is null and nothing is shown.
				popupWindow.showAsDropDown(rootLayout, 0, -ToastUtil.dpToPx(50));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The panel is shown on every resume while "firstShowMessageTip" is true or not yet
		// stored.
		if(MyApplication.getInstance().getPreferences().getBoolean("firstShowMessageTip", true)){
			((NewMeetingActivity) activity).showPanel(4);
		}
	}
	
}
