/*
 * Add-friend screen: the user types a phone number or name, and the search button sends it as a
 * keyword to the contact-search endpoint with an AddFriendCallback bound to this activity. The
 * result area starts hidden. convertFriends turns Friend records into SortModel rows tagged with
 * the uppercase first letter of each name's pinyin, which is what the letter-indexed list, sorter
 * and side bar fields work with. initViews must run before initData and before convertFriends,
 * because characterParser and the views are assigned there.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Friend;
import cn.zenvinex.yiliaoq.domain.SearchPeople;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.sortlistview.SortAdapter;
import cn.zenvinex.yiliaoq.sortlistview.PinyinComparator;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.sortlistview.SideBar;
import cn.zenvinex.yiliaoq.sortlistview.SortModel;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友界面
 * 
 */
@SuppressLint("DefaultLocale")
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchInput;

	private ImageView backButton;
	private Button searchButton;

	FrameLayout contentLayout;

	List<Friend> friends = new ArrayList<Friend>();

	List<SortModel> sortModels = new ArrayList<SortModel>();

	ListView listView;

	PinyinComparator sorter;

	SortAdapter sortAdapter;

	SideBar sideBar;
	private CharacterParser characterParser;
	TextView dialogText;

	/**
	 * Returns a new list rather than filling the sortModels field, and an empty input yields an
	 * empty list. Every row gets type "0" and copies name, icon, id and org from its Friend.
	 */
	@SuppressLint("DefaultLocale")
	final List<SortModel> convertFriends(List<Friend> friends) {
		List<SortModel> sortModels = new ArrayList<SortModel>();
		if (friends.size() > 0) {
			for (Friend tmpFriend : friends) {
				SortModel sortModel = new SortModel();
				sortModel.setType("0");
				sortModel.setName(tmpFriend.name);
				sortModel.setIcon(tmpFriend.icon);
				sortModel.setId(tmpFriend.id);
				sortModel.setOrg(tmpFriend.org);

				// 获取名字全拼
				String pinyin = characterParser.getPinyin(tmpFriend.name);
				// The pinyin must be non-empty, because its first character is taken. If getPinyin
				// returns "zhangsan", the letter is "Z". A name whose pinyin starts with "1" fails
				// the [A-Z] test and is filed under "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				sortModels.add(sortModel);
			}
		}
		return sortModels;
	}

	/**
	 * 搜索人
	 */
	private void search() {
		// 得到搜索的字符串
		String searchText = searchInput.getText().toString().trim();
		// The text is trimmed before the check, so input made only of spaces shows the hint and
		// sends nothing.
		if (TextUtils.isEmpty(searchText)) {
			// 空，友情提示
			ToastUtil.show("请输入手机号码或名称");
		} else {
			// 请求服务器，查询
			// 传递数据：{“keyword”:"查询条件"}
			SearchPeople postSearch = new SearchPeople();
			postSearch.keyword = searchText;
			ApiRequest request = new ApiRequest(
					"http://www.server.example/med/api/contact/search", postSearch,
					new AddFriendCallback(this));
			request.execute();
		}
	}


	@Override
	protected void initViews() {
		setContentView(R.layout.activity_add_friend);
		// ADJUST_PAN keeps the layout size and pans the window, so the search field stays visible
		// when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		backButton = (ImageView) findViewById(R.id.iv_back);
		searchInput = (EditText) findViewById(R.id.et_friend_search);
		contentLayout = (FrameLayout) findViewById(R.id.fl_content);
		searchButton = (Button) findViewById(R.id.bt_my_friend_search);

		// 初始化控件
		listView = (ListView) findViewById(R.id.country_lvcountry);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidebar);

		// convertFriends depends on this parser, so it must be assigned before any conversion
		// happens.
		characterParser = CharacterParser.getInstance();
		sorter = new PinyinComparator();

	}

	@Override
	protected void initData() {
		contentLayout.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Back explicitly opens ContactActivity and then closes this screen, instead of
			// returning to whichever screen opened it.
			startActivity(new Intent(this, ContactActivity.class));
			finish();
			break;
		case R.id.bt_my_friend_search:
			search();
			break;
		}
	}
}
