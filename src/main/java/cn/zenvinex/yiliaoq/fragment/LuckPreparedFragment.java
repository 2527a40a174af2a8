/*
 * Shows the state of one lucky draw (not started, ended or counting down) inside
 * NewMeetingActivity, for the draw id passed in the arguments under "ldid". initData reads that
 * id, the user id and the app tag from the host activity. Every onResume posts those three values
 * to the draw-detail endpoint with a LuckDetailCallback bound to this fragment. showLuckDetail
 * lays out a GetLuckDetail response by the draw's status string. The countdown status hands
 * countdownSeconds to countDownTask on countDownHandler, which onStop cancels, and a running draw
 * the user has not joined yet forwards to ShakeActivity and pops this fragment.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.ShakeActivity;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckDetail;
import cn.zenvinex.yiliaoq.domain.LuckDraw;
import cn.zenvinex.yiliaoq.domain.PostShake;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

/**
 * 抽奖状态：未开始、已结束、倒计时
 *
 */
public class LuckPreparedFragment extends NewBaseFragment {
	String luckDrawId;
	private String userId;
	private String appName;

	private RelativeLayout normalLayout;
	private ImageView stateImage;
	private TextView stateText;
	private TextView timeText;
	private TextView objectText;
	private RelativeLayout countDownLayout;
	TextView countDownText;
	private TextView ruleText;
	private TextView ruleDetailText;

	int minuteTens = 0, minuteOnes = 0, secondTens = 0, secondOnes = 0;
	/**
	 * Overwritten from json.countdown each time a countdown status arrives. Like countDownText,
	 * countDownHandler and countDownTask it is package-private, so classes in this package can
	 * reach it.
	 */
	int countdownSeconds;

