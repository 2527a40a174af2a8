/*
 * Loads one exhibition's details by its show id and binds them into a banner pager, a company
 * block, a description, and calendar, map and lucky-draw entries. initData reads show_id and
 * firmName, sets the title, then loadDetail posts the id with a callback holding this fragment.
 * bindDetail fills the views from a GetExhibisionDetail. The images list and currentPosition are
 * shared between bindDetail and onPageScrollStateChanged, which highlight the dot for the current
 * page. onPause and onResume stop and restart the banner's auto-scroll.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.ImagePagerAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Company;
import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;
import cn.zenvinex.yiliaoq.domain.Image;
import cn.zenvinex.yiliaoq.domain.PostShowUid;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.List;

public class ExhibisionDetailFragment extends NewBaseFragment implements
		ViewPager.OnPageChangeListener {

	/**
	 * 展会ID
	 */
	private int showId;

	/**
	 * 展商名称
	 */
	private String firmName;

	/**
	 * 展会banner图<code>viewpager</code>
	 */
	private AutoScrollViewPager logoPager;

	/**
	 * 图标区域背部分<code>ll</code>
	 */
	private LinearLayout dotsLayout;

	/**
	 * 整体scroolview<code>sc</code>
	 */
	private ScrollView bodyScroll;

	/**
	 * 展商介绍<code>tv</code>
	 */
	private TextView introduceView;

	/**
	 * 关于公司layout<code>rl</code>
	 */
	private RelativeLayout companyAboutLayout;

	/**
	 * 公司logo<code>imageview</code>
	 */
	private ImageView companyLogo;

	/**
	 * 公司名称<code>tv</code>
	 */
	private TextView companyNameView;

	/**
	 * 日程安排<code>rl</code>
	 */
	private RelativeLayout calendarLayout;

	/**
	 * 展会地图<code>rl</code>
	 */
	private RelativeLayout locationLayout;

	/**
	 * 展会具体地点详细信息<code>tv</code>
	 */
	private TextView locationDescribe;

	/**
	 * 抽奖layout<code>rl</code>
	 */
	private RelativeLayout luckdrawLayout;

	/**
	 * 当前pager的位置
	 */
	private int currentPosition;

	/**
	 * banner集合
	 */
	private List<Image> images;

	/**
	 * banner父布局
	 */
	private RelativeLayout headerLayout;

	@SuppressLint("HandlerLeak")
	Handler handler = new ExhibisionDetailHandler(this);

	/****
	 * 绑定数据
	 * 
	 * @param detail
	 */
	void bindDetail(GetExhibisionDetail detail) {
		// 关于公司信息
		Company company = detail.company;
		if (company == null)
			companyAboutLayout.setVisibility(View.GONE);
		else {
			companyAboutLayout.setVisibility(View.VISIBLE);
			// A null or empty icon URL falls back to the bundled default company logo.
			if (company.comIcon == null
					|| TextUtils.isEmpty(company.comIcon))
				companyLogo.setImageResource(R.drawable.gongsimoren);
			else
				MyApplication.imageLoader.displayImage(company.comIcon,
						companyLogo, MyApplication.displayOptions);
			companyNameView.setText(TextFormatUtil.format(company.comName));
			companyAboutLayout
					.setOnClickListener(new CompanyIntroduceOpenListener(this, company));
		}
		// Calendar rule: null, empty or "0" hides the entry, and any other value shows it, e.g.
		// "1" or "2". "0".equals comes first and is null-safe.
		ConShow show = detail.conshow;
		// 日程安排
		if ("0".equals(show.calFl) || show.calFl == null
				|| TextUtils.isEmpty(show.calFl))
			calendarLayout.setVisibility(View.GONE);
		else {
			calendarLayout.setVisibility(View.VISIBLE);
			calendarLayout
					.setOnClickListener(new CalendarOpenListener(this, show));
		}
		// 介绍
		if (show.showDesc == null
				|| TextUtils.isEmpty(show.showDesc))
			bodyScroll.setVisibility(View.GONE);
		else {
			// An empty description hides the whole scroll body, not just the text. Otherwise the
			// text is rendered as HTML.
			bodyScroll.setVisibility(View.VISIBLE);
			introduceView.setText(Html.fromHtml(show.showDesc));
		}
		// The map rule differs from the calendar. "0", null or empty hides the entry and "1" shows
		// it. Any other value, such as "2", leaves the visibility the layout inflated with and
		// attaches no click listener.
		if ("0".equals(show.mapFl) || show.mapFl == null
				|| TextUtils.isEmpty(show.mapFl))
			locationLayout.setVisibility(View.GONE);
		else {
			if ("1".equals(show.mapFl)) {
				locationLayout.setVisibility(View.VISIBLE);
				// showNumber is the text under the map entry. When it is empty only that text is
				// hidden and the map entry stays.
				if (show.showNumber == null
						|| TextUtils.isEmpty(show.showNumber))
					locationDescribe.setVisibility(View.GONE);
				else {
					locationDescribe.setVisibility(View.VISIBLE);
					locationDescribe.setText(show.showNumber);
				}
				locationLayout.setOnClickListener(new ImageZoomListener(this,
						show, detail));
			}
		}
		// Lucky-draw uses the same three-way rule as the map: it hides on "0", null or empty, and
		// shows and wires a listener only on "1".
		if ("0".equals(show.luckdrawFl) || show.luckdrawFl == null
				|| TextUtils.isEmpty(show.luckdrawFl))
			luckdrawLayout.setVisibility(View.GONE);
		else {
			if ("1".equals(show.luckdrawFl)) {
				luckdrawLayout.setVisibility(View.VISIBLE);
				luckdrawLayout.setOnClickListener(new LuckOpenListener(this,
						show));
			}
		}
		// Kept in a field because onPageScrollStateChanged reads it later.
		images = detail.image;
		if (images == null || images.size() == 0)
			headerLayout.setVisibility(View.GONE);
		else {
			headerLayout.setVisibility(View.VISIBLE);
			// A single image gets no dots, no auto-scroll and no page listener.
			if (images.size() == 1) {
				// 只有一个时候不能滑动
				logoPager.setAdapter(new ImagePagerAdapter(activity, images)
						.setLooping(false));
			} else if (images.size() > 1) {
				// 有多个的时候图标随着滑动状态变化
				for (int i = 0; i < images.size(); i++) {
					// Each dot is a plain view 5 dp square with a 10 px left margin (pixels, not
					// dp). It starts with the default drawable.
					View dot = new View(activity);
					dot.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.viewpager_dot_default));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ToastUtil.dpToPx(5), ToastUtil.dpToPx(5));
					params.leftMargin = 10;
					dot.setLayoutParams(params);
					dot.setEnabled(false);
					dotsLayout.addView(dot);
				}
				logoPager.setAdapter(new ImagePagerAdapter(activity, images)
						.setLooping(false));
				// Advances the banner every 3000 ms. onPause and onResume later stop and restart
				// it.
				logoPager.startAutoScroll(3000L);
				currentPosition = logoPager.getCurrentItem();
				for (int i = 0; i < images.size(); i++) {
					// The modulo maps the pager position to a dot index. For example, with 3
					// images position 4 lights dot 1, and every other dot is reset to the default
					// drawable.
					if (i == currentPosition % images.size()) {
						dotsLayout.getChildAt(i).setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.viewpager_dot_selected));
					} else {
						dotsLayout.getChildAt(i).setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.viewpager_dot_default));
					}
				}
				// Registered only in the multi-image case, so the listener methods run only when
				// images has more than one entry.
				logoPager.setOnPageChangeListener(this);
			}
		}
	}

	private void loadDetail() {
		PostShowUid data = new PostShowUid();
		// The int id is sent as a string, e.g. 12 becomes "12".
		data.setShow_id(String.valueOf(showId));
		new ApiRequest("http://www.meeting-service.example/med/api/con/showdetail", data,
				new ExhibisionDetailCallback(this)).execute();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_exhibision_detail, null);
		logoPager = (AutoScrollViewPager) view.findViewById(R.id.vp_logo);
		headerLayout = (RelativeLayout) view.findViewById(R.id.rl_header);
		dotsLayout = (LinearLayout) view.findViewById(R.id.ll_dots);
		bodyScroll = (ScrollView) view.findViewById(R.id.sc_body);
		introduceView = (TextView) view
				.findViewById(R.id.tv_company_introduce);
		companyAboutLayout = (RelativeLayout) view
				.findViewById(R.id.rl_company_about);
		companyLogo = (ImageView) view.findViewById(R.id.iv_company_logo);
		companyNameView = (TextView) view.findViewById(R.id.tv_company_name);
		calendarLayout = (RelativeLayout) view
				.findViewById(R.id.rl_activity_weixin);
		locationLayout = (RelativeLayout) view
				.findViewById(R.id.rl_activity_location);
		locationDescribe = (TextView) view
				.findViewById(R.id.tv_location_describe);
		luckdrawLayout = (RelativeLayout) view
				.findViewById(R.id.rl_activity_choujiang);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle(firmName);
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new ExhibisionDetailBackClickListener(this));
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initData(Bundle bundle) {
		Bundle b = getArguments();
		// getInt yields 0 when show_id is absent. getArguments() must be non-null here.
		showId = b.getInt("show_id");
		// firmName must be read before setupTitleBar, which uses it as the title.
		firmName = b.getString("firmName");
		setupTitleBar();
		loadDetail();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Runs on each scroll state change (dragging, settling, idle) rather than on page
		// selection. It re-reads the current item and repaints every dot.
		currentPosition = logoPager.getCurrentItem();
		for (int i = 0; i < images.size(); i++) {
			if (i == currentPosition % images.size()) {
				dotsLayout.getChildAt(i).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.viewpager_dot_selected));
			} else {
				dotsLayout.getChildAt(i).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.viewpager_dot_default));
			}
		}
	}

	/**
	 * Left empty because dot updates happen in onPageScrollStateChanged.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner timer so it does not keep advancing while the fragment is paused.
		logoPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts with no interval argument on every resume, whatever the image count.
		logoPager.startAutoScroll();
	}
}
