/*
 * Reuses the two-button ask layout and fills its texts in init. 取消 only closes the dialog, while
 * 离开 closes it and then tells the listener.
 */
package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.kc.calculator.anytime.R
import common.extensions.setOnClick

/**
 * Asks before leaving a diary that is not saved; 离开 calls out().
 */
class DiaryOutDialog(context: Context) : BaseDialog(context) {

    /**
     * Stays null until set; 离开 then only closes the dialog.
     */
    private var listener: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun out()
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_content).text = "日记还没有保存，确定离开吗？"
        findViewById<TextView>(R.id.tv_left).text = "取消"
        findViewById<TextView>(R.id.tv_right).text = "离开"
        findViewById<TextView>(R.id.tv_left).setOnClick { dismiss() }
        findViewById<TextView>(R.id.tv_right).setOnClick {
            // Closed first, so the dialog is dismissed before the caller acts on out().
            dismiss()
            listener?.out()
        }
    }

    override fun getContentViewId(): Int = R.layout.dialog_diary_ask

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    /**
     * 80 percent of the screen's width, applied by BaseDialog in onCreate.
     */
    override fun setWidthScale(): Float = 0.8f
}
