/*
 * Shows a month calendar with the diary entries of the chosen day listed below it. initData builds
 * the month pager from the calendar's minDate and maxDate, preselects today and registers the
 * listeners. Tapping a day replaces cDate and reruns showAdapter, which filters the stored diaries
 * down to that day. The arrow buttons move one month within the page range. The activity hands
 * itself to WriteDiaryActivity as the EditDiaryInterface, so edit() can reload the list and redraw
 * the calendar page after a diary changes.
 */
package com.kc.calculator.anytime.ui.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calendar.util.CalendarDateUtils
import calendarview.bean.CalendarDay
import calendarview.listener.OnPagerChangeListener
import calendarview.listener.OnSingleChooseListener
import calendarview.pager.CalendarAdapter
import calendarview.pager.CalendarChooseListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryListAdapter
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_diary_calendar.*

import java.util.ArrayList

class DiaryCalendarActivity : BaseActivity(),EditDiaryInterface {
    var diaryListAdapter: DiaryListAdapter? = null
    /**
     * Holds the entries of cDate as last filtered; the add limit and item clicks both read it, so
     * it must be refilled whenever cDate or the stored diaries change.
     */
    var realList: List<WriteRecordBean>? = null
    /**
     * Year, month and day, in that order; it starts at today and becomes whatever day is tapped.
     */
    var cDate: IntArray? = CalendarDateUtils.getToday()


    override fun setLayoutId(): Int {
        return R.layout.activity_diary_calendar
    }

