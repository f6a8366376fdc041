/*
 * A keypad page of ten scientific keys (inverse sine, cosine, tangent and cotangent, mod, square,
 * cube, square and cube roots, ln) that forwards each tap to a CalcPresenter it shares with its
 * creator. initView registers this fragment as the listener for all ten buttons, so onClick is the
 * single place where taps are handled. Every tap first drops queued ScienceCalcFragment.MESSAGEID
 * messages from the shared Handler and sets ScienceCalcFragment.currentValue to true. It then
 * starts CalcTimer with 100000 and passes a fixed token string to presenter.input.
 */
package com.kc.calculator.anytime.ui.home

import android.os.Handler
import android.view.View
import android.widget.TextView
import app.engine.core.main.presenter.CalcPresenter
import app.engine.core.main.presenter.CalcTimer
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseFragment

/**
 * The presenter and handler are not created here; input and message removal act on whatever
 * instances the creator passes in.
 */
class ATSecondKindFragment(
    var presenter: CalcPresenter,
    var mHandler: Handler
) : BaseFragment(), View.OnClickListener {

    override fun setLayoutResId(): Int {
        return R.layout.at_second_kind_fragment
    }

    /**
     * The ids here and the when branches in onClick must match; a button listed here but missing
     * there would do nothing when tapped.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.calc_btn_sin_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mod).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_ln).setOnClickListener(this)
    }

    override fun initData() {

    }


    override fun onClick(v: View?) {
        // Messages with this id still waiting on the handler are discarded before the new key is
        // handled.
        mHandler.removeMessages(ScienceCalcFragment.MESSAGEID)
        // currentValue is a companion field of ScienceCalcFragment, so this write is visible to
        // that class and not kept per instance.
        ScienceCalcFragment.currentValue = true
        when (v!!.id) {
            R.id.calc_btn_sin_1 -> {
                // Every branch makes the same CalcTimer.start(100000) call before input, so that
                // step stays in front of the presenter call.
                CalcTimer.start(100000)
                // The token strings are matched by the presenter, so changing one here must match
                // what input expects.
                presenter.input("sin-1")
            }
            R.id.calc_btn_cos_1 -> {
                CalcTimer.start(100000)
                presenter.input("cos-1")
            }
            R.id.calc_btn_tan_1 -> {
                CalcTimer.start(100000)
                presenter.input("tan-1")
            }
            R.id.calc_btn_cot_1 -> {
                CalcTimer.start(100000)
                presenter.input("cot-1")
            }

            R.id.calc_btn_mod -> {
                CalcTimer.start(100000)
                presenter.input("mod")
            }
            R.id.calc_btn_X_2 -> {
                CalcTimer.start(100000)
                presenter.input("x2")
            }
            R.id.calc_btn_X_3 -> {
                CalcTimer.start(100000)
                presenter.input("x3")
            }
            R.id.calc_btn_prescribe_2 -> {
                CalcTimer.start(100000)
                presenter.input("2√")
            }
            R.id.calc_btn_prescribe_3 -> {
                CalcTimer.start(100000)
                presenter.input("3√")
            }
            R.id.calc_btn_ln -> {
                CalcTimer.start(100000)
                presenter.input("ln")
            }
        }
    }
}
