package app.engine.core.main.presenter

import android.os.SystemClock

/**
 * start(ms) gives the evaluation that follows at most ms milliseconds: CalcPresenter calls check
 * at every step, and past that time the evaluation stops and the screen shows 错误.
 */
object CalcTimer {
    private var deadline = Long.MAX_VALUE

    fun start(ms: Long) {
        deadline = SystemClock.uptimeMillis() + ms
    }

    fun check() {
        if (SystemClock.uptimeMillis() > deadline) throw ArithmeticException("timeout")
    }
}
