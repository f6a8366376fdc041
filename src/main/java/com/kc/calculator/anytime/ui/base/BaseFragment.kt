/*
 * Subclasses give only a layout id and two setup hooks, which the lifecycle calls for them, so
 * they need not inflate or attach the view themselves.
 */
package com.kc.calculator.anytime.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the layout of setLayoutResId, then runs initView and initData once the view exists.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()
}
