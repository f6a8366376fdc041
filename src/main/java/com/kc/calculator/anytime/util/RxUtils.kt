package com.kc.calculator.anytime.util

import android.view.View

/**
 * Click handling that lets one tap of a quick series through.
 */
object RxUtils {

    private const val WINDOW_MS = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs onEventClick once per series of taps that come less than half a second apart. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            val quick = now - lastClick < WINDOW_MS
            lastClick = now
            if (!quick) onEvent.onEventClick()
        }
    }
}
