/*
 * Business-card screen that shows the user's avatar, name, title, organization and QR code image.
 * The user arrives as JSON in the UserDetail intent extra and is parsed with the shared Gson in
 * initViews. initData then fills the text views and loads both images through the global image
 * loader, so both steps rely on MyApplication having finished onCreate.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;

/**
 * 我的二维名片
 *
 */
public class Card2Activity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;

	private ImageView avatarView;
	private TextView nameText;
	private TextView rateText;
	private TextView companyText;
	private ImageView qrcodeView;

	private GetUserDetailInformation.User user;

	@Override
	protected void initViews() {
		String json = getIntent().getStringExtra("UserDetail");
		setContentView(R.layout.activity_2_card);
		// The UserDetail extra is required: when it is missing, fromJson returns null, and reading
		// .user from that fails.
		user = MyApplication.gson.fromJson(json, GetUserDetailInformation.class).user;

		// 初始化控件
		backButton= (ImageView) findViewById(R.id.iv_back);
		avatarView = (ImageView) findViewById(R.id.iv_user_icon);
		nameText = (TextView) findViewById(R.id.tv_user_name);
		rateText = (TextView) findViewById(R.id.tv_user_rate);
		companyText = (TextView) findViewById(R.id.tv_company);
		qrcodeView = (ImageView) findViewById(R.id.iv_v2card);
	}

	@Override
	protected void initData() {
		// 初始化事件
		backButton.setOnClickListener(this);

		// 初始化数据
		MyApplication.imageLoader.displayImage(user.uIcon, avatarView);
		nameText.setText(user.uName);
		rateText.setText(user.uTitle);
		companyText.setText(user.uOrg);
		MyApplication.imageLoader.displayImage(user.uQrcode, qrcodeView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
