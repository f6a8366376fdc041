/*
 * Shows style thumbnails in item_style and ticks the row whose position equals the saved
 * "main_style" value from MmkvUtil.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.StyleBean
import com.kc.calculator.anytime.config.ATAppConstant
import com.kc.calculator.anytime.util.MmkvUtil

class ATStyleAdapter : BaseQuickAdapter<StyleBean, BaseViewHolder>(R.layout.item_style) {
    override fun convert(holder: BaseViewHolder, item: StyleBean) {
        holder.setBackgroundResource(R.id.item_style_icon, item.resouceId)

        ATAppConstant.getInstance()
        // The value is read on every bind, so the list must be refreshed for the tick to move;
        // with the default 2, the third row is ticked.
        if (MmkvUtil.getInt("main_style", 2) == holder.getPosition()) {
            holder.setVisible(R.id.item_style_check, true)
        } else {
            holder.setGone(R.id.item_style_check, true)
        }
    }
}
