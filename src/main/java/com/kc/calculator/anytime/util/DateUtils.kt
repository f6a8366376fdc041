package com.kc.calculator.anytime.util

import java.util.Calendar

object DateUtils {

    private val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** The weekday of the date, month counted from 1. */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
