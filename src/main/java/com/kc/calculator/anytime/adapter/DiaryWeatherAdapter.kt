/*
 * Binds WeatherBean choices into the item_feel layout shared with DiaryFeelAdapter, setting the
 * name text and the iconId image on each row.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.WeatherBean

class DiaryWeatherAdapter : BaseQuickAdapter<WeatherBean, BaseViewHolder>(R.layout.item_feel) {
    override fun convert(holder: BaseViewHolder, item: WeatherBean) {
        holder.setText(R.id.item_name, item.name)
        holder.setImageResource(R.id.item_weather_icon, item.iconId)
    }

}
