/*
 * Gives its subclasses a four-column grid dialog. init fills the title and grid when the dialog is
 * created, and a subclass sets chosen to receive the tapped item.
 */
package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R

/**
 * A titled grid of diary choices (weather, feel, background): a tap hands the choice to chosen
 * and closes the dialog.
 */
abstract class DiaryChoiceDialog<T>(
    context: Context,
    private val title: String,
    private val adapter: BaseQuickAdapter<T, BaseViewHolder>,
    private val choices: List<T>
) : BaseDialog(context) {

    /**
     * Stays null until a subclass's listener setter runs; until then a tap only closes the dialog.
     */
    protected var chosen: ((T) -> Unit)? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        val rcv = findViewById<RecyclerView>(R.id.rcv_choice)
        rcv.layoutManager = GridLayoutManager(context, 4)
        rcv.adapter = adapter
        // toMutableList hands the adapter its own copy, so changes inside the adapter leave
        // choices as it is.
        adapter.setNewInstance(choices.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            chosen?.invoke(adapter.getItem(position))
            // The choice is handed over first, so the listener runs before the dialog is
            // dismissed.
            dismiss()
        }
    }

    override fun getContentViewId(): Int = R.layout.dialog_diary_choice

    /**
     * With no animator, BaseDialog starts nothing when the dialog shows or closes.
     */
    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.85f
}
