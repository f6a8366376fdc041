/*
 * Copies text to the system clipboard through the application context, then shows a short toast.
 */
package com.kc.calculator.anytime.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.kc.calculator.anytime.App

object CopyUtils {

    /** Puts the text on the clipboard and says so. */
    fun toCopy(text: String) {
        val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "text" is only the clip's description; what gets pasted is the given string.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtils.showShort("已复制")
    }
}
