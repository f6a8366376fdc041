/*
 * Converts the number typed in et_from_value from one unit to another within one category, and
 * refreshes the result on every edit and after every pick. initView settles the category from the
 * "type" extra and takes the starting units from START. It also wires the two unit keys to
 * ATSelectUnitActivity with request codes 1 and 2, and onActivityResult replaces the matching
 * unit. showResult calls convert, which scales by FACTORS for linear categories. Temperature, the
 * one category in START but not in FACTORS, goes through Celsius instead.
 */
package com.kc.calculator.anytime.ui.convert.unit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.UnitBean
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import java.math.BigDecimal
import java.math.MathContext

/**
 * Converts a value between two units of the category given by the "type" extra (4 storage,
 * 6 length, 7 area, 8 volume, 9 temperature, 10 speed, 12 weight). Units are picked with
 * ATSelectUnitActivity; its "UnitBean" id indexes the category's factor table.
 */
class ATUnitConversionActivity : BaseActivity() {

    companion object {
        // Title and the first two units of each ATSelectUnitActivity list.
        private val START = mapOf(
            4 to Triple("存储", UnitBean(0, "比特（BIT）", "BIT"), UnitBean(1, "字节（BYTE）", "B")),
            6 to Triple("长度", UnitBean(0, "米", "m"), UnitBean(1, "千米", "km")),
            7 to Triple("面积", UnitBean(0, "平方米", "m²"), UnitBean(1, "平方千米", "km²")),
            8 to Triple("体积", UnitBean(0, "立方米", "m³"), UnitBean(1, "立方分米", "dm³")),
            9 to Triple("温度", UnitBean(0, "摄氏度", "°C"), UnitBean(1, "华氏度", "°F")),
            10 to Triple("速度", UnitBean(0, "米/秒", "m/s"), UnitBean(1, "千米/小时", "km/h")),
            12 to Triple("重量", UnitBean(0, "千克", "kg"), UnitBean(1, "吨", "t"))
        )

        // Size of one unit in the category's first unit, indexed by UnitBean id (storage in bits,
        // length in m, area in m², volume in m³, speed in m/s, weight in kg).
        private val FACTORS = mapOf(
            4 to DoubleArray(7) { if (it == 0) 1.0 else 8 * Math.pow(1024.0, it - 1.0) },
            6 to doubleArrayOf(
                1.0, 1000.0, 0.1, 0.01, 0.001, 1e-5, 1e-6, 1e-9, 1e-12, 0.0254, 0.3048, 0.9144,
                1609.344, 1852.0, 1.8288, 201.168, 1000.0, 500.0, 10 / 3.0, 1 / 3.0, 1 / 30.0,
                1 / 300.0, 1 / 3000.0, 1 / 30000.0, 9.4607304725808e15, 1.495978707e11, 3.844e8
            ),
            7 to doubleArrayOf(
                1.0, 1e6, 1e4, 100.0, 0.01, 1e-4, 1e-6, 1e-12, 6.4516e-4, 25.29285264,
                4046.8564224, 2589988.110336, 0.83612736, 0.09290304, 200000 / 3.0, 2000 / 3.0,
                1 / 9.0, 1 / 900.0, 1e6
            ),
            8 to doubleArrayOf(
                1.0, 1e-3, 1e-6, 1e-9, 0.1, 1e-3, 1e-4, 1e-5, 1e-6, 0.028316846592, 1.6387064e-5,
                0.764554857984, 1233.48183754752, 4.54609e-3, 3.785411784e-3, 2.84130625e-5,
                2.95735295625e-5
            ),
            10 to doubleArrayOf(
                1.0, 1 / 3.6, 1000 / 60.0, 1000.0, 299792458.0, 340.3, 1852 / 3600.0, 0.44704,
                0.3048, 0.0254
            ),
            12 to doubleArrayOf(
                1.0, 1000.0, 1e-3, 1e-6, 1e-9, 100.0, 2e-4, 0.45359237, 0.028349523125,
                6.479891e-5, 1016.0469088, 907.18474, 1.7718451953125e-3, 50.80234544, 45.359237,
                6.35029318, 0.5, 0.05, 0.005, 50.0
            )
        )

    }

