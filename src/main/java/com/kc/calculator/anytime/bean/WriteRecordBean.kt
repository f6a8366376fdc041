package com.kc.calculator.anytime.bean

/**
 * One diary: id 0 until it is first saved, time as [year, month, day].
 */
class WriteRecordBean(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = null,
    var content: String? = null,
    var weatherBean: WeatherBean? = null,
    var feelBean: FeelBean? = null,
    var imageBean: ImageBean? = null
)
