// Stand-in for the calendar widget library's day (not served by a registry): [year, month, day].
package calendarview.bean;

public class CalendarDay {
    public final int[] values;

    public CalendarDay(int[] values) {
        this.values = values;
    }
}
