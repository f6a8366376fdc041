/*
 * Shows a panel of conversion buttons and turns each tap into the launch of a tool screen.
 * initView pads the top bar for the status bar and binds every button through RxUtils.doubleClick.
 * The mortgage, rate and tax buttons start their activities directly, while the others pass a
 * numeric type code to toConvertDialog. That method records the code in mType and hands it to
 * toConvertActivity, which opens a dedicated screen or the unit converter with the code attached.
 */
package com.kc.calculator.anytime.ui.convert

import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.ui.convert.base.BaseConversionActivity
import com.kc.calculator.anytime.ui.convert.bmi.ATBMICalculatorActivity
import com.kc.calculator.anytime.ui.convert.mortgage.ATMortgageActivity
import com.kc.calculator.anytime.ui.convert.rate.ATExchangeRateActivity
import com.kc.calculator.anytime.ui.convert.tax.ATTaxActivity
import com.kc.calculator.anytime.ui.convert.unit.ATUnitConversionActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil

import org.jetbrains.anko.startActivity

class ConvertFragment : BaseFragment() {
    /**
     * Type code of the latest button routed through toConvertDialog; it stays 0 until such a tap,
     * and the direct mortgage, rate and tax launches never change it.
     */
    var mType = 0
    override fun setLayoutResId(): Int {
        return R.layout.fragment_convert
    }

    override fun initView() {
        // The view!! calls here and in every lookup below require the fragment's view to exist
        // when initView runs; a null view throws a NullPointerException.
        StatusBarUtil.setPaddingSmart(requireActivity(), view!!.findViewById<RelativeLayout>(R.id.rl_convert_top))
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_mortgage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ATMortgageActivity>()
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_rate), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ATExchangeRateActivity>()
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_tax), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ATTaxActivity>()
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Codes 4 to 12 all go through toConvertDialog, but only 5 and 11 have their own
                // screens, so this button (4) ends up in the unit converter with type 4.
                toConvertDialog(4)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_base), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(5)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_length), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(6)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_area), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(7)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_volume), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(8)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_temperature), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(9)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_speed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(10)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_bmi), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(11)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.con_btn_weight), object : RxUtils.OnEvent {
            override fun onEventClick() {
                toConvertDialog(12)
            }
        })
    }

    override fun initData() {}
    /**
     * Example: the length button calls this with 6, leaving mType = 6 and opening
     * ATUnitConversionActivity with the extra "type" set to 6.
     */
    private fun toConvertDialog(type: Int) {
        mType = type
        toConvertActivity(type)
    }

    // Base conversion and BMI have their own screens; every other type opens the unit converter
    private fun toConvertActivity(type: Int) {
        when (type) {
            5 -> {
                requireActivity().startActivity<BaseConversionActivity>()
            }
            11 -> {
                requireActivity().startActivity<ATBMICalculatorActivity>()
            }
            else -> {
                // Codes 4, 6–10 and 12 reach this branch; the receiving activity must read the
                // same "type" key, and activity!! throws if the fragment is detached.
                val intent = Intent(activity!!, ATUnitConversionActivity::class.java)
                intent.putExtra("type", type)
                startActivity(intent)
            }
        }
    }
}
