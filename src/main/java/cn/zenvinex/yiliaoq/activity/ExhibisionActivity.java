/*
 * Shows one conference's exhibition hall: a banner pager with position dots, up to three exhibitor
 * videos, and a searchable exhibitor list. initViews binds the views and initData wires the
 * listeners and then starts loadExhibition. A success reply reaches bindExhibition, which fills
 * all three sections and stores the full list in showList. filterShows later narrows that stored
 * list for the search box. The activity also listens to the banner's page changes to move the
 * dots, and pauses and resumes auto-scroll with its own lifecycle.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.ConShowAdapter;
import cn.zenvinex.yiliaoq.adapter.ImagePagerAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConShow;
import cn.zenvinex.yiliaoq.domain.GetExhibisitionMain;
import cn.zenvinex.yiliaoq.domain.Image;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.domain.PostExhibitionMain;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.ListViewForScrollView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 展厅互动：banner、展商视频、参展企业列表及搜索
 */
public class ExhibisionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ImageView backButton;
	private TextView titleView;
	private AutoScrollViewPager bannerPager;
	private LinearLayout dotsLayout;
	private EditText searchEdit;
	private LinearLayout videoLayout;
	/**
	 * Three fixed video slots, kept in index order across the three arrays: slot i's container,
	 * thumbnail and title.
	 */
	private RelativeLayout[] videoLayouts = new RelativeLayout[3];
	private ImageView[] videoImages = new ImageView[3];
	private TextView[] videoTitles = new TextView[3];
	private ListViewForScrollView companyList;
	private TextView emptyText;

	String cId;
	/**
	 * Full exhibitor list from the last load. filterShows only reads it and gives the adapter a
	 * new list, so clearing the search brings every exhibitor back.
	 */
	List<ConShow> showList = new ArrayList<ConShow>();
	ConShowAdapter showAdapter;
	/**
	 * Null until the first successful load, which is why onResume checks it before touching the
	 * pager.
	 */
	private List<Image> bannerImages;
	/**
	 * Set in initData and used by matches for the pinyin comparison.
	 */
	private CharacterParser characterParser;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_exhibision);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		bannerPager = (AutoScrollViewPager) findViewById(R.id.vp_logo);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		searchEdit = (EditText) findViewById(R.id.et_search);
		videoLayout = (LinearLayout) findViewById(R.id.ll_video_show);
		videoLayouts[0] = (RelativeLayout) findViewById(R.id.rl_video1);
		videoImages[0] = (ImageView) findViewById(R.id.iv_img_video_1);
		videoTitles[0] = (TextView) findViewById(R.id.tv_video1);
		videoLayouts[1] = (RelativeLayout) findViewById(R.id.rl_video2);
		videoImages[1] = (ImageView) findViewById(R.id.iv_img_video_2);
		videoTitles[1] = (TextView) findViewById(R.id.tv_video2);
		videoLayouts[2] = (RelativeLayout) findViewById(R.id.rl_video3);
		videoImages[2] = (ImageView) findViewById(R.id.iv_img_video_3);
		videoTitles[2] = (TextView) findViewById(R.id.tv_video3);
		companyList = (ListViewForScrollView) findViewById(R.id.lv_company);
		emptyText = (TextView) findViewById(R.id.tv_null);
		// The empty-state text stays hidden until a load or a filter finds no exhibitors.
		emptyText.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// The conference id arrives under "cId". It is sent in the request, handed to the adapter
		// and passed on to the detail screen.
		cId = getIntent().getStringExtra("cId");
		titleView.setText("展厅互动");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		characterParser = CharacterParser.getInstance();
		// The adapter is created before the load so that bindExhibition and filterShows can call
		// updateList on it.
		showAdapter = new ConShowAdapter(this, showList, cId);
		companyList.setAdapter(showAdapter);
		companyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent, not from showList, so a tap on a filtered
				// list opens the exhibitor that is shown.
				ConShow show = (ConShow) parent.getItemAtPosition(position);
				Intent intent = new Intent(ExhibisionActivity.this, ExhibisionDetailActivity.class);
				intent.putExtra("show_id", show.showId);
				intent.putExtra("firmName", show.showFirmName);
				intent.putExtra("cId", cId);
				startActivity(intent);
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit refilters from the full list, so deleting characters widens the
				// results again.
				filterShows(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The load starts last, after the adapter and listeners exist, because the reply calls
		// into them.
		loadExhibition();
	}

	/**
	 * Posts the conference id and routes the parsed reply: success to bindExhibition, an identity
	 * or token error code to login, and anything else to a toast.
	 */
	private void loadExhibition() {
		PostExhibitionMain body = new PostExhibitionMain();
		body.setCid(cId);
		new ApiRequest("http://www.congress-app.example/med/api/con/getshow", body, new HttpCallback() {
			@Override
			public void onFailure() {
				ToastUtil.show(getResources().getString(R.string.net_error));
			}

			@Override
			public void onSuccess(String response) {
				GetExhibisitionMain data = MyApplication.gson.fromJson(response, GetExhibisitionMain.class);
				if (getResources().getString(R.string.service_successde).equals(data.code)) {
					bindExhibition(data);
				} else if (getResources().getString(R.string.error_Identify_is_null).equals(data.code)
						|| getResources().getString(R.string.error_Indentify_wrong).equals(data.code)
						|| getResources().getString(R.string.err_token_outdata).equals(data.code)) {
					ToastUtil.show("请重新登录！");
					// The stored uId is emptied synchronously before LoginActivity starts and this
					// screen finishes.
					MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
					startActivity(new Intent(ExhibisionActivity.this, LoginActivity.class));
					finish();
				} else {
					ToastUtil.show(getResources().getString(R.string.data_error));
				}
			}
		}).execute();
	}

	void bindExhibition(GetExhibisitionMain data) {
		// A missing image list becomes an empty list, so the size checks below and updateDots
		// never see null.
		bannerImages = data.image != null ? data.image : new ArrayList<Image>();
		// Old dots are removed first so that a repeated bind does not stack a second row.
		dotsLayout.removeAllViews();
		// One image gets the pager with no dots and no auto-scroll. Zero images leave the pager
		// without a new adapter.
		if (bannerImages.size() == 1) {
			bannerPager.setAdapter(new ImagePagerAdapter(this, bannerImages).setLooping(false));
		} else if (bannerImages.size() > 1) {
			for (int i = 0; i < bannerImages.size(); i++) {
				View dot = new View(this);
				// Each dot is a 5 dp square with a raw 10-pixel left margin. There is one dot per
				// banner image.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToastUtil.dpToPx(5), ToastUtil.dpToPx(5));
				params.leftMargin = 10;
				dot.setLayoutParams(params);
				dot.setEnabled(false);
				dotsLayout.addView(dot);
			}
			bannerPager.setAdapter(new ImagePagerAdapter(this, bannerImages).setLooping(false));
			// Auto-scroll starts only when there is more than one image, which matches the check
			// in onResume.
			bannerPager.startAutoScroll(3000);
			// Marks the starting dot right away, since no scroll event has happened yet.
			updateDots();
			// The page listener is registered only here, so updateDots runs only while there are
			// at least two images.
			bannerPager.setOnPageChangeListener(this);
		}

		final List<Media> media = data.media;
		if (media != null && media.size() > 0) {
			videoLayout.setVisibility(View.VISIBLE);
			// Only the first three media are shown. For example, two media make slots 0 and 1
			// visible and hide slot 2.
			for (int i = 0; i < 3; i++) {
				if (i < media.size()) {
					// Final, so each slot's click opens its own media item and not the last one
					// seen in the loop.
					final Media item = media.get(i);
					videoLayouts[i].setVisibility(View.VISIBLE);
					MyApplication.imageLoader.displayImage(TextFormatUtil.format(item.crVideopic), videoImages[i], MyApplication.displayOptions);
					videoTitles[i].setText(TextFormatUtil.format(item.crTitle));
					videoLayouts[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ExhibisionActivity.this, VideoActivity.class);
							intent.putExtra("media", item);
							startActivity(intent);
						}
					});
				} else {
					videoLayouts[i].setVisibility(View.GONE);
				}
			}
		} else {
			videoLayout.setVisibility(View.GONE);
		}

		// The stored list is replaced, not appended to, and the list or the empty text is shown to
		// match.
		showList.clear();
		if (data.conshow != null && data.conshow.size() > 0) {
			showList.addAll(data.conshow);
			companyList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			companyList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
		// This shows the full new list; text already in the search box is not reapplied until the
		// next edit.
		showAdapter.updateList(showList);
	}

	private void updateDots() {
		// The pager index is reduced modulo the image count. For example, index 7 with 3 images
		// highlights dot 1.
		int current = bannerPager.getCurrentItem() % bannerImages.size();
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setBackgroundResource(i == current ? R.drawable.viewpager_dot_selected : R.drawable.viewpager_dot_default);
		}
	}

	/**
	 * 按企业名称、展位号或标题（或其拼音开头）过滤；空串显示全部
	 */
	void filterShows(String text) {
		// A fresh list is built each time, so showList itself is never narrowed.
		List<ConShow> filterList = new ArrayList<ConShow>();
		if (TextUtils.isEmpty(text)) {
			filterList.addAll(showList);
		} else {
			for (ConShow show : showList) {
				// An exhibitor is kept if its firm name, booth number or title matches.
				if (matches(show.showFirmName, text) || matches(show.showNumber, text) || matches(show.showTitle, text)) {
					filterList.add(show);
				}
			}
		}
		// With no matches, the list is hidden and the empty text is shown instead.
		if (filterList.size() > 0) {
			companyList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			companyList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
		showAdapter.updateList(filterList);
	}

	private boolean matches(String field, String text) {
		// The field goes through TextFormatUtil.format before it is compared.
		String value = TextFormatUtil.format(field);
		// A match is the typed text appearing anywhere in the value, or the value's pinyin
		// starting with the text. For example, "zh" matches a name whose pinyin begins with "zh".
		// Both tests are case-sensitive.
		return value.indexOf(text) != -1 || characterParser.getPinyin(value).startsWith(text);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dots are refreshed on every scroll-state change, which covers both swipes and
		// auto-scroll.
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
		// Auto-scroll is stopped while the screen is paused.
		bannerPager.stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only when more than one banner image was bound. Before the first load,
		// bannerImages is null and nothing starts.
		if (bannerImages != null && bannerImages.size() > 1) {
			bannerPager.startAutoScroll();
		}
	}
}
