package com.kc.calculator.anytime.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets the layout of setLayoutId, then runs initView and initData in that order.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
