package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

/**
 * Long press opens a dialog whose only action cancels the favorite at row i. i is captured when
 * the dialog opens.
 */
class SaveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MySaveActivity activity;

    SaveItemLongClickListener(MySaveActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity, R.style.dialog);
        View view2 = View.inflate(activity, R.layout.alertdialog_cancel_save, null);
        AlertDialog alertdialog2 = builder1.create();
        TextView textview = (TextView)view2.findViewById(R.id.cancel_save);

        alertdialog2.setCancelable(true);
        textview.setOnClickListener(new CancelSaveClickListener(this, alertdialog2, i));
        alertdialog2.setView(view2, 0, 0, 0, 0);
        alertdialog2.show();
        // Returning true consumes the long press, so the item click that opens images does not
        // also run.
        return true;
    }
}
