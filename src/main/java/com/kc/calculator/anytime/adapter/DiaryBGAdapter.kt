/*
 * Shows selectable background images in item_white, binding only each ImageBean's iconId as an
 * image resource, with no fallback when it is unset.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.ImageBean

class DiaryBGAdapter : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_white) {
    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        holder.setImageResource(R.id.item_icon, item.iconId)
    }

}
