package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyNewsActivity activity;

    NewsItemLongClickListener(MyNewsActivity activity1) {
        activity = activity1;
    }

    /**
     * Opens a dialog with copy, save and report actions for row i. Copy and save capture i when
     * the dialog opens; report gets no row.
     */
    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity, R.style.dialog);
        View view2 = View.inflate(activity, R.layout.alertdialog_item_long, null);
        AlertDialog alertdialog2 = builder1.create();
        TextView textview = (TextView)view2.findViewById(R.id.copy);
        TextView textview1 = (TextView)view2.findViewById(R.id.save);
        TextView textview2 = (TextView)view2.findViewById(R.id.report);

        // The dialog can be dismissed with back or an outside touch, so none of the actions is
        // required.
        alertdialog2.setCancelable(true);
        textview.setOnClickListener(new CopyNewsClickListener(this, i, alertdialog2));
        textview1.setOnClickListener(new SaveNewsClickListener(this, alertdialog2, i));
        textview2.setOnClickListener(new ReportClickListener(this));
        alertdialog2.setView(view2, 0, 0, 0, 0);
        alertdialog2.show();
        // Returning true consumes the long press, so the list view does not also fire an ordinary
        // item click.
        return true;
    }
}
