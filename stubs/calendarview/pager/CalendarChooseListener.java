// Stand-in for the calendar widget library's page listener (not served by a registry): keeps the
// current page, redraws its marks and tells the month-change callback.
package calendarview.pager;

import androidx.viewpager.widget.ViewPager;

import calendar.util.CalendarDateUtils;
import calendarview.CalendarView;

public class CalendarChooseListener extends ViewPager.SimpleOnPageChangeListener {
    private final CalendarView calendarView;

    public CalendarChooseListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {
        calendarView.currentPosition = position;
        calendarView.refreshPage(position);
        if (calendarView.pagerChangeListener != null) {
            int[] date = CalendarDateUtils.toDateArray(position, calendarView.minDate[0], calendarView.minDate[1]);
            calendarView.pagerChangeListener.onPagerChanged(position, new int[]{date[0], date[1], calendarView.pagerDate[1]});
        }
    }
}
