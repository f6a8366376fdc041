/*
 * Centred confirm dialog for clearing history. onCreate inflates the layout, lets a back press or
 * an outside touch close it, then routes both buttons to the dialog's own onClick. Confirm
 * notifies the optional Linstener before dismissing, and cancel dismisses silently.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.kc.calculator.anytime.R

class ATDeleteHistoryDialog(private val activity: Activity) : Dialog(activity, R.style.CenterDialog),
    View.OnClickListener {


    private var mLinstener: Linstener? = null

    private fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                dismiss()

            }
            R.id.tvSure -> {
                if (mLinstener != null) mLinstener?.onClick()
                dismiss()

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_history)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // This must run after setContentView, because the buttons are looked up in the inflated
        // layout.
        initView()


    }

    interface Linstener {
        fun onClick()
    }


    fun setSureListener(linstener: Linstener?) {
        mLinstener = linstener
    }
}
