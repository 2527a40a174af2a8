/*
 * Updates the shake screen from messages. Code 1 carries the remaining count as a String and only
 * refreshes the count label. Code 2 carries a GetShakeInformation object; it refreshes the count
 * and replaces the prize list contents before notifying the adapter.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetShakeInformation;

import java.util.ArrayList;
import java.util.List;

class ShakeHandler extends Handler {
    final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String cntResponse = (String) msg.obj;
                activity.leftNumText.setText("(" + cntResponse + ")");
                break;
            case 2:
                GetShakeInformation grabRockResponse = (GetShakeInformation) msg.obj;
                activity.leftNumText.setText("(" + grabRockResponse.prize_cnt + ")");
                activity.praiseItems.clear();
                String[] result = grabRockResponse.result;
                List<String> list = new ArrayList<String>();
                // Copies the result array in order, so a result of {"A","B"} leaves praiseItems
                // holding exactly A then B.
                for (int i = 0; i < result.length; i++) {
                    list.add(result[i]);
                }
                activity.praiseItems.addAll(list);
                activity.praiseAdapter.notifyDataSetChanged();
                break;
        }
    }
}
