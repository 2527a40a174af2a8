/*
 * Displays a company's profile page from string extras on the launching Intent: initViews binds
 * the views from the layout, then initData wires the back arrow and fills each text view. Each
 * field is written only when its extra is non-empty, so the layout's own default text stays
 * otherwise. The logo is hidden when no icon URL is given and otherwise loaded through the shared
 * image loader. initData relies on initViews having run first, since it uses the fields bound
 * there.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

public class CompanyIntroduceActivity extends BaseActivity {
	
	private TextView nameView;
	private TextView introView;
	private TextView locationView;
	private TextView telView;
	private TextView mailView;
	private TextView webView;
	private RoundCornerImageView logoView;
	private ImageView backView;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_company_introduce);
		logoView = (RoundCornerImageView)findViewById(R.id.riv_company_logo);
		nameView = (TextView)findViewById(R.id.tv_company_name);
		introView = (TextView)findViewById(R.id.tv_company_introduce);
		locationView = (TextView)findViewById(R.id.tv_company_location);
		telView = (TextView)findViewById(R.id.tv_company_tele);
		mailView = (TextView)findViewById(R.id.tv_company_mail);
		webView = (TextView)findViewById(R.id.tv_company_web);
		backView = (ImageView)findViewById(R.id.iv_back);
	}

	@Override
	protected void initData() {
		backView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		Intent intent = getIntent();
		String comName = intent.getStringExtra("comName");
		String comIcon = intent.getStringExtra("comIcon");
		String comDesc = intent.getStringExtra("comDesc");
		String comTel = intent.getStringExtra("comTel");
		String comAddr = intent.getStringExtra("comAddr");
		String comFax = intent.getStringExtra("comFax");
		String comWeb = intent.getStringExtra("comWeb");
		
		// An absent or empty icon extra collapses the logo with GONE, so it takes no space instead
		// of leaving an empty rounded frame.
		if(TextUtils.isEmpty(comIcon)){
			logoView.setVisibility(View.GONE);
		}else{
			logoView.setVisibility(View.VISIBLE);
			MyApplication.imageLoader.displayImage(comIcon, logoView, MyApplication.displayOptions);
		}
		if(!TextUtils.isEmpty(comName))
			nameView.setText(comName);
		if(!TextUtils.isEmpty(comDesc))
			introView.setText(Html.fromHtml(comDesc));
		if(!TextUtils.isEmpty(comTel))
			telView.setText("电话："+comTel);
		if(!TextUtils.isEmpty(comAddr))
			locationView.setText("地址："+comAddr);
		// the fax number is shown in the mail field
		if(!TextUtils.isEmpty(comFax))
			mailView.setText("传真："+comFax);
		if(!TextUtils.isEmpty(comWeb))
			webView.setText("网址："+comWeb);
	}


}
