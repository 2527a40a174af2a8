/*
 * Shows one feed article in a list row and handles taps on it: the author, the text with a
 * full-text toggle, an image grid, up to four praise names and a comment list. createView inflates
 * the row and looks up its views once. bindData then fills them from getItem() each time the row
 * is reused. It stores the article, its praise and comment lists and the signed-in user id in
 * fields that the listener and callback classes of this package read through their owner
 * reference. Taps open a praise/comment popup, a delete confirmation or the expand animation, and
 * long presses open copy, favourite and report dialogs. Deleting and favouriting go through
 * ApiRequest with callbacks that are handed this row.
 */
package cn.zenvinex.yiliaoq.article;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ArticleImage;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.NewsList;
import cn.zenvinex.yiliaoq.domain.NewsList.ArticleItem;
import cn.zenvinex.yiliaoq.domain.NewsList.Praises;
import cn.zenvinex.yiliaoq.domain.PostAddSave;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.ListViewForScrollView;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;
import cn.zenvinex.yiliaoq.view.SodukuGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is its own click and long-click listener, and onClick and onLongClick switch on the
 * view id, so any view registered with this must carry one of the ids handled there.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ArticleItemView extends BaseItemAdapter<NewsList.ArticleItem>
		implements OnClickListener, OnLongClickListener {
	ArticleItem article;
	List<Praises> praises = new ArrayList<Praises>();
	// Set from article.praises.size() in bindData; it is the number shown as "N人" when there are
	// one to three praises.
	int praiseCount; // 点赞数
	List<CommentItem> comments = new ArrayList<CommentItem>();
	int commentCount; // 评论数
	// A fresh list built on each bind from the article's images; it backs imageAdapter.
	List<ArticleImage> images;
	// Read from the "uId" preference on each bind, or "" when none is stored; it is compared with
	// the author id and with comment author ids.
	String currentUserId;
	private ImageAdapter imageAdapter;
	boolean expanded = false;// 是否展开状态
	// One Intent shared by the card and report openers, so extras put on it by one opener stay on
	// it for the next.
	Intent intent = new Intent();

	// authorId is the article author's uId turned into a string, so it can be compared with
	// currentUserId.
	String authorId, authorName;
	Intent cardIntent;

	/** 弹出点赞、评论页面控件 */
	TextView praiseText;
	LinearLayout commentLayout;
	EditText postInput;
	Button postButton;
	Button pasteButton;
	String pendingId;
	String pendingUserName;
	String pendingText;
	// Applies praise, comment and delete replies to this row, and posts the soft keyboard task.
	Handler handler = new ArticleItemHandler(this);
	int index;

	// Non-null only while the praise/comment popup exists; it is cleared on dismiss so the next
	// tap on the icon builds a new one.
	PopupWindow commentPopup;
	PopupWindow contentPopup;

	View rootView;

	public ArticleItemView() {

	}

	// imageSize is handed to ImageAdapter as the width and height in pixels of each grid cell.
	public ArticleItemView(View rootView, int imageSize, Context context,
			int index) {
		super(context);
		this.rootView = rootView;
		this.imageSize = imageSize;
		this.context = context;
		this.index = index;
	}

	/**
	 * 获取粘贴板上复制的内容
	 */
	public static String getClipboardText(Context context) {
		// Returns the clipboard text with surrounding whitespace trimmed.
		return ((ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE)).getText()
				.toString().trim();
	}

	/**
	 * 删除文章
	 */
	void deleteArticle(int articleId) {
		// The article id is appended to the delete path, and DeleteNewsCallback gets this row so
		// it can act on the result.
		String url = "http://www.server.example/med//api/circle/delete/"
				+ articleId;
		new ApiRequest(url, new DeleteNewsCallback(ArticleItemView.this))
				.execute();
	}

	void deleteComment(String id, final int position) {
		String url = "http://www.server.example/med/api/circle/comment/delete/"
				+ id;
		// The comment id goes into the path, and the row position goes to the callback along with
		// this row.
		new ApiRequest(url, new DeleteCommentCallback(this, position)).execute();
	}

	/**
	 * 复制文本到粘贴板
	 */
	public static void copyToClipboard(String content, Context context) {
		((ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content
				.trim());
	}

	/**
	 * 收藏文章
	 */
	final void favorArticle(String content, String imgId, String title,
			String icon, String url) {
		// Only content is filled by the long-press favourite action; the other fields are passed
		// as null there. The author id comes from the bound article, not from the arguments.
		PostAddSave mPostAddSave = new PostAddSave();

		mPostAddSave.uid = currentUserId;// 我
		mPostAddSave.author_id = article.user.uId + "";// 楼主
		mPostAddSave.content = content;// 文章内容
		mPostAddSave.img_id = imgId;// 文章图片ID
		mPostAddSave.title = title;// 文章标题
		mPostAddSave.icon = icon; // 显示图片
		mPostAddSave.url = url;// URL

		new ApiRequest("http://www.server.example/med/api/common/favor/add",
				mPostAddSave, new FavorCallback(ArticleItemView.this))
				.execute();
	}

	// 为评论列表设置适配器
	void bindComments(List<CommentItem> items) {
		// A new adapter is made on each call over the list passed in, which bindData sets to the
		// article's own comment list.
		commentAdapter = new CommentAdapter(items);
		commentListView.setAdapter(commentAdapter);

		// The long-press listener looks up comments by position in owner.article.comments, which
		// is the list this adapter shows.
		commentListView
				.setOnItemLongClickListener(new CommentLongClickListener(
						ArticleItemView.this));
	}

	// 显示点赞用户列表
	final void bindPraises(List<Praises> items) {
		cardIntent = new Intent(context, MyCardActivity.class);
		// Shows one name per praise, up to four, and hides the unused name views. For example, two
		// praises show the first two names, hide the last two and set the count text to "2人".
		switch (items.size()) {
		case 0:
			praiseListLayout.setVisibility(View.GONE);
			return;
		case 1:
			praiseName1.setVisibility(View.VISIBLE);
			praiseName1.setText(items.get(0).uName);
			praiseName1.setOnClickListener(new PraiseUser0Opener(this, items));

			praiseName2.setVisibility(View.GONE);
			praiseName3.setVisibility(View.GONE);
			praiseName4.setVisibility(View.GONE);
			break;
		case 2:
			praiseName1.setVisibility(View.VISIBLE);
			praiseName1.setText(items.get(0).uName);
			praiseName1.setOnClickListener(new PraiseUser0Opener(this, items));

			praiseName2.setVisibility(View.VISIBLE);
			praiseName2.setText(items.get(1).uName);
			praiseName2.setOnClickListener(new PraiseUser1Opener(this, items));

			praiseName3.setVisibility(View.GONE);
			praiseName4.setVisibility(View.GONE);
			break;
		case 3:
			praiseName1.setVisibility(View.VISIBLE);
			praiseName1.setText(items.get(0).uName);
			praiseName1.setOnClickListener(new PraiseUser0Opener(this, items));

			praiseName2.setVisibility(View.VISIBLE);
			praiseName2.setText(items.get(1).uName);
			praiseName2.setOnClickListener(new PraiseUser1Opener(this, items));

			praiseName3.setVisibility(View.VISIBLE);
			praiseName3.setText(items.get(2).uName);
			praiseName3.setOnClickListener(new PraiseUser2Opener(this, items));
			praiseName4.setVisibility(View.GONE);
			break;
		default:
			praiseName1.setVisibility(View.VISIBLE);
			praiseName1.setText(items.get(0).uName);
			praiseName1
					.setOnClickListener(new PraiseUser0Opener(this, items));

			praiseName2.setVisibility(View.VISIBLE);
			praiseName2.setText(items.get(1).uName);
			praiseName2
					.setOnClickListener(new PraiseUser1Opener(this, items));

			praiseName3.setVisibility(View.VISIBLE);
			praiseName3.setText(items.get(2).uName);
			praiseName3
					.setOnClickListener(new PraiseUser2Opener(this, items));

			praiseName4.setVisibility(View.VISIBLE);
			praiseName4.setText(items.get(3).uName);
			praiseName4
					.setOnClickListener(new PraiseUser3Opener(this, items));
			// Four or more praises: only the first four names are shown, and the text uses the
			// article's aPraiseNum with a "等" prefix (seven gives "等7人"). The early return keeps
			// the line below from overwriting it.
			commentCountText.setText("等" + article.aPraiseNum + "人");
			return;
		}
		// Reached for one to three praises; the count is the size of article.praises taken in
		// bindData.
		commentCountText.setText(praiseCount + "人");
	}

	/**
	 * 弹出点赞、评论窗口, 若当前已有窗口弹出的话, 则取消
	 */
	private void togglePraisePopup() {
		// A tap while the popup exists closes it. Otherwise a new one is built, which onClick then
		// shows as a drop-down.
		if (commentPopup != null) {
			commentPopup.dismiss();
			commentPopup = null;
		} else {
			showPraisePopup();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showPraisePopup() {
		// Read fresh each time and passed to the praise toggle; it is "" when no user id is
		// stored.
		String selfId = MyApplication.getInstance().getPreferences()
				.getString("uId", "");
		View content = LayoutInflater.from(context).inflate(
				R.layout.popup_comment, null);
		LinearLayout praiseLayout = (LinearLayout) content
				.findViewById(R.id.ll_praise);
		praiseText = (TextView) content.findViewById(R.id.tv_praise);
		// The label follows aCurPraiseId: "0" shows 赞, and any other value shows 取消赞.
		if ("0".equals(article.aCurPraiseId)) {
			praiseText.setText("赞");
		} else {
			praiseText.setText("取消赞");
		}

		commentLayout = (LinearLayout) content.findViewById(R.id.ll_comment);
		praiseLayout.setOnClickListener(new PraiseToggleListener(this, selfId));
		commentLayout.setOnClickListener(new CommentLayoutClickListener(this));

		// Built but not shown here. onClick places it with showAsDropDown after togglePraisePopup
		// returns.
		commentPopup = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				commentPopup = null;
			}
		});

		content.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch coordinates are relative to the content view, so a press left of or above
				// it, below its bottom, or more than 20 px right of its right edge closes the
				// popup. With a width of 300, an x of 320 still counts as inside. Returning true
				// consumes that press.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if ((event.getX() < 0)
							|| (event.getX() > v.getWidth() + 20)
							|| (event.getY() < 0)
							|| (event.getY() > v.getHeight())) {
						if (commentPopup != null) {
							commentPopup.dismiss();
							commentPopup = null;
						}
						return true;
					}
				}
				return false;
			}

		});
	}

	/**
	 * 展开评论输入框弹出窗口
	 */
	final void toggleCommentPopup() {
		// An existing comment popup is dismissed; otherwise a new one is built.
		if (contentPopup != null) {
			contentPopup.dismiss();
		} else {
			showCommentPopup();
		}
	}

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void showCommentPopup() {
		View mContentView = LayoutInflater.from(context).inflate(
				R.layout.popup_comment_content, null);
		// Spans the full width. ADJUST_RESIZE lets the window shrink when the soft keyboard opens
		// instead of being covered.
		contentPopup = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		contentPopup.setFocusable(true);
		contentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showSoftInput();

		postInput = (EditText) mContentView.findViewById(R.id.et_pop_post);
		postButton = (Button) mContentView.findViewById(R.id.bt_pop_post);
		pasteButton = (Button) mContentView.findViewById(R.id.bt_paste);

		// Long-pressing the input goes to PasteLongClickListener, and the post button goes to
		// PostClickListener, both holding this row.
		postInput.setOnLongClickListener(new PasteLongClickListener(ArticleItemView.this));
		postButton.setOnClickListener(new PostClickListener(this));

		mContentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if ((event.getX() < 0)
							|| (event.getX() > v.getWidth() + 20)
							|| (event.getY() < 0)
							|| (event.getY() > v.getHeight())) {
						if (contentPopup != null) {
							contentPopup.dismiss();
						}
						return true;
					}
				}
				return false;
			}

		});
	}

	private void showSoftInput() {
		// postDelayed with no delay queues the task on the handler instead of running it inline.
		handler.postDelayed(new ShowSoftInputTask(this), 0);
	}

	/**
	 * 得到内容控件真实的高度
	 */
	private int measureContentHeight() {
		// Measures at the text view's current width (EXACTLY) with a 20000 px AT_MOST cap, so the
		// result is the height of the fully wrapped text, at most 20000 px.
		int width = shareText.getWidth();
		shareText.getLayoutParams().height = LayoutParams.WRAP_CONTENT; // 大小更改为包含真实内容的大小
		int widthSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(20000,
				MeasureSpec.AT_MOST);
		shareText.measure(widthSpec, heightSpec);
		return shareText.getMeasuredHeight();
	}

	// ////////////初始化控件获取数据////////////////////

	// 头像
	private RoundCornerImageView userIconView;
	// 昵称
	private TextView userNameView;
	// 公司
	private TextView companyView;
	// 文章内容
	TextView shareText;
	// 图片
	private SodukuGridView imagesGrid;
	// 全文
	TextView expandText;
	// 时间
	private TextView timeText;
	// 评论按钮
	private ImageView joinCommentIcon;
	// 点赞列表容器
	LinearLayout agreeLayout;
	// 删除按钮
	private TextView deleteText;
	// 点赞人姓名
	private TextView praiseName1;
	private TextView praiseName2;
	private TextView praiseName3;
	private TextView praiseName4;
	// 评论列表容器
	LinearLayout praiseListLayout;
	// 点赞数
	private TextView commentCountText;
	// 评论列表
	private ListViewForScrollView commentListView;
	// 评论适配器
	private CommentAdapter commentAdapter;

	@Override
	protected View createView() {
		// The views are looked up once here and kept in fields for every later bindData on this
		// row.
		View view = View.inflate(context, R.layout.home_item, null);
		userIconView = (RoundCornerImageView) view
				.findViewById(R.id.iv_user_icon);
		userNameView = (TextView) view.findViewById(R.id.tv_user_name);
		companyView = (TextView) view.findViewById(R.id.tv_user_company);
		shareText = (TextView) view.findViewById(R.id.tv_user_share);
		imagesGrid = (SodukuGridView) view.findViewById(R.id.gv_images);
		expandText = (TextView) view.findViewById(R.id.tv_all_context);
		// The tag holds the Boolean expanded state that onClick casts back; false means collapsed.
		expandText.setTag(false);
		timeText = (TextView) view.findViewById(R.id.tv_post_time);
		joinCommentIcon = (ImageView) view.findViewById(R.id.iv_join_comment);
		agreeLayout = (LinearLayout) view.findViewById(R.id.ll_comment_agree);
		deleteText = (TextView) view.findViewById(R.id.tv_delete);
		praiseName1 = (TextView) view.findViewById(R.id.tv_name1);
		praiseName2 = (TextView) view.findViewById(R.id.tv_name2);
		praiseName3 = (TextView) view.findViewById(R.id.tv_name3);
		praiseName4 = (TextView) view.findViewById(R.id.tv_name4);

		praiseListLayout = (LinearLayout) view.findViewById(R.id.ll_comment_list);
		commentCountText = (TextView) view.findViewById(R.id.tv_comment_number);
		commentListView = (ListViewForScrollView) view.findViewById(R.id.lv_comment_detail);

		return view;
	}


	int imageSize;

	@Override
	public void bindData() {
		currentUserId = MyApplication.getInstance().getPreferences()
				.getString("uId", "");
		article = getItem();
		// The avatar is loaded only when the icon URL is non-null.
		if (article.user.uIcon != null) {
			MyApplication.imageLoader.displayImage(article.user.uIcon,
					userIconView);
		}
		authorId = article.user.uId + "";
		authorName = article.user.uName;

		userIconView.setOnClickListener(new OpenOwnCardListener(this));
		// The delete action is shown and wired only when the signed-in user id equals the author
		// id as strings.
		if (currentUserId.equals(authorId)) {
			deleteText.setVisibility(View.VISIBLE);
			deleteText.setOnClickListener(ArticleItemView.this);
		} else {
			deleteText.setVisibility(View.GONE);
		}

		userNameView.setText(article.user.uName);
		userNameView.setOnClickListener(new OpenCardClickListener(this));// 查看名片
		companyView.setText(article.user.uOrg);
		shareText.setText(article.aContent);
		shareText.setOnLongClickListener(ArticleItemView.this);

		// A new list per bind, so the grid adapter does not hold the article's own image list.
		images = new ArrayList<ArticleImage>();
		if (article.images.size() != 0) {
			imagesGrid.setVisibility(View.VISIBLE);
			for (ArticleImage a : article.images) {
				images.add(a);
			}
			imageAdapter = new ImageAdapter(images, imageSize);

			imagesGrid.setAdapter(imageAdapter);
		} else {
			imagesGrid.setVisibility(View.GONE);
		}

		// A recycled row may have been expanded: it starts as a new row does, not expanded and at
		// its layout height.
		expandText.setTag(false);
		shareText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		shareText.requestLayout();

		try {
			// Length is counted in GBK bytes, where a Chinese character takes two bytes and ASCII
			// one. So 40 Chinese characters (80 bytes) hide the full-text toggle, while 41 (82
			// bytes) or 81 ASCII letters show it.
			if (article.aContent.getBytes("GBK").length <= 80) {
				expandText.setVisibility(View.GONE);
			} else {
				expandText.setVisibility(View.VISIBLE);
				expandText.setOnClickListener(ArticleItemView.this);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		timeText.setText(TextFormatUtil.formatDate(article.aPublishDt));

		expandText.setOnClickListener(this);
		joinCommentIcon.setOnClickListener(this);

		// 点赞列表
		praiseCount = article.praises.size();
		praises = article.praises;
		if (praiseCount == 0) {
			agreeLayout.setVisibility(View.GONE);
		} else {
			agreeLayout.setVisibility(View.VISIBLE);
			bindPraises(praises);
		}

		// 评论内容
		commentCount = article.comments.size();
		comments = article.comments;
		if (commentCount == 0) {
			praiseListLayout.setVisibility(View.GONE);
		} else {
			praiseListLayout.setVisibility(View.VISIBLE);
			bindComments(comments);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the article text opens a dialog here. Returning false does not report the long
		// press as consumed.
		switch (v.getId()) {
		case R.id.tv_user_share:
			AlertDialog.Builder builderLong = new AlertDialog.Builder(context,
					R.style.dialog);
			View dialogLong = View.inflate(context,
					R.layout.alertdialog_item_long, null);
			final AlertDialog dialog2 = builderLong.create();
			TextView copyLong = (TextView) dialogLong
					.findViewById(R.id.copy);
			TextView save = (TextView) dialogLong
					.findViewById(R.id.save);
			TextView report = (TextView) dialogLong
					.findViewById(R.id.report);
			dialog2.setCancelable(true);
			// Each dialog action gets this row and the dialog so it can dismiss it before acting.
			copyLong.setOnClickListener(new CopyClickListener(this, dialog2));
			save.setOnClickListener(new FavorClickListener(this, dialog2));
			report.setOnClickListener(new ReportClickListener(this, dialog2));

			dialog2.setView(dialogLong, 0, 0, 0, 0);
			dialog2.show();
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 全文展开
		case R.id.tv_all_context:

			// 指定内容控件的大小
			int widthSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			shareText.measure(widthSpec, heightSpec);

			// A tag of true means the text is currently expanded, and the tag is flipped before
			// the animation starts.
			boolean expandFlag = (Boolean) expandText.getTag();

			final LinearLayout.LayoutParams layotParams = (LinearLayout.LayoutParams) shareText
					.getLayoutParams();
			// The collapsed height. Expanding runs from here to the measured content height.
			// Collapsing runs from the current height back to it.
			final int minHeight = ToastUtil.dpToPx(32);

			int startHeight = minHeight;
			int endHeight = startHeight;
			// With a 32 dp minimum (96 px at a density of 3), expanding runs from 96 px up to the
			// measured content height. Collapsing runs from the current height back down to 96 px.
			if (expandFlag) {
				expandText.setTag(false);
				startHeight = shareText.getHeight();
				endHeight = minHeight;
			} else {
				expandText.setTag(true);
				endHeight = measureContentHeight();
			}

			// The text view is disabled when the animation starts.
			shareText.setEnabled(false);

			ValueAnimator animator = ValueAnimator.ofInt(startHeight,
					endHeight);
			// The update listener is given the text view's LinearLayout params; the animated value
			// runs between the two heights over 500 ms.
			animator.addUpdateListener(new HeightAnimationListener(
					ArticleItemView.this, layotParams));

			// 对动画状态进行监听
			animator.addListener(new ToggleAnimatorListener(this));
			animator.setDuration(500);
			animator.start();
			break;

		// 删除文章
		case R.id.tv_delete:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context,
					R.style.dialog);
			View dialogView1 = View.inflate(context,
					R.layout.alertdialog_delete, null);
			final AlertDialog dialog1 = builder1.create();
			TextView yes = (TextView) dialogView1.findViewById(R.id.yes);
			TextView no = (TextView) dialogView1.findViewById(R.id.no);
			dialog1.setCancelable(true);
			// Yes goes to ConfirmDeleteListener and no to DismissDialogListener; both get the
			// dialog so they can close it.
			yes.setOnClickListener(new ConfirmDeleteListener(this, dialog1));

			no.setOnClickListener(new DismissDialogListener(this, dialog1));
			dialog1.setView(dialogView1, 0, 0, 0, 0);
			dialog1.show();
			break;

		// 赞或评论
		case R.id.iv_join_comment:
			// The popup exists after the toggle only if the tap opened it. It is placed 140 dp
			// left and 25 dp up from the icon's lower-left corner.
			togglePraisePopup();
			// The offsets move the popup 140 dp left and 25 dp up from the icon's lower-left
			// corner, so it sits beside the icon. A tap that closed the popup shows none.
			if (commentPopup != null) {
				commentPopup.showAsDropDown(v,
						-(ToastUtil.dpToPx(140)), -ToastUtil.dpToPx(25));
			}
			break;
		default:
			break;
		}
	}

	// Shows the list it is given as-is, without copying it. Ids are positions.
	public class CommentAdapter extends BaseAdapter {
		List<CommentItem> commentList;
		final ArticleItemView articleView = ArticleItemView.this;

		public CommentAdapter(List<CommentItem> commentList) {

			this.commentList = commentList;
		}

		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CommentHolder holder;
			// A recycled row reuses the holder stored in its tag, and a new row inflates
			// comment_item and stores one.
			if (convertView != null) {
				holder = (CommentHolder) convertView.getTag();
			} else {
				holder = new CommentHolder();
				convertView = View.inflate(context, R.layout.comment_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_comment_name);
				holder.replyText = (TextView) convertView.findViewById(R.id.tv_comment_repply);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			}
			holder.nameText
					.setText(commentList.get(position).comtUName);
			// The reply target is shown with an "@" prefix only when its name is non-empty;
			// isEmpty also covers null.
			if (commentList.get(position).comtReplyUName != null
					&& !TextUtils.isEmpty(commentList.get(position).comtReplyUName)) {
				holder.replyText.setVisibility(View.VISIBLE);
				holder.replyText.setText("@"
						+ commentList.get(position).comtReplyUName);
			} else {
				holder.replyText.setVisibility(View.GONE);
			}

			holder.contentText
					.setText(commentList.get(position).comtInfo);
			// The name listeners are rebuilt on every call because a recycled row can show a
			// different position.
			holder.nameText.setOnClickListener(new CommentAuthorOpener(this,
					position));
			holder.replyText.setOnClickListener(new CommentReplyAuthorOpener(
					this, position));

			convertView.setTag(holder);
			return convertView;
		}

		class CommentHolder {
			TextView nameText;
			TextView replyText;
			TextView contentText;
		}
	}

	// Shows article image thumbnails in square cells whose side is the itemSize passed in.
	class ImageAdapter extends BaseAdapter {
		private List<ArticleImage> imageList;
		private int itemSize;
		final ArticleItemView articleView = ArticleItemView.this;

		/**
		 * The raw List is stored as List<ArticleImage>, so callers must pass ArticleImage
		 * elements.
		 */
		public ImageAdapter(List imageList, int itemSize) {
			this.imageList = imageList;
			this.itemSize = itemSize;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			if (convertView != null) {
				holder = (ImageHolder) convertView.getTag();
			} else {
				holder = new ImageHolder();
				convertView = View.inflate(context, R.layout.home_image_grid, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.gv_item_image);
				convertView.setTag(holder);
			}

			// The opener gets this adapter and the position, so it knows which image was tapped.
			holder.imageView.setOnClickListener(new ImageViewOpener(this,
					position));
			MyApplication.imageLoader.displayImage(
					imageList.get(position).imgThumbUrl, holder.imageView,
					MyApplication.displayOptions);
			// Every cell is given itemSize × itemSize pixel params on each call, which fixes its
			// size in the grid.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize,
					itemSize);
			convertView.setLayoutParams(params);
			return convertView;
		}

		class ImageHolder {
			ImageView imageView;
		}
	}
}
