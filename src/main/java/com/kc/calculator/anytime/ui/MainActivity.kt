/*
 * Runs a five-tab bottom bar that swaps fragments inside fl_container, and exits on a double back
 * press. initView creates the home fragment and shows it through setDefaultFragment, then gives
 * each tab layout a listener that builds one transaction: hideFragments hides every fragment made
 * so far, updateDefault resets all tabs, and the tapped tab's fragment is added on first use or
 * shown after that, then highlighted and committed. The five nullable fragment fields are the
 * shared state. Each fragment is made lazily and kept, so it is hidden, not removed, and keeps its
 * state between switches.
 */
package com.kc.calculator.anytime.ui

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.ui.convert.ConvertFragment
import com.kc.calculator.anytime.ui.diary.DiaryFragment
import com.kc.calculator.anytime.ui.home.ATHomeFragment
import com.kc.calculator.anytime.ui.mine.ATSettingFragment
import com.kc.calculator.anytime.ui.study.ATStudyFragment
import com.kc.calculator.anytime.util.StyleUtils

class MainActivity : BaseActivity() {

    var isbz: Boolean = false
    val handler: Handler
    var loadTime = 0L
    /**
     * Each tab fragment stays null until its tab is first tapped, except home, which initView
     * sets. hideFragments and the listeners test these for null before using them.
     */
    var homeFragment: ATHomeFragment? = null
    var convertFragment: ConvertFragment? = null
    var studyFragment: ATStudyFragment? = null

    var settingFragment: ATSettingFragment? = null
    var diaryFragment: DiaryFragment? = null

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms after it.
     */
    private var firstTime = 0L

    init {
        handler = Handler()
    }

    /**
     * The tabs' fragments are made anew in initView, so none are restored from a saved state
     * (they would lie hidden or doubled under the new ones).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val consume = super.onKeyUp(keyCode, event)
        return consume
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Records, in milliseconds, when the views were set up.
        loadTime = System.currentTimeMillis()

        // setDefaultFragment dereferences homeFragment with !!, so it must be set before that
        // call.
        if (homeFragment == null) {
            homeFragment = ATHomeFragment()
        }
        setDefaultFragment()

        // Each tab's isSelected flag is the guard. Tapping the tab already shown returns at once,
        // so it never builds an empty switch or adds a second fragment.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Hiding every fragment in the same transaction that shows the tapped one leaves
            // exactly one visible after the commit. updateDefault clears all highlights and
            // selected flags before this tab is highlighted below.
            hideFragments(fragmentTransaction)
            updateDefault()

            // The same dark status-bar call that setDefaultFragment makes at start is reapplied on
            // each tab switch.
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()


            // initView already created homeFragment, so this tab normally takes the show branch.
            // The add branch runs only if the field is null.
            if (homeFragment == null) {
                homeFragment = ATHomeFragment()
                fragmentTransaction.add(R.id.fl_container, homeFragment!!)
            } else {
                fragmentTransaction.show(homeFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_one).setImageResource(StyleUtils.getHomeIcon(this))
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            fragmentTransaction.commit()
            // commit only schedules the transaction, so this call into the home fragment runs
            // before the show has been applied. It is the only listener that calls into its
            // fragment after committing.
            homeFragment?.setDefaultFragment()
        }

        // The other four listeners take the same steps as ll_one; each uses its own fragment
        // field, views and StyleUtils icon. For example, the first tap on this tab finds
        // convertFragment null, so it creates and adds it. A later tap after visiting another tab
        // finds it non-null and only shows it.
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            hideFragments(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

            if (convertFragment == null) {
                convertFragment = ConvertFragment()
                fragmentTransaction.add(R.id.fl_container, convertFragment!!)
            } else {
                fragmentTransaction.show(convertFragment!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_two).setImageResource(StyleUtils.getConvertIcon(this))
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            fragmentTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            hideFragments(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

            if (studyFragment == null) {
                studyFragment = ATStudyFragment()
                fragmentTransaction.add(R.id.fl_container, studyFragment!!)
            } else {
                fragmentTransaction.show(studyFragment!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_three).setImageResource(StyleUtils.getStudyIcon(this))
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            fragmentTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            hideFragments(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

            if (settingFragment == null) {
                settingFragment =
                    ATSettingFragment()
                fragmentTransaction.add(R.id.fl_container, settingFragment!!)
            } else {
                fragmentTransaction.show(settingFragment!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_four).setImageResource(StyleUtils.getSetIcon(this))
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            fragmentTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            hideFragments(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

            if (diaryFragment == null) {
                diaryFragment =
                    DiaryFragment()
                fragmentTransaction.add(R.id.fl_container, diaryFragment!!)
            } else {
                fragmentTransaction.show(diaryFragment!!)
            }
            findViewById<TextView>(R.id.tv_five).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_five).setImageResource(StyleUtils.getAccountIcon(this))
            findViewById<LinearLayout>(R.id.ll_five).isSelected = true
            fragmentTransaction.commit()
        }
    }


    /**
     * This value is saved into and restored from the instance-state bundle.
     */
    private var lastPosition = 0

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the bundle has no "last_position" key.
        lastPosition = savedInstanceState.getInt("last_position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", lastPosition)
    }


    override fun onBackPressed() {
        // Trace: the first press at time T is more than 2000 ms past 0, so it toasts and sets
        // firstTime to T. A press at T+1500 finishes the activity. A press at T+2500 toasts again
        // and restarts the window. A gap of exactly 2000 also finishes, since the test is strictly
        // greater.
        val nowTime = System.currentTimeMillis()
        if (nowTime - firstTime > 2000) { //两次点击间隔2秒
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = nowTime
        } else {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.at_activity_main
    }


    override fun initData() {

    }

    /**
     * Fragments are made lazily, so only the ones that exist so far are hidden. This only queues
     * hide operations on the caller's transaction, and the caller commits it.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (convertFragment != null) {
            transaction.hide(convertFragment!!)
        }
        if (studyFragment != null) {
            transaction.hide(studyFragment!!)
        }

        if (settingFragment != null) {
            transaction.hide(settingFragment!!)
        }
        if (diaryFragment != null) {
            transaction.hide(diaryFragment!!)
        }
    }

    /**
     * Adds home without hiding anything, since no other tab fragment exists yet. The framework
     * gets no saved state from onCreate, so none is restored. It then marks tab one selected, so a
     * tap on it is ignored until another tab is chosen.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, homeFragment!!)
        transaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(StyleUtils.getTextColor(this))
        findViewById<ImageView>(R.id.iv_one).setImageResource(StyleUtils.getHomeIcon(this))
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Puts all five tabs back to the gray at_59616C label and their default drawables, and clears
     * every selected flag. The tapped tab then gets its StyleUtils colour and icon, so only one
     * tab looks active.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.at_59616C))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.at_59616C))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.at_59616C))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.at_59616C))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.at_59616C))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.at_bottom_calculate)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.at_bottom_convert)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.at_bottom_study)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.at_bottom_setting)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.drawable.at_bottom_diary)
    }


}
