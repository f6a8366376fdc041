/*
 * A bottom-tab page whose content comes entirely from the at_study_fragment layout, because
 * initView and initData add nothing to it.
 */
package com.kc.calculator.anytime.ui.study

import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseFragment

/**
 * The third tab's page: its title.
 */
class ATStudyFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.at_study_fragment

    override fun initView() {
    }

    override fun initData() {
    }
}
