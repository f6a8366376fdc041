/*
 * Shows a short toast through the application context; @JvmStatic gives Java a static method.
 */
package com.kc.calculator.anytime.util

import android.widget.Toast
import com.kc.calculator.anytime.App

object ToastUtils {

    @JvmStatic
    fun showShort(text: String?) {
        Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
    }
}