    /**
     * The category key of START and FACTORS. It is set once in initView and also passed to the
     * picker, so the picker lists units of the same category.
     */
    private var type = 0
    /**
     * lateinit: assigned in initView before the first showResult, and afterwards only by
     * onActivityResult.
     */
    private lateinit var fromUnit: UnitBean
    private lateinit var toUnit: UnitBean

    override fun setLayoutId(): Int {
        return R.layout.activity_unit_conversion
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A missing or unknown type falls back to 6, so getValue below cannot fail.
        type = intent.getIntExtra("type", 6).takeIf { it in START } ?: 6
        val start = START.getValue(type)
        findViewById<TextView>(R.id.tv_title).text = start.first
        fromUnit = start.second
        toUnit = start.third
        // Request code 1 picks the from-unit, 2 the to-unit.
        RxUtils.doubleClick(findViewById(R.id.tv_from_unit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                selectUnit(1)
            }
        })
        RxUtils.doubleClick(findViewById(R.id.tv_to_unit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                selectUnit(2)
            }
        })
        findViewById<EditText>(R.id.et_from_value).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showResult()
            }
        })
        // The first display uses the empty input: it shows the unit names and an empty result.
        showResult()
    }

    override fun initData() {}

    private fun selectUnit(requestCode: Int) {
        // The request code comes back in onActivityResult, where it selects which unit the picked
        // bean replaces.
        startActivityForResult(
            Intent(this, ATSelectUnitActivity::class.java).putExtra("unitType", type), requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bean = data?.getSerializableExtra("UnitBean") as? UnitBean
        // Back or the arrow in the picker sets no result: the units stay as they are.
        if (resultCode != Activity.RESULT_OK || bean == null) return
        // Any request code other than 1 replaces the to-unit.
        if (requestCode == 1) fromUnit = bean else toUnit = bean
        showResult()
    }

    private fun showResult() {
        findViewById<TextView>(R.id.tv_from_unit).text = fromUnit.name
        findViewById<TextView>(R.id.tv_to_unit).text = toUnit.name
        val value = findViewById<EditText>(R.id.et_from_value).text.toString().toDoubleOrNull()
        // Empty or non-numeric input becomes NaN and so shows an empty result.
        val result = if (value == null) Double.NaN else convert(value)
        // Infinite and NaN results are blanked, which also keeps BigDecimal(double) from throwing
        // on them. Other results are rounded to 12 significant digits and stripped of trailing
        // zeros, so a binary error such as 9.999999999999998 shows as 10.
        findViewById<TextView>(R.id.tv_to_value).text = if (!result.isFinite()) "" else
            BigDecimal(result).round(MathContext(12)).stripTrailingZeros().toPlainString()
    }

    /** value in fromUnit, expressed in toUnit. */
    private fun convert(value: Double): Double {
        // Linear categories: the value is taken to the category's first unit, then out to the
        // target unit. For storage, an id-2 unit (factor 8 × 1024 = 8192) expressed in id 1
        // (factor 8) gives 8192 / 8 = 1024 per unit. Unit ids must stay below the table's size, or
        // the array access throws.
        val f = FACTORS[type]
        if (f != null) return value * f[fromUnit.id] / f[toUnit.id]
        // Temperature: °C, °F, K, °R, °Re through Celsius.
        val c = when (fromUnit.id) {
            1 -> (value - 32) * 5 / 9
            2 -> value - 273.15
            3 -> (value - 491.67) * 5 / 9
            4 -> value * 5 / 4
            else -> value
        }
        // Example: 100 °F gives c = 68 × 5 / 9 ≈ 37.78, which is ≈ 310.93 as K (id 2).
        return when (toUnit.id) {
            1 -> c * 9 / 5 + 32
            2 -> c + 273.15
            3 -> (c + 273.15) * 9 / 5
            4 -> c * 4 / 5
            else -> c
        }
    }
}
