/*
 * Checks on a plain Robolectric Activity that three confirm dialogs close on either button but
 * call their sure listener only for tvSure. It also checks that ATCLHelpDialog closes on tv_btn.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.kc.calculator.anytime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowDialogsTest {

    /**
     * Built afresh for each test, since JUnit makes a new instance per test method.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun sureCallsTheListenerCancelDoesNot() {
        var calls = 0
        // Factories rather than dialogs, so each round gets one new dialog for cancel and another
        // for sure.
        val dialogs = listOf<() -> Dialog>(
            { ATShowDialog(activity).apply { setSureListener(object : ATShowDialog.Linstener { override fun onClick() { calls++ } }) } },
            { ATJSShowDialog(activity).apply { setSureListener(object : ATJSShowDialog.Linstener { override fun onClick() { calls++ } }) } },
            { ATStyleShowDialog(activity).apply { setSureListener(object : ATStyleShowDialog.Linstener { override fun onClick() { calls++ } }) } }
        )
        // calls is shared by all three dialogs: before dialog i it is i, cancel leaves it there
        // and sure adds one, so the third dialog goes 2, 2, 3.
        for ((index, make) in dialogs.withIndex()) {
            val cancelled = make().apply { show() }
            cancelled.findViewById<TextView>(R.id.tvCancel).performClick()
            assertFalse(cancelled.isShowing)
            assertEquals(index, calls)
            val sure = make().apply { show() }
            sure.findViewById<TextView>(R.id.tvSure).performClick()
            assertFalse(sure.isShowing)
            assertEquals(index + 1, calls)
        }
    }

    @Test
    fun helpDialogClosesOnItsButton() {
        val dialog = ATCLHelpDialog(activity).apply { show() }
        dialog.findViewById<TextView>(R.id.tv_btn).performClick()
        assertFalse(dialog.isShowing)
    }
}
