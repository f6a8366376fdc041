package com.kc.calculator.anytime.ui.home

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.engine.core.main.presenter.CalcPresenter
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATAngleChangeDialog
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.util.RxUtils

/**
 * The science calculator: the basic keys plus two pages of function keys, and a DEG/RAD key for
 * the trigonometric functions. Its history is type 1.
 */
class ScienceCalcFragment : ATBasicCalcFragment() {

    companion object {
        /** Message.what of this calculator's handler; every key removes pending ones. */
        const val MESSAGEID = 0x51
        /** True once a key of the science calculator has been pressed. */
        var currentValue = false
    }

    private val mHandler = Handler(Looper.getMainLooper())

    override val type = 1

    override fun setLayoutResId() = R.layout.at_science_calc_fragment

    override fun onKey() {
        mHandler.removeMessages(MESSAGEID)
        currentValue = true
    }

    override fun initView() {
        super.initView()
        val root = requireView()
        root.findViewById<ViewPager>(R.id.vp_keys).adapter = MyAdapter(
            requireContext(), childFragmentManager,
            listOf(ATFirstKindFragment(presenter) { onKey() }, ATSecondKindFragment(presenter, mHandler))
        )
        val tvAngle = root.findViewById<TextView>(R.id.tv_angle)
        RxUtils.doubleClick(tvAngle, object : RxUtils.OnEvent {
            override fun onEventClick() {
                presenter.isDegree = !presenter.isDegree
                tvAngle.text = if (presenter.isDegree) "DEG" else "RAD"
                ATAngleChangeDialog(requireActivity()).show()
            }
        })
    }
}

/** First page of function keys, tagged with their tokens like the basic keys. */
class ATFirstKindFragment(var presenter: CalcPresenter, var beforeKey: () -> Unit) : BaseFragment() {

    override fun setLayoutResId() = R.layout.at_first_kind_fragment

    override fun initView() {
        presenter.bindKeys(requireView(), beforeKey)
    }

    override fun initData() {
    }
}
