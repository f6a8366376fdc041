/*
 * Offers four weathers in the diary choice grid. The tapped one goes to the listener before the
 * dialog closes.
 */
package com.kc.calculator.anytime.dialog

import android.content.Context
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryWeatherAdapter
import com.kc.calculator.anytime.bean.WeatherBean

/**
 * 选择天气.
 */
class AddWeatherDialog(context: Context) : DiaryChoiceDialog<WeatherBean>(
    context, "选择天气", DiaryWeatherAdapter(), listOf(
        WeatherBean(R.mipmap.ic_weather_sunny, "晴天"),
        WeatherBean(R.mipmap.ic_weather_cloudy, "多云"),
        WeatherBean(R.mipmap.ic_weather_rain, "下雨"),
        WeatherBean(R.mipmap.ic_weather_snow, "下雪")
    )
) {

    interface OnSelectClickListence {
        fun select(bean: WeatherBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        // The bound select reference becomes chosen and replaces any earlier listener, so only the
        // latest one hears a tap.
        chosen = listener::select
    }
}
