/*
 * Reacts to a tap on a live-broadcast row of a LivelistFragment by reading a status, a stream URL
 * and a title from the tapped row's TextViews. Status "0" shows a not-started toast. Status "1"
 * opens VideoZhiboActivity with the URL and title in a Bundle under ZhiboUrl and Zhibotitle.
 * Status "2" shows an ended toast, and any other status does nothing.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.activity.VideoZhiboActivity;
import cn.zenvinex.yiliaoq.cda.R;

class LiveItemClickListener implements AdapterView.OnItemClickListener {

	final LivelistFragment fragment;

	LiveItemClickListener(LivelistFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
		// The data comes from the row's own views rather than from position, so the row layout
		// must contain all three TextView ids.
		String bofangzhuangtai=((TextView) arg1.findViewById(R.id.tv_bofangzhuangtai)).getText().toString();
		String live_url = ((TextView) arg1.findViewById(R.id.id_live)).getText().toString();
		String live_title = ((TextView) arg1.findViewById(R.id.tv_title)).getText().toString();
		if(bofangzhuangtai.equals("0")||bofangzhuangtai=="0")
		{
			Toast.makeText(fragment.activity, "此会议直播还未开始", Toast.LENGTH_SHORT).show();
		}
		else if(bofangzhuangtai.equals("1")||bofangzhuangtai=="1")
		{
			Intent intent=new Intent(fragment.activity,VideoZhiboActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("ZhiboUrl", live_url);
			bundle.putString("Zhibotitle", live_title);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		else if(bofangzhuangtai.equals("2")||bofangzhuangtai=="1")
		{
			Toast.makeText(fragment.activity, "此会议直播已结束", Toast.LENGTH_SHORT).show();
		}
		
		
	}

}
