package com.kc.calculator.anytime.util

object CheckNum {

    /** A plain decimal number such as 12, 12.5 or .5; no sign, no exponent. */
    fun isNumber(str: String?): Boolean =
        str != null && str.matches(Regex("\\d+(\\.\\d*)?|\\.\\d+"))
}
