/*
 * Opens CanlendarSeconActivity for the tapped head entry when its row is clicked, passing flag 1,
 * the entry's calId and the adapter's conference id as extras.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.CanlendarSeconActivity;
import cn.zenvinex.yiliaoq.domain.Concalendar;

class DetailClickListener implements View.OnClickListener {
    final CalendarAdapter adapter;
    private final Concalendar calendar;

    DetailClickListener(CalendarAdapter adapter,Concalendar calendar) {

        this.adapter = adapter;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.context, CanlendarSeconActivity.class);
        intent.putExtra("flag", 1);

        intent.putExtra("calId", calendar.calId);

        intent.putExtra("cId",adapter.conferenceId);
        // Starts the screen from the context that was given to CalendarAdapter.
        adapter.context.startActivity(intent);

    }
}
