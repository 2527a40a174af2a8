/*
 * Runs a shake-to-draw screen. onCreate reads the draw id from the "ldid" intent extra and the
 * user id from app preferences, then requests the draw details. It also installs a sensor helper
 * whose listener is built around this activity. sendRock posts a draw request with the same two
 * ids, and responses go to callback objects that are also given this activity. startShakeAnimation
 * and playShakeEffect give the visual and the sound-and-vibration feedback. PraiseAdapter shows
 * the strings held in praiseItems.
 */
package cn.zenvinex.yiliaoq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.PostShake;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.util.ShakeSensorHelper;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.test.rongyun.R;

import java.util.ArrayList;
import java.util.List;

public class ShakeActivity extends Activity {
	
	/**
	 * Created in onCreate and released in onDestroy. The null check there covers an activity
	 * destroyed before onCreate reached the assignment.
	 */
	ShakeSensorHelper shakeHelper = null;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ShakeHandler(this);
	
	
	private ListView praiseList;

	TextView leftNumText;

	// 震动
	Vibrator vibrator;

	private RelativeLayout upperImage;

	private RelativeLayout lowerImage;

	private String ldid;

	private String uid;

	/**
	 * Filled from the "mLdid" preference only when useSavedLdid is true; otherwise it stays the
	 * empty string.
	 */
	private String savedLdid = "";
	boolean useSavedLdid = true;
	
	boolean isShaking = false;
	boolean shakeReady = true;
	
	PraiseAdapter praiseAdapter;
	/**
	 * The adapter is given this same list instance, so entries added here are what the ListView
	 * renders.
	 */
	List<String> praiseItems = new ArrayList<String>();
	
	/**
	 * Sends the draw-detail request with ldid, uid and the plain app name. The result arrives
	 * through ShakeLuckCallback.
	 */
	private void loadDetail(){
		// Without a draw id there is nothing to show, so the screen reports failure and closes
		// instead of sending a request.
		if (ldid == null || TextUtils.isEmpty(ldid)){
			Toast.makeText(this, "数据加载失败！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		PostShake shake = new PostShake();
		shake.setLdid(ldid);
		shake.setUid(uid);
		shake.setAppname(getResources().getString(R.string.app_name));
		new ApiRequest(
				"http://www.server.example/med/api/luckdraw/detail", shake
						, new ShakeLuckCallback(this)).execute();
	}
	
	private void setupStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(cn.zenvinex.yiliaoq.cda.R.color.style_background_title));//通知栏所需颜色
		tintManager.setNavigationBarTintColor(getResources().getColor(cn.zenvinex.yiliaoq.cda.R.color.style_background_title));
    }
	
	/**
	 * Posts a draw attempt, with the result handled by ShakeRequestCallback.
	 */
	final void sendRock(){
		//此处没有考虑userid无效的情况
		if (ldid == null || TextUtils.isEmpty(ldid)){
			Toast.makeText(this, getResources().getString(cn.zenvinex.yiliaoq.cda.R.string.net_error), Toast.LENGTH_SHORT).show();
			return;
		}
		PostShake shake = new PostShake();
		shake.setLdid(ldid);
		shake.setUid(uid);
		// The "_A" suffix matches the app name sent by SplashActivity's config request, while
		// loadDetail sends the name without it.
		shake.setAppname(getResources().getString(R.string.app_name) + "_A");
		new ApiRequest(
				"http://www.server.example/med/api/luckdraw/rock", shake, new ShakeRequestCallback(this)).execute();
		
		
	}
	
