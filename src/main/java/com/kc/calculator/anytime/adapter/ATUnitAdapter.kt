/*
 * Binds UnitBean rows into item_unit, writing each item's name and unit into two text views
 * without any formatting.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.UnitBean

class ATUnitAdapter : BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_unit) {
    override fun convert(holder: BaseViewHolder, item: UnitBean) {
        holder.setText(R.id.item_name, item.name)
        holder.setText(R.id.item_unit, item.unit)
    }
}
