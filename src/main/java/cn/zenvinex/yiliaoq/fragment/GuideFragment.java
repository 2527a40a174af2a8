/*
 * Conference guide page with two tabs, basic information and a map-like view, each shown by
 * placing a child fragment into the content frame. A click on a tab records its index and calls
 * showPanel, which toggles the matching indicator view and replaces the frame's fragment in a
 * single transaction. onResume shows the recorded tab again, so the choice is kept across pause
 * and resume.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;

public class GuideFragment extends NewBaseFragment implements View.OnClickListener {
	private RelativeLayout basicLayout, shiyituLayout;
	private BasicFragment basicFragment;
	private ShiyituFragment shiyituFragment;
	private FragmentManager fragmentManager;
	private FrameLayout contentFrame;
	private View panelOne, panelTwo;
	/**
	 * Tab last chosen; the default of 0 means the first resume shows the basic-information tab.
	 */
	private int selectedIndex;

	/**
	 * Index 0 or 1 picks the tab; any other index commits a transaction that changes nothing.
	 */
	private void showPanel(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (index) {
		case 0:
			panelOne.setVisibility(View.VISIBLE);
			panelTwo.setVisibility(View.GONE);
			transaction.replace(R.id.content, basicFragment);
			break;
		case 1:
			panelOne.setVisibility(View.GONE);
			panelTwo.setVisibility(View.VISIBLE);
			transaction.replace(R.id.content, shiyituFragment);
			break;

		default:
			break;
		}
		transaction.commit();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater v) {
		View view = v.inflate(R.layout.fragment_guide, null);
		basicLayout = (RelativeLayout) view
				.findViewById(R.id.basicInformation_layout);
		shiyituLayout = (RelativeLayout) view.findViewById(R.id.shiyitu_layout);
		contentFrame = (FrameLayout) view.findViewById(R.id.content);
		panelOne = view.findViewById(R.id.viewone);
		panelTwo = view.findViewById(R.id.viewtwo);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("参会指南");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou,
				new GuideBackClickListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The fragment manager comes from the hosting activity, so both child fragments replace
		// content in that activity's container.
		fragmentManager = ((NewMeetingActivity) activity).getBackStackManager();
		// Each child fragment is made once and reused on every switch.
		basicFragment = new BasicFragment();
		shiyituFragment = new ShiyituFragment();

		basicLayout.setOnClickListener(this);
		shiyituLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basicInformation_layout:
			selectedIndex = 0;
			showPanel(0);
			break;
		case R.id.shiyitu_layout:
			selectedIndex = 1;
			showPanel(1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Runs before super.onResume, so the chosen tab's fragment is committed on each resume.
		if (selectedIndex == 1) {
			showPanel(1);
		} else {
			showPanel(0);
		}
		super.onResume();
	}
}
