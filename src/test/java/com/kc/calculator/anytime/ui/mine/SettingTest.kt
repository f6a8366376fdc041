/*
 * Robolectric tests that settings survive through MmkvUtil storage and reach other screens. The
 * first checks that toggled switches show on a fresh MainActivity. The second checks that the
 * decimal places picked by scrolling the picker are stored as "point" and used by the basic
 * calculator. The third checks that a style picked in the change-style dialog is stored as
 * "main_style" and restarts MainActivity in that style.
 */
package com.kc.calculator.anytime.ui.mine

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATChangeStyleDialog
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.StyleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * Clicks ll_four and idles the main looper so the tab switch runs before settingFragment's
     * view is read. With no argument, each call builds a new MainActivity, which lets a test
     * reread stored values on a fresh screen.
     */
    private fun settingTab(main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): View {
        main.findViewById<View>(R.id.ll_four).performClick()
        ShadowLooper.idleMainLooper()
        return main.settingFragment!!.requireView()
    }

    @Test
    fun switchesAreStoredAndReadBack() {
        val tab = settingTab()
        tab.findViewById<CheckBox>(R.id.cb_voice).performClick()
        tab.findViewById<CheckBox>(R.id.cb_science).performClick()
        // The second activity reads the switches back from storage. One click each means voice
        // started on and science off, while shock, never clicked, is expected to stay on.
        val again = settingTab()
        assertFalse(again.findViewById<CheckBox>(R.id.cb_voice).isChecked)
        assertTrue(again.findViewById<CheckBox>(R.id.cb_shock).isChecked)
        assertTrue(again.findViewById<CheckBox>(R.id.cb_science).isChecked)
    }

    @Test
    fun chosenDecimalPlaceIsStoredAndUsedByTheCalculator() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rcv = settingTab(main).findViewById<RecyclerView>(R.id.rcv_point)
        val now = SystemClock.uptimeMillis()
        rcv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        rcv.smoothScrollBy(110, 0)
        // Two seconds of idle time let the smooth scroll finish before the centred item is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // the item the picker centred after the scroll
        val centre = (0 until rcv.childCount).map { rcv.getChildAt(it) }
            .minByOrNull { abs(it.left + it.width / 2 - rcv.width / 2) }!!
        val point = centre.findViewById<TextView>(R.id.tv).text.toString().toInt()
        assertEquals(point, MmkvUtil.getInt("point", 0))
        // This keeps the last check meaningful: with point 2 it expects "0.33" for 1 ÷ 3, while
        // point 0 would expect a bare "0.".
        assertTrue(point > 0)
        main.findViewById<View>(R.id.ll_one).performClick()
        ShadowLooper.idleMainLooper()
        val calc = main.homeFragment!!.basicCalcFragment!!.requireView()
        listOf("1", "÷", "3", "=").forEach { calc.findViewWithTag<View>(it).performClick() }
        assertEquals("0." + "3".repeat(point), calc.findViewById<TextView>(R.id.tv_result).text.toString())
    }

    @Test
    fun chosenStyleRestartsMainWithItsTabColourAndIcon() {
        val tab = settingTab()
        tab.findViewById<View>(R.id.rl_change_style).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as ATChangeStyleDialog
        val rcv = dialog.findViewById<RecyclerView>(R.id.rcv_style)
        rcv.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        // The fallback 2 differs from 5, so a choice that was never saved fails here.
        assertEquals(5, MmkvUtil.getInt("main_style", 2))
        // The style choice starts MainActivity anew. Building one from that intent gives the
        // restarted screen, whose first tab should carry the style's text colour and the at_home_5
        // icon of style 5.
        val started: Intent = shadowOf(dialog.activity).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertEquals(StyleUtils.getTextColor(main), main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        val icon = main.findViewById<ImageView>(R.id.iv_one).drawable
        assertEquals(R.drawable.at_home_5, shadowOf(icon).createdFromResId)
    }
}
