package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.MyCardActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.CalendarAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.GetHosterDetail;
import cn.zenvinex.yiliaoq.domain.Person;
import cn.zenvinex.yiliaoq.domain.PostHostDetail;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;
import cn.zenvinex.yiliaoq.view.ListViewForScrollView;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主持人详情 inside the meeting screen: the person and the sessions they take part in.
 */
public class TalkerDetailFragment extends NewBaseFragment implements View.OnClickListener {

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
	List<Concalendar> sessions = new ArrayList<Concalendar>();
	Person person;
	private int pId;

	/** Line count of the full intro; the arrow toggles only above 5 lines. */
	int introLines;
	boolean expanded = false;

	private void loadPersonDetail() {
		PostHostDetail detail = new PostHostDetail();
		detail.setPid(pId);
		detail.setCid(((NewMeetingActivity) activity).getCid());
		detail.setUid(((NewMeetingActivity) activity).getUid());
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getperson", detail,
				new HttpCallback() {

					@Override
					public void onFailure() {
						Toast.makeText(activity, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(String response) {
						GetHosterDetail details = MyApplication.gson.fromJson(response, GetHosterDetail.class);
						if (getResources().getString(R.string.service_successde).equals(details.code)) {
							bindDetail(details);
						} else if (getResources().getString(R.string.error_Identify_is_null).equals(details.code)
								|| getResources().getString(R.string.error_Indentify_wrong).equals(details.code)
								|| getResources().getString(R.string.err_token_outdata).equals(details.code)) {
							Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(activity, LoginActivity.class);
							MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
							startActivity(intent);
						} else {
							Toast.makeText(activity, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		request.execute();
	}

	private void bindDetail(GetHosterDetail details) {
		if (details.person == null) {
			Toast.makeText(activity, "信息加载失败！", Toast.LENGTH_LONG).show();
		} else {
			person = details.person;
			bindPerson(person);
		}
		sessions.clear();
		if (details.concalendar != null) {
			sessions.addAll(details.concalendar);
		}
		sessionAdapter.notifyDataSetChanged();
	}

	private void bindPerson(Person person) {
		if (!TextUtils.isEmpty(person.pIcon)) {
			MyApplication.imageLoader.displayImage(person.pIcon, avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.morentouxiang);
		}
		nameText.setText(TextFormatUtil.format(person.pName));
		titleText.setText(TextFormatUtil.format(person.pTitle));
		orgText.setText(TextFormatUtil.format(person.pOrg));

		if (!TextUtils.isEmpty(person.pDesc)) {
			introLayout.setVisibility(View.VISIBLE);
		} else {
			introLayout.setVisibility(View.GONE);
		}
		if (person.pUid <= 0) {
			focusButton.setBackgroundResource(R.drawable.button_gotofocus_not_shape);
		} else {
			focusButton.setBackgroundResource(R.drawable.button_gotofocus_shape);
		}
		introText.setText(TextFormatUtil.format(person.pDesc));
		expanded = false;
		// The full line count is read once before the first draw, then the intro is clamped to
		// 5 lines.
		introText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				introText.getViewTreeObserver().removeOnPreDrawListener(this);
				introLines = introText.getLineCount();
				if (introLines > 5) {
					sorrowIcon.setVisibility(View.VISIBLE);
					sorrowIcon.setImageResource(R.drawable.jiantou);
				} else {
					sorrowIcon.setVisibility(View.GONE);
				}
				introText.setMaxLines(5);
				return true;
			}
		});
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_talker_detail, null);
		avatarImage = (RoundCornerImageView) view.findViewById(R.id.rciv_user_image);
		nameText = (TextView) view.findViewById(R.id.tv_hoster_name);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		orgText = (TextView) view.findViewById(R.id.tv_org);
		focusButton = (Button) view.findViewById(R.id.bt_focus);
		introLayout = (LinearLayout) view.findViewById(R.id.ll_user_introduce);
		introText = (TextView) view.findViewById(R.id.tv_user_introduce);
		sorrowIcon = (ImageView) view.findViewById(R.id.iv_sorrow);
		sessionList = (ListViewForScrollView) view.findViewById(R.id.lv_host_session);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("嘉宾详情");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NewMeetingActivity) activity).popBackStack();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		pId = getArguments().getInt("pId", -1);
		sessionAdapter = new CalendarAdapter(activity, sessions, pId, ((NewMeetingActivity) activity).getCid());
		sessionList.setAdapter(sessionAdapter);
		focusButton.setOnClickListener(this);
		sorrowIcon.setOnClickListener(this);
		loadPersonDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_focus:
			// 跳转我的名片
			if (person == null) {
				return;
			}
			if (person.pUid > 0) {
				Intent intent = new Intent(activity, MyCardActivity.class);
				intent.putExtra("uid", person.pUid + "");
				intent.putExtra("name", person.pName);
				startActivity(intent);
			} else {
				Toast toast = Toast.makeText(activity, "该用户还未加入医疗圈！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.iv_sorrow:
			if (introLines > 5) {
				expanded = !expanded;
				introText.setMaxLines(expanded ? introLines : 5);
				sorrowIcon.setImageResource(expanded ? R.drawable.jiantoushou : R.drawable.jiantou);
			}
			break;
		default:
			break;
		}
	}
}
