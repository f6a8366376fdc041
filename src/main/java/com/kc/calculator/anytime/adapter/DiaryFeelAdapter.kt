/*
 * Binds FeelBean choices into item_feel, pairing each name with its icon; DiaryWeatherAdapter uses
 * the same layout and view ids for WeatherBean.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.FeelBean

class DiaryFeelAdapter : BaseQuickAdapter<FeelBean, BaseViewHolder>(R.layout.item_feel) {
    override fun convert(holder: BaseViewHolder, item: FeelBean) {
        holder.setText(R.id.item_name, item.name)
        holder.setImageResource(R.id.item_weather_icon, item.iconId)
    }
}
