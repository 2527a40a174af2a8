/*
 * Shows the state of one lucky draw, whose id comes from the "ldid" extra, and refreshes it from
 * the server each time the screen resumes. requestDetail posts the draw id, stored user id and app
 * name, and LuckDetailCallback receives the reply with this activity. showDetail switches on the
 * draw's ldStatus: not started, ended, counting down (posts countdownTask on handler), or running,
 * where the user's flag either shows a result or opens ShakeActivity. initViews must run before
 * initData, because initData uses backButton and titleText. onStop cancels any pending countdown
 * tick and finishes the screen.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckDetail;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.domain.PostShake;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

public class LuckPraPeredActivity extends BaseActivity {

	private RelativeLayout normalLayout;
	private ImageView stateImage;
	private TextView stateText;
	private TextView timeText;
	private TextView prizeText;
	private RelativeLayout countDownLayout;
	private TextView ruleText;
	private TextView ruleDetailText;
	String liveDrawId;
	private String userId;
	private String appName;
	int minuteTens = 0, minuteOnes = 0, secondTens = 0, secondOnes = 0;
	int countdown;
	TextView countDownText;
	private ImageView backButton;
	private TextView titleText;
//请求抽奖详情
	private void requestDetail() {
		// Without a draw id there is nothing to ask for, so only a toast is shown and the views
		// keep their layout defaults.
		if (liveDrawId != null && !TextUtils.isEmpty(liveDrawId)) {
			PostShake post = new PostShake();
			post.setLdid(liveDrawId);
			post.setUid(userId);
			post.setAppname(appName);
			// 创建抽奖的请求数据的对象
			ApiRequest request = new ApiRequest("http://www.clinic-app.example/med/api/luckdraw/detail", post,
					new LuckDetailCallback(this));
			request.execute();
		} else {
			Toast.makeText(this, "数据加载失败！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void initViews() {
		/* *************初始化视图组件********** */
		setContentView(R.layout.activity_luck_parpered);
		normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
		stateImage = (ImageView) findViewById(R.id.iv_luck_state);
		stateText = (TextView) findViewById(R.id.tv_luck_state);
		timeText = (TextView) findViewById(R.id.tv_luck_time);
		prizeText = (TextView) findViewById(R.id.tv_luck_object);
		countDownLayout = (RelativeLayout) findViewById(R.id.rl_count_time);
		countDownText = (TextView) findViewById(R.id.tv_countDown);
		/* *************初始化视图组件结束********** */

		ruleText = (TextView) findViewById(R.id.tv_rule);
		ruleDetailText = (TextView) findViewById(R.id.luck_rule_detail);
		backButton=(ImageView) findViewById(R.id.iv_back);
		titleText=(TextView) findViewById(R.id.tv_title);
	}
