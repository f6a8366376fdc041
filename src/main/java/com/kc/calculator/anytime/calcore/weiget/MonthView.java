/*
 * Lays out a month's day cells in a seven-column grid and toggles per-day markers. onMeasure sizes
 * every child as one square, and onLayout then places the children row by row with equal gaps
 * around each cell. updateDiaryMarks shows or hides the red tip inside dayView, and
 * setDayBackground switches a cell's day text between no background and the today drawable.
 */
package com.kc.calculator.anytime.calcore.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kc.calculator.anytime.R;
import com.kc.calculator.anytime.bean.WriteRecordBean;
import com.kc.calculator.anytime.ui.diary.DiaryUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import calendar.util.CalendarDateUtils;

import calendarview.widget.attrs.attrs.bean.attrs.CalendarAttrs;

public class MonthView extends ViewGroup {

    public int spacing;

    public CalendarAttrs attrsBean;

    /**
     * The only cell that updateDiaryMarks touches; while it is null that call changes nothing.
     */
    public View dayView;
    public Set<Integer> dayMarks = new HashSet<>();

    public int cellGap;
    public Context context;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        // Constructing from code passes null attrs through to here; the background starts white.
        super(context, attrs, 0);
        this.context = context;
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (getChildCount() == 0)
            return;
        // Cell size is read from the first child, relying on onMeasure having measured every child
        // to the same square.
        View child0 = getChildAt(0);
        int cellWidth = child0.getMeasuredWidth();
        int cellHeight = child0.getMeasuredHeight();

        // 每个格子左右两侧各留 cellGap 的间距
        int cellGap = (getMeasuredWidth() - cellWidth * 7) / 14;
        int rowGap = 0;
        // Only with 35 children (five full rows) do rows get an extra gap of one fifth of the cell
        // height; any other count stacks rows with no gap.
        if (getChildCount() == 35) {
            //行间距
            rowGap = cellHeight / 5;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int week = i % 7;
            // Leftover width is split into 14 gaps, two per column. For example, width 1080 with
            // 140-wide cells gives (1080-980)/14 = 7, so column 2 starts at 5*7+2*140 = 315.
            int left = (week * 2 + 1) * cellGap + week * cellWidth;
            // With cellHeight 140 and 35 children, rowGap is 28, so the second row (i 7 to 13)
            // starts at 168.
            int top = (cellHeight + rowGap) * (i / 7);
            childAt.layout(left, top, left + cellWidth, top + cellHeight);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽高
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cellWidth = widthSize / 7;
        int cellHeight = heightSize / 6;

        setMeasuredDimension(widthSize, heightSize);

        // The side is the smaller of width/7 and height/6; for example, 1080x900 gives min(154,
        // 150) = 150.
        int cellSize = Math.min(cellWidth, cellHeight);

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            //测量子View尺寸
            v.measure(childWidthSpec, childHeightSpec);
        }
    }


    public void setAttrsBean(CalendarAttrs attrsBean) {
        this.attrsBean = attrsBean;
    }

    /**
     * 有日记记录的日期显示红点提示
     *
     * @param year year
     * @param day  day
     */
    public void updateDiaryMarks(int year, int day) {
        // Only entries 0 and 1 of this array are compared with a record's time; the third field is
        // matched against the day argument.
        int[] dateArray = CalendarDateUtils.toDateArray(year, 1900, 1);
        if (dayView != null) {
            TextView tv_tip = dayView.findViewById(R.id.tv_red_tip);
            ArrayList<WriteRecordBean> writeRecordBeans = DiaryUtils.getDiaryList();
            if (writeRecordBeans.isEmpty()) {
                tv_tip.setVisibility(View.INVISIBLE);
            } else {
                for (WriteRecordBean recordBean : writeRecordBeans) {
                    // requireNonNull throws if a record has no time. The first match shows the tip
                    // and stops the loop, and each non-matching record before it hides the tip.
                    if (Objects.requireNonNull(recordBean.getTime())[0] == dateArray[0] && recordBean.getTime()[1] == dateArray[1] && recordBean.getTime()[2] == day) {
                        tv_tip.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        tv_tip.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

    }

    // 0: 无背景，1: 今天的背景
    public final void setDayBackground(View view, int architecture) {
        TextView tv_day = view.findViewById(R.id.tv_day);
        // Values other than 0 and 1 leave the current background as it is.
        if (architecture == 0) {
            tv_day.setBackgroundResource(0);
        } else if (architecture == 1) {
            tv_day.setBackgroundResource(R.drawable.today_ic);
        }
    }


}
