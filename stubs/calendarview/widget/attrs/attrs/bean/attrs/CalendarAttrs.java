// Stand-in for the calendar widget library's options (not served by a registry): the choose mode
// (0 = one day) and the day chosen at start.
package calendarview.widget.attrs.attrs.bean.attrs;

public class CalendarAttrs {
    public int mode;
    public int[] selectedDate;
}
