/*
 * Shows a company's profile from strings passed in the fragment arguments, with no network call.
 * createView looks up the logo and text views, and initData fills them from the bundle keys
 * comName, comIcon, comDesc, comTel, comAddr, comFax and comWeb. setupTitleBar sets the title,
 * hides the option button and sets the back button on the hosting NewMeetingActivity.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.view.RoundCornerImageView;

public class CompanyIntroduceFragment extends NewBaseFragment {

	/**
	 * logo<code>imageview</code>
	 */
	private RoundCornerImageView logo;

	/**
	 * 公司名称<code>textview</code>
	 */
	private TextView companyName;

	/**
	 * 公司介绍<code>tv</code>
	 */
	private TextView introduce;

	/**
	 * 公司地址<code>tv</code>
	 */
	private TextView location;
	/**
	 * 联系电话<code>tv</code>
	 */
	private TextView tele;

	/**
	 * E-mail<code>tv</code>
	 */
	private TextView mail;
	/**
	 * 公司网址<code>tv</code>
	 */
	private TextView web;

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		// With a null root, the root layout_ attributes in the XML are not applied when inflating.
		View view = inflater.inflate(R.layout.fragment_company_introduce, null,
				false);
		logo = (RoundCornerImageView) view.findViewById(R.id.riv_company_logo);
		companyName = (TextView) view.findViewById(R.id.tv_company_name);
		introduce = (TextView) view.findViewById(R.id.tv_company_introduce);
		location = (TextView) view.findViewById(R.id.tv_company_location);
		tele = (TextView) view.findViewById(R.id.tv_company_tele);
		mail = (TextView) view.findViewById(R.id.tv_company_mail);
		web = (TextView) view.findViewById(R.id.tv_company_web);
		return view;
	}

	/**
	 * Casts the host to NewMeetingActivity, so this throws ClassCastException in any other
	 * activity.
	 */
	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("企业介绍");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new CompanyIntroduceBackClickListener(this));
	}

	@Override
	protected void initData(Bundle bundle) {
		// getArguments() must be non-null here, or the first getString call throws.
		Bundle b = getArguments();
		String comNme = b.getString("comName");
		String comIcon = b.getString("comIcon");
		String comDesc = b.getString("comDesc");
		String comTel = b.getString("comTel");
		String comAddr = b.getString("comAddr");
		String comFax = b.getString("comFax");
		String comWeb = b.getString("comWeb");
		// A null or empty icon URL hides the logo view entirely. Otherwise the logo is made
		// visible and loaded through the shared image loader with the shared display options.
		if (TextUtils.isEmpty(comIcon))
			logo.setVisibility(View.GONE);
		else {
			logo.setVisibility(View.VISIBLE);
			MyApplication.imageLoader.displayImage(comIcon, logo,
					MyApplication.displayOptions);
		}
		// Each text field is set only when its value is non-empty, so absent values keep whatever
		// text the layout defines. The description is parsed as HTML so its markup is rendered
		// rather than shown.
		if (!TextUtils.isEmpty(comNme))
			companyName.setText(comNme);
		if (!TextUtils.isEmpty(comDesc))
			introduce.setText(Html.fromHtml(comDesc));
		if (!TextUtils.isEmpty(comTel))
			tele.setText("电话：" + comTel);
		if (!TextUtils.isEmpty(comAddr))
			location.setText("地址：" + comAddr);
		// The fax value is written into the mail view, prefixed with the fax label.
		if (!TextUtils.isEmpty(comFax))
			mail.setText("传真：" + comFax);
		if (!TextUtils.isEmpty(comWeb))
			web.setText("网址：" + comWeb);

	}
}
