package com.kc.calculator.anytime.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets the layout of setZsLayoutId, then runs initViewZs and initZsData in that order.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setZsLayoutId())
        initViewZs(savedInstanceState)
        initZsData()
    }

    abstract fun setZsLayoutId(): Int

    abstract fun initViewZs(savedInstanceState: Bundle?)

    abstract fun initZsData()
}
