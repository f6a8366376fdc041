/*
 * Shows a static screen explaining the special additional deduction items: it sets the title, pads
 * the top bar for the status bar and closes on the back icon, with nothing to load or return.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.StatusBarUtil

/**
 * 专项附加说明
 */
class ATItemExplainActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_item_explain
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)

        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除说明"

        // Finishes without setting a result; ATSelectItemActivity opens this screen without
        // waiting for one.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {

    }

}
