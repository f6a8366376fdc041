package com.kc.calculator.anytime.config

import com.kc.calculator.anytime.util.MmkvUtil

/**
 * The app's stored settings that several screens read.
 */
class ATAppConstant private constructor() {

    /**
     * Decimal places of a result: 0 is 智能, 1 to 10 that many places.
     */
    val point: Int
        get() = MmkvUtil.getInt("point", 0)

    companion object {
        private val instance = ATAppConstant()

        @JvmStatic
        fun getInstance(): ATAppConstant = instance
    }
}
