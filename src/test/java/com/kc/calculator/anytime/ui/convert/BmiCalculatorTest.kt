/*
 * Tests the BMI screen: the value and band for a normal case, and the message shown when height is
 * empty.
 */
package com.kc.calculator.anytime.ui.convert

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.bmi.ATBMICalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BmiCalculatorTest {

    private val activity: Activity = openConvertTile(R.id.con_btn_bmi, ATBMICalculatorActivity::class.java)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun heightAndWeightGiveBmiAndBand() {
        activity.findViewById<EditText>(R.id.et_height).setText("170")
        activity.findViewById<EditText>(R.id.et_weight).setText("65")
        // 65 ÷ 1.70² = 22.49…, shown with one decimal as 22.5.
        unitTap(activity.findViewById(R.id.tv_calculate))
        assertEquals("BMI：22.5", text(R.id.tv_bmi))
        assertEquals("正常", text(R.id.tv_bmi_level))
    }

    @Test
    fun emptyHeightGivesMessage() {
        // Only weight is filled, so the height check fires and no BMI is written.
        activity.findViewById<EditText>(R.id.et_weight).setText("65")
        unitTap(activity.findViewById(R.id.tv_calculate))
        assertEquals("请输入身高", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(R.id.tv_bmi))
    }
}