	/**
	 * Both panels move half their own height over 1000 ms, then a second translation starting at
	 * 1000 ms moves them half their height the other way. The upper panel rises while the lower
	 * one drops, so they split apart and close again over 2000 ms in total.
	 */
	public void startShakeAnimation(){
		AnimationSet animationUpperSet = new AnimationSet(true);  
        TranslateAnimation translateUpperAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        translateUpperAnim.setDuration(1000);
        TranslateAnimation translateUpperAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        translateUpperAnim2.setDuration(1000);
        translateUpperAnim2.setStartOffset(1000);
        animationUpperSet.addAnimation(translateUpperAnim);
        animationUpperSet.addAnimation(translateUpperAnim2);
        upperImage.startAnimation(animationUpperSet);
        
        AnimationSet animationLowerSet = new AnimationSet(true);  
        TranslateAnimation translateLowerAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        translateLowerAnim.setDuration(1000);
        TranslateAnimation translateLowerAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        translateLowerAnim2.setDuration(1000);
        translateLowerAnim2.setStartOffset(1000);
        animationLowerSet.addAnimation(translateLowerAnim);
        animationLowerSet.addAnimation(translateLowerAnim2);
        lowerImage.startAnimation(animationLowerSet);
	}
	
	/**
	 *  震动&播放音频
	 */
	public void playShakeEffect() {
		// A new player is made for each call and released when playback completes, so repeated
		// shakes do not keep old players open.
		MediaPlayer mediaPlayer = MediaPlayer.create(this, cn.zenvinex.yiliaoq.cda.R.raw.awe);
		mediaPlayer.setLooping(false);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();

		// The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms. The -1
		// means it plays once without repeating.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.zenvinex.yiliaoq.cda.R.layout.activity_shake);
		leftNumText = (TextView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.tv_left_num);
		praiseList = (ListView) findViewById(cn.zenvinex.yiliaoq.cda.R.id.lv_praise_info);
		setupStatusBar();
		 Intent intent = getIntent();
		 // ldid and uid must be read before loadDetail, which sends them. uid falls back to ""
		 // when no "uId" is stored.
		 ldid = intent.getStringExtra("ldid");
		 uid = MyApplication.getInstance().getPreferences().getString("uId",
					"");
		if (useSavedLdid) {
			savedLdid = MyApplication.getInstance().getPreferences().getString("mLdid", "");
		}
		// If loadDetail calls finish(), the rest of onCreate still runs. onDestroy then releases
		// the helper created below.
		loadDetail();
		praiseAdapter = new PraiseAdapter(this, praiseItems);
		praiseList.setAdapter(praiseAdapter);
		
		
		// 震动
		vibrator = (Vibrator) getApplication()
				.getSystemService(Service.VIBRATOR_SERVICE);
		upperImage = (RelativeLayout)findViewById(cn.zenvinex.yiliaoq.cda.R.id.shakeImgUp);
		lowerImage = (RelativeLayout)findViewById(cn.zenvinex.yiliaoq.cda.R.id.shakeImgDown);
		// Registered after the vibrator and both panels are assigned, since playShakeEffect and
		// startShakeAnimation use them.
		shakeHelper = new ShakeSensorHelper(this);
		shakeHelper.setShakeListener(new ShakeSensorListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeHelper != null) {
			shakeHelper.release();
		}
	}
	
	/**
	 * Takes a View so it can act as a click handler; it simply closes the screen.
	 */
	public void shake_activity_back(View v){
		finish();
	}
	
	class PraiseAdapter extends BaseAdapter{
		
		private Context context;
		private List<String> items;
		
		public PraiseAdapter(Context context, List<String> items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, so they change whenever the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as a tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView != null){
				holder = (ViewHolder) convertView.getTag();
			}else{
				convertView = View.inflate(context, cn.zenvinex.yiliaoq.cda.R.layout.item_shake, null);
				holder = new ViewHolder();
				holder.itemText = (TextView) convertView.findViewById(cn.zenvinex.yiliaoq.cda.R.id.tv_shake_info);
				convertView.setTag(holder);
			}
			holder.itemText.setText(items.get(position));
			return convertView;
		}
		
		class ViewHolder{
			TextView itemText;
		}
		
	}

	/**
	 * 临时：点击以后播放摇一摇动画
	 * 
	 * @param v
	 */
	public void linshi(View v) {
		startShakeAnimation();
	}

}
