/*
 * Computes a mortgage plan from the amount, years and annual rate typed in when the calculate key
 * is tapped. It shows the first payment, the total interest and the total repaid, and hands a
 * month-by-month list to monthAdapter. calculate reads every input at once, rejects any
 * non-positive one with a toast, then builds each month by walking the remaining balance down. As
 * the labels show, the amounts are in 万元, and only the first payment is scaled to 元.
 */
package com.kc.calculator.anytime.ui.convert.mortgage

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATMortgageMonthAdapter
import com.kc.calculator.anytime.bean.MortgageMonth
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.ToastUtils
import kotlin.math.pow

/** Mortgage plan by equal instalments (等额本息) or equal principal (等额本金). */
class ATMortgageActivity : BaseActivity() {
    /**
     * Created with the activity and bound to the list in initView; calculate replaces its whole
     * data on each run.
     */
    private val monthAdapter = ATMortgageMonthAdapter()

    override fun setLayoutId(): Int {
        return R.layout.activity_mortgage
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_mortgage_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<View>(R.id.tv_mortgage_back).setOnClickListener { finish() }
        val rv = findViewById<RecyclerView>(R.id.rv_mortgage_month)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = monthAdapter
        RxUtils.doubleClick(findViewById(R.id.tv_mortgage_calc), object : RxUtils.OnEvent {
            override fun onEventClick() {
                calculate()
            }
        })
    }

    override fun initData() {}

    private fun calculate() {
        // Text that is empty or not a number becomes 0, so it lands in the matching toast below.
        val amount = findViewById<EditText>(R.id.et_mortgage_amount).text.toString().toDoubleOrNull() ?: 0.0
        val years = findViewById<EditText>(R.id.et_mortgage_years).text.toString().toIntOrNull() ?: 0
        val yearRate = findViewById<EditText>(R.id.et_mortgage_rate).text.toString().toDoubleOrNull() ?: 0.0
        when {
            amount <= 0 -> return ToastUtils.showShort("请输入贷款金额")
            years <= 0 -> return ToastUtils.showShort("请输入贷款年限")
            yearRate <= 0 -> return ToastUtils.showShort("请输入年利率")
        }
        // Month count and monthly rate: 30 years at 4.9 gives n = 360 and r ≈ 0.0040833.
        val n = years * 12
        val r = yearRate / 100 / 12
        val equalPrincipal = findViewById<RadioButton>(R.id.rb_mortgage_principal).isChecked
        // The fixed payment of the equal-instalment plan; the rate check above keeps the
        // denominator above 0. For an amount of 100 at the rate above it is ≈ 0.5307, shown as
        // about 5307 元 after the 10000 scaling. It is computed in both modes but used only when
        // equalPrincipal is false.
        val instalment = amount * r * (1 + r).pow(n) / ((1 + r).pow(n) - 1)
        var remaining = amount
        val months = (1..n).map {
            val interest = remaining * r
            // Equal principal repays amount / n every month, so the first month of the example
            // pays 0.2778 + 0.4083 ≈ 0.6861. Equal instalment keeps principal + interest at the
            // fixed payment.
            val principal = if (equalPrincipal) amount / n else instalment - interest
            // Clamped at 0 so that rounding drift in the last month cannot leave a negative
            // balance.
            remaining = (remaining - principal).coerceAtLeast(0.0)
            MortgageMonth(principal + interest, principal, interest, remaining)
        }
        val totalInterest = months.sumOf { it.interest }
        // months is never empty here because n is at least 12, so months[0] exists.
        findViewById<TextView>(R.id.tv_mortgage_first).text =
            String.format("首月月供：%.2f 元", months[0].monthlyPayment * 10000)
        findViewById<TextView>(R.id.tv_mortgage_interest).text = String.format("支付利息：%.2f 万元", totalInterest)
        findViewById<TextView>(R.id.tv_mortgage_total).text =
            String.format("还款总额：%.2f 万元", amount + totalInterest)
        monthAdapter.setNewInstance(months.toMutableList())
    }
}
