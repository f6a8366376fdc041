/*
 * Shows a cancelable notice dialog from the at_dialog_angle_change layout, which closes on an
 * outside tap, the back key or the tv_sure button.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.kc.calculator.anytime.R

class ATAngleChangeDialog(val activity: Activity) : Dialog(activity, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_dialog_angle_change)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }

    }

}
