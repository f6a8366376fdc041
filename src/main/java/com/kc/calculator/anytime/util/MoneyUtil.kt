package com.kc.calculator.anytime.util

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtil {
    private const val NUM = "零壹贰叁肆伍陆柒捌玖"
    private val UNIT = arrayOf("", "拾", "佰", "仟")
    private val SECTION = arrayOf("", "万", "亿", "万亿")

    /**
     * An amount below 10^16 with up to two decimals in Chinese capitals, e.g. 1234.56 gives
     * 壹仟贰佰叁拾肆元伍角陆分 and 100.05 gives 壹佰元零伍分. An amount written with decimals that
     * has neither 角 nor 分, such as 15.00, ends in 整; the caller adds 整 to amounts without a point.
     */
    fun toChinese(amount: String): String {
        val value = BigDecimal(amount).setScale(2, RoundingMode.DOWN)
        val (intPart, decimals) = value.abs().toPlainString().split(".")
        val sb = StringBuilder()
        var zero = false
        for (i in intPart.indices) {
            val d = intPart[i] - '0'
            val p = intPart.length - 1 - i
            if (d == 0) {
                zero = sb.isNotEmpty()
            } else {
                if (zero) sb.append('零')
                zero = false
                sb.append(NUM[d]).append(UNIT[p % 4])
            }
            // A section's name follows it unless all four of its digits are zero.
            if (p % 4 == 0 && p > 0 && intPart.substring(maxOf(0, i - 3), i + 1).any { it != '0' }) {
                sb.append(SECTION[p / 4])
            }
        }
        if (sb.isNotEmpty()) sb.append('元')
        val jiao = decimals[0] - '0'
        val fen = decimals[1] - '0'
        if (jiao > 0) sb.append(NUM[jiao]).append('角')
        if (fen > 0) {
            if (jiao == 0 && sb.isNotEmpty()) sb.append('零')
            sb.append(NUM[fen]).append('分')
        }
        if (sb.isEmpty()) return "零元"
        if (jiao == 0 && fen == 0 && '.' in amount) sb.append('整')
        return if (value.signum() < 0) "负$sb" else sb.toString()
    }
}
