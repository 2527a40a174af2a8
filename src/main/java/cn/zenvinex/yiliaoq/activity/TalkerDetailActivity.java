/*
 * Host detail screen. initData reads cId and pId from the intent and the user id from preferences,
 * then requests the person's details, with the reply handled by TalkerDetailCallback. bindPerson
 * fills the header, the introduction and the focus button, then hooks a pre-draw listener onto the
 * introduction text. Expanding or collapsing the introduction sends what=2 messages to
 * TalkerDetailHandler. That flow shares the expanded, clickLocked and introLineCount fields. The
 * focus button opens MyCardActivity for a person with a nonzero uid. The sessions list is handed
 * to CalendarAdapter by reference.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.adapter.CalendarAdapter;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.Person;
import cn.zenvinex.yiliaoq.domain.PostHostDetail;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.view.ListViewForScrollView;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主持人详情
 * 
 * 
 */
public class TalkerDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private RoundCornerImageView avatarImage;
	private TextView nameText;
	private TextView titleText;
	private TextView orgText;
	private Button focusButton;
	
	private LinearLayout introLayout;
	TextView introText;
	
	ImageView sorrowIcon;
	
	private ListViewForScrollView sessionList;
	
	CalendarAdapter sessionAdapter;
	
	/**
	 * onClick ignores focus taps while this is null.
	 */
	Person person;
	
	private String userId;
	
	List<Concalendar> sessions = new ArrayList<Concalendar>();
	
	private String cId;
	/**
	 * -1 when the intent carries no "pId".
	 */
	private int pId;

	boolean expanded = false;
	
	/**
	 * Line count of the introduction. The arrow toggles only when this is 5 or more.
	 */
	int introLineCount;
	
	/**
	 * Reset to false by bindPerson just before the pre-draw listener is added.
	 */
	boolean drawPending;
	
	/**
	 * Set on a valid arrow tap and cleared by collapseIntro or expandIntro, so a tap is ignored
	 * while a toggle is being processed.
	 */
	private boolean clickLocked = false;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new TalkerDetailHandler(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_talker_detail);
		backButton = (ImageView) findViewById(R.id.iv_back);
		avatarImage = (RoundCornerImageView) findViewById(R.id.rciv_user_image);
		nameText = (TextView) findViewById(R.id.tv_hoster_name);
		titleText = (TextView) findViewById(R.id.tv_title);
		orgText = (TextView) findViewById(R.id.tv_org);
		focusButton = (Button) findViewById(R.id.bt_focus);
		introLayout = (LinearLayout) findViewById(R.id.ll_user_introduce);
		introText = (TextView) findViewById(R.id.tv_user_introduce);
		sorrowIcon = (ImageView) findViewById(R.id.iv_sorrow);
		sessionList = (ListViewForScrollView) findViewById(R.id.lv_host_session);
	}

	@Override
	protected void initData() {

		userId = MyApplication.getInstance().getPreferences().getString("uId", "");
		
		Intent intent = getIntent();
		cId = intent.getStringExtra("cId");
		pId = intent.getIntExtra("pId", -1);

		loadPersonDetail();

		sessionAdapter = new CalendarAdapter(this, sessions, pId, cId);
		sessionList.setAdapter(sessionAdapter);
		focusButton.setOnClickListener(this);
		sorrowIcon.setOnClickListener(this);

		backButton.setOnClickListener(new TalkerDetailCloseListener(this));
	}
	
	final void bindPerson(Person person){
		// Falls back to the default avatar drawable when the icon is null or empty.
		if (person.pIcon != null && !TextUtils.isEmpty(person.pIcon)){
			MyApplication.imageLoader.displayImage(person.pIcon, avatarImage);
		}else{
			avatarImage.setImageResource(R.drawable.morentouxiang);
		}
		nameText.setText(TextFormatUtil.format(person.pName));
		titleText.setText(TextFormatUtil.format(person.pTitle));
		orgText.setText(TextFormatUtil.format(person.pOrg));
		
		// The introduction block is hidden when there is no description text.
		if (person.pDesc != null && !TextUtils.isEmpty(person.pDesc)){
			introLayout.setVisibility(View.VISIBLE);
		}else{
			introLayout.setVisibility(View.GONE);
		}
		
		// A pUid of zero or below gets the "not" background. Any positive pUid gets the normal
		// one.
		if (person.pUid == 0 || person.pUid < 0) {
			focusButton.setBackgroundResource(R.drawable.button_gotofocus_not_shape);
		}else{
			focusButton.setBackgroundResource(R.drawable.button_gotofocus_shape);
		}
		introText.setText(TextFormatUtil.format(person.pDesc));
		drawPending = false;
		// The listener is added after setText, so it runs against the new introduction text before
		// it is drawn.
		ViewTreeObserver vto = introText.getViewTreeObserver();
		vto.addOnPreDrawListener(new TalkerPreDrawListener(this));
		
	}
	
	/**
	 * Sends what=2 with 5 in obj. Expanding sends introLineCount instead.
	 */
	private void collapseIntro(){
		// Swaps the arrow icon to show the collapsed state.
		sorrowIcon.setImageResource(R.drawable.jiantou);
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = 5;
		handler.sendMessage(msg);
		expanded = false;
		clickLocked = false;
	}

	private void expandIntro(){
		sorrowIcon.setImageResource(R.drawable.jiantoushou);
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = introLineCount;
		handler.sendMessage(msg);
		expanded = true;
		clickLocked = false;
	}
	
	private void loadPersonDetail() {
		PostHostDetail detail = new PostHostDetail();
		detail.setPid(pId);
		detail.setCid(TextFormatUtil.format(cId));
		// TextFormatUtil.format is applied to cId and userId before sending. pId goes as-is and
		// may be -1.
		detail.setUid(TextFormatUtil.format(userId));
		new ApiRequest(
				"http://www.server.example/med/api/con/getperson", detail,
				new TalkerDetailCallback(this)).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_focus:
			// 跳转我的名片
			if (person == null) {
				return;
			}
			// Example: pUid 12 becomes "12" and opens MyCardActivity with that uid and the name.
			// pUid 0 becomes "0" and shows the not-joined toast instead.
			String uid = person.pUid + "";
			String uName = person.pName;

			if (!TextUtils.isEmpty(uid) && uid != null && !"0".equals(uid)) {
				Intent intent = new Intent(this, MyCardActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("name", uName);
				startActivity(intent);
			}else{
				Toast t = Toast.makeText(this, "该用户还未加入医疗圈！", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
			break;
		case R.id.iv_sorrow:
			// Toggles only when introLineCount is at least 5 and no toggle is in progress.
			if(introLineCount >= 5 && !clickLocked){
				clickLocked = true;
				if(expanded){
					collapseIntro();
				}else {
					expandIntro();
				}
			}
			break;
		}
	}
	
}
