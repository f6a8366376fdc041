/*
 * Reads both fields on the calculate tap and refuses missing, unparsable or non-positive values
 * with a toast. It then rounds the index and picks its band from the rounded figure.
 */
package com.kc.calculator.anytime.ui.convert.bmi

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.ToastUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Body mass index from height (cm) and weight (kg), to one decimal, with its band.
 */
class ATBMICalculatorActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_bmi_calculator
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "BMI计算"
        RxUtils.doubleClick(findViewById(R.id.tv_calculate), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Text that is empty or not a number becomes 0.0, so the check below catches it.
                val height = findViewById<EditText>(R.id.et_height).text.toString().toDoubleOrNull() ?: 0.0
                val weight = findViewById<EditText>(R.id.et_weight).text.toString().toDoubleOrNull() ?: 0.0
                if (height <= 0) return ToastUtils.showShort("请输入身高")
                if (weight <= 0) return ToastUtils.showShort("请输入体重")
                // Centimetres become metres before squaring. For example, 170 cm and 65 kg give 65
                // / 2.89 = 22.49, shown as 22.5.
                val bmi = BigDecimal(weight / (height / 100 * height / 100)).setScale(1, RoundingMode.HALF_UP)
                val value = bmi.toDouble()
                findViewById<TextView>(R.id.tv_bmi).text = "BMI：${bmi.toPlainString()}"
                // Bands are compared against the rounded value, so 23.96 shows as 24.0 and falls
                // in 偏胖. 18.5 itself counts as 正常, and 28 as 肥胖.
                findViewById<TextView>(R.id.tv_bmi_level).text = when {
                    value < 18.5 -> "偏瘦"
                    value < 24 -> "正常"
                    value < 28 -> "偏胖"
                    else -> "肥胖"
                }
            }
        })
    }

    override fun initData() {}
}
