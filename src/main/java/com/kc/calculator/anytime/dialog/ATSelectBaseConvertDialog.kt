/*
 * Bottom sheet for choosing a number base. Each of the four options passes its Chinese label for
 * binary, octal, decimal or hexadecimal to the optional OnSelectButtonListener, then dismisses.
 * Because onCreate disables the back press and outside touch, the only ways to close the sheet are
 * the cancel button or a choice.
 */
package com.kc.calculator.anytime.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.kc.calculator.anytime.R

/**
 * A null context throws at construction because of the !! conversion.
 */
class ATSelectBaseConvertDialog(context: Context?) : Dialog(context!!, R.style.CenterDialog) {


    var listener: OnSelectButtonListener? = null
    private fun initView() {

        findViewById<TextView>(R.id.tv_base_2).setOnClickListener {
            // The callback gets the display label, not a radix number, so any code comparing it
            // has to use these exact strings.
            listener?.sure("二进制")
            dismiss()
        }

        findViewById<TextView>(R.id.tv_base_8).setOnClickListener {
            listener?.sure("八进制")
            dismiss()
        }

        findViewById<TextView>(R.id.tv_base_10).setOnClickListener {
            listener?.sure("十进制")
            dismiss()
        }

        findViewById<TextView>(R.id.tv_base_16).setOnClickListener {
            listener?.sure("十六进制")
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_base_convert)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow = this.window

        // Show as a full-width sheet at the bottom of the screen
        val lp: WindowManager.LayoutParams = dialogWindow!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()


    }

    interface OnSelectButtonListener {
        fun sure(content: String)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }


}
