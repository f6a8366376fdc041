package app.engine.core.main.presenter

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.base.core.token.BasicHistoryType
import app.common.base.core.token.ScienceHistoryType
import com.google.gson.Gson
import com.kc.calculator.anytime.bean.History
import com.kc.calculator.anytime.config.ATAppConstant
import com.kc.calculator.anytime.util.CheckNum
import com.kc.calculator.anytime.util.MmkvUtil
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.*

/**
 * One calculator's input and evaluation: keys come in as tokens, the expression shows in
 * tvExpression and the result of "=" in tvResult. type 0 keeps the basic history, 1 the science one.
 */
class CalcPresenter(private val tvExpression: TextView, private val tvResult: TextView, private val type: Int) {

    /** Trigonometric functions take and give degrees when true, radians when false. */
    var isDegree = true
    private val pieces = ArrayList<String>()
    private var done = false
    private var tts: TextToSpeech? = null
    private var pos = 0

    /** Every view under root whose tag is a token becomes that key; beforeKey runs first. */
    fun bindKeys(root: View, beforeKey: () -> Unit = {}) {
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) bindKeys(root.getChildAt(i), beforeKey)
        } else if (root.tag is String) {
            root.setOnClickListener {
                beforeKey()
                CalcTimer.start(100000)
                input(root.tag as String)
            }
        }
    }

    fun input(token: String) {
        feedback(token)
        when (token) {
            "C" -> {
                pieces.clear()
                tvResult.text = ""
            }
            "del" -> if (pieces.isNotEmpty()) pieces.removeAt(pieces.size - 1)
            "=" -> return equal()
            else -> {
                // After a result an operator goes on from it, anything else starts anew.
                if (done) {
                    pieces.clear()
                    if (token in FOLLOWERS) pieces.add(tvResult.text.toString()) else tvResult.text = ""
                }
                pieces.add(PIECES[token] ?: token)
            }
        }
        done = false
        tvExpression.text = pieces.joinToString("")
    }

    /** The number on screen for 大写: the result, else the expression when it is a plain number. */
    fun shownNumber(): String? =
        listOf(tvResult.text.toString(), pieces.joinToString("").removeSuffix("."))
            .firstOrNull { CheckNum.isNumber(it.removePrefix("-")) }

    private fun feedback(token: String) {
        val context = tvResult.context
        if (MmkvUtil.getBooleanNew("vibration")) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                .vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        if (MmkvUtil.getBooleanNew("voice")) {
            if (tts == null) tts = TextToSpeech(context.applicationContext) {}
            tts?.speak(SPOKEN[token] ?: token, TextToSpeech.QUEUE_FLUSH, null, token)
        }
    }

    /** Shows the value and stores it in the history, or shows 错误 and stores nothing. */
    private fun equal() {
        if (pieces.isEmpty()) return
        val expression = pieces.joinToString("")
        val result = try {
            pos = 0
            val value = expr()
            if (pos < pieces.size || !value.isFinite()) throw ArithmeticException()
            format(value)
        } catch (e: Exception) {
            null
        }
        tvResult.text = result ?: "错误"
        if (result == null) return
        done = true
        val key = if (type == 0) "basic_history_manager" else "science_history_manager"
        val json = MmkvUtil.getString(key)
        val list: MutableList<History> = if (json.isNullOrEmpty()) ArrayList()
        else Gson().fromJson(json, if (type == 0) BasicHistoryType().type else ScienceHistoryType().type)
        list.add(History((list.maxOfOrNull { it.id } ?: 0) + 1, expression, result, false))
        MmkvUtil.set(key, Gson().toJson(list))
    }

    /**
     * At most 15 significant digits, as a double holds no more; then 0 (智能): up to ten decimals
     * without trailing zeros; 1 to 10: that many, rounded half up.
     */
    private fun format(value: Double): String {
        val point = ATAppConstant.getInstance().point
        val decimal = BigDecimal.valueOf(value).round(MathContext(15))
        return if (point == 0) decimal.setScale(10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        else decimal.setScale(point, RoundingMode.HALF_UP).toPlainString()
    }

    private fun peek(): String? = pieces.getOrNull(pos)

    private fun next(): String = pieces.getOrNull(pos++) ?: throw ArithmeticException("unfinished")

    // expr := term (+|- term)*; term := unary (×|÷|mod unary)*; unary := -unary | power;
    // power := postfix (^ unary)?; postfix := primary (%|²|³)*
    private fun expr(): Double {
        var value = term()
        while (peek() == "+" || peek() == "-") value = if (next() == "+") value + term() else value - term()
        return value
    }

    private fun term(): Double {
        var value = unary()
        while (peek() == "×" || peek() == "÷" || peek() == "mod") {
            val op = next()
            val right = unary()
            if (op != "×" && right == 0.0) throw ArithmeticException("÷0")
            value = if (op == "×") value * right else if (op == "÷") value / right else value.rem(right)
        }
        return value
    }

    private fun unary(): Double = if (peek() == "-") { pos++; -unary() } else power()

    private fun power(): Double {
        val base = postfix()
        if (peek() != "^") return base
        pos++
        return base.pow(unary())
    }

    private fun postfix(): Double {
        var value = primary()
        while (true) {
            value = when (peek()) {
                "%" -> value / 100
                "²" -> value * value
                "³" -> value * value * value
                else -> return value
            }
            pos++
        }
    }

    private fun primary(): Double {
        CalcTimer.check()
        val t = next()
        if (t == "." || t.toDoubleOrNull() != null) {
            val number = StringBuilder(t)
            while (peek()?.let { it == "." || it.length == 1 && it[0].isDigit() } == true) number.append(next())
            return number.toString().toDouble()
        }
        if (t == "π") return PI
        if (t == "e") return E
        if (!t.endsWith("(")) throw ArithmeticException("unexpected $t")
        val x = expr()
        // A bracket still open at the end closes there.
        if (peek() == ")") pos++ else if (pos < pieces.size) throw ArithmeticException("unclosed")
        val rad = if (isDegree) Math.toRadians(x) else x
        val angle = { r: Double -> if (isDegree) Math.toDegrees(r) else r }
        return when (t) {
            "(" -> x
            "sin(" -> sin(rad)
            "cos(" -> cos(rad)
            // In degrees tan is undefined at odd multiples of 90 and cot at multiples of 180.
            "tan(" -> if (isDegree && abs(x % 180) == 90.0) throw ArithmeticException("tan") else tan(rad)
            "cot(" -> if (isDegree && x % 180 == 0.0) throw ArithmeticException("cot") else 1 / tan(rad)
            "sin⁻¹(" -> angle(asin(x))
            "cos⁻¹(" -> angle(acos(x))
            "tan⁻¹(" -> angle(atan(x))
            "cot⁻¹(" -> angle(atan(1 / x))
            "log(" -> log10(x)
            "ln(" -> ln(x)
            "√(" -> sqrt(x)
            else -> Math.cbrt(x)
        }
    }

    companion object {
        private val PIECES = mapOf(
            "sin" to "sin(", "cos" to "cos(", "tan" to "tan(", "cot" to "cot(", "log" to "log(", "ln" to "ln(",
            "sin-1" to "sin⁻¹(", "cos-1" to "cos⁻¹(", "tan-1" to "tan⁻¹(", "cot-1" to "cot⁻¹(",
            "2√" to "√(", "3√" to "∛(", "x2" to "²", "x3" to "³"
        )
        private val FOLLOWERS = setOf("+", "-", "×", "÷", "%", "^", "mod", "x2", "x3")
        private val SPOKEN = mapOf(
            "+" to "加", "-" to "减", "×" to "乘", "÷" to "除以", "=" to "等于", "C" to "清除", "del" to "删除",
            "%" to "百分之", "." to "点"
        )
    }
}
