/*
 * Shows the monthly insurance, income tax and take-home pay for the TaxBean passed by actionStart.
 * initData runs the six insurance kinds through amount to fill the person and unit views, summing
 * only the personal share. It then subtracts that sum, the 5000 allowance and the special
 * deductions, and monthTax applies the bands to what is left. All sums stay in BigDecimal and are
 * rounded to two places only when money shows them.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.TaxBean
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.StatusBarUtil
import java.math.BigDecimal

/**
 * 工资个税: the salary less the personal insurance, 5000 and the special deductions is taxed by the
 * seven monthly bands.
 */
class ATTaxSalaryResultActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_tax_salary_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "个人所得税计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The cast throws if the extra is missing, so this screen must be started through
        // actionStart.
        val bean = intent.getSerializableExtra(TAX_BEAN) as TaxBean
        val salary = BigDecimal(bean.salary)
        // Each kind: the person's and the unit's rate, and the views showing their amounts.
        val rates = listOf(
            bean.personalPension to bean.unitPension, bean.personalTreatment to bean.unitTreatment,
            bean.personalUnemployment to bean.unitUnemployment, bean.personalInjury to bean.unitInjury,
            bean.personalFertility to bean.unitFertility, bean.personalProvidentFund to bean.unitProvidentFund
        )
        val views = listOf(
            R.id.tv_personal_pension to R.id.tv_unit_pension, R.id.tv_personal_treatment to R.id.tv_unit_treatment,
            R.id.tv_personal_unemployment to R.id.tv_unit_unemployment, R.id.tv_personal_injury to R.id.tv_unit_injury,
            R.id.tv_personal_fertility to R.id.tv_unit_fertility, R.id.tv_personal_provident_fund to R.id.tv_unit_provident_fund
        )
        var insurance = BigDecimal.ZERO
        // rates and views list the kinds in the same order, so zip pairs each kind with its two
        // views; only the personal amount is added to insurance.
        for ((rate, view) in rates.zip(views)) {
            val personal = amount(salary, rate.first)
            insurance = insurance.add(personal)
            findViewById<TextView>(view.first).text = money(personal)
            findViewById<TextView>(view.second).text = money(amount(salary, rate.second))
        }
        // Example: a salary of 10000 with the Beijing personal rates 8 + 2 + 0.5 + 0 + 0 + 12 =
        // 22.5 % gives insurance of 2250. With no special deductions, taxable is then 2750.
        val taxable = salary.subtract(insurance).subtract(BigDecimal(5000 + bean.specialSum))
        val tax = monthTax(taxable)
        findViewById<TextView>(R.id.tv_income_tax).text = money(tax)
        // Continuing the example: the tax is 2750 × 0.03 = 82.50, and take-home pay is 10000 −
        // 2250 − 82.50 = 7667.50.
        findViewById<TextView>(R.id.tv_hand_salary).text = money(salary.subtract(insurance).subtract(tax))
    }

    // A rate in percent; an empty rate counts as 0.
    private fun amount(salary: BigDecimal, rate: String) =
        salary.multiply(rate.toBigDecimalOrNull() ?: BigDecimal.ZERO).divide(BigDecimal(100))

    /** Each band includes its upper limit; a taxable income of 0 or below pays nothing. */
    private fun monthTax(taxable: BigDecimal): BigDecimal {
        // Each band gives its upper limit, rate and quick deduction. The bands are in ascending
        // order, so firstOrNull finds the lowest band that holds the income.
        val bands = listOf(
            Triple(3000, "0.03", 0), Triple(12000, "0.1", 210), Triple(25000, "0.2", 1410),
            Triple(35000, "0.25", 2660), Triple(55000, "0.3", 4410), Triple(80000, "0.35", 7160)
        )
        if (taxable.signum() <= 0) return BigDecimal.ZERO
        // Above 80000 no band matches, and the fallback applies 45 % less 15160. For a taxable
        // 10000 the second band gives 1000 − 210 = 790.
        val band = bands.firstOrNull { taxable <= BigDecimal(it.first) } ?: Triple(0, "0.45", 15160)
        return taxable.multiply(BigDecimal(band.second)).subtract(BigDecimal(band.third))
    }

    /**
     * Rounds half-up to two places, so 82.505 shows as 82.51.
     */
    private fun money(value: BigDecimal) = value.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

    companion object {
        private const val TAX_BEAN = "taxBean"

        fun actionStart(activity: Activity, taxBean: TaxBean) {
            activity.startActivity(Intent(activity, ATTaxSalaryResultActivity::class.java).putExtra(TAX_BEAN, taxBean))
        }
    }
}
