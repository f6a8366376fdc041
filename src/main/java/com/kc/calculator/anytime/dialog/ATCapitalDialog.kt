/*
 * Shows an amount string in Chinese capital form and lets the user copy it. initView splits
 * capitalStr at the dot, keeps at most two fraction digits, and passes the result to
 * MoneyUtil.toChinese; zero amounts are shown as 零元整 without calling the converter. The copy
 * button reads the displayed text back from tv_result, so it copies whatever this split and
 * conversion produced.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.util.CopyUtils
import com.kc.calculator.anytime.util.MoneyUtil

/**
 * capitalStr is a var because initView rewrites it when the input ends in a bare dot.
 */
class ATCapitalDialog(val activity: Activity, var capitalStr: String) : Dialog(activity, R.style.dialog) {

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            val resultView = findViewById<TextView>(R.id.tv_result)
            CopyUtils.toCopy(resultView.text.toString())
            dismiss()
        }
        var xs = ""
        var s: String
        // amount passed to the converter, at most two decimal places
        var amountStr: String
        // A dot at index 0, as in ".5", fails this test, so the whole string is taken as the
        // integer part.
        if (capitalStr.indexOf(".") > 0) {
            s = capitalStr.substring(0, capitalStr.indexOf("."))
            xs = capitalStr.substring(capitalStr.indexOf(".") + 1)
            // For "12." the text after the dot is empty, so capitalStr becomes "12" and xs "0".
            if (xs == "") {
                capitalStr = s
                xs = "0"
            } else {
                xs = capitalStr.substring(capitalStr.indexOf(".") + 1)
            }


            if (TextUtils.isEmpty(xs)) {
                amountStr = "$s.$xs"

            } else if (xs.length > 2) {
                amountStr = "$s.${xs.substring(0, 2)}"

            } else {
                amountStr = "$s.$xs"
            }
        } else {
            s = capitalStr
            amountStr = s
        }

        if (capitalStr != "0") {
            // A zero integer part with fraction "0" or one starting "00", as in "0.0" or "0.004",
            // shows 零元整 directly.
            if (s == "0"){
                if (xs.isEmpty()){
                    findViewById<TextView>(R.id.tv_result).text = "零元整"
                    return
                }else{
                    if (xs.length == 1 && xs.substring(0,1) == "0"){
                        findViewById<TextView>(R.id.tv_result).text = "零元整"
                        return
                    }
                    if (xs.length >= 2 && xs.substring(0,2) == "00"){
                        findViewById<TextView>(R.id.tv_result).text = "零元整"
                        return
                    }

                }

            }

            // With no fraction the amount is whole, so 整 is appended to the converter's text.
            if (TextUtils.isEmpty(xs)) {
                if (s == "0") {
                    findViewById<TextView>(R.id.tv_result).text = "零元整"
                    return
                }

                findViewById<TextView>(R.id.tv_result).text =
                    "${MoneyUtil.toChinese(amountStr)}整"
            } else {
                findViewById<TextView>(R.id.tv_result).text =
                    MoneyUtil.toChinese(amountStr)
            }
        } else {
            findViewById<TextView>(R.id.tv_result).text = "零元整"
        }

    }

    /**
     * initView must follow setContentView, because its findViewById calls need the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_dialog_captial)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initView()
    }


}
