package com.kc.calculator.anytime.ui.home

import android.view.Gravity
import android.view.View
import app.engine.core.main.presenter.CalcPresenter
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATCapitalDialog
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.ToastUtils

/**
 * The basic calculator: the keys of its layout carry their tokens as tags. The science calculator
 * extends it with its own layout, history type and key hook.
 */
open class ATBasicCalcFragment : BaseFragment() {

    lateinit var presenter: CalcPresenter

    /** 0 keeps the basic history, 1 the science history. */
    open val type = 0

    override fun setLayoutResId() = R.layout.at_basic_calc_fragment

    /** Runs before every key of this calculator. */
    open fun onKey() {}

    override fun initView() {
        val root = requireView()
        presenter = CalcPresenter(root.findViewById(R.id.tv_expression), root.findViewById(R.id.tv_result), type)
        presenter.bindKeys(root) { onKey() }
        RxUtils.doubleClick(root.findViewById<View>(R.id.tv_history), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ATHistoryPopUtil.initHistoryPopuWindow(requireActivity(), root.height, type)
                    ?.showAtLocation(root, Gravity.BOTTOM, 0, 0)
            }
        })
        RxUtils.doubleClick(root.findViewById<View>(R.id.tv_capital), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val number = presenter.shownNumber()
                if (number == null || Math.abs(number.toDouble()) >= 1e16) ToastUtils.showShort("请输入有效金额")
                else ATCapitalDialog(requireActivity(), number).show()
            }
        })
    }

    override fun initData() {
    }
}
