/*
 * Tests the unit conversion screens end to end under Robolectric. openConvertTile goes from
 * MainActivity's 换算 tab to the tile's screen, and each test types into the from field and reads
 * the converted text. A unit is picked through ATSelectUnitActivity, and its result is handed back
 * with receiveResult, so the converter's own result handling runs. The tax tests share unitTap and
 * openConvertTile, and each tap through them costs half a second of wall time.
 */
package com.kc.calculator.anytime.ui.convert

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.ui.convert.unit.ATSelectUnitActivity
import com.kc.calculator.anytime.ui.convert.unit.ATUnitConversionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Taps a view once, past RxUtils' half-second window of real time (System.currentTimeMillis). */
internal fun unitTap(view: View) {
    Thread.sleep(510)
    view.performClick()
    // Runs the work the click posted to the main looper, such as a started activity or a dialog,
    // before the caller looks at the screen.
    ShadowLooper.idleMainLooper()
}

/** Starts the app, opens the 换算 tab, taps the tile and starts the screen it opened, which must be [screen]. */
internal fun <T : Activity> openConvertTile(tile: Int, screen: Class<T>): T {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.ll_two).performClick()
    ShadowLooper.idleMainLooper()
    unitTap(main.findViewById(tile))
    // The tile starts its screen with a plain start, so the intent comes from the started queue.
    // The same intent then builds the screen, so the screen gets exactly what the tile sent.
    val intent = shadowOf(main).nextStartedActivity
    // Fails early and clearly when a tile opens a different screen than expected.
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class UnitConversionTest {

    private fun open(tile: Int): Activity = openConvertTile(tile, ATUnitConversionActivity::class.java)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * setText is enough here: the tests read tv_to_value right after it without idling the looper,
     * so the conversion runs as the text changes.
     */
    private fun Activity.type(value: String) = findViewById<EditText>(R.id.et_from_value).setText(value)

    /** Taps a unit, picks the row at position in ATSelectUnitActivity and hands its result back. */
    private fun Activity.pick(unitView: Int, position: Int) {
        unitTap(findViewById(unitView))
        val request = shadowOf(this).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ATSelectUnitActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rcv_unit)
        // RecyclerView binds no rows until it is measured and laid out, so without these two calls
        // findViewHolderForAdapterPosition would return null. A size of 1080 by 1920 leaves room
        // for rows up to the position asked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Hands the picker's own result code and intent to the converter, the same path a real
        // return from the picker takes.
        shadowOf(this).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun lengthShowsThousandMetresAsOneKilometre() {
        val activity = open(R.id.con_btn_length)
        assertEquals("长度", activity.text(R.id.tv_title))
        assertEquals("米", activity.text(R.id.tv_from_unit))
        assertEquals("千米", activity.text(R.id.tv_to_unit))
        activity.type("1000")
        // 1000 米 at 1000 per 千米 gives 1, shown with no trailing ".0".
        assertEquals("1", activity.text(R.id.tv_to_value))
    }

    @Test
    fun temperatureConvertsByFormula() {
        val activity = open(R.id.con_btn_temperature)
        activity.type("100")
        // 212 fits 100 × 9 ÷ 5 + 32 for the screen's default from and to units.
        assertEquals("212", activity.text(R.id.tv_to_value))
    }

    @Test
    fun storagePicksGigabyteAndMegabyte() {
        val activity = open(R.id.con_btn_save)
        // Row 4 of the from list is 千兆字节（GB）, as asserted below; with row 3 as the to unit, an
        // input of 1 must give 1024.
        activity.pick(R.id.tv_from_unit, 4)
        activity.pick(R.id.tv_to_unit, 3)
        activity.type("1")
        assertEquals("千兆字节（GB）", activity.text(R.id.tv_from_unit))
        assertEquals("1024", activity.text(R.id.tv_to_value))
    }

    @Test
    fun pickedUnitIsUsedAndCancelKeepsUnits() {
        val activity = open(R.id.con_btn_length)
        activity.type("1")
        activity.pick(R.id.tv_to_unit, 3)
        assertEquals("厘米", activity.text(R.id.tv_to_unit))
        assertEquals("100", activity.text(R.id.tv_to_value))
        unitTap(activity.findViewById(R.id.tv_from_unit))
        val request = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick with no data must leave both units as they were. Typing 2 then shows
        // that the earlier 厘米 pick still holds: 2 × 100 = 200.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("米", activity.text(R.id.tv_from_unit))
        activity.type("2")
        assertEquals("200", activity.text(R.id.tv_to_value))
    }
}
