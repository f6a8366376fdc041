// Stand-in for the calendar widget library's month-change callback (not served by a registry):
// currentDate is [year, month, chosen day].
package calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int position, int[] currentDate);
}
