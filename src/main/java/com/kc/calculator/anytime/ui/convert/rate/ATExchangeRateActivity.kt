/*
 * Converts a typed amount between two currencies, starting from CNY to USD, and either side can be
 * changed through ATSelectCurrencyActivity. Each currency is a CityItem whose rate is the value of
 * one unit in 人民币. initView sets from and to before the first convert. convert refreshes both
 * currency labels and recomputes the result on every edit of the amount and after every pick.
 */
package com.kc.calculator.anytime.ui.convert.rate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.ui.convert.tax.CityData
import com.kc.calculator.anytime.ui.convert.tax.CityItem
import com.kc.calculator.anytime.util.JsonUtils
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil

/** Shows the amount typed in the from-currency in the to-currency, by the bundled rates. */
class ATExchangeRateActivity : BaseActivity() {
    /**
     * lateinit: every use comes after initView assigns it. That needs the bundled list to hold CNY
     * and USD, or first throws NoSuchElementException.
     */
    private lateinit var from: CityItem
    private lateinit var to: CityItem

    override fun setLayoutId(): Int {
        return R.layout.activity_exchange_rate
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_exchange_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<View>(R.id.tv_exchange_back).setOnClickListener { finish() }
        val list = CityData.getCurrencyList(JsonUtils.getCurrencyList())
        from = list.first { it.getNickName() == "CNY" }
        to = list.first { it.getNickName() == "USD" }
        // Each key opens the picker with its own request code, and onActivityResult uses that code
        // to decide which side to replace.
        pickOnClick(R.id.tv_rate_from, REQUEST_FROM)
        pickOnClick(R.id.tv_rate_to, REQUEST_TO)
        findViewById<EditText>(R.id.et_rate_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                convert()
            }
        })
        // The first result is for the empty amount, which counts as 0 and shows 0.00.
        convert()
    }

    override fun initData() {}

    private fun pickOnClick(viewId: Int, requestCode: Int) {
        RxUtils.doubleClick(findViewById(viewId), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(Intent(this@ATExchangeRateActivity, ATSelectCurrencyActivity::class.java), requestCode)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read before the result code is checked. A missing extra, or one that is not
        // a CityItem, casts to null and leaves both sides unchanged.
        val item = data?.getSerializableExtra(ATSelectCurrencyActivity.CURRENCY_BEAN) as? CityItem
        if (resultCode != RESULT_OK || item == null) return
        // Any request code other than REQUEST_FROM replaces the to-currency.
        if (requestCode == REQUEST_FROM) from = item else to = item
        convert()
    }

    private fun convert() {
        findViewById<TextView>(R.id.tv_rate_from).text = "${from.getChinese()} ${from.getNickName()}"
        findViewById<TextView>(R.id.tv_rate_to).text = "${to.getChinese()} ${to.getNickName()}"
        val amount = findViewById<EditText>(R.id.et_rate_amount).text.toString().toDoubleOrNull() ?: 0.0
        // The conversion goes through 人民币: with a from.rate of 1 and a to.rate of 7.2, an amount
        // of 100 shows 13.89.
        findViewById<TextView>(R.id.tv_rate_result).text = String.format("%.2f", amount * from.rate / to.rate)
    }

    companion object {
        private const val REQUEST_FROM = 1
        private const val REQUEST_TO = 2
    }
}
