package com.kc.calculator.anytime.util

object ObjectUtils {

    /** Null or an empty text. */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
