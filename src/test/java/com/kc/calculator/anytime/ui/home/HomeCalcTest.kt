/*
 * Tests the home calculator fragments inside a real MainActivity. calculator picks the basic or
 * science fragment by writing the "science" preference before the activity is built, and tap
 * presses keys and reads tv_result. Decimal places, voice, vibration and history all live in
 * MmkvUtil, so tests set them there and read stored history back as JSON text. Each tap call idles
 * the looper once after all its clicks, so keys in one call act in order before the result line is
 * read.
 */
package com.kc.calculator.anytime.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATCapitalDialog
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.MoneyUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class HomeCalcTest {

    private fun calculator(science: Boolean = false): ATBasicCalcFragment {
        // Written before the activity is built, so the home fragment is set up with the mode
        // already stored.
        MmkvUtil.set("science", science)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().homeFragment!!
        ShadowLooper.idleMainLooper()
        return if (science) home.scienceCalcFragment!! else home.basicCalcFragment!!
    }

    /** Taps the keys tagged with these tokens, or found by id when an Int, and returns the result line. */
    private fun ATBasicCalcFragment.tap(vararg keys: Any): String {
        for (key in keys) {
            val view: View = if (key is Int) requireView().findViewById(key) else requireView().findViewWithTag(key)
            view.performClick()
        }
        ShadowLooper.idleMainLooper()
        return requireView().findViewById<TextView>(R.id.tv_result).text.toString()
    }

    /**
     * "123" becomes "1", "2" and "3", one tag per key.
     */
    private fun digits(number: String) = number.map { it.toString() }.toTypedArray()

    @Test
    fun basicCalculationFollowsPrecedenceAndPoint() {
        val calc = calculator()
        // 3 × 4 is worked out first: 12 + 12 = 24.
        assertEquals("24", calc.tap("1", "2", "+", "3", "×", "4", "="))
        assertEquals("错误", calc.tap("C", "7", "÷", "0", "="))
        // An operator with nothing after it is an error, not 12.
        assertEquals("错误", calc.tap("C", "1", "2", "+", "="))
        MmkvUtil.setInt("point", 2)
        // point 2 rounds 3.333… to 3.33. point 0 below shows 2.5 as it is, with no rounding.
        assertEquals("3.33", calc.tap("C", "1", "0", "÷", "3", "="))
        MmkvUtil.setInt("point", 0)
        assertEquals("2.5", calc.tap("C", "1", "0", "÷", "4", "="))
        // an operator after a result goes on from it
        assertEquals("5", calc.tap("+", "2", ".", "5", "="))
        // a digit after a result starts anew, the old result leaves the screen
        assertEquals("", calc.tap("8"))
        // no more digits than a double holds
        assertEquals("121932631112635000", calc.tap("C", *digits("123456789"), "×", *digits("987654321"), "="))
        // The product above is exactly 121932631112635269 and is shown with its first 15 digits
        // followed by zeros. Five results are stored (24, 3.33, 2.5, 5 and the product), and the
        // two 错误 results are not. Splitting on "id" gives one more part than there are entries.
        assertEquals(5, MmkvUtil.getString("basic_history_manager")!!.split("\"id\"").size - 1)
    }

    @Test
    fun scienceKeysOfBothPagesAndAngleUnit() {
        val calc = calculator(science = true)
        // The angle unit starts in degrees: sin 30 = 0.5.
        assertEquals("0.5", calc.tap("sin", "3", "0", ")", "="))
        assertEquals("9", calc.tap("C", "3", R.id.calc_btn_X_2, "="))
        assertEquals("4", calc.tap("C", R.id.calc_btn_prescribe_2, "1", "6", "="))
        assertEquals("1", calc.tap("C", R.id.calc_btn_ln, "e", "="))
        assertEquals("1", calc.tap("C", "7", R.id.calc_btn_mod, "3", "="))
        // The sin_1 key maps 0.5 back to 30 in degrees.
        assertEquals("30", calc.tap("C", R.id.calc_btn_sin_1, "0", ".", "5", "="))
        // The square root of a negative number is an error.
        assertEquals("错误", calc.tap("C", R.id.calc_btn_prescribe_2, "-", "4", "="))
        assertTrue(ScienceCalcFragment.currentValue)
        // tan 90 and cot 180 have no value in degrees, so both show 错误.
        assertEquals("错误", calc.tap("C", "tan", "9", "0", "="))
        assertEquals("错误", calc.tap("C", "cot", "1", "8", "0", "="))
        // The angle key switches to RAD and also shows a dialog.
        calc.tap(R.id.tv_angle)
        assertEquals("RAD", calc.requireView().findViewById<TextView>(R.id.tv_angle).text)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // In radians sin(π ÷ 2) = 1, and the stored science history keeps the expression as it was
        // typed.
        assertEquals("1", calc.tap("C", "sin", "π", "÷", "2", "="))
        assertTrue(MmkvUtil.getString("science_history_manager")!!.contains("sin(π÷2"))
    }

    @Test
    fun turningThePhoneKeepsTheScienceCalculator() {
        MmkvUtil.set("science", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val turned = Configuration(activity.resources.configuration)
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE
        controller.configurationChange(turned)
        // configurationChange rebuilds the activity unless it handles the change itself, so
        // assertSame shows that MainActivity keeps its instance and the science fragment stays
        // added.
        assertSame(activity, controller.get())
        assertTrue(activity.homeFragment!!.scienceCalcFragment!!.isAdded)
    }

    @Test
    fun historyListsNewestFirstAndDeletesSelected() {
        val calc = calculator()
        calc.tap("1", "+", "1", "=", "C", "2", "+", "2", "=", "C", "3", "+", "3", "=")
        calc.tap(R.id.tv_history)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = pop.findViewById<RecyclerView>(R.id.rcv_history)
        // The popup's list is measured and laid out by hand so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Newest first: 3+3 is on top.
        assertEquals("=6", list.getChildAt(0).findViewById<TextView>(R.id.tv_result).text)

        pop.findViewById<View>(R.id.tv_edit).performClick()
        // In edit mode a row tap selects the row; row 0 is 3+3.
        list.getChildAt(0).performClick()
        assertEquals("已选择1项", pop.findViewById<TextView>(R.id.tv_select_num).text)
        pop.findViewById<View>(R.id.tv_back).performClick()
        // tv_back with a selection asks first, and tvSure removes only the selected entries.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        val left = MmkvUtil.getString("basic_history_manager")!!
        assertTrue(left.contains("1+1") && left.contains("2+2") && !left.contains("3+3"))

        // cb_all selects every row, and confirming leaves the stored history as an empty string.
        pop.findViewById<CheckBox>(R.id.cb_all).performClick()
        pop.findViewById<View>(R.id.tv_back).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        assertEquals("", MmkvUtil.getString("basic_history_manager"))
    }

    @Test
    fun capitalAmountIsShownAndCopied() {
        val calc = calculator()
        // 1234.5 is read in words as yuan, with 伍角 for the tenths.
        calc.tap("1", "2", "3", "4", ".", "5", R.id.tv_capital)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("壹仟贰佰叁拾肆元伍角", dialog.findViewById<TextView>(R.id.tv_result).text)
        dialog.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("壹仟贰佰叁拾肆元伍角", clipboard.primaryClip!!.getItemAt(0).text)
        // 大写 follows RxUtils' half-second window of real time
        Thread.sleep(510)
        calc.tap("C", "1", "2", ".", R.id.tv_capital)
        assertEquals("壹拾贰元整", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_result).text)
        // Built directly with "12." to show that a trailing point gives 整 whichever way the dialog
        // is opened.
        ATCapitalDialog(calc.requireActivity(), "12.").show()
        assertEquals("壹拾贰元整", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_result).text)
        MmkvUtil.setInt("point", 2)
        // With point 2 the screen shows 15.00, yet the words still end in 整 because the fraction
        // is zero.
        assertEquals("15.00", calc.tap("C", "7", "+", "8", "="))
        Thread.sleep(510)
        calc.tap(R.id.tv_capital)
        assertEquals("壹拾伍元整", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_result).text)
        // A zero in the tenths is read as 零 before the cents: 壹佰元零伍分.
        assertEquals("壹佰元零伍分", MoneyUtil.toChinese("100.05"))
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", MoneyUtil.toChinese("1234.56"))
        // 100100001 splits into 1 亿, 0010 万 and 0001, and each run of zeros is read as a single 零.
        assertEquals("壹亿零壹拾万零壹元", MoneyUtil.toChinese("100100001"))
    }

    @Test
    fun keysVibrateAndSpeakOnlyWhenSettingsAreOn() {
        val calc = calculator()
        // VibrationEffect needs API 26, the manifest's minimum
        assertEquals(26, RuntimeEnvironment.getApplication().applicationInfo.minSdkVersion)
        calc.tap("7")
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java)).isVibrating)
        // With default settings a key press both vibrates and is spoken.
        assertEquals("7", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        MmkvUtil.set("voice", false)
        MmkvUtil.set("vibration", false)
        ShadowTextToSpeech.reset()
        calc.tap("8")
        // After voice is turned off and the shadow is reset, the next key makes no TextToSpeech
        // instance.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
    }
}
