package com.kc.calculator.anytime.ui.convert.tax

import java.io.Serializable

/**
 * One row of the city and currency pickers: nickName is shown first (city or currency code),
 * fullName is searched (English name), chinese is shown beside it; rate is 1 unit in 人民币.
 */
class CityItem(
    private val nickName: String,
    private val fullName: String,
    private val chinese: String,
    val rate: Double = 0.0
) : Serializable {
    fun getNickName() = nickName
    fun getFullName() = fullName
    fun getChinese() = chinese
}
