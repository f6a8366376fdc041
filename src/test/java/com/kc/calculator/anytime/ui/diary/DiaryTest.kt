/*
 * Tests the diary tab from MainActivity through WriteDiaryActivity and DiaryCalendarActivity, with
 * entries kept by DiaryUtils. Each test either writes through the screens or seeds DiaryUtils
 * directly before opening the tab. It then checks both the stored entries and the tab's list,
 * which updates in the same MainActivity without it being rebuilt. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step expects the dialog it just opened to be the latest.
 */
package com.kc.calculator.anytime.ui.diary

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.util.CalendarDateUtils
import calendarview.CalendarView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.calcore.weiget.MonthView
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryTest {

    /**
     * Indexed as year, month and day, with the month counting from 1, as the January wrap below
     * shows.
     */
    private val today = CalendarDateUtils.getToday()

    /** again: the view was tapped before, so wait out RxUtils' 500 ms. */
    private fun tap(view: View, again: Boolean = false) {
        // Only a second tap on the same view needs the wait. First taps on other views go through
        // at once, which the read screens below rely on.
        if (again) Thread.sleep(510)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun openTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.ll_five))
        return main
    }

    /**
     * Builds the activity that from started last, using its intent, and idles so the new
     * activity's posted work is done before the test reads it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rcv_diary)

    private fun choose(dialogItem: Int) {
        // Reads the list of the choice dialog opened last, so choose must follow the tap that
        // opened it.
        val rcv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_choice)
        tap(rcv.findViewHolderForAdapterPosition(dialogItem)!!.itemView)
    }

    /**
     * Entry i gets id i + 1 and title 标题i, on the given day of the current month; seed(5, 5) gives
     * ids 1 and 2, both on day 5.
     */
    private fun seed(vararg days: Int) = days.forEachIndexed { i, day ->
        DiaryUtils.insertDiary(WriteRecordBean(i + 1, intArrayOf(today[0], today[1], day), "标题$i", "内容$i"))
    }

    @Test
    fun writeAskChecksThenSavesAndLists() {
        val main = openTab()
        tap(main.findViewById(R.id.tv_write))
        val write = next(main, WriteDiaryActivity::class.java)
        tap(write.findViewById(R.id.iv_save))
        // The title is checked before the content, so with both empty only the title message
        // shows.
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        write.findViewById<EditText>(R.id.et_title).setText("春游")
        tap(write.findViewById(R.id.iv_save), true)
        assertEquals("请编辑日记内容", ShadowToast.getTextOfLatestToast())
        write.findViewById<EditText>(R.id.et_content).setText("去了公园")
        tap(write.findViewById(R.id.ll_select_weather))
        // The rows picked are weather 1 (多云), feeling 2 (难过) and image 3 (bg_diary_green), as the
        // saved entry confirms below.
        choose(1)
        tap(write.findViewById(R.id.ll_select_feel))
        choose(2)
        tap(write.findViewById(R.id.ll_img))
        choose(3)
        assertEquals("多云", write.findViewById<TextView>(R.id.tv_add_weather).text)

        tap(write.findViewById(R.id.iv_back))
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        // tv_left on the leave dialog keeps the write screen open.
        tap(ask.findViewById(R.id.tv_left))
        assertFalse(write.isFinishing)
        // the back key asks the same and keeps the screen
        write.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        write.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(write.isFinishing)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left))

        tap(write.findViewById(R.id.iv_save), true)
        assertTrue(write.isFinishing)
        // single() fails if the save stored no entry or more than one; the first entry written
        // gets id 1.
        val saved = DiaryUtils.getDiaryList().single()
        assertEquals(listOf(1, "春游", "去了公园", "多云", "难过", R.mipmap.bg_diary_green),
            listOf(saved.id, saved.title, saved.content, saved.weatherBean!!.name, saved.feelBean!!.name, saved.imageBean!!.iconId))
        assertTrue(saved.time!!.contentEquals(today))
        // main's list is read without rebuilding MainActivity, so the tab must refresh on its own
        // after the write screen saves.
        assertEquals(1, list(main).adapter!!.itemCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun savedDiaryOpensReadOnlyEditsInPlaceAndDeletes() {
        seed(today[2])
        // A stored counter of 5 must survive editing: saving an existing entry keeps its id 1 and
        // takes no new one.
        MmkvUtil.setInt("diary_id", 5)
        val main = openTab()
        tap(list(main).getChildAt(0))
        var read = next(main, WriteDiaryActivity::class.java)
        // An opened entry is read-only: the title is disabled and the save button shows the edit
        // icon.
        assertFalse(read.findViewById<EditText>(R.id.et_title).isEnabled)
        assertEquals(R.mipmap.ic_diary_edit, shadowOf(read.findViewById<ImageView>(R.id.iv_save).drawable).createdFromResId)
        // Seeded entries carry only an id, time, title and content, yet the screen shows 晴天.
        assertEquals("晴天", read.findViewById<TextView>(R.id.tv_add_weather).text)

        tap(read.findViewById(R.id.iv_save))
        // In read mode the save button opens a choice. tv_left turns on editing, so the new title
        // below gets saved.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left))
        read.findViewById<EditText>(R.id.et_title).setText("新标题")
        tap(read.findViewById(R.id.iv_save), true)
        assertTrue(read.isFinishing)
        val edited = DiaryUtils.getDiaryList().single()
        assertEquals(1 to "新标题", edited.id to edited.title)
        assertEquals(5, MmkvUtil.getInt("diary_id", 0))

        tap(list(main).getChildAt(0))
        read = next(main, WriteDiaryActivity::class.java)
        tap(read.findViewById(R.id.iv_save))
        // Opening the entry again and choosing tv_right deletes it, which empties the storage and
        // the list and shows the empty view.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right))
        assertTrue(DiaryUtils.getDiaryList().isEmpty())
        assertEquals(0, list(main).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun calendarMarksListsChangesMonthAndCapsADay() {
        // other is a day of this month other than today; days 1 and 2 exist in every month.
        val other = if (today[2] == 1) 2 else 1
        // Five entries on today fill that day's cap, and one more on other gives that day a single
        // entry.
        seed(today[2], today[2], today[2], today[2], today[2], other)
        val main = openTab()
        tap(main.findViewById(R.id.tv_calendar))
        val cal = next(main, DiaryCalendarActivity::class.java)
        val calendarView = cal.findViewById<CalendarView>(R.id.calendarView)
        // The page on screen is looked up by a tag equal to currentPosition.
        val page = calendarView.findViewWithTag<MonthView>(calendarView.currentPosition)
        fun cell(day: Int) = (0 until page.childCount).map { page.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_day).text == "$day" }
        // noDiary is 3 or 4, never today and never other (1 or 2), so its cell must have no red
        // tip.
        val noDiary = if (today[2] == 3) 4 else 3
        assertEquals(View.VISIBLE, cell(today[2]).findViewById<View>(R.id.tv_red_tip).visibility)
        assertEquals(View.INVISIBLE, cell(noDiary).findViewById<View>(R.id.tv_red_tip).visibility)
        assertEquals(5, list(cal).adapter!!.itemCount)
        // childCount equal to itemCount means all five rows are laid out, not only counted.
        assertEquals(5, list(cal).childCount)

        tap(cal.findViewById(R.id.iv_add))
        // A sixth entry for today is refused with the cap message.
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())

        tap(cell(other))
        // Tapping a day's cell reloads the list with that day's entries only.
        assertEquals(1, list(cal).adapter!!.itemCount)

        val title = cal.findViewById<TextView>(R.id.tv_solar)
        tap(cal.findViewById(R.id.iv_left))
        // Month 1 of year Y goes back to month 12 of year Y − 1.
        val prev = if (today[1] == 1) "${today[0] - 1}年12月" else "${today[0]}年${today[1] - 1}月"
        assertEquals(prev, title.text)
        tap(cal.findViewById(R.id.iv_right))
        assertEquals("${today[0]}年${today[1]}月", title.text)

        // the tab's 写日记 keeps the same cap for today
        tap(main.findViewById(R.id.tv_write))
        // null means no activity was started. The count of 2 is the cap toast from iv_add plus
        // this one.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun listIsNewestFirstWithWeekdayAndSameIdReplaces() {
        DiaryUtils.insertDiary(WriteRecordBean(1, intArrayOf(2024, 5, 1), "旧", "a"))
        DiaryUtils.insertDiary(WriteRecordBean(2, intArrayOf(2024, 5, 8), "新", "b"))
        // It has the same id 1 as the first insert, so it replaces that entry rather than adding a
        // third.
        DiaryUtils.insertDiary(WriteRecordBean(1, intArrayOf(2024, 5, 1), "这是一个超过十二个字的很长的标题", "c"))
        val main = openTab()
        val rows = list(main)
        assertEquals(2, rows.adapter!!.itemCount)
        // Newest first: the day 8 entry is row 0 and the day 1 entry is row 1.
        assertEquals("8", rows.getChildAt(0).findViewById<TextView>(R.id.item_date).text)
        // Row 1's day fell on a Wednesday, shown as 周三 after the month.
        assertEquals("/5 周三", rows.getChildAt(1).findViewById<TextView>(R.id.item_week_mouth).text)
        // Titles over twelve characters keep their first twelve and add "...".
        assertEquals("这是一个超过十二个字的很...", rows.getChildAt(1).findViewById<TextView>(R.id.item_hint).text)
    }
}
