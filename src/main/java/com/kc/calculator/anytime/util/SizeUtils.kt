/*
 * Converts dp to pixels by the screen density, rounded half up; for example, 10dp at density 2.75
 * gives 28.
 */
package com.kc.calculator.anytime.util

import com.kc.calculator.anytime.App

object SizeUtils {

    fun dp2px(dpValue: Float): Int =
        (dpValue * App.context.resources.displayMetrics.density + 0.5f).toInt()
}
