/*
 * Builds each diary row from a WriteRecordBean: the date parts in time, a title cut to 12
 * characters, and weather, feel and paper icons, each falling back to a fixed default icon and
 * label when its bean is null.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.util.DateUtils

/**
 * 日记列表adapter
 */
class DiaryListAdapter : BaseQuickAdapter<WriteRecordBean, BaseViewHolder>(R.layout.item_diary) {
    override fun convert(holder: BaseViewHolder, item: WriteRecordBean) {
        // time must be non-null with at least three elements or the bind throws; time[2] is shown
        // alone as the day text.
        holder.setText(R.id.item_date, item.time!![2].toString())
        // The second text is "/" followed by time[1] and the weekday that DateUtils.getWeek
        // derives from time[0], time[1], time[2] in that order.
        holder.setText(
            R.id.item_week_mouth, "/${item.time!![1]} ${
                DateUtils.getWeek(item.time!![0], item.time!![1], item.time!![2])
            }"
        )
        // A 15-character title shows its first 12 characters plus "..."; a 12-character title is
        // shown whole, and a null title throws.
        if (item.title!!.length > 12) {
            holder.setText(R.id.item_hint, item.title!!.substring(0, 12) + "...")
        } else {
            holder.setText(R.id.item_hint, item.title)
        }

        // Both branches set the icon and the text so a recycled row never shows the previous
        // item's weather.
        if (item.weatherBean != null) {
            val weatherBean = item.weatherBean
            holder.setImageResource(R.id.item_weather_icon, weatherBean!!.iconId)
            holder.setText(R.id.item_weather_feel_name, weatherBean.name)
        } else {
            // Fallback pairs the default weather icon with the label 晴天.
            holder.setImageResource(R.id.item_weather_icon, R.mipmap.default_weather)
            holder.setText(R.id.item_weather_feel_name, "晴天")
        }


        if (item.feelBean != null) {
            val feelBean = item.feelBean
            holder.setImageResource(R.id.item_image, feelBean!!.iconId)
            holder.setText(R.id.item_image_name, feelBean.name)
        } else {
            // Fallback pairs the default feel icon with the label 幸福.
            holder.setImageResource(R.id.item_image, R.mipmap.default_white)
            holder.setText(R.id.item_image_name, "幸福")
        }

        if (item.imageBean != null) {
            val imageBean = item.imageBean
            holder.setImageResource(R.id.item_icon, imageBean!!.iconId)
        } else {
            // The paper image has no label, so only the icon falls back.
            holder.setImageResource(R.id.item_icon, R.mipmap.default_paper)
        }

    }
}