//获取到抽奖详情后更新界面的方法
	protected void showDetail(GetLuckDetail getLuckDetail) {
		LuckDraw mLuckDraw = getLuckDetail.luckdraw;
		// Status codes as this method treats them: "0" not started, "3" ended, "1" countdown, "2"
		// running; any other value changes only the rule section below.
		if ("0".equals(mLuckDraw.ldStatus)) {
			normalLayout.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			stateText.setText("抽奖未开始");
			timeText.setText("抽奖开始时间：  "
					+ TextFormatUtil.format(mLuckDraw.ldDay) + "  "
					+ TextFormatUtil.format(mLuckDraw.ldStart));
			// przNum+"" turns the count into a String before formatting, so a count of 5 shows as
			// "5".
			prizeText.setText("奖品："+TextFormatUtil.format(mLuckDraw.przName)+"  数量："+ TextFormatUtil.format(mLuckDraw.przNum+""));
		} else if ("3".equals(mLuckDraw.ldStatus)) {
			normalLayout.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			stateText.setText("抽奖已结束");
			// Only flag "1" swaps in the winner image; otherwise stateImage keeps whatever the
			// layout set.
			if("1".equals(getLuckDetail.flag)){
				stateImage.setImageResource(R.drawable.choujiangyijieshuzhongjiang);
			}
			timeText.setText("抽奖开始时间：  "
					+ TextFormatUtil.format(mLuckDraw.ldDay) + "  "
					+ TextFormatUtil.format(mLuckDraw.ldStart));
			// A non-empty personal prize replaces the generic prize name and count.
			if(getLuckDetail.prize != null && !TextUtils.isEmpty(getLuckDetail.prize)){
				prizeText.setText("您的奖品是:"+getLuckDetail.prize);
			}else{
				prizeText.setText("奖品："+TextFormatUtil.format(mLuckDraw.przName)+"  数量："+ TextFormatUtil.format(mLuckDraw.przNum+""));
			}
		} else if ("1".equals(mLuckDraw.ldStatus)) {
			titleText.setText("倒计时");
			normalLayout.setVisibility(View.GONE);
			countDownLayout.setVisibility(View.VISIBLE);
			timeText.setText("抽奖开始时间：  "
					+ TextFormatUtil.format(mLuckDraw.ldDay) + "  "
					+ TextFormatUtil.format(mLuckDraw.ldStart));
			prizeText.setText("奖品："+TextFormatUtil.format(mLuckDraw.przName)+"  数量："+ TextFormatUtil.format(mLuckDraw.przNum+""));
			// The remaining time comes from the server reply and is what the countdown task works
			// from.
			countdown = getLuckDetail.countdown;
			// The first tick runs one second (1000 ms) after the detail arrives.
			handler.postDelayed(countdownTask, 1000);
		} else if ("2".equals(mLuckDraw.ldStatus)) {
			if("1".equals(getLuckDetail.flag)){
				normalLayout.setVisibility(View.VISIBLE);
				countDownLayout.setVisibility(View.GONE);
				
				stateText.setText("抽奖已结束");
				if("0".equals(getLuckDetail.flag)){
					stateImage.setImageResource(R.drawable.weizhongjiang);
				}else if("1".equals(getLuckDetail.flag)){
					stateImage.setImageResource(R.drawable.choujiangyijieshuzhongjiang);
				}
				timeText.setText("抽奖开始时间：  "
						+ TextFormatUtil.format(mLuckDraw.ldDay) + "  "
						+ TextFormatUtil.format(mLuckDraw.ldStart));
				if(getLuckDetail.prize != null && !TextUtils.isEmpty(getLuckDetail.prize)){
					prizeText.setText("您的奖品是:"+getLuckDetail.prize);
				}
			}else if("0".equals(getLuckDetail.flag)){
				// A running draw the user has not won yet goes straight to ShakeActivity with the
				// same id; once that screen covers this one, onStop finishes this activity.
				Intent intent=new Intent(this,ShakeActivity.class);
				intent.putExtra("ldid", liveDrawId);
				startActivity(intent);
			}
		}
		// The rule header is hidden when there is no rule text; otherwise the rule is rendered as
		// HTML into the detail view.
		if (getLuckDetail.rule == null || TextUtils.isEmpty(getLuckDetail.rule)) {
			ruleText.setVisibility(View.GONE);
		} else {
			ruleText.setVisibility(View.VISIBLE);
			ruleDetailText.setText(Html.fromHtml(getLuckDetail.rule));
		}
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new LuckPrepareCloseListener(this));
		/* *************获取抽奖信息及用户数据********** */
		Intent intent = getIntent();
		titleText.setText("抽奖");
		// A missing extra leaves liveDrawId null, which makes requestDetail show the failure
		// toast.
		liveDrawId = intent.getStringExtra("ldid");
		SharedPreferences sp = MyApplication.getInstance().getPreferences();
		// Falls back to "" when no user id has been stored.
		userId = sp.getString("uId", "");
		// The app name comes from the com.test.rongyun string resources with "_A" appended, so an
		// app_name of "X" is sent as "X_A".
		appName=getResources().getString(com.test.rongyun.R.string.app_name)+"_A";
		/* ***************获取抽奖信息及用户数据结束了*************** */
	}

	@Override
	public void onResume() {
		// Asking again on every resume means the draw state is current each time the user comes
		// back to this screen.
		requestDetail();
		super.onResume();
	}
	/* *************倒计时任务********** */
	Runnable countdownTask = new LuckCountdown(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new LuckDetailHandler(this);

	@Override
	public void onStop() {
		// Removing the pending tick keeps the countdown from touching views once the screen is no
		// longer visible.
		handler.removeCallbacks(countdownTask);
		finish();
		super.onStop();
	}
}