	@Override
	protected View createView(LayoutInflater inflater) {
		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.fragment_luck_state, null, false);
		normalLayout = (RelativeLayout) view.findViewById(R.id.rl_normal);
		stateImage = (ImageView) view.findViewById(R.id.iv_luck_state);
		stateText = (TextView) view.findViewById(R.id.tv_luck_state);
		timeText = (TextView) view.findViewById(R.id.tv_luck_time);
		objectText = (TextView) view.findViewById(R.id.tv_luck_object);
		countDownLayout = (RelativeLayout) view.findViewById(R.id.rl_count_time);
		countDownText = (TextView) view.findViewById(R.id.tv_countDown);
		ruleText = (TextView) view.findViewById(R.id.tv_rule);
		ruleDetailText = (TextView) view.findViewById(R.id.luck_rule_detail);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("抽奖");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new LuckPreparedBackClickListener(this));
	}

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null, so this fragment must always be created with an
        // arguments Bundle or this line throws.
        luckDrawId = getArguments().getString("ldid");
        userId = ((NewMeetingActivity) activity).getUid();
        appName = ((NewMeetingActivity) activity).getAppTag();
    }

    private void requestDetail() {
        // Without an id no request is sent; the toast reports a load failure and the layout stays
        // as inflated.
        if (luckDrawId == null || TextUtils.isEmpty(luckDrawId)) {
            Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        PostShake postShake = new PostShake();// 包含所有POST参数的bean
        postShake.setLdid(luckDrawId);
        postShake.setUid(userId);
        postShake.setAppname(appName);

        ApiRequest request = new ApiRequest("http://www.meetingapp.example/med/api/luckdraw/detail", postShake, new LuckDetailCallback(LuckPreparedFragment.this));
        request.execute();
    }

	// 显示抽奖详情
	protected void showLuckDetail(GetLuckDetail json) {
		LuckDraw luckdraw = json.luckdraw;
		// Statuses are compared as strings with the literal first, so a null or unknown ldStatus
		// skips every branch and only the rule section below is updated.
		if ("0".equals(luckdraw.ldStatus)) {// 抽奖未开始
			normalLayout.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			stateText.setText("抽奖未开始");
			timeText.setText("抽奖开始时间：  " + TextFormatUtil.format(luckdraw.ldDay) + "  " + TextFormatUtil.format(luckdraw.ldStart));
			objectText.setText("奖品：" + TextFormatUtil.format(luckdraw.przName) + "  数量：" 
			+ TextFormatUtil.format(luckdraw.przNum + ""));

		} else if ("3".equals(luckdraw.ldStatus)) {// 抽奖结束
			normalLayout.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			stateText.setText("抽奖已结束");
			// The image is swapped only when flag is "1"; otherwise it keeps whatever it last
			// showed.
			if ("1".equals(json.flag)) {// 中奖了，但已结束
				stateImage.setImageResource(R.drawable.choujiangyijieshuzhongjiang);
			}
			timeText.setText("抽奖开始时间：  " + TextFormatUtil.format(luckdraw.ldDay) + "  " + TextFormatUtil.format(luckdraw.ldStart));
			// A non-empty prize replaces the prize name and quantity line with the user's own
			// prize.
			if (json.prize != null && !TextUtils.isEmpty(json.prize)) {
				objectText.setText("您的奖品是:" + json.prize);
			}else{
				objectText.setText("奖品：" + TextFormatUtil.format(luckdraw.przName) + "  数量：" 
				+ TextFormatUtil.format(luckdraw.przNum + ""));
			}

		} else if ("1".equals(luckdraw.ldStatus)) { // 倒计时
			((NewMeetingActivity) activity).setTitle("倒计时");
			normalLayout.setVisibility(View.GONE);
			countDownLayout.setVisibility(View.VISIBLE);
			timeText.setText("抽奖开始时间：  " + TextFormatUtil.format(luckdraw.ldDay) + "  " 
					+ TextFormatUtil.format(luckdraw.ldStart));
			objectText.setText("奖品：" + TextFormatUtil.format(luckdraw.przName) + "  数量：" 
			+ TextFormatUtil.format(luckdraw.przNum+""));
			// Removing before posting keeps a single pending task, since each onResume can deliver
			// another countdown response; the first tick runs 1000 ms later.
			countdownSeconds = json.countdown;
			countDownHandler.removeCallbacks(countDownTask);
			countDownHandler.postDelayed(countDownTask, 1000);

		} else if ("2".equals(luckdraw.ldStatus)) { // 抽奖进行中
			// Flag "1" renders this as ended. Flag "0" starts ShakeActivity with the same id and
			// pops this fragment so Back does not return here. Any other flag leaves the screen
			// unchanged.
			if ("1".equals(json.flag)) {// 已抽奖结束；0未抽，1已抽
				normalLayout.setVisibility(View.VISIBLE);
				countDownLayout.setVisibility(View.GONE);
				stateText.setText("抽奖已结束");
				if ("0".equals(json.flag)) {// 未抽
					stateImage.setImageResource(R.drawable.weizhongjiang);
				} else if ("1".equals(json.flag)) {// 已抽
					stateImage.setImageResource(R.drawable.choujiangyijieshuzhongjiang);
				}
				timeText.setText("抽奖开始时间：  " + TextFormatUtil.format(luckdraw.ldDay) + "  " + 
						TextFormatUtil.format(luckdraw.ldStart));
				if (json.prize != null && !TextUtils.isEmpty(json.prize)) {
					objectText.setText("您的奖品是:" + json.prize);
				}
			} else if ("0".equals(json.flag)) {// 未抽
				Intent intent = new Intent(activity, ShakeActivity.class);
				intent.putExtra("ldid", luckDrawId);
				startActivity(intent);
				((NewMeetingActivity) activity).popBackStack();
			}
		}
		// The rule is parsed as HTML. When it is empty only the heading is hidden, and
		// ruleDetailText keeps its previous text.
		if(json.rule != null && !TextUtils.isEmpty(json.rule)){
			ruleText.setVisibility(View.VISIBLE);
			ruleDetailText.setText(Html.fromHtml(json.rule));
		}else{
			ruleText.setVisibility(View.GONE);
		}
	}

	// 显示倒计时
	@SuppressLint("HandlerLeak")
	Handler countDownHandler = new LuckDetailHandler(this);
	
	/**
	 * 倒计时任务
	 */
	Runnable countDownTask = new CountdownTask(this);
	
	@Override
	public void onResume(){
		// Requests on every resume, so coming back from another screen reloads the draw status.
		requestDetail();
		super.onResume();
	}
	
	@Override
	public void onStop(){
		// Cancels the pending tick so the countdown stops while the fragment is stopped; the next
		// onResume request can start it again.
		countDownHandler.removeCallbacks(countDownTask);
    	super.onStop();
    }
}
