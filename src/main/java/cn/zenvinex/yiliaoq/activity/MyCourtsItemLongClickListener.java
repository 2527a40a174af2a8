/*
 * Offers to cancel focus on a long-pressed court by showing a small dialog whose single text view
 * hands off to CancelFocusClickListener.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ConferenceItem;

class MyCourtsItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final MyCourtsActivity activity;

    MyCourtsItemLongClickListener(MyCourtsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The index is saved on the activity so MyCourtsHandler can remove this row once the
        // cancel request succeeds.
        activity.selectedPosition = i;
        final ConferenceItem conferenceItem = activity.courts.get(i);
        View dialogView = android.view.View.inflate(activity, R.layout.alertdialog_icon, null);
        final AlertDialog alertDialog = (new android.app.AlertDialog.Builder(activity, R.style.dialog)).create();
        TextView textView = (TextView)dialogView.findViewById(R.id.tv_save_to_phone);
        textView.setText("\u53D6\u6D88\u5173\u6CE8");
        alertDialog.setCancelable(true);
        textView.setOnClickListener(new CancelFocusClickListener(this, alertDialog, conferenceItem));
        alertDialog.setView(dialogView, 0, 0, 0, 0);
        alertDialog.show();
        // Returning true consumes the long press so the ordinary item click does not also fire.
        return true;
    }
}
