/*
 * Reuses the same two-button ask layout as the leave prompt. 编辑 and 删除 each close the dialog first
 * and then call their listener method.
 */
package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.kc.calculator.anytime.R
import common.extensions.setOnClick

/**
 * Offers 编辑 or 删除 for a saved diary.
 */
class EditDiaryDialog(context: Context) : BaseDialog(context) {

    /**
     * With no listener set, both buttons only close the dialog.
     */
    private var listener: OnSelectClickListener? = null

    /**
     * The left button maps to onEdit and the right one to onDelete.
     */
    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()
    }

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_content).text = "编辑或删除这篇日记"
        findViewById<TextView>(R.id.tv_left).text = "编辑"
        findViewById<TextView>(R.id.tv_right).text = "删除"
        findViewById<TextView>(R.id.tv_left).setOnClick {
            dismiss()
            listener?.onEdit()
        }
        findViewById<TextView>(R.id.tv_right).setOnClick {
            dismiss()
            listener?.onDelete()
        }
    }

    /**
     * Same layout as DiaryOutDialog, with tv_content, tv_left and tv_right filled in init.
     */
    override fun getContentViewId(): Int = R.layout.dialog_diary_ask

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
