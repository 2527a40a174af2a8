/*
 * Opens a borderless dialog with copy, save and report actions for a long-pressed article row.
 * Each action listener gets this listener, through which it reaches the activity. The copy and
 * save listeners also get the row index and the dialog, so they can act on that article and close
 * the dialog.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyNewsActivity activity;

    NewsItemLongClickListener(MyNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, R.style.dialog);
        View dialogView = View.inflate(activity, R.layout.alertdialog_item_long, null);
        AlertDialog dialog = builder.create();
        TextView copyText = (TextView)dialogView.findViewById(R.id.copy);
        TextView saveText = (TextView)dialogView.findViewById(R.id.save);
        TextView reportText = (TextView)dialogView.findViewById(R.id.report);

        dialog.setCancelable(true);
        copyText.setOnClickListener(new CopyNewsClickListener(this, i, dialog));
        saveText.setOnClickListener(new SaveNewsClickListener(this, dialog, i));
        reportText.setOnClickListener(new ReportClickListener(this));
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
