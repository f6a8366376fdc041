/*
 * Builds text in one SpannableStringBuilder through a chain: with() wraps the view, each append
 * returns the same instance, and create sets the built text on the TextView and returns it.
 */
package com.kc.calculator.anytime.util

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Builds a TextView's text from appended pieces.
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): SpanUtils {
        builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
