/*
 * Drives MainActivity under Robolectric through tab switching and highlighting, restoring home
 * after recreation, and the two-press back exit. Pages are found among the fragment manager's
 * fragments by their container id and visibility.
 */
package com.kc.calculator.anytime.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.ConvertFragment
import com.kc.calculator.anytime.ui.diary.DiaryFragment
import com.kc.calculator.anytime.ui.home.ATHomeFragment
import com.kc.calculator.anytime.ui.home.ScienceCalcFragment
import com.kc.calculator.anytime.ui.mine.ATSettingFragment
import com.kc.calculator.anytime.ui.study.ATStudyFragment
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.StyleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnHomeAndEachTabShowsItsPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab is selected from the start, before any click.
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_one).isSelected)
        assertTrue(visible(activity) is ATHomeFragment)

        // Each triple holds a tab container, its label and the page class expected; ll_one comes
        // last so that switching back to home after the others is covered.
        val tabs = listOf(
            Triple(R.id.ll_two, R.id.tv_two, ConvertFragment::class.java),
            Triple(R.id.ll_three, R.id.tv_three, ATStudyFragment::class.java),
            Triple(R.id.ll_four, R.id.tv_four, ATSettingFragment::class.java),
            Triple(R.id.ll_five, R.id.tv_five, DiaryFragment::class.java),
            Triple(R.id.ll_one, R.id.tv_one, ATHomeFragment::class.java)
        )
        for ((tab, text, page) in tabs) {
            activity.findViewById<LinearLayout>(tab).performClick()
            // Lets the fragment transaction run before visibility is read.
            ShadowLooper.idleMainLooper()
            assertEquals(page, visible(activity)!!.javaClass)
            assertTrue(activity.findViewById<LinearLayout>(tab).isSelected)
            // The selected label must take the current style's colour; the expected value is read
            // through StyleUtils, which reads main_style.
            assertEquals(StyleUtils.getTextColor(activity), activity.findViewById<TextView>(text).currentTextColor)
            // Exactly one tab may be selected after each click, so the previously selected tab
            // must have lost its highlight.
            assertEquals(1, tabs.count { activity.findViewById<LinearLayout>(it.first).isSelected })
        }
    }

    @Test
    fun recreatedActivityShowsOneHomeWithOneCalculator() {
        // Stored before the activity starts; the last assertion expects ScienceCalcFragment in
        // fl_basic with this set.
        MmkvUtil.set("science", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Leaving home for the convert tab before recreate checks that the recreated activity
        // shows home again rather than the restored convert page.
        controller.get().findViewById<LinearLayout>(R.id.ll_two).performClick()
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        assertTrue(visible(activity) is ATHomeFragment)
        // Exactly one ATHomeFragment after recreate, so the restored fragment and a newly added
        // one must not both remain.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ATHomeFragment })
        assertTrue(activity.supportFragmentManager.fragments.single { it.id == R.id.fl_basic && it.isVisible } is ScienceCalcFragment)
    }

    @Test
    fun firstBackShowsToastSecondCloses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first press only toasts and keeps the activity open; the second, straight after,
        // finishes it.
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * singleOrNull gives null when no page or more than one page is visible, so the callers'
     * is-checks fail and the !! throws.
     */
    private fun visible(activity: MainActivity) =
        activity.supportFragmentManager.fragments.singleOrNull { it.id == R.id.fl_container && it.isVisible }
}
