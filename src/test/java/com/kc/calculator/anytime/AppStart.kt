/*
 * A smoke run that prints each tab's visible texts. Its only check is that single() finds exactly
 * one visible page per tab, so it fails only on that or on a crash.
 */
package com.kc.calculator.anytime

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.kc.calculator.anytime.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app in Robolectric, taps each bottom tab and prints the texts its page shows
 * (README: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Pairs each tab container with the label printed for it; tabs are clicked in this order.
        val tabs = listOf(R.id.ll_one to "计算", R.id.ll_two to "换算", R.id.ll_three to "学习", R.id.ll_four to "设置", R.id.ll_five to "日记")
        for ((tab, name) in tabs) {
            activity.findViewById<LinearLayout>(tab).performClick()
            // Runs queued main-thread work, such as the fragment transaction, before the page is
            // looked up.
            ShadowLooper.idleMainLooper()
            // single throws unless exactly one added fragment sits in fl_container and is visible,
            // so a tab switch that leaves two pages shown fails here.
            val page = activity.supportFragmentManager.fragments.single { it.id == R.id.fl_container && it.isVisible }
            val texts = mutableListOf<String>()
            collect(page.requireView(), texts)
            println("[$name] ${page.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // A hidden view is skipped with all its children, so only text a user could see is
        // printed; GONE and INVISIBLE both count as hidden.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
