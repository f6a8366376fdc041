package com.kc.calculator.anytime.bean

/** A special additional deduction: its monthly amount and whether it is chosen. */
class SpecialItem(val name: String, val account: Int, var isCheck: Boolean)
