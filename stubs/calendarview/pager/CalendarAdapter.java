// Stand-in for the calendar widget library's pager adapter (not served by a registry): each page
// is a MonthView of day cells (weeks start on Sunday) for the month at that position from 1900.1,
// today marked, days with a diary red-tipped, a tapped day chosen.
package calendarview.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.kc.calculator.anytime.R;
import com.kc.calculator.anytime.calcore.weiget.MonthView;

import java.util.Calendar;

import calendar.util.CalendarDateUtils;
import calendarview.CalendarView;
import calendarview.bean.CalendarDay;
import calendarview.widget.attrs.attrs.bean.attrs.CalendarAttrs;

public class CalendarAdapter extends PagerAdapter {
    public CalendarAttrs options;
    private final int count;

    public CalendarAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView calendarView = (CalendarView) container;
        MonthView page = new MonthView(container.getContext());
        page.setAttrsBean(options);
        page.setTag(position);
        int[] date = CalendarDateUtils.toDateArray(position, 1900, 1);
        int[] today = CalendarDateUtils.getToday();
        int offset = firstWeekday(date);
        int days = CalendarDateUtils.getMonthDays(date[0], date[1]);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < (offset + days + 6) / 7 * 7; i++) {
            View cell = inflater.inflate(R.layout.item_calendar_day, page, false);
            int day = i - offset + 1;
            if (day >= 1 && day <= days) {
                ((TextView) cell.findViewById(R.id.tv_day)).setText(String.valueOf(day));
                boolean isToday = date[0] == today[0] && date[1] == today[1] && day == today[2];
                page.setDayBackground(cell, isToday ? 1 : 0);
                cell.setSelected(position == calendarView.pagerDate[0] && day == calendarView.pagerDate[1]);
                cell.setOnClickListener(v -> choose(calendarView, position, day, v, date));
            }
            page.addView(cell);
        }
        showMarks(page, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Shows the red tip on each day of the page that has a diary. */
    public static void showMarks(MonthView page, int position) {
        int[] date = CalendarDateUtils.toDateArray(position, 1900, 1);
        int offset = firstWeekday(date);
        for (int day = 1; day <= CalendarDateUtils.getMonthDays(date[0], date[1]); day++) {
            page.dayView = page.getChildAt(offset + day - 1);
            page.updateDiaryMarks(position, day);
        }
    }

    private static int firstWeekday(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static void choose(CalendarView calendarView, int position, int day, View cell, int[] date) {
        for (int i = 0; i < calendarView.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) calendarView.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                page.getChildAt(j).setSelected(false);
            }
        }
        cell.setSelected(true);
        calendarView.pagerDate[0] = position;
        calendarView.pagerDate[1] = day;
        if (calendarView.singleChooseListener != null) {
            calendarView.singleChooseListener.onSingleChoose(cell, new CalendarDay(new int[]{date[0], date[1], day}));
        }
    }
}
