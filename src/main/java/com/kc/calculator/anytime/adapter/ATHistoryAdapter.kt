/*
 * Binds each stored History to a row that shows its expression and "=result". While editing, each
 * row shows a check box, and a tap toggles that item's isSelected in the list before the row is
 * reported to the listener. The list itself therefore carries the selection that is later acted
 * on.
 */
package com.kc.calculator.anytime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.History

/** Rows of the history popup; in edit mode a tap on a row flips its selection. */
class ATHistoryAdapter(private val context: Context, private val list: MutableList<History>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Runs after the row's History and check box have already flipped.
     */
    interface OnCheckBoxClickListener {
        fun onItemClick(i: Int, checkBox: CheckBox)
    }

    // ATHistoryPopUtil passes true outside edit mode and false while editing.
    private var canEdit = true
    private var listener: OnCheckBoxClickListener? = null

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun setOnCheckBoxClickListener(listener: OnCheckBoxClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false)) {}

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_expression).text = item.expression
        view.findViewById<TextView>(R.id.tv_result).text = "=${item.result}"
        val checkBox = view.findViewById<CheckBox>(R.id.cb_select)
        checkBox.visibility = if (canEdit) View.GONE else View.VISIBLE
        // A null isSelected counts as unselected, and the first tap on such a row sets it to true.
        checkBox.isChecked = item.isSelected == true
        view.setOnClickListener {
            if (canEdit) return@setOnClickListener
            item.isSelected = item.isSelected != true
            checkBox.isChecked = item.isSelected == true
            // adapterPosition is read when the tap happens, because rows may have moved since this
            // bind.
            listener?.onItemClick(holder.adapterPosition, checkBox)
        }
    }
}
