package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryFeelAdapter
import com.kc.calculator.anytime.bean.FeelBean

/**
 * 选择心情: a tap hands the feel to the listener and closes the dialog.
 */
class AddFeelDialog(context: Context) : BaseDialog(context) {

    private var listener: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun select(bean: FeelBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_dialog_title).text = "选择心情"
        val adapter = DiaryFeelAdapter()
        val rcv = findViewById<RecyclerView>(R.id.rcv_choice)
        rcv.layoutManager = GridLayoutManager(context, 4)
        rcv.adapter = adapter
        adapter.setNewInstance(
            mutableListOf(
                FeelBean(R.mipmap.ic_feel_happy, "幸福"),
                FeelBean(R.mipmap.ic_feel_calm, "平静"),
                FeelBean(R.mipmap.ic_feel_sad, "难过"),
                FeelBean(R.mipmap.ic_feel_angry, "生气")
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
