/*
 * Adds pull-to-refresh and load-at-end to a ListView. Pulling down at the top becomes extra top
 * padding, where dispatchDraw writes the hint; releasing past 60dp holds a 40dp band and calls
 * onRefresh. Reaching the footer while idle calls onLoadMore. The refreshing, loading and noMore
 * flags allow one request at a time: each running request blocks the other gesture until its stop
 * call clears it.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for a refresh when pulled down at its top and for the next page when scrolled
 * to its end. The owner answers with stopRefresh or stopLoadMore, then setResultCount with the
 * size of the page that arrived; a page shorter than ten rows means there is no more to load.
 * Row positions are those of the adapter: the only extra row is the footer, after the data.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int PAGE_SIZE = 10;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private TextView footerView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean refreshing;
	private boolean loading;
	private boolean noMore;
	/**
	 * -1 until the current gesture reaches the top of the list; after that, the y at which the
	 * pull started.
	 */
	private float downY = -1;
	/**
	 * Current pull depth in pixels, half the finger's travel; it also chooses the hint drawn in
	 * the top band.
	 */
	private int pull;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = dp(12);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setTextColor(Color.GRAY);
		footerView.setText("正在加载...");
		// Not selectable, so tapping the footer fires no item click.
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	private int dp(int value) {
		// Truncates: 12dp at density 1.5 is 18px, and 60dp at 2.75 is 165px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setTopPadding(0);
	}

	public void stopLoadMore() {
		loading = false;
	}

	/**
	 * count is the size of the page that just arrived.
	 */
	public void setResultCount(int count) {
		// A page of 10 rows means another may follow; 9 or fewer stops loading until a later call
		// passes 10 or more.
		noMore = count < PAGE_SIZE;
		footerView.setText(noMore ? "没有更多了" : "上拉加载更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Excludes headers and the footer, so an empty list showing only the footer does not load.
		int dataRows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !loading
				&& !refreshing && !noMore && dataRows > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			footerView.setText("正在加载...");
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void setTopPadding(int top) {
		setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh or a load is running, the list scrolls normally and no pull can start.
		if (refreshListener == null || refreshing || loading) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began mid-list can start pulling once the list reaches the top.
			if (downY < 0 && isAtTop()) {
				downY = ev.getY();
			}
			if (downY >= 0) {
				// Halving the travel makes the band grow at half the finger's speed: 150px of
				// travel gives a 75px band.
				int distance = (int) ((ev.getY() - downY) / 2);
				if (distance > 0) {
					pull = distance;
					setTopPadding(pull);
					// Consumed so the list does not scroll while the band is growing.
					return true;
				} else if (pull > 0) {
					pull = 0;
					setTopPadding(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The release test uses the pull from the last move: at density 1, 75px passes the
			// 60px threshold and 50px does not.
			boolean release = pull >= dp(60);
			pull = 0;
			downY = -1;
			if (release) {
				refreshing = true;
				// Keeps a 40dp band showing "正在刷新..." until stopRefresh removes it.
				setTopPadding(dp(40));
				refreshListener.onRefresh();
				return true;
			} else if (getPaddingTop() > 0) {
				setTopPadding(0);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int top = getPaddingTop();
		if (top > 0) {
			// The text follows the state: refreshing is checked first, then whether the pull has
			// passed the release threshold.
			String text = refreshing ? "正在刷新..." : (pull >= dp(60) ? "松开刷新" : "下拉刷新");
			paint.setColor(Color.GRAY);
			paint.setTextSize(dp(14));
			paint.setTextAlign(Paint.Align.CENTER);
			// Centres the text vertically in the band: a 40px band puts the glyphs' centre at
			// 20px.
			float y = top / 2f - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}
}
