package com.kc.calculator.anytime.ui.convert.tax

import com.kc.calculator.anytime.bean.CurrencyBean

object CityData {

    /**
     * Rates in percent, person then unit: pension, treatment, unemployment, injury, fertility,
     * provident fund. Ids 0 to 7 are the hot cities, listed first, titled with the prefix "热门".
     */
    val cityList: List<CityBean> = listOf(
        city(0, "热门北京", "8 16 2 9 0.5 0.5 0 0.4 0 0.8 12 12"),
        city(1, "热门上海", "8 16 2 9 0.5 0.5 0 0.26 0 1 7 7"),
        city(2, "热门广州", "8 16 2 5.5 0.2 0.32 0 0.2 0 0.85 5 5"),
        city(3, "热门深圳", "8 16 2 5 0.3 0.7 0 0.14 0 0.45 5 5"),
        city(4, "热门杭州", "8 14 2 9.5 0.5 0.5 0 0.2 0 0 12 12"),
        city(5, "热门南京", "8 16 2 9 0.5 0.5 0 0.4 0 0.8 8 8"),
        city(6, "热门成都", "8 16 2 6.5 0.4 0.6 0 0.2 0 0.8 6 6"),
        city(7, "热门武汉", "8 16 2 8 0.3 0.7 0 0.48 0 0.7 8 8"),
        city(8, "天津", "8 16 2 10 0.5 1 0 0.2 0 0.5 11 11"),
        city(9, "重庆", "8 16 2 8.5 0.5 0.5 0 0.5 0 0.5 7 7"),
        city(10, "西安", "8 16 2 7 0.3 0.7 0 0.2 0 0.25 5 5"),
        city(11, "苏州", "8 16 2 7 0.5 0.5 0 0.2 0 0.8 5 5"),
        city(12, "长沙", "8 16 2 8 0.3 0.7 0 0.3 0 0.7 8 8"),
        city(13, "郑州", "8 16 2 8 0.3 0.7 0 0.3 0 1 8 8")
    )

    /** The rows of ATSelectCityActivity, index for index with cityList. */
    val sampleContactList: List<CityItem> = cityList.map {
        if (it.id < 8) CityItem(it.title.substring(2), "", "热门") else CityItem(it.title, "", "")
    }

    fun getCurrencyList(list: List<CurrencyBean>): List<CityItem> =
        list.map { CityItem(it.code, it.enName, it.name, it.rate) }

    private fun city(id: Int, title: String, rates: String): CityBean {
        val r = rates.split(" ")
        return CityBean(id, title, r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10], r[11])
    }
}
