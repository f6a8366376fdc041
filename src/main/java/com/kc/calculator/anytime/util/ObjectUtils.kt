package com.kc.calculator.anytime.util

object ObjectUtils {

    /** Null, or an empty text or collection. */
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        else -> false
    }
}
