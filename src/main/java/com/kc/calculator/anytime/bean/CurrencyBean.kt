package com.kc.calculator.anytime.bean

/** One currency of the bundled data; rate is what one unit of it costs in 人民币. */
class CurrencyBean(val code: String, val name: String, val enName: String, val rate: Double)
