/*
 * Decides where a tapped lottery row of a LuckFragment leads, using the LuckDraw at the tapped
 * index in luckItems.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.ShakeActivity;

class LuckItemClickListener implements AdapterView.OnItemClickListener {
	final LuckFragment fragment;

	LuckItemClickListener(LuckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// Only a draw whose ldStatus is "2" and whose uStatus is not "2" opens ShakeActivity
		// directly. Every other combination, for example ldStatus "1", shows a
		// LuckPreparedFragment with the draw id under "ldid".
		if ("2".equals(fragment.luckItems.get(index).ldStatus) && !"2".equals(fragment.luckItems.get(index).uStatus)) {
			Intent intent = new Intent(fragment.activity, ShakeActivity.class);
			intent.putExtra("ldid", fragment.luckItems.get(index).ldId + "");
			fragment.startActivity(intent);
		} else {
			LuckPreparedFragment luckFragment = new LuckPreparedFragment();
			Bundle bundle = new Bundle();
			bundle.putString("ldid", fragment.luckItems.get(index).ldId + "");
			((NewMeetingActivity) fragment.activity).replaceFragment(luckFragment, bundle);
		}
		
	}

}
