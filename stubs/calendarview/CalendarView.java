// Stand-in for the calendar widget library's view (not served by a registry): a ViewPager of
// month pages from minDate, set up by DiaryCalendarActivity with a CalendarAdapter.
package calendarview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.kc.calculator.anytime.calcore.weiget.MonthView;

import java.util.List;

import calendarview.listener.OnPagerChangeListener;
import calendarview.listener.OnSingleChooseListener;
import calendarview.pager.CalendarAdapter;
import calendarview.widget.attrs.attrs.bean.attrs.CalendarAttrs;

public class CalendarView extends ViewPager {
    public int currentPosition;
    public int monthCount;
    public int[] selectedDate;
    public int[] minDate = {1900, 1, 1};
    public int[] maxDate = {2049, 12, 31};
    public CalendarAttrs options = new CalendarAttrs();
    /** Page position and day of the chosen day. */
    public int[] pagerDate = new int[2];
    public List<OnPageChangeListener> pageChangeListeners;
    public OnSingleChooseListener singleChooseListener;
    public OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListeners == null) return;
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    /** Redraws the diary marks of the month page at position, if it is loaded. */
    public void refreshPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (Integer.valueOf(position).equals(getChildAt(i).getTag())) {
                CalendarAdapter.showMarks((MonthView) getChildAt(i), position);
            }
        }
    }
}
