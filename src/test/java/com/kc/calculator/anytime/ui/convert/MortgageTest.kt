/*
 * Tests the mortgage screen: equal instalments and equal principal for 1,000,000 over 30 years at
 * 4.9%, plus a message for each empty or zero field. Totals are read from the summary texts, and
 * per-month figures from the adapter's data and a laid-out RecyclerView row.
 */
package com.kc.calculator.anytime.ui.convert

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATMortgageMonthAdapter
import com.kc.calculator.anytime.ui.convert.mortgage.ATMortgageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MortgageTest {

    private fun open() = openConvertTile(R.id.con_btn_mortgage, ATMortgageActivity::class.java)

    /**
     * The amount is in units of 10,000, so 100 means 1,000,000: the first row's remaining
     * 998776.07 plus its principal 1223.93 is 1,000,000.
     */
    private fun ATMortgageActivity.calc(amount: String, years: String, rate: String) {
        findViewById<EditText>(R.id.et_mortgage_amount).setText(amount)
        findViewById<EditText>(R.id.et_mortgage_years).setText(years)
        findViewById<EditText>(R.id.et_mortgage_rate).setText(rate)
        // Keeps consecutive calc taps, as in the loop of emptyOrZeroFieldGivesMessage, more than
        // half a second apart.
        Thread.sleep(510)
        findViewById<TextView>(R.id.tv_mortgage_calc).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun ATMortgageActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Measures and lays out the list at 1080×1920 so view holders exist; only positions that fit
     * on that screen can be read.
     */
    private fun ATMortgageActivity.row(position: Int): List<String> {
        val rv = findViewById<RecyclerView>(R.id.rv_mortgage_month)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // Read in this order: period label, monthly payment, principal, interest and remaining
        // loan.
        return listOf(R.id.item_mortgage_month_mouth, R.id.item_mortgage_month_month, R.id.item_mortgage_month_principal,
            R.id.itme_mortgage_month_interest, R.id.item_mortgage_month_unpaid).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun equalInstalments() {
        val activity = open()
        activity.calc("100", "30", "4.9")
        // The first month's interest is 1,000,000 × 4.9% ÷ 12 = 4083.33, and the rest of the
        // payment is principal; the 360 payments total about 1,910,617, so interest is 91.06 万.
        assertEquals("首月月供：5307.27 元", activity.text(R.id.tv_mortgage_first))
        assertEquals("支付利息：91.06 万元", activity.text(R.id.tv_mortgage_interest))
        assertEquals("还款总额：191.06 万元", activity.text(R.id.tv_mortgage_total))
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_mortgage_month).adapter as ATMortgageMonthAdapter
        assertEquals(360, adapter.itemCount)
        assertEquals(listOf("第1期", "5307.27", "1223.93", "4083.33", "998776.07"), activity.row(0))
        // The final entry must bring the remaining loan to zero within 1e-9, so no rounding
        // remainder is left.
        assertEquals(0.0, adapter.data.last().remainingLoan, 1e-9)
    }

    @Test
    fun equalPrincipal() {
        val activity = open()
        // Checking this radio button selects equal principal before calculating.
        activity.findViewById<RadioButton>(R.id.rb_mortgage_principal).isChecked = true
        activity.calc("100", "30", "4.9")
        // Principal is 1,000,000 ÷ 360 = 2777.78 each month; adding the first month's 4083.33
        // interest gives 6861.11, leaving 997222.22.
        assertEquals("首月月供：6861.11 元", activity.text(R.id.tv_mortgage_first))
        assertEquals(listOf("第1期", "6861.11", "2777.78", "4083.33", "997222.22"), activity.row(0))
        val months = (activity.findViewById<RecyclerView>(R.id.rv_mortgage_month).adapter as ATMortgageMonthAdapter).data
        assertEquals(360, months.size)
        // Each payment must be smaller than the one before, as the interest falls with the
        // balance.
        assertTrue(months.zipWithNext().all { (a, b) -> b.monthlyPayment < a.monthlyPayment })
    }

    @Test
    fun emptyOrZeroFieldGivesMessage() {
        val activity = open()
        // Each case leaves one field empty or zero, in the order amount, years, rate, and expects
        // that field's message.
        for ((input, message) in listOf(
            Triple("", "30", "4.9") to "请输入贷款金额",
            Triple("100", "0", "4.9") to "请输入贷款年限",
            Triple("100", "30", "") to "请输入年利率"
        )) {
            activity.calc(input.first, input.second, input.third)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // No invalid case may fill the month list.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_mortgage_month).adapter!!.itemCount)
    }
}
