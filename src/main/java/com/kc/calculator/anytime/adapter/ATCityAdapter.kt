/*
 * Fills each picker row from one CityItem and reuses a recycled row when the list hands one back.
 * A null list gives an adapter with no rows.
 */
package com.kc.calculator.anytime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.tax.CityItem

/**
 * Rows of the city and currency pickers; rowLayout is item_city or adapter_city, both holding
 * tv_nick_name and tv_chinese.
 */
class ATCityAdapter(context: Context, private val rowLayout: Int, list: List<CityItem>?) :
    ArrayAdapter<CityItem>(context, rowLayout, list ?: emptyList()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row was inflated from the same rowLayout, so both text views are found in it.
        val view = convertView ?: LayoutInflater.from(context).inflate(rowLayout, parent, false)
        val item = getItem(position)!!
        view.findViewById<TextView>(R.id.tv_nick_name).text = item.getNickName()
        view.findViewById<TextView>(R.id.tv_chinese).text = item.getChinese()
        return view
    }
}