    /**
     * Keeps only the entries whose time array equals cDate in every element. If nothing matches,
     * the list is hidden but the adapter keeps its previous items.
     */
    private fun showAdapter(){
        val list = DiaryUtils.getDiaryList()
        val itemList :MutableList<WriteRecordBean> = mutableListOf()
        for (item in list){
            // contentEquals compares the values, whereas == on two IntArrays would compare
            // references and never match.
            if (item.time.contentEquals(cDate!!)){
                itemList.add(item)
            }
        }
        realList = itemList
        if (realList != null && !realList!!.isEmpty()){
            rcv_diary.visibility = View.VISIBLE
            diaryListAdapter?.setNewInstance(realList as MutableList<WriteRecordBean>)
        }else{
            rcv_diary.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_calendar_top)
        StatusBarUtil.darkMode(this, true)
        iv_back.setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(iv_left,object : RxUtils.OnEvent{
            override fun onEventClick() {
                // The prefix decrement updates currentPosition before it is passed on, so the
                // field and the pager stay in step; the guard stops at page 0.
                if (calendarView.currentPosition > 0) {
                    calendarView.setCurrentItem(--calendarView.currentPosition, true)
                }
            }
        })
        RxUtils.doubleClick(iv_right,object : RxUtils.OnEvent{
            override fun onEventClick() {
                if (calendarView.currentPosition < calendarView.monthCount - 1) {
                    calendarView.setCurrentItem(++calendarView.currentPosition, true)
                }
            }
        })
        RxUtils.doubleClick(iv_add,object :RxUtils.OnEvent{
            override fun onEventClick() {
                realList?.let {
                    // At most five diaries per day; before the first showAdapter call realList is
                    // null and no limit applies.
                    if (it.size >= 5){
                        Toast.makeText(this@DiaryCalendarActivity,"同一天内，最多可写5篇日记",Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // A new entry carries only the chosen date; the activity is passed as the callback
                // that edit() answers.
                WriteDiaryActivity.actionStart(this@DiaryCalendarActivity, WriteRecordBean(time = cDate), this@DiaryCalendarActivity)
            }

        })
        val layoutManager = object : LinearLayoutManager(this@DiaryCalendarActivity,
            RecyclerView.VERTICAL,
            false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_diary.layoutManager = layoutManager
        diaryListAdapter = DiaryListAdapter()

        rcv_diary.adapter = diaryListAdapter
        diaryListAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position indexes realList, which holds the same items that setNewInstance
                // last gave the adapter.
                WriteDiaryActivity.actionStart(this@DiaryCalendarActivity, realList!![position], this@DiaryCalendarActivity)
            }

        })
    }

    override fun initData() {
        tv_solar.text = cDate!![0].toString() + "年" + cDate!![1] + "月"

        // Only year and month are parsed here, which is enough to pick the month page.
        calendarView.selectedDate = CalendarDateUtils.parseDate(cDate!![0].toString() + "." + cDate!![1])
        val date = CalendarDateUtils.parseDate(cDate!![0].toString() + "." + cDate!![1] + "." + cDate!![2])
        // The day is only preselected when it is a real day inside the calendar's range
        val isValidDate = date[1] <= 12 && date[1] >= 1 &&
                CalendarDateUtils.dateToNumber(date) >= CalendarDateUtils.dateToNumber(calendarView.minDate) &&
                CalendarDateUtils.dateToNumber(date) <= CalendarDateUtils.dateToNumber(calendarView.maxDate) &&
                date[2] <= CalendarDateUtils.getMonthDays(date[0], date[1]) && date[2] >= 1
        calendarView.options.selectedDate = if (isValidDate) date else null
        // Counts the months from minDate to maxDate inclusive; for example, a minimum of month 1
        // and a maximum of month 12 one year later gives 12 + 12 - 1 + 1 = 24 pages.
        calendarView.monthCount = (calendarView.maxDate[0] - calendarView.minDate[0]) * 12 +
                calendarView.maxDate[1] - calendarView.minDate[1] + 1
        val pagerAdapter = CalendarAdapter(calendarView.monthCount)
        calendarView.adapter = pagerAdapter
        pagerAdapter.options = calendarView.options
        calendarView.setAdapter(pagerAdapter)
        // The page index is the number of months between minDate and the selected month; for
        // example, a minimum of month 3 and a selection of month 5 in the same year gives page 2.
        calendarView.currentPosition =
            calendarView.selectedDate[0] * 12 + calendarView.selectedDate[1] - calendarView.minDate[0] * 12 - calendarView.minDate[1]
        val options = calendarView.options
        if (options.mode == 0) {
            val selectedDate = options.selectedDate
            if (selectedDate != null) {
                // In mode 0, pagerDate stores the page index and the day number of the preselected
                // date, so that page draws the day as chosen.
                calendarView.pagerDate[0] =
                    selectedDate[0] * 12 + selectedDate[1] - calendarView.minDate[0] * 12 - calendarView.minDate[1]
                calendarView.pagerDate[1] = selectedDate[2]
            }
        }
        calendarView.setCurrentItem(calendarView.currentPosition, true)
        val chooseListener = CalendarChooseListener(calendarView)
        // The listener list is created lazily, so it may still be null here.
        if (calendarView.pageChangeListeners == null) {
            calendarView.pageChangeListeners = ArrayList()
        }
        calendarView.pageChangeListeners.add(chooseListener)
        // Fills the list for today before any day has been tapped.
        showAdapter()
        calendarView.setOnSingleChooseListener(object : OnSingleChooseListener {
            override fun onSingleChoose(v: View?, single: CalendarDay) {
                cDate = single.values
                showAdapter()
            }
        })
        calendarView.setOnPagerChangeListener(object : OnPagerChangeListener {
            override fun onPagerChanged(position: Int, currentDate: IntArray?) {
                Log.e("position", position.toString())
                // The header follows the swiped month, not cDate, so it can differ from the day
                // whose diaries are listed.
                tv_solar.text = currentDate!![0].toString() + "年" + currentDate[1] + "月"
            }
        })
    }

    /**
     * Called after a diary is written or edited; refreshing page pagerDate[0] redraws the month
     * that holds the chosen day.
     */
    override fun edit(status: String) {
        showAdapter()
        calendarView.refreshPage(calendarView.pagerDate[0])
    }
}
