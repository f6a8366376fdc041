package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryWeatherAdapter
import com.kc.calculator.anytime.bean.WeatherBean

/**
 * 选择天气: a tap hands the weather to the listener and closes the dialog.
 */
class AddWeatherDialog(context: Context) : BaseDialog(context) {

    private var listener: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun select(bean: WeatherBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_dialog_title).text = "选择天气"
        val adapter = DiaryWeatherAdapter()
        val rcv = findViewById<RecyclerView>(R.id.rcv_choice)
        rcv.layoutManager = GridLayoutManager(context, 4)
        rcv.adapter = adapter
        adapter.setNewInstance(
            mutableListOf(
                WeatherBean(R.mipmap.ic_weather_sunny, "晴天"),
                WeatherBean(R.mipmap.ic_weather_cloudy, "多云"),
                WeatherBean(R.mipmap.ic_weather_rain, "下雨"),
                WeatherBean(R.mipmap.ic_weather_snow, "下雪")
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            listener?.select(adapter.getItem(position))
            dismiss()
        }
    }

    override fun getContentViewId(): Int = R.layout.dialog_diary_choice

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.85f
}
