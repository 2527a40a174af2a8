/*
 * Shows a conference's first-level schedule, filtered by date, time slot and room. initData reads
 * uid and cid from the hosting NewMeetingActivity, requests the day and room lists, and binds an
 * adapter to the calendars list. It then restores the last filters saved in preferences under keys
 * prefixed by cid and requests the schedule. Each of the three header bars opens a drop-down popup
 * built only on first tap; the popup restores its stored choice into the shared fields
 * (selectedDays, startIndex/endIndex, selectedRooms) and passes this fragment to its listener
 * classes. loadFirstCalendar sends whatever non-empty filter values those fields hold.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.CalendarFirstGroupAdapter;
import cn.zenvinex.yiliaoq.adapter.DayAdapter;
import cn.zenvinex.yiliaoq.adapter.MeetingRoomAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CalenderDay;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.MeetingRoom;
import cn.zenvinex.yiliaoq.domain.PostCid;
import cn.zenvinex.yiliaoq.domain.PostFirstCanlender;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ToastUtil;
import cn.zenvinex.yiliaoq.view.RangeSeekbar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会议一级日程
 */
public class CalenderFirstFragment extends NewBaseFragment implements
		OnClickListener {
	private LinearLayout dateLayout;
	private LinearLayout sessionLayout;
	private LinearLayout courtRoomLayout;
	ListView timeList;
	RelativeLayout emptyLayout;
	private String userId;
	String cid;
	private String titleText;
	/**
	 * Created in initData and handed to calendarAdapter, so the adapter displays whatever this one
	 * list instance holds.
	 */
	List<Concalendar> calendars;
	CalendarFirstGroupAdapter calendarAdapter;

	// 日期选择弹窗
	PopupWindow datePopup;

	// 时段选择弹窗
	PopupWindow sessionPopup;

	// 会场选择弹窗
	PopupWindow roomPopup;

	/**
	 * Read only when the date popup is built, where it becomes the popup's header text.
	 */
	String dateText;

	// 传递给服务器日期参数
	String dayOptionValue;
	// 传递给服务器会场参数
	String roomOption;
	// 起始时间
	String startTime;
	// 结束时间
	String endTime;

	// 存放所有日期数据
	List<CalenderDay> days = new ArrayList<>();
	// 用于存放被选中的日期
	List<CalenderDay> selectedDays = new ArrayList<>();
	// 会议室
	List<MeetingRoom> rooms = new ArrayList<>();
	/**
	 * Holds the rooms whose rName matched the stored roomOption, or every room on a first open
	 * with nothing stored. Its size is compared with rooms to set the select-all icon.
	 */
	List<MeetingRoom> selectedRooms = new ArrayList<>();

	// 会场全选listview item是否被选中
	boolean allRoomsSelected = false;

	// 时段选择
	String[] timeSlots = { "0700", "0800", "0900", "1000", "1100", "1200",
			"1300", "1400", "1500", "1600", "1700", "1800", "1900", "2000",
			"2100", "2200" };
	// 起始位置
	int startIndex = 0;
	// 结束位置
	int endIndex = 15;
	// 晚上是否被选中
	boolean nightSelected = false;
	// 上午
	boolean morningSelected;
	// 中午被选中
	boolean middaySelected;
	// 下午被选中
	boolean afternoonSelected;

	/**
	 * Built with this fragment during field initialization, before any view or data exists.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CalenderFirstHandler(this);

	/**
	 * Sends cid only. initRoomPopup matches stored names against rooms, so the room popup reflects
	 * the saved choice only once rooms holds data.
	 */
	private void loadRooms() {
		PostCid postCid = new PostCid();
		postCid.setCid(cid);
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/listroom", postCid,
				new RoomListCallback(this));
		request.execute();
	}

	/**
	 * Sends cid only. initDatePopup matches stored dates against days, so the date popup reflects
	 * the saved choice only once days holds data.
	 */
	private void loadDates() {
		PostCid postCid = new PostCid();
		postCid.setCid(cid);
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getcaldate", postCid,
				new CalListCallback(this));
		request.execute();
	}

	/**
	 * Always sends uid, cid and the fixed appname. Each filter is set only when its field is
	 * non-empty, so an empty value leaves that filter off the request. Example: dayOptionValue ""
	 * and roomOption "A|B" send no cal_dt and rooms "A|B".
	 */
	final void loadFirstCalendar() {
		PostFirstCanlender canlender = new PostFirstCanlender();
		canlender.setUid(userId);
		canlender.setCid(cid);
		canlender.setAppname("CDA_A");
		if (!TextUtils.isEmpty(dayOptionValue) && (dayOptionValue != null)) {
			canlender.setCal_dt(dayOptionValue);
		}
		if (!TextUtils.isEmpty(roomOption) && (roomOption != null)) {
			canlender.setRooms(roomOption);
		}
		if (!TextUtils.isEmpty(startTime) && (startTime != null)) {
			canlender.setStart_time(startTime);
		}
		if (!TextUtils.isEmpty(endTime) && (endTime != null)) {
			canlender.setEnd_time(endTime);
		}

		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getfirstcalendar",
				canlender, new FirstCalendarCallback(this));
		request.execute();
	}

	/**
	 * Only the first call builds the popup. Later calls dismiss the existing one, and onClick
	 * shows it again at once, so the popup and the selection it restored last for the fragment's
	 * life.
	 */
	private void toggleDatePopup() {
		if (datePopup != null) {
			datePopup.dismiss();
		} else {
			initDatePopup();
		}
	}

	/**
	 * 初始化日期弹窗
	 */
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void initDatePopup() {
		View datePopupView = LayoutInflater.from(activity).inflate(
				R.layout.popup_court_date, null);
		// The final true makes the popup focusable, so it takes touch and key input while shown.
		datePopup = new PopupWindow(datePopupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set next to outside-touchable so that a tap outside the popup
		// dismisses it.
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.setOutsideTouchable(true);

		// 日期弹窗里面的元素声明
		TextView dateTextView = (TextView) datePopupView
				.findViewById(R.id.tv_date);
		Button confirmBt = (Button) datePopupView
				.findViewById(R.id.bt_confirm);
		Button cancelBt = (Button) datePopupView.findViewById(R.id.bt_cancel);
		GridView daysGridView = (GridView) datePopupView
				.findViewById(R.id.gv_daies);
		
		dateTextView.setText(dateText);

		// 显示上次选中的日期
		dayOptionValue = MyApplication
				.getInstance()
				.getPreferences()
				.getString(cid + "dayOption", "");
		// A value containing "|" is split into one entry per date; otherwise the whole value is a
		// single entry. split takes a regex, which is why the pipe is escaped.
		String[] dayOptionStrings;
		if (dayOptionValue.contains("|")) {
			dayOptionStrings = dayOptionValue.split("\\|");
		} else {
			dayOptionStrings = new String[] { dayOptionValue };
		}
		// An empty stored value means nothing was saved, so selectedDays and every clicked flag
		// keep their current state.
		if (!TextUtils.isEmpty(dayOptionValue)) {
			// 清空上次选中的日期
			selectedDays.clear();
			for (int i = 0; i < dayOptionStrings.length; i++) {
				for (CalenderDay calenderDay : days) {
					// Dashes are stripped from each day's dt before comparing, so stored entries
					// hold the dt without dashes. A date listed twice in the stored value adds
					// that day to selectedDays twice.
					String dt = calenderDay.dt.replaceAll("-", "");
					if (dayOptionStrings[i].equals(dt)) {
						calenderDay.clicked = true;
						selectedDays.add(calenderDay);
					}
				}
			}
		}
		// 将所有日期放到列表显示
		final DayAdapter daysAdapter = new DayAdapter(activity, days);
		// The adapter is given the same days objects whose clicked flags were just set.
		daysGridView.setAdapter(daysAdapter);

		// 选择日期
		daysGridView.setOnItemClickListener(new DayItemClickListener(this,
				daysAdapter));
		// 日期弹窗取消按钮
		cancelBt.setOnClickListener(new DayCancelListener(this));
		// 日期弹窗确认按钮
		confirmBt.setOnClickListener(new DayConfirmListener(this));

	}

	/**
	 * Uses the same build-once pattern as the date popup: a later tap dismisses the popup and
	 * onClick shows it again.
	 */
	private void toggleSessionPopup() {
		if (sessionPopup != null) {
			sessionPopup.dismiss();
		} else {
			initSessionPopup();
		}
	}

	/**
	 * 初始化时段弹窗
	 */
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void initSessionPopup() {
		View sessionPopupView = LayoutInflater.from(activity).inflate(
				R.layout.popup_court_session, null);
		sessionPopup = new PopupWindow(sessionPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		sessionPopup.setBackgroundDrawable(new BitmapDrawable());
		sessionPopup.setOutsideTouchable(true);

		// 时段弹窗里面的元素声明
		RangeSeekbar rangeSeekbar = (RangeSeekbar) sessionPopupView
				.findViewById(R.id.seekbar);
		// 上午时间段
		LinearLayout morningLayout = (LinearLayout) sessionPopupView
				.findViewById(R.id.ll_session_morning_time);
		// 中午时间段
		LinearLayout middayLayout = (LinearLayout) sessionPopupView
				.findViewById(R.id.ll_session_middle_time);
		// 下午时间段
		LinearLayout afternoonLayout = (LinearLayout) sessionPopupView
				.findViewById(R.id.ll_session_afternoon_time);
		// 夜晚时间段
		LinearLayout nightLayout = (LinearLayout) sessionPopupView
				.findViewById(R.id.ll_session_night_time);
		// 取消按钮
		Button cancel = (Button) sessionPopupView.findViewById(R.id.bt_cancel);
		// 确定按钮
		Button confirm = (Button) sessionPopupView.findViewById(R.id.bt_confirm);
		// 查看上次选中哪个时段
		startTime = MyApplication
				.getInstance()
				.getPreferences()
				.getString(cid + "startTime", "");
		endTime = MyApplication.getInstance().getPreferences()
				.getString(cid + "endTime", "");
		// An empty stored start puts the bar's left end at index 0, the first slot.
		if (TextUtils.isEmpty(startTime)) {
			startIndex = 0;
		} else {
			// timeSlots holds 16 hourly labels from 0700 to 2200, so indices run 0 to 15. A stored
			// value not found in timeSlots leaves startIndex at its previous value instead of
			// resetting it.
			for (int i = 0; i < timeSlots.length; i++) {
				if (startTime.equals(timeSlots[i])) {
					startIndex = i;
				}
			}
		}

		if (TextUtils.isEmpty(endTime)) {
			// 15 is the last index (2200), so an empty stored end spans the bar to its right end.
			endIndex = 15;
		} else {
			for (int i = 0; i < timeSlots.length; i++) {
				if (endTime.equals(timeSlots[i])) {
					endIndex = i;
				}
			}
		}

		// The indices go into the seek bar before the preset check below, so the bar and the
		// highlighted block agree.
		rangeSeekbar.setStartIndex(startIndex);
		rangeSeekbar.setEndIndex(endIndex);

		// The preset blocks are morning 0–5 (0700–1200), midday 5–7 (1200–1400), afternoon 7–11
		// (1400–1800) and night 11–15 (1800–2200). Example: stored times 1200 and 1400 give
		// indices 5 and 7, so only midday is highlighted and middaySelected is true. Any other
		// pair, including the default 0–15, leaves all four blocks plain and all four flags false.
		if (startIndex == 0 && endIndex == 5) {
			morningSelected = true;
			middaySelected = false;
			afternoonSelected = false;
			nightSelected = false;
			morningLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			middayLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			afternoonLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			nightLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (startIndex == 5 && endIndex == 7) {
			morningSelected = false;
			middaySelected = true;
			afternoonSelected = false;
			nightSelected = false;
			morningLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			middayLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			afternoonLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			nightLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (startIndex == 7 && endIndex == 11) {
			morningSelected = false;
			middaySelected = false;
			afternoonSelected = true;
			nightSelected = false;
			morningLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			middayLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			afternoonLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
			nightLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		} else if (startIndex == 11 && endIndex == 15) {
			morningSelected = false;
			middaySelected = false;
			afternoonSelected = false;
			nightSelected = true;
			morningLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			middayLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			afternoonLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			nightLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijinghl);
		} else {
			morningSelected = false;
			middaySelected = false;
			afternoonSelected = false;
			nightSelected = false;
			morningLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			middayLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			afternoonLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
			nightLayout.setBackgroundResource(R.drawable.xuanzeshiduanbeijing);
		}

		// 时段条范围改变监听事件
		rangeSeekbar.setOnRangeChangeListener(new TimeRangeChangeListener(this, morningLayout,
				middayLayout, afternoonLayout, nightLayout));

		// 上午时间段按钮点击事件
		morningLayout.setOnClickListener(new TimeOptionClickListener(this,
				morningLayout, middayLayout, afternoonLayout, nightLayout,
				rangeSeekbar));

		// 中午时间段按钮点击事件
		middayLayout.setOnClickListener(new MiddayOptionClickListener(this,
				morningLayout, middayLayout, afternoonLayout, nightLayout,
				rangeSeekbar));

		// 下午时间段按钮点击事件
		afternoonLayout.setOnClickListener(new AfternoonOptionClickListener(this,
				morningLayout, middayLayout, afternoonLayout, nightLayout,
				rangeSeekbar));

		// 夜晚时间段按钮点击事件
		nightLayout.setOnClickListener(new NightOptionClickListener(this,
				morningLayout, middayLayout, afternoonLayout, nightLayout,
				rangeSeekbar));

		// 时段弹窗取消按钮点击事件
		cancel.setOnClickListener(new TimeCancelListener(this));

		// 时段弹窗确定按钮点击事件
		confirm.setOnClickListener(new TimeConfirmListener(this));
	}

	/**
	 * Uses the same build-once pattern as the other two popups.
	 */
	private void toggleRoomPopup() {
		if (roomPopup != null) {
			roomPopup.dismiss();
		} else {
			initRoomPopup();
		}
	}

	/**
	 * 初始化会场弹窗
	 */
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void initRoomPopup() {
		View roomPopupView = LayoutInflater.from(activity).inflate(
				R.layout.popup_court_room, null);
		// Unlike the date and session popups, this one fills the full height.
		roomPopup = new PopupWindow(roomPopupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		roomPopup.setBackgroundDrawable(new BitmapDrawable());
		roomPopup.setOutsideTouchable(true);

		// 会场弹窗里面的元素声明
		RelativeLayout selectAllLayout = (RelativeLayout) roomPopupView
				.findViewById(R.id.rl_select_all);
		final ListView roomList = (ListView) roomPopupView
				.findViewById(R.id.lv_court_room);
		Button cancel = (Button) roomPopupView.findViewById(R.id.bt_cancel);
		Button confirm = (Button) roomPopupView.findViewById(R.id.bt_confirm);
		final ImageView isSelectAll = (ImageView) roomPopupView
				.findViewById(R.id.iv_select_all);

		// 查看上次选中哪些会场
		roomOption = MyApplication.getInstance().getPreferences()
				.getString(cid + "roomOption", "");
		// firstGet is only tested for emptiness; its content is never compared.
		String firstGet = MyApplication.getInstance().getPreferences()
				.getString(cid + "firstGet", "");
		String[] roomOptionStrings;
		if (roomOption.contains("|")) {
			roomOptionStrings = roomOption.split("\\|");
		} else {
			roomOptionStrings = new String[] { roomOption };
		}
		// With firstGet empty and no stored rooms, every room is flagged and selected, so all
		// rooms is the default. With firstGet set and no stored rooms, selectedRooms and the flags
		// keep their previous state.
		if (TextUtils.isEmpty(firstGet)) {
			if (!TextUtils.isEmpty(roomOption)) {
				// 清空上次选中的会场
				selectedRooms.clear();
				for (int i = 0; i < roomOptionStrings.length; i++) {
					for (MeetingRoom meetingRoom : rooms) {
						String rName = meetingRoom.rName;
						// Matching is by rName, so two rooms sharing a name are both selected.
						if (roomOptionStrings[i].equals(rName)) {
							meetingRoom.isSelected = true;
							selectedRooms.add(meetingRoom);
						}
					}
				}
			} else {
				selectedRooms.clear();
				for (MeetingRoom meetingRoom : rooms) {
					meetingRoom.isSelected = true;
					selectedRooms.add(meetingRoom);
				}
			}
		} else {
			if (!TextUtils.isEmpty(roomOption)) {
				// 清空上次选中的会场
				selectedRooms.clear();
				for (int i = 0; i < roomOptionStrings.length; i++) {
					for (MeetingRoom meetingRoom : rooms) {
						String rName = meetingRoom.rName;
						if (roomOptionStrings[i].equals(rName)) {
							meetingRoom.isSelected = true;
							selectedRooms.add(meetingRoom);
						}
					}
				}
			}
		}
		// 判断是否选中全部会场
		if (selectedRooms.size() == rooms.size()) {
			allRoomsSelected = true;
			isSelectAll.setImageResource(R.drawable.xuanzhong);
		} else {
			allRoomsSelected = false;
			isSelectAll.setImageResource(R.drawable.weixuanzhong);
		}

		// The adapter is given the same rooms objects whose isSelected flags were just set.
		final MeetingRoomAdapter roomAdapter = new MeetingRoomAdapter(activity,
				rooms);
		roomList.setAdapter(roomAdapter);
		// 选择会场
		roomList.setOnItemClickListener(new RoomItemClickListener(this,
				roomAdapter));

		// 会场弹窗取消按钮点击事件
		cancel.setOnClickListener(new RoomCancelListener(this));

		// 会场弹窗全选点击事件
		selectAllLayout.setOnClickListener(new SelectAllRoomsListener(this,
				isSelectAll, roomAdapter));

		// 会场弹窗确定按钮点击事件
		confirm.setOnClickListener(new RoomConfirmListener(this));
	}

	@Override
	@SuppressLint("InflateParams")
	public View createView(LayoutInflater inflater) {
		// Inflated without a parent. Click listeners for the three filter bars are attached later,
		// at the end of initData.
		View view = inflater.inflate(R.layout.fragment_canlender_first_level,
				null);
		dateLayout = (LinearLayout) view.findViewById(R.id.ll_date);
		sessionLayout = (LinearLayout) view.findViewById(R.id.ll_session);
		courtRoomLayout = (LinearLayout) view.findViewById(R.id.ll_court_room);
		timeList = (ListView) view.findViewById(R.id.lv_time);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("大会日程");
		((NewMeetingActivity) activity).getOptionButton()
				.setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new BackClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// getArguments() must be non-null here, or this line throws.
		titleText = getArguments().getString("titleText");

		// Called directly here so the title and back button are set before any data request
		// starts.
		setupTitleBar();

		// uid and cid must be read before the three requests below, since each request copies them
		// when it is built.
		userId = ((NewMeetingActivity) activity).getUid();
		cid = ((NewMeetingActivity) activity).getCid();

		// 请求日期列表
		loadDates();

		// 请求会场列表
		loadRooms();
		// The list and adapter are created after the day and room requests are sent but before the
		// schedule request.
		calendars = new ArrayList<>();
		calendarAdapter = new CalendarFirstGroupAdapter(activity, calendars);
		timeList.setAdapter(calendarAdapter);
		// Each filter is read from preferences under cid plus a fixed name, so every cid keeps its
		// own last date, room and time choice. A missing key gives "", which loadFirstCalendar
		// leaves off the request.
		dayOptionValue = MyApplication
				.getInstance()
				.getPreferences()
				.getString(cid + "dayOption", "");

		roomOption = MyApplication.getInstance().getPreferences()
				.getString(cid + "roomOption", "");

		startTime = MyApplication
				.getInstance()
				.getPreferences()
				.getString(cid + "startTime", "");
		endTime = MyApplication.getInstance().getPreferences()
				.getString(cid + "endTime", "");
		// 请求日程列表
		loadFirstCalendar();
		// Listeners are attached last, after every request has been sent; onClick dispatches by
		// view id.
		dateLayout.setOnClickListener(this);
		sessionLayout.setOnClickListener(this);
		courtRoomLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 日期
		case R.id.ll_date:
			// After the toggle, datePopup is never null. The popup is anchored below the bar and
			// shifted up by what dpToPx(15) returns.
			toggleDatePopup();
			datePopup.showAsDropDown(v, 0, -ToastUtil.dpToPx(15));
			break;
		// 时段
		case R.id.ll_session:
			toggleSessionPopup();
			sessionPopup.showAsDropDown(v, 0, -ToastUtil.dpToPx(15));
			break;
		// 会场
		case R.id.ll_court_room:
			toggleRoomPopup();
			roomPopup.showAsDropDown(v, 0, -ToastUtil.dpToPx(15));
			break;
		default:
			break;
		}
	}
}
