/*
 * Shows the user's contacts as a letter-sorted, searchable list with a side index, plus a bottom
 * tab bar, a category popup and an action menu popup. initViews registers the WeChat API, reads
 * the current uid and requests the friend list for relationType, then binds the views. Loaded
 * Friends become SortModels through toSortItems, and filterContacts narrows sortItems by a query,
 * sorts the result with the pinyin comparator and hands it to sortAdapter. getFriends feeds the IM
 * friend picker, falling back to FriendCache when the in-memory list is empty.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.PopupListAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Friend;
import cn.zenvinex.yiliaoq.domain.IMFriendList;
import cn.zenvinex.yiliaoq.domain.PostFriendList;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.service.ContactService;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.sortlistview.ContactSortAdapter;
import cn.zenvinex.yiliaoq.sortlistview.PinyinComparator;
import cn.zenvinex.yiliaoq.sortlistview.SideBar;
import cn.zenvinex.yiliaoq.sortlistview.SortModel;
import cn.zenvinex.yiliaoq.util.FriendCache;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale") public class ContactActivity extends BaseActivity implements View.OnClickListener,RongIM.GetFriendsProvider {
	
	/**
	 * Static, so it is read from resources through the application singleton's context when the
	 * class is first loaded; the same string is passed as the app id to both createWXAPI and
	 * registerApp.
	 */
	private static final String wechatRegisterText = MyApplication.getInstance().context.getResources().getString(R.string.weichat_regiset); 
	
	private LinearLayout homeLayout;
	private ImageView homeIcon;
	private TextView homeText;
	
	private LinearLayout messageLayout;
	private ImageView messageIcon;
	private TextView messageText;
	
	private LinearLayout contactTab;
	private ImageView contactIcon;
	private TextView contactText;
	
	private LinearLayout findLayout;
	private ImageView findIcon;
	private TextView findText;
	
	private LinearLayout userLayout;
	private ImageView userIcon;
	private TextView userText;
	
	private ImageView menuButton;
	private ImageView categoryButton;
	
	private View headerView;
	private LinearLayout newFriendLayout;
	
	private String currentUid;
	
	EditText searchEdit;
	ListView contactList;
	TextView dialogText;
	SideBar sideBar;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	
	/**
	 * Relation type sent with the friend-list request and stamped on every SortModel built by
	 * toSortItems; it starts at "1".
	 */
	String relationType="1";
	List<Friend> friends = new ArrayList<Friend>();
	List<SortModel> sortItems = new ArrayList<SortModel>();
	ContactSortAdapter sortAdapter;
	
	PopupWindow menuPopup;
	PopupWindow categoryPopup;
	
	int popupType=2;

	IWXAPI wxApi;// WeChat API handle
	
	/**
	 * Appends the current millisecond time to id, or uses the time alone when id is null; for
	 * example, "u7" at 1000 ms gives "u71000". Two calls in the same millisecond with the same id
	 * return the same value.
	 */
	private String buildUniqueId(String id) {
		if (id == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return id + System.currentTimeMillis();
		}
	}
	
	/**
	 * Copies each Friend into a SortModel carrying the current relationType and takes its index
	 * letter from the first character of the name's pinyin, upper-cased: pinyin starting with "z"
	 * gives "Z", while a digit or symbol gives "#". An empty input yields an empty list.
	 * characterParser must already be set, which initViews does.
	 */
	List<SortModel> toSortItems(List<Friend> friends) {
		List<SortModel> items = new ArrayList<SortModel>();
		if(friends.size()>0){
			for(Friend friend:friends){
				SortModel model = new SortModel();
				model.setRelationType(relationType);
				model.setName(friend.name);
				model.setIcon(friend.icon);
				model.setId(friend.id);
				model.setOrg(friend.org);
				String firstName = characterParser.getPinyin(friend.name).substring(0, 1).toUpperCase(); 
				if (firstName.matches("[A-Z]")) { 
					model.setSortLetters(firstName.toUpperCase());
				} else {
					model.setSortLetters("#");
				}
				items.add(model);
			}
		}
		return items;
	}
	/**
	 * With an empty query, the shared sortItems list itself is sorted in place and handed to the
	 * adapter. Otherwise, a new list keeps each model whose name or org contains the query, or
	 * whose pinyin starts with it; for example, the query "li" matches a name whose pinyin is
	 * "lihua" even though the Chinese characters do not contain "li".
	 */
	final void filterContacts(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sortItems;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : sortItems) {
				String name = sortModel.getName();
				String org = sortModel.getOrg();
				// The org is checked only when the name did not match, so a model is added at most
				// once.
				if (name.indexOf(filterStr) != -1 || characterParser.getPinyin(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				} else if (org.indexOf(filterStr) != -1 || characterParser.getPinyin(org).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		sortAdapter.updateList(filterDateList);
	}
	/**
	 * Requests the friend list of the given relation type for currentUid; the response goes to a
	 * FriendListCallback holding this activity.
	 */
	final void loadFriends(String relType) {
		PostFriendList request = new PostFriendList();
		request.uid=currentUid;
		request.rel_type=relType;
		ApiRequest apiRequest = new ApiRequest("http://www.appserver.example/med/api/contact/list", request, new FriendListCallback(this));
		apiRequest.execute();
	}
	
	/**
	 * A non-null categoryPopup is dismissed rather than rebuilt, so only the first call builds
	 * one. Either way, this leaves the field non-null, which onClick needs because it calls
	 * showAsDropDown right after.
	 */
	private void toggleCategoryMenu(){
		if(categoryPopup!=null)
			categoryPopup.dismiss();
		else
			showCategoryMenu();
	}
	
	private void toggleMenuPopup(){
		if(menuPopup!=null)
			menuPopup.dismiss();
		else
			showMenuPopup();
	}
	
	/**
	 * Builds, but does not show, a popup listing first-degree and second-degree friends; item
	 * clicks go to CategoryItemClickListener and touches on the content to CategoryTouchListener.
	 */
	private void showCategoryMenu(){
		List<String> items = new ArrayList<String>();
		items.add("一度好友");
		items.add("二度好友");
		PopupListAdapter adapter = new PopupListAdapter(this, items, popupType);
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_Group);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		// The final true makes the popup focusable, so it takes key and touch focus while it is
		// open.
		categoryPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		contentView.setOnTouchListener(new CategoryTouchListener(this));
	}
	
	/**
	 * Built the same way as the category popup, with three actions: start a group chat, add a
	 * friend and invite friends, handled by MenuItemClickListener.
	 */
	private void showMenuPopup(){
		List<String> items = new ArrayList<String>();
		items.add("发起群聊");
		items.add("添加朋友");
		items.add("邀请好友");
		PopupListAdapter adapter = new PopupListAdapter(this, items, popupType);
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_Group);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		menuPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		contentView.setOnTouchListener(new MenuTouchListener(this));
	}
	
	/**
	 * Opens a cancelable dialog offering SMS and WeChat invites; each option's listener is given
	 * this activity and the dialog.
	 */
	final void showInviteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
		View view = View.inflate(this, R.layout.alertdialog_invite_friend, null);
		AlertDialog dialog = builder.create();
		TextView smsTextView = (TextView) view.findViewById(R.id.tv_by_sms);
		TextView wechatTextView = (TextView) view.findViewById(R.id.tv_by_wechat);
		dialog.setCancelable(true);
		smsTextView.setOnClickListener(new SmsInviteListener(this,dialog));
		wechatTextView.setOnClickListener(new WechatInviteListener(this,dialog));
		// Zero spacing lets the custom layout fill the dialog without the default padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	@Override
	protected void initViews() {
		this.wxApi = WXAPIFactory.createWXAPI(this, wechatRegisterText);
		this.wxApi.registerApp(wechatRegisterText);
		currentUid = MyApplication.getInstance().getPreferences().getString("uId", "");
		// Issued before the layout, characterParser and pinyinComparator are set up further down
		// in this method.
		loadFriends(relationType);
		setContentView(R.layout.activity_contract);
		// ADJUST_PAN keeps the window size fixed and pans the content, so the focused search box
		// stays visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		homeLayout = (LinearLayout)findViewById(R.id.ll_home);
		homeIcon = (ImageView)findViewById(R.id.iv_home);
		homeText = (TextView)findViewById(R.id.tv_home);
		
		messageLayout = (LinearLayout)findViewById(R.id.ll_message);
		messageIcon = (ImageView)findViewById(R.id.iv_message);
		messageText = (TextView)findViewById(R.id.tv_message);
		
		contactTab = (LinearLayout)findViewById(R.id.ll_contact);
		contactIcon = (ImageView)findViewById(R.id.iv_contact);
		contactText = (TextView)findViewById(R.id.tv_contact);
		// Marks the contact tab, its icon and its text as selected, so this tab shows as the
		// current one.
		contactTab.setSelected(true);
		contactIcon.setSelected(true);
		contactText.setSelected(true);
		
		findLayout = (LinearLayout)findViewById(R.id.ll_find);
		findIcon = (ImageView)findViewById(R.id.iv_find);
		findText = (TextView)findViewById(R.id.tv_find);
		
		userLayout = (LinearLayout)findViewById(R.id.ll_user);
		userIcon = (ImageView)findViewById(R.id.iv_user);
		userText = (TextView)findViewById(R.id.tv_user);
		
		categoryButton = (ImageView)findViewById(R.id.category);
		
		menuButton = (ImageView)findViewById(R.id.iv_menu);
		searchEdit = (EditText) findViewById(R.id.et_search_content);
		
		contactList = (ListView) findViewById(R.id.country_lvcountry);
		
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		headerView = View.inflate(this, R.layout.contact_header, null);
		newFriendLayout = (LinearLayout) headerView.findViewById(R.id.ll_new_friend);
		// The header is added before any adapter is set on the list. It occupies position 0, so
		// positions reported by item listeners are offset by one.
		contactList.addHeaderView(headerView);
	}

	@Override
	protected void initData() {
		homeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		newFriendLayout.setOnClickListener(this);
		
		// Started on each initData; repeated starts send another start command to the running
		// service instead of creating a second instance.
		startService(new Intent(this, ContactService.class));
	}
	
	/**
	 * Registers this activity as the friends provider before opening the picker, so the picker's
	 * list comes from getFriends.
	 */
	public void selectFriends() {
		RongIM.getInstance().setGetFriendsProvider(this);
		RongIM.getInstance().startFriendSelect(this);
	}
	List<RongIMClient.UserInfo> users = new ArrayList<RongIMClient.UserInfo>();
	@Override
	public List<RongIMClient.UserInfo> getFriends() {
		List<IMFriendList.RcFriend> friends = MyApplication.friendList;
		if(friends==null || friends.size()==0){
			FriendCache.load(MyApplication.getInstance().preferences.getString("uId", ""));
			friends = FriendCache.friends;
		}
		users.clear();
		for (int i = 0; i < friends.size(); i++) {
			IMFriendList.RcFriend friend = friends.get(i);
			RongIMClient.UserInfo user = new RongIMClient.UserInfo(friend.id,
					friend.name, friend.icon);
			users.add(user);
		}
		return users;
	}
	
	@Override
	public void onClick(View v) {
		// One intent serves every case. For the four sibling tabs, the tapped tab is highlighted,
		// the target screen is started through ToastUtil's context, and this activity is finished.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_home:
			homeText.setSelected(true);
			homeIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(),HomeActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_message:
			messageText.setSelected(true);
			messageIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(),MessageActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_find:
			findText.setSelected(true);
			findIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(),FindActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.ll_user:
			userText.setSelected(true);
			userIcon.setSelected(true);
			intent.setClass(ToastUtil.getContext(),UserActivity.class);
			ToastUtil.startActivity(intent);
			finish();
			break;
		case R.id.category:
			toggleCategoryMenu();
			// toggleCategoryMenu always leaves categoryPopup set, so it can be shown right after
			// on every click.
			categoryPopup.showAsDropDown(v, 0, 0);
			break;
		case R.id.iv_menu:
			toggleMenuPopup();
			menuPopup.showAsDropDown(v, 0, 0);
			break;
		case R.id.ll_new_friend:
			intent.setClass(ToastUtil.getContext(), NewFriendActivity.class);
			// Unlike the tab cases, this opens on top of the contacts screen without finishing it,
			// so back returns here.
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// a second back press within two seconds sends the app to the home screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// A second press within 2000 ms of the last toast reaches the home screen; otherwise,
			// the toast is shown and the timestamp is reset. For example, presses 1500 ms apart go
			// home, while presses 2500 ms apart just show the toast twice.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(
						this,
						"再按一次返回键退出"+ getResources().getString(
								com.test.rongyun.R.string.app_name), Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Launching the home intent puts the app in the background without finishing this
				// activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Starting at zero puts the first press far outside the two-second window, so it always shows
	 * the toast.
	 */
	long lastBackPressTime = 0;
}
