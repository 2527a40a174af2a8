/*
 * Shows the people a given user follows, grouped by the first pinyin letter of each name, with a
 * search filter. setListeners sets the title and sends the follow-list request for the "uid"
 * extra. The package-private lists and adapter let the same-package MyFocusPeopleCallback fill
 * them. convertToSortModels turns follow entries into letter-keyed SortModels. filterFriends
 * narrows sortModels, sorts the result and pushes it into sortAdapter. Both methods use
 * pinyinHelper, and filterFriends also uses pinyinComparator, so they need initViews to have run
 * first.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetMyFocusPeople.FellowPeople;
import cn.zenvinex.yiliaoq.domain.PostUId;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.sortlistview.ContactSortAdapter;
import cn.zenvinex.yiliaoq.sortlistview.PinyinComparator;
import cn.zenvinex.yiliaoq.sortlistview.SideBar;
import cn.zenvinex.yiliaoq.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class MyFocusPeopleActivity extends BaseActivity {

	private ImageView backView;
	EditText searchEdit;
	ListView listView;
	TextView dialogView;
	SideBar sideBar;
	private CharacterParser pinyinHelper;
	PinyinComparator pinyinComparator;
	ContactSortAdapter sortAdapter;
	private String myUid;
	private String targetUid;
	private TextView titleView;
	List<FellowPeople> fellowPeople = new ArrayList<FellowPeople>();
	List<SortModel> sortModels = new ArrayList<SortModel>();
	int state = 3;
	/**
	 * Each entry is built from toUser, the person being followed. The first pinyin letter is
	 * uppercased to pick its section. For example, pinyin "li" files the entry under "L", and any
	 * first character outside A to Z files it under "#". An empty input list returns a new empty
	 * list.
	 */
	List<SortModel> convertToSortModels(List<FellowPeople> fellowPeople) {
		List<SortModel> sortModels = new ArrayList<SortModel>();
		if(fellowPeople.size()>0){
		for (FellowPeople f : fellowPeople) {
			SortModel model = new SortModel();
			model.setFollowType(f.folwType);
			model.setName(f.toUser.uName);
			model.setIcon(f.toUser.uIcon);
			model.setId(f.toUser.uId);
			model.setOrg(f.toUser.uOrg);
			String pinyin = pinyinHelper.getPinyin(f.toUser.uName);
			String sortString = pinyin.substring(0, 1).toUpperCase();			
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
				
			} else {
				model.setSortLetters("#");
			}
			sortModels.add(model);
		}
		}
		return sortModels;
	}
	//使用名字或单位中任何一项匹配搜索词
	void filterFriends(String targetName) {
		List<SortModel> filterModels = new ArrayList<SortModel>();
		
		if(TextUtils.isEmpty(targetName)){
			filterModels=sortModels;
		}else{
			filterModels.clear();
			for(SortModel model : sortModels){
				String name = model.getName();
				String org = model.getOrg();
				// A null organisation counts as "", so only the name can match for that person.
				if (org == null) {
					org = "";
				}
				// A match is either the query appearing anywhere in the name, or the name's pinyin
				// starting with the query. Both checks are case-sensitive. The organisation is
				// tried only when the name fails, so a person is never added twice.
				if(name.indexOf(targetName)!=-1||pinyinHelper.getPinyin(name).startsWith(targetName)){
					filterModels.add(model);
				}
				else if(org.indexOf(targetName)!=-1||pinyinHelper.getPinyin(org).startsWith(targetName)){
					filterModels.add(model);
				}
			}
		}
		Collections.sort(filterModels, pinyinComparator);
		sortAdapter.updateList(filterModels);
	}
	@Override
	protected void initViews() {
		// ADJUST_PAN moves the window when the keyboard opens instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_my_focus_people);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		backView = (ImageView) findViewById(R.id.iv_back);
		searchEdit = (EditText) findViewById(R.id.et_search_content);
		listView = (ListView) findViewById(R.id.country_lvcountry);
		dialogView = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		
		pinyinHelper = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	@Override
	protected void setListeners() {
		myUid = MyApplication.getInstance().getPreferences().getString("uId", "");
		targetUid = getIntent().getStringExtra("uid");
		String targetName = getIntent().getStringExtra("name");
		if (myUid.equals(targetUid)) {
			titleView.setText("我的关注");
		} else {
			titleView.setText(targetName + "的关注");
		}
		PostUId post = new PostUId();
		// The request asks for the follows of the card's owner, which may not be the viewer.
		post.uid = targetUid;
		new ApiRequest("http://www.health-net.example/med/api/contact/follow/list", post, new MyFocusPeopleCallback(this)).execute();
		backView.setOnClickListener(new BackClickListener(this));
	}
}
