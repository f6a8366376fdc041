/*
 * Lists the stored diaries with the newest date first. It opens WriteDiaryActivity to edit one or
 * to write a new one for today, passing itself as the EditDiaryInterface that is told of changes.
 * edit rebuilds the list from DiaryUtils on every onResume and whenever the writer reports a save
 * or a delete. The write key refuses once today already holds five diaries.
 */
package com.kc.calculator.anytime.ui.diary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.util.CalendarDateUtils
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryListAdapter
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.ToastUtils
import org.jetbrains.anko.startActivity

/**
 * 日记: the saved diaries, newest first, with keys to write one for today and to open the calendar.
 */
class DiaryFragment : BaseFragment(), EditDiaryInterface {

    /**
     * Created with the fragment and bound in initView; edit replaces its data with a fresh sorted
     * list.
     */
    private val diaryListAdapter = DiaryListAdapter()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_diary
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_diary_top))
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_diary)
        rcv.layoutManager = LinearLayoutManager(requireContext())
        rcv.adapter = diaryListAdapter
        // Opens the tapped diary itself, so saving it replaces the stored diary with the same id.
        diaryListAdapter.setOnItemClickListener { _, _, position ->
            WriteDiaryActivity.actionStart(requireActivity(), diaryListAdapter.getItem(position), this)
        }
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_write), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val today = CalendarDateUtils.getToday()
                // The same cap as the calendar's: at most five diaries a day.
                if (DiaryUtils.getDiaryList().count { it.time.contentEquals(today) } >= 5) {
                    ToastUtils.showShort("同一天内，最多可写5篇日记")
                    return
                }
                // A new bean with only today's time set.
                WriteDiaryActivity.actionStart(requireActivity(), WriteRecordBean(time = today), this@DiaryFragment)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_calendar), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<DiaryCalendarActivity>()
            }
        })
    }

    override fun initData() {
    }

    /** Loads the list, also after changes made from the calendar screen. */
    override fun onResume() {
        super.onResume()
        // edit ignores the status, so an empty one is enough.
        edit("")
    }

    override fun edit(status: String) {
        // The writer may report after this fragment's view is gone, and then there is nothing to
        // update.
        val root = view ?: return
        val list = DiaryUtils.getDiaryList()
        // Sorted by the date's number, then by id within the same day, both descending. A diary
        // with a null time throws here.
        list.sortWith(compareByDescending<WriteRecordBean> { CalendarDateUtils.dateToNumber(it.time!!) }.thenByDescending { it.id })
        diaryListAdapter.setNewInstance(list)
        // The empty hint shows only when no diary is stored.
        root.findViewById<TextView>(R.id.tv_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
