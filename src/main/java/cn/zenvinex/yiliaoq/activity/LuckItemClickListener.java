/*
 * Opens the draw screen that matches the tapped item's state. position is used directly as an
 * index into luckDraws.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 获取ListView中每个item的点击事件
 */
class LuckItemClickListener implements OnItemClickListener {

	final LuckActivity activity;

	LuckItemClickListener(LuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// An ldStatus of "2" with a uStatus other than "2" (a null uStatus counts as other) goes
		// straight to ShakeActivity. Every other pair opens LuckPraPeredActivity. Both paths pass
		// ldId as the string extra ldid.
		if ("2".equals(activity.luckDraws.get(position).ldStatus)
				&& !"2".equals(activity.luckDraws.get(position).uStatus)) {
			Intent intent = new Intent(activity, ShakeActivity.class);
			intent.putExtra("ldid",
					activity.luckDraws.get(position).ldId + "");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, LuckPraPeredActivity.class);
			intent.putExtra("ldid",
					activity.luckDraws.get(position).ldId + "");
			activity.startActivity(intent);
		}

	}
}
