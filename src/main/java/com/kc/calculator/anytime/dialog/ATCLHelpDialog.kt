/*
 * Shows the at_dialog_cl_help layout as a cancelable dialog; an outside tap, the back key or the
 * tv_btn button dismisses it.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.kc.calculator.anytime.R

class ATCLHelpDialog(val activity: Activity) : Dialog(activity, R.style.dialog), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_dialog_cl_help)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_btn).setOnClickListener(this)
    }

    /**
     * Views other than tv_btn, or a null view, fall through the when and do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_btn->{dismiss()
            }
        }
    }

}
