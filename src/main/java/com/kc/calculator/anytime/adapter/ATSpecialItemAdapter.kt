/*
 * Renders SpecialItem rows into item_special, mirroring each item's isCheck flag into a CheckBox
 * and a highlighted time background, and hiding the divider on position 5.
 */
package com.kc.calculator.anytime.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.SpecialItem

class ATSpecialItemAdapter : BaseQuickAdapter<SpecialItem, BaseViewHolder>(R.layout.item_special) {
    override fun convert(holder: BaseViewHolder, item: SpecialItem) {
        // The checkbox is set from the item on every bind, so a recycled view never keeps a stale
        // tick.
        holder.getView<CheckBox>(R.id.item_special_check).isChecked = item.isCheck
        holder.setText(R.id.item_name, item.name)
        holder.setText(R.id.item_special_time, item.account.toString())

        if (item.isCheck) {
            holder.setBackgroundResource(R.id.item_special_time, R.drawable.item_special_bg)
        } else {
            // Resource 0 clears the highlight; without this branch a recycled row would stay
            // highlighted.
            holder.setBackgroundResource(R.id.item_special_time, 0)
        }

        // The item at position 5 has no divider line
        if (holder.adapterPosition == 5) {
            holder.setGone(R.id.item_special_line,true)
        }else{
            // Visibility must be restored because a gone divider persists on recycled holders.
            holder.setVisible(R.id.item_special_line,true)
        }


    }
}
