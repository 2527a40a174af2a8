/*
 * Shows a conference's exhibition hall page: a banner pager with dot indicators, up to three video
 * tiles and a searchable list of exhibiting companies. initData first looks for cached home-page
 * JSON in the app preferences; if it finds some, it parses it and passes it to bindExhibition, and
 * if not, it sends a network request whose response goes to a callback object. bindExhibition
 * fills every section from one GetExhibisitionMain object, and filterShows then narrows the
 * company list held in showList without changing it. Banner auto-scroll is stopped in onPause and
 * restarted in onResume, and this class, as the pager's page-change listener, keeps the dots in
 * step.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.ConShowAdapter;
import cn.zenvinex.yiliaoq.adapter.ImagePagerAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.domain.GetExhibisitionMain;
import cn.zenvinex.yiliaoq.domain.Image;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.domain.PostExhibitionMain;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.ListViewForScrollView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 展厅互动
 *
 */
public class ExhibitionFragment extends NewBaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Auto-scrolling banner; its current item is mapped onto a dot with a modulo, so it may run
	 * past the image count.
	 */
	private AutoScrollViewPager bannerPager;
	/**
	 * Holds one dot view per banner image, in image order, so child i stands for image i.
	 */
	private LinearLayout dotsLayout;
	private EditText searchEdit;

	//视频
	private LinearLayout videoLayout;
	private RelativeLayout video1Layout, video2Layout, video3Layout;
	private ImageView video1Image, video2Image, video3Image;
	private TextView video1Title, video2Title, video3Title;

	/**
	 * List view for the companies, backed by showAdapter, which reads from showList.
	 */
	private ListViewForScrollView companyList;// 参展公司列表
	/**
	 * The full, unfiltered company list; bindExhibition refills it and filterShows only reads from
	 * it.
	 */
	private List<ConShow> showList;
	private ConShowAdapter showAdapter;
	/**
	 * Banner item index last read from the pager; it is used only to pick the selected dot.
	 */
	private int currentPage;
	private CharacterParser characterParser;
	private String cid;
	private TextView emptyText;

	/**
	 * Banner images from the last bind; onPageScrollStateChanged uses their count to loop over the
	 * dots.
	 */
	private List<Image> bannerImages;

	/**
	 * The handler is built with a reference to this fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ExhibitionHandler(this);

	// Exhibition
	private void requestExhibition() {
		// Only the conference id is sent; the reply goes to the callback built from this fragment.
		PostExhibitionMain post = new PostExhibitionMain();
		post.setCid(cid);

		ApiRequest request = new ApiRequest("http://www.congress-app.example/med/api/con/getshow", post,
				new ExhibitionCallback(this));
		request.execute();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		// Views are only looked up here; all data binding waits until initData.
		View view = inflater.inflate(R.layout.fragment_exhibition, null, true);
		bannerPager = (AutoScrollViewPager) view.findViewById(R.id.vp_logo);
		dotsLayout = (LinearLayout) view.findViewById(R.id.ll_dots);
		searchEdit = (EditText) view.findViewById(R.id.et_search);

		videoLayout = (LinearLayout) view.findViewById(R.id.ll_video_show);
		video1Layout = (RelativeLayout) view.findViewById(R.id.rl_video1);
		video1Image = (ImageView) view.findViewById(R.id.iv_img_video_1);
		video1Title = (TextView) view.findViewById(R.id.tv_video1);
		video2Layout = (RelativeLayout) view.findViewById(R.id.rl_video2);
		video2Image = (ImageView) view.findViewById(R.id.iv_img_video_2);
		video2Title = (TextView) view.findViewById(R.id.tv_video2);
		video3Layout = (RelativeLayout) view.findViewById(R.id.rl_video3);
		video3Image = (ImageView) view.findViewById(R.id.iv_img_video_3);
		video3Title = (TextView) view.findViewById(R.id.tv_video3);


		companyList = (ListViewForScrollView) view
				.findViewById(R.id.lv_company);

		emptyText = (TextView) view.findViewById(R.id.tv_null);
		// The empty-state text starts hidden and is shown only when there is nothing to list.
		emptyText.setVisibility(View.GONE);

		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("展厅互动");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new ExhibitionBackClickListener(this));
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initData(Bundle savedInstanceState) {
		setupTitleBar();
		// The conference id must be read before the adapter is built, because the adapter is given
		// it.
		cid = ((NewMeetingActivity) activity).getCid();

		characterParser = CharacterParser.getInstance();

		showList = new ArrayList<ConShow>();
		showAdapter = new ConShowAdapter(activity, showList, cid);
		companyList.setAdapter(showAdapter);

		// When cached JSON is found, no network request is made at all, so the page shows the
		// cached data.
		String exhibisitionStr = MyApplication.getInstance().getPreferences()
				.getString("ExhibisionHomeStr", "");
		if (TextUtils.isEmpty(exhibisitionStr)) {
			requestExhibition();
		} else {
			// The cached string must parse as GetExhibisitionMain; bindExhibition then reads its
			// image list without a null check.
			GetExhibisitionMain exhibisitionMain = MyApplication.gson.fromJson(
					exhibisitionStr, GetExhibisitionMain.class);
			bindExhibition(exhibisitionMain);
		}

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}


	/**
	 * Binds one home-page payload; it expects a non-null image list, while media and conshow may
	 * be null.
	 */
	void bindExhibition(GetExhibisitionMain exhibisitionMain) {
		bannerImages = exhibisitionMain.image;
		List<ConShow> conshow = exhibisitionMain.conshow;
		List<Media> media = exhibisitionMain.media;

		// With exactly one image there are no dots, no auto-scroll and no page listener; with zero
		// images the banner gets no adapter.
		if (bannerImages.size() == 1) {
			bannerPager.setAdapter(new ImagePagerAdapter(activity, bannerImages).setLooping(false));
		} else if (bannerImages.size() > 1) {
			// Builds one disabled dot per image, 5 dp square with a 10 px left margin, all in the
			// default style at first.
			for (int i = 0; i < bannerImages.size(); i++) {
				View dotsView = new View(activity);
				dotsView.setBackgroundDrawable(this.getResources().getDrawable(
						R.drawable.viewpager_dot_default));

				LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(
						ToastUtil.dpToPx(5), ToastUtil.dpToPx(5));
				dotsParams.leftMargin = 10;
				dotsView.setLayoutParams(dotsParams);
				dotsView.setEnabled(false);
				dotsLayout.addView(dotsView);
			}
			bannerPager.setAdapter(new ImagePagerAdapter(activity, bannerImages).setLooping(false));
			// Pages advance every 3000 ms.
			bannerPager.startAutoScroll(3000L);
			currentPage = bannerPager.getCurrentItem();
			// Marks the dot for the current item; with 3 images and current item 4, dot 4 % 3 = 1
			// is selected.
			for (int i = 0; i < bannerImages.size(); i++) {

				if (i == currentPage % bannerImages.size()) {
					dotsLayout
							.getChildAt(i)
							.setBackgroundDrawable(
									this.getResources()
											.getDrawable(
													R.drawable.viewpager_dot_selected));
				} else {
					dotsLayout
							.getChildAt(i)
							.setBackgroundDrawable(
									this.getResources()
											.getDrawable(
													R.drawable.viewpager_dot_default));
				}
			}

			// The listener is set only in the many-image case, so onPageScrollStateChanged always
			// has a non-empty image list and a full row of dots.
			bannerPager.setOnPageChangeListener(this);
		}


		// Media count picks the tile layout: 1 fills tile 1, 2 fills tiles 1 and 3 with tile 2
		// hidden, and 3 or more fill all three, ignoring any item past the third.
		if(null != media && media.size()!=0){
			videoLayout.setVisibility(View.VISIBLE);
			switch (media.size()){
				case 1:
					video1Layout.setVisibility(View.VISIBLE);
					video2Layout.setVisibility(View.GONE);
					video3Layout.setVisibility(View.GONE);
					// Each tile's listener gets the whole media list, so it can look up its own
					// item.
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(0).crVideopic),video1Image,MyApplication.displayOptions);
					video1Title.setText(TextFormatUtil.format(media.get(0).crTitle));
					video1Layout.setOnClickListener(new FirstVideoListener(this, media));
					break;
				case 2:
					video1Layout.setVisibility(View.VISIBLE);
					video2Layout.setVisibility(View.GONE);
					video3Layout.setVisibility(View.VISIBLE);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(0).crVideopic),video1Image,MyApplication.displayOptions);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(1).crVideopic),video3Image,MyApplication.displayOptions);
					video1Title.setText(TextFormatUtil.format(media.get(0).crTitle));
					video3Title.setText(TextFormatUtil.format(media.get(1).crTitle));
					video1Layout.setOnClickListener(new FirstVideoPreviewListener(this, media));
					video3Layout.setOnClickListener(new SecondVideoListener(this, media));
					break;
				default:
					video1Layout.setVisibility(View.VISIBLE);
					video2Layout.setVisibility(View.VISIBLE);
					video3Layout.setVisibility(View.VISIBLE);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(0).crVideopic),video1Image,MyApplication.displayOptions);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(1).crVideopic),video2Image,MyApplication.displayOptions);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(media.get(2).crVideopic),video3Image,MyApplication.displayOptions);
					video1Title.setText(TextFormatUtil.format(media.get(0).crTitle));
					video2Title.setText(TextFormatUtil.format(media.get(1).crTitle));
					video3Title.setText(TextFormatUtil.format(media.get(2).crTitle));
					video1Layout.setOnClickListener(new FirstVideoPlayListener(this, media));
					video2Layout.setOnClickListener(new SecondVideoPlayListener(this, media));
					video3Layout.setOnClickListener(new ThirdVideoListener(this, media));
					break;
			}
		}else{
			videoLayout.setVisibility(View.GONE);
		}

		// Cleared first so a second bind replaces the old companies instead of adding to them.
		showList.clear();
		if (null != conshow && conshow.size() != 0) {
			companyList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			showList.addAll(conshow);
			showAdapter.notifyDataSetChanged();
		} else {
			companyList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// The dots are refreshed on every scroll-state change rather than on page selection, using
		// the same modulo mapping as in bindExhibition.
		currentPage = bannerPager.getCurrentItem();

		for (int i = 0; i < bannerImages.size(); i++) {
			if (i == currentPage % bannerImages.size()) {
				dotsLayout.getChildAt(i).setBackgroundDrawable(
						this.getResources().getDrawable(
								R.drawable.viewpager_dot_selected));
			} else {
				dotsLayout.getChildAt(i).setBackgroundDrawable(
						this.getResources().getDrawable(
								R.drawable.viewpager_dot_default));
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * An empty query restores the full showList; otherwise a show is kept if its firm name, number
	 * or title contains the query, or if that field's pinyin starts with it.
	 */
	void filterShows(String sShows) {
		List<ConShow> filterList = new ArrayList<ConShow>();
		if (!TextUtils.isEmpty(sShows)) {
			filterList.clear();
			// The else-if chain adds each show at most once, even when several fields match; the
			// three fields must be non-null.
			for (ConShow sortModel : showList) {
				String firmName = sortModel.showFirmName;
				String showNumber = sortModel.showNumber;
				String showTitle = sortModel.showTitle;
				if (firmName.indexOf(sShows.toString()) != -1
						|| characterParser.getPinyin(firmName)
								.startsWith(sShows.toString())) {
					filterList.add(sortModel);
				} else if (showNumber.indexOf(sShows.toString()) != -1
						|| characterParser.getPinyin(showNumber)
								.startsWith(sShows.toString())) {
					filterList.add(sortModel);
				} else if (showTitle.indexOf(sShows.toString()) != -1
						|| characterParser.getPinyin(showTitle)
								.startsWith(sShows.toString())) {
					filterList.add(sortModel);
				}

			}
			if (filterList != null && filterList.size() >= 1) {
				companyList.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			} else {
				companyList.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			// No visibility change is made on this path.
			filterList = showList;
		}
		// The adapter gets either a new filtered list or showList itself, so showList is never
		// trimmed.
		showAdapter.updateList(filterList);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner timer while the fragment is not visible.
		bannerPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts without an interval argument, so the pager uses its own current interval
		// setting.
		bannerPager.startAutoScroll();
	}

}
