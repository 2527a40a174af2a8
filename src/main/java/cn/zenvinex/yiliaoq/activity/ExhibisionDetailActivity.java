/*
 * Shows the detail page of one exhibitor, reached from the exhibition hall with its show_id,
 * firmName and cId. initData starts a detail request, whose callback gets the reply to the
 * handler. The handler's what-1 message calls bindDetail, which shows or hides each section
 * (company, calendar, booth map, lucky draw, description and image header) according to the
 * reply's flags and fields. The image header reuses the banner-and-dots pattern, with auto-scroll
 * tied to onPause and onResume.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.ImagePagerAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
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

/**
 * 展商详情：公司、日程、展位地图、抽奖与介绍
 */
@SuppressLint("HandlerLeak")
public class ExhibisionDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Falls back to -1 when the extra is missing, and is then sent as the string "-1".
	 */
	private int showId;
	private String firmName;
	/**
	 * The conference id is passed on to the calendar screen and also parsed into its calId.
	 */
	String cId;

	private ImageView backButton;
	private TextView titleView;
	private AutoScrollViewPager logoPager;
	private RelativeLayout headerLayout;
	private LinearLayout dotsLayout;
	private ScrollView bodyScroll;
	private TextView introduceView;
	private RelativeLayout companyAboutLayout;
	private ImageView companyLogo;
	private TextView companyNameView;
	private RelativeLayout calendarLayout;
	private RelativeLayout locationLayout;
	private TextView locationDescribe;
	private RelativeLayout luckdrawLayout;
	private List<Image> images;

	/**
	 * Only what 1 is handled, and its obj must be a GetExhibisionDetail.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				bindDetail((GetExhibisionDetail) msg.obj);
			}
		}
	};

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_exhibision_detail);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		logoPager = (AutoScrollViewPager) findViewById(R.id.vp_logo);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		bodyScroll = (ScrollView) findViewById(R.id.sc_body);
		introduceView = (TextView) findViewById(R.id.tv_company_introduce);
		companyAboutLayout = (RelativeLayout) findViewById(R.id.rl_company_about);
		companyLogo = (ImageView) findViewById(R.id.iv_company_logo);
		companyNameView = (TextView) findViewById(R.id.tv_company_name);
		calendarLayout = (RelativeLayout) findViewById(R.id.rl_activity_weixin);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_activity_location);
		locationDescribe = (TextView) findViewById(R.id.tv_location_describe);
		luckdrawLayout = (RelativeLayout) findViewById(R.id.rl_activity_choujiang);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		showId = intent.getIntExtra("show_id", -1);
		firmName = intent.getStringExtra("firmName");
		cId = intent.getStringExtra("cId");
		titleView.setText(TextFormatUtil.format(firmName));
		// The listener is given this activity, and the reply goes to ExhibisionDetailCallback,
		// which is also built with this activity.
		backButton.setOnClickListener(new CloseClickListener(this));
		loadDetail();
	}

	private void loadDetail() {
		PostShowUid body = new PostShowUid();
		body.setShow_id(String.valueOf(showId));
		new ApiRequest("http://www.meeting-service.example/med/api/con/showdetail", body,
				new ExhibisionDetailCallback(this)).execute();
	}

	/**
	 * The show part of the reply is read without a null check, while a null company or image list
	 * only hides its section.
	 */
	void bindDetail(final GetExhibisionDetail detail) {
		final Company company = detail.company;
		if (company == null) {
			companyAboutLayout.setVisibility(View.GONE);
		} else {
			companyAboutLayout.setVisibility(View.VISIBLE);
			// An empty icon URL shows the bundled default logo instead of loading an image.
			if (TextUtils.isEmpty(company.comIcon)) {
				companyLogo.setImageResource(R.drawable.gongsimoren);
			} else {
				MyApplication.imageLoader.displayImage(company.comIcon, companyLogo, MyApplication.displayOptions);
			}
			companyNameView.setText(TextFormatUtil.format(company.comName));
			companyAboutLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each company field is sent through TextFormatUtil.format before it goes into
					// the introduction screen's extras.
					Intent intent = new Intent(ExhibisionDetailActivity.this, CompanyIntroduceActivity.class);
					intent.putExtra("comName", TextFormatUtil.format(company.comName));
					intent.putExtra("comIcon", TextFormatUtil.format(company.comIcon));
					intent.putExtra("comDesc", TextFormatUtil.format(company.comDesc));
					intent.putExtra("comTel", TextFormatUtil.format(company.comTel));
					intent.putExtra("comAddr", TextFormatUtil.format(company.comAddr));
					intent.putExtra("comFax", TextFormatUtil.format(company.comFax));
					intent.putExtra("comWeb", TextFormatUtil.format(company.comWeb));
					startActivity(intent);
				}
			});
		}

		final ConShow show = detail.conshow;
		// The calendar row is hidden when calFl is empty or "0". Any other value shows it.
		if (TextUtils.isEmpty(show.calFl) || "0".equals(show.calFl)) {
			calendarLayout.setVisibility(View.GONE);
		} else {
			calendarLayout.setVisibility(View.VISIBLE);
			calendarLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ExhibisionDetailActivity.this, CanlendarSeconActivity.class);
					// flag 2 and the show_id tell CanlendarSeconActivity which schedule to
					// request, and calId is cId parsed as an int.
					intent.putExtra("flag", 2);
					intent.putExtra("calId", TextFormatUtil.parseInt(cId));
					intent.putExtra("show_id", show.showId);
					intent.putExtra("cId", cId);
					startActivity(intent);
				}
			});
		}

		if (TextUtils.isEmpty(show.showDesc)) {
			bodyScroll.setVisibility(View.GONE);
		} else {
			bodyScroll.setVisibility(View.VISIBLE);
			// The description is rendered as HTML, and an empty one hides the whole scroll body.
			introduceView.setText(Html.fromHtml(show.showDesc));
		}

		// The map row appears only for mapFl "1". The booth number label is hidden when the number
		// is empty.
		if ("1".equals(show.mapFl)) {
			locationLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(show.showNumber)) {
				locationDescribe.setVisibility(View.GONE);
			} else {
				locationDescribe.setVisibility(View.VISIBLE);
				locationDescribe.setText(show.showNumber);
			}
			locationLayout.setOnClickListener(new ZoomImageClickListener(this, show, detail));
		} else {
			locationLayout.setVisibility(View.GONE);
		}

		// The lucky-draw row is shown only when luckdrawFl is exactly "1".
		if ("1".equals(show.luckdrawFl)) {
			luckdrawLayout.setVisibility(View.VISIBLE);
			luckdrawLayout.setOnClickListener(new LuckClickListener(this, show));
		} else {
			luckdrawLayout.setVisibility(View.GONE);
		}

		images = detail.image;
		// Old dots are cleared first so that a repeated bind does not add a second row.
		dotsLayout.removeAllViews();
		if (images == null || images.size() == 0) {
			headerLayout.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			// The adapter is set for one or more images, but dots, auto-scroll and the page
			// listener come only with two or more.
			logoPager.setAdapter(new ImagePagerAdapter(this, images).setLooping(false));
			if (images.size() > 1) {
				for (int i = 0; i < images.size(); i++) {
					View dot = new View(this);
					// Each dot is a 5 dp square with a raw 10-pixel left margin. There is one dot
					// per image.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToastUtil.dpToPx(5), ToastUtil.dpToPx(5));
					params.leftMargin = 10;
					dot.setLayoutParams(params);
					dot.setEnabled(false);
					dotsLayout.addView(dot);
				}
				logoPager.startAutoScroll(3000);
				updateDots();
				// The listener is registered only here, so updateDots never runs with an empty
				// image list.
				logoPager.setOnPageChangeListener(this);
			}
		}
	}

	private void updateDots() {
		// The pager index is taken modulo the image count. For example, item 4 with 3 images
		// lights dot 1.
		int current = logoPager.getCurrentItem() % images.size();
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setBackgroundResource(i == current ? R.drawable.viewpager_dot_selected : R.drawable.viewpager_dot_default);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The dots are refreshed on every scroll-state change of the pager.
		updateDots();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto-scroll is stopped while the page is paused.
		logoPager.stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only if more than one image was bound, matching bindDetail. images is null
		// before the reply arrives.
		if (images != null && images.size() > 1) {
			logoPager.startAutoScroll();
		}
	}
}
