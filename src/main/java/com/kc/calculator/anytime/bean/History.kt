package com.kc.calculator.anytime.bean

/** One "=" of a calculator; isSelected marks it for deletion in the history popup. */
data class History(var id: Long, var expression: String, var result: String, var isSelected: Boolean? = false)
