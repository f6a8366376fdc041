// Stand-in for the calendar widget library's day-choice callback (not served by a registry).
package calendarview.listener;

import android.view.View;

import calendarview.bean.CalendarDay;

public interface OnSingleChooseListener {
    void onSingleChoose(View v, CalendarDay single);
}
