/*
 * Switches the home screen between a basic and a scientific calculator fragment that share the
 * container fl_basic, with tv_basic and tv_science acting as tabs. initView pads the top bar for
 * the status bar, then setDefaultFragment picks the first tab from the stored "science" flag, and
 * later tab taps call selectBasic or selectScience. Each select builds one transaction that hides
 * every child created so far, resets both tabs, adds its child on first use or shows it again
 * later, highlights its own tab and commits. The two fields keep the created children so they are
 * reused rather than rebuilt on each switch.
 */
package com.kc.calculator.anytime.ui.home

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.kc.calculator.anytime.config.ATAppConstant
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.StatusBarUtil

class ATHomeFragment : BaseFragment() {

    var basicCalcFragment: ATBasicCalcFragment? = null
    var scienceCalcFragment: ScienceCalcFragment? = null

    /**
     * A child whose field is still null is skipped, so the very first select works before either
     * fragment exists.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        basicCalcFragment?.let { transaction.hide(it) }
        scienceCalcFragment?.let { transaction.hide(it) }
    }

    private fun selectBasic() {
        val fm = activity!!.supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragment(transaction)
        // Both tabs are reset before one is highlighted, so exactly one tab ends up selected and
        // white.
        updateDefault()
        // The child is created and added only once; after that the same instance is shown, so its
        // state survives tab switches.
        if (basicCalcFragment == null) {
            basicCalcFragment = ATBasicCalcFragment()
            transaction.add(R.id.fl_basic, basicCalcFragment!!)
        } else {
            transaction.show(basicCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_basic)
            .setTextColor(resources.getColor(R.color.white))
        // isSelected is the flag the click listeners in initView read to ignore taps on the tab
        // that is already current.
        requireView().findViewById<TextView>(R.id.tv_basic).isSelected = true
        transaction.commit()
    }

    private fun selectScience() {
        val fm = activity!!.supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragment(transaction)
        updateDefault()
        if (scienceCalcFragment == null) {
            scienceCalcFragment = ScienceCalcFragment()
            transaction.add(R.id.fl_basic, scienceCalcFragment!!)
        } else {
            transaction.show(scienceCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_science)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_science).isSelected = true
        transaction.commit()
    }

    private fun updateDefault() {
        requireView().findViewById<TextView>(R.id.tv_basic).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_science).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_basic)
            .setTextColor(resources.getColor(R.color.white_7a))
        requireView().findViewById<TextView>(R.id.tv_science)
            .setTextColor(resources.getColor(R.color.white_7a))
    }

    override fun setLayoutResId() = R.layout.home_fragment




    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ll_basic_top))
        // This runs before the listeners are attached and calls requireView, so initView must only
        // run once the view exists.
        setDefaultFragment()
        requireView().findViewById<TextView>(R.id.tv_basic).setOnClickListener {
            // Returns early on a tap on the current tab, so no extra transaction is built for it.
            if (requireView().findViewById<TextView>(R.id.tv_basic).isSelected) return@setOnClickListener
            selectBasic()
        }
        requireView().findViewById<TextView>(R.id.tv_science).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tv_science).isSelected) return@setOnClickListener
            selectScience()
        }
    }

    fun setDefaultFragment() {
        ATAppConstant.getInstance()
        // A stored true opens the scientific tab; any other result opens the basic tab.
        if (MmkvUtil.getBoolean("science")) {
            selectScience()
        } else {
            selectBasic()
        }
    }

    override fun initData() {

    }
}
