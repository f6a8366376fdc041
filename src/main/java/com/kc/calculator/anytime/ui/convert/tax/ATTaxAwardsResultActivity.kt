/*
 * Works out the tax on a year-end bonus passed in as the "preTaxIncome" string extra. It shows the
 * tax, the take-home amount and the bonus itself, each rounded half-up to two places. initData
 * parses the extra and divides it by 12 only to choose a band. taxAwards then applies that band's
 * rate to the whole amount and subtracts the band's fixed figure.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.StatusBarUtil
import java.math.BigDecimal
import java.math.MathContext

/**
 * 年终奖个税
 */
class ATTaxAwardsResultActivity : BaseActivity() {
    var preTaxIncome: BigDecimal? = null
    var monthSalary: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_tax_awards_result
    }

    override fun initView(savedInstanceState: Bundle?) {

        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)

        findViewById<TextView>(R.id.tv_title).text = "个人所得税计算结果"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        // The extra must be present and parse as a number; a missing extra or text such as "abc"
        // throws here, before anything is shown.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome")!!)
        if (preTaxIncome != null) {
            // The annual amount is spread over 12 months, unrounded, only to pick the band. For
            // example, 36000 gives 3000 a month, which is taxed at 3%: 1080 in tax and 34920
            // take-home, while 36000.01 is past 3000 a month and taxed at 10%.
            val monthIncome = preTaxIncome!!.divide(BigDecimal("12"), MathContext.DECIMAL128)
            val divideTax = taxAwards(monthIncome)
            // The subtraction runs at full precision; rounding to two places happens only when
            // each value is displayed.
            val handSalary = preTaxIncome!!.subtract(divideTax)

            findViewById<TextView>(R.id.tv_hand_salary).text = handSalary.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_incomeTax).text = divideTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

            findViewById<TextView>(R.id.tv_preTaxIncome).text = preTaxIncome!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    private fun taxAwards(`三千元`: BigDecimal): BigDecimal {
        if (`三千元`.toDouble() <= 3000) {
            return preTaxIncome!!.multiply(BigDecimal("0.03"))
        }
        return if (`三千元`.toDouble() > 3000 && `三千元`.toDouble() <= 12000) {
            preTaxIncome!!.multiply(BigDecimal("0.1")).subtract(BigDecimal("210"))
        } else if (`三千元`.toDouble() > 12000 && `三千元`.toDouble() <= 25000) {
            preTaxIncome!!.multiply(BigDecimal("0.2")).subtract(BigDecimal("1410"))
        } else if (`三千元`.toDouble() > 25000 && `三千元`.toDouble() <= 35000) {
            preTaxIncome!!.multiply(BigDecimal("0.25")).subtract(BigDecimal("2660"))
        } else if (`三千元`.toDouble() > 35000 && `三千元`.toDouble() <= 55000) {
            preTaxIncome!!.multiply(BigDecimal("0.3")).subtract(BigDecimal("4410"))
        } else if (`三千元`.toDouble() > 55000 && `三千元`.toDouble() <= 80000) {
            preTaxIncome!!.multiply(BigDecimal("0.35")).subtract(BigDecimal("7160"))
        } else if (`三千元`.toDouble() > 80000) {
            preTaxIncome!!.multiply(BigDecimal("0.45")).subtract(BigDecimal("15160"))
        } else {
            BigDecimal.ZERO
        }
    }
}
