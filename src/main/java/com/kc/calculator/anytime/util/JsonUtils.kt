/*
 * Parses the bundled currency.json array into CurrencyBeans, keeping the array's order.
 */
package com.kc.calculator.anytime.util

import com.kc.calculator.anytime.App
import com.kc.calculator.anytime.bean.CurrencyBean
import org.json.JSONArray

object JsonUtils {

    /** The currencies shipped in assets/currency.json. */
    fun getCurrencyList(): List<CurrencyBean> {
        // The reader is closed by use before parsing; a missing asset or bad JSON throws.
        val array = JSONArray(App.context.assets.open("currency.json").bufferedReader().use { it.readText() })
        return (0 until array.length()).map {
            val o = array.getJSONObject(it)
            CurrencyBean(o.getString("code"), o.getString("name"), o.getString("enName"), o.getDouble("rate"))
        }
    }
}
