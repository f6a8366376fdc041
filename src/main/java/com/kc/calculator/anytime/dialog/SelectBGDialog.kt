package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryBGAdapter
import com.kc.calculator.anytime.bean.ImageBean

/**
 * 选择背景: a tap hands the background to the listener and closes the dialog.
 */
class SelectBGDialog(context: Context) : BaseDialog(context) {

    private var listener: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun select(bean: ImageBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_dialog_title).text = "选择背景"
        val adapter = DiaryBGAdapter()
        val rcv = findViewById<RecyclerView>(R.id.rcv_choice)
        rcv.layoutManager = GridLayoutManager(context, 4)
        rcv.adapter = adapter
        adapter.setNewInstance(
            mutableListOf(
                ImageBean(R.mipmap.bg_diary_default),
                ImageBean(R.mipmap.bg_diary_pink),
                ImageBean(R.mipmap.bg_diary_blue),
                ImageBean(R.mipmap.bg_diary_green)
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            listener?.select(adapter.getItem(position))
            dismiss()
        }
    }

    override fun getContentViewId(): Int = R.layout.dialog_diary_choice

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.85f
}
