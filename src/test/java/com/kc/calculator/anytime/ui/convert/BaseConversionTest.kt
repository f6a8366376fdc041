/*
 * Tests the base-conversion screen opened from its convert tile. It covers decimal input shown in
 * all four bases, choosing hexadecimal input, and refusing a digit that is invalid in binary.
 */
package com.kc.calculator.anytime.ui.convert

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.base.BaseConversionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseConversionTest {

    /**
     * A new screen for each test, since JUnit builds a new instance per test.
     */
    private val activity: Activity = openConvertTile(R.id.con_btn_base, BaseConversionActivity::class.java)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun type(value: String) = activity.findViewById<EditText>(R.id.et_number).setText(value)

    /**
     * Opens the base picker by tapping tv_base, then taps the option in the dialog shown most
     * recently.
     */
    private fun chooseBase(option: Int) {
        unitTap(activity.findViewById(R.id.tv_base))
        ShadowDialog.getLatestDialog().findViewById<TextView>(option).performClick()
    }

    @Test
    fun decimalShowsAllFourBases() {
        // 255 is 3×64 + 7×8 + 7, so it is 377 in octal; in hex it is 15×16 + 15, which is FF.
        type("255")
        assertEquals("11111111", text(R.id.tv_bin))
        assertEquals("377", text(R.id.tv_oct))
        assertEquals("255", text(R.id.tv_dec))
        assertEquals("FF", text(R.id.tv_hex))
    }

    @Test
    fun hexadecimalInputIsRead() {
        chooseBase(R.id.tv_base_16)
        assertEquals("十六进制", text(R.id.tv_base))
        type("1A")
        assertEquals("26", text(R.id.tv_dec))
    }

    @Test
    fun binaryRefusesTwo() {
        type("5")
        chooseBase(R.id.tv_base_2)
        // Switching base rewrites the typed value in the new base, so 5 becomes 101.
        assertEquals("101", text(R.id.et_number))
        // The whole edit 1012 is refused, so the field and tv_dec keep their previous values.
        type("1012")
        assertEquals("二进制不能输入“2”", ShadowToast.getTextOfLatestToast())
        assertEquals("101", text(R.id.et_number))
        assertEquals("5", text(R.id.tv_dec))
    }
}
