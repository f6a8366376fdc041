/*
 * Tests the exchange-rate screen and its currency picker: the default yuan-to-dollar result,
 * picking from the list, picking by search, and clearing a search. Expected amounts are computed
 * from the same currency.json rates, so they follow any change to the asset. The picker runs as a
 * separate Robolectric activity whose result is fed back by hand.
 */
package com.kc.calculator.anytime.ui.convert

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.rate.ATExchangeRateActivity
import com.kc.calculator.anytime.ui.convert.rate.ATSelectCurrencyActivity
import com.kc.calculator.anytime.ui.convert.tax.CityItem
import com.kc.calculator.anytime.util.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class ExchangeRateTest {
    /**
     * Keyed by each currency's name, the form the tests look rates up by; lazy, so the asset is
     * read only on first use.
     */
    private val rates by lazy { JsonUtils.getCurrencyList().associate { it.name to it.rate } }

    private fun open(): ATExchangeRateActivity {
        val activity = openConvertTile(R.id.con_btn_rate, ATExchangeRateActivity::class.java)
        // Every test starts from an amount of 100.
        activity.findViewById<EditText>(R.id.et_rate_amount).setText("100")
        return activity
    }

    /** Taps a currency row, opens the picker it starts, lets [choose] pick and hands the result back. */
    private fun pick(activity: ATExchangeRateActivity, row: Int, choose: (ATSelectCurrencyActivity) -> Unit) {
        activity.findViewById<TextView>(row).performClick()
        // The row tap must have started the picker for a result; the picker is built from that
        // same intent so it sees the same extras.
        val started = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ATSelectCurrencyActivity::class.java, started.intent).setup().get()
        choose(picker)
        // The picker must have set RESULT_OK before its result is delivered.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Hands the picker's result to the rate screen as the framework would on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun ATExchangeRateActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun startsFromYuanToDollar() {
        val activity = open()
        assertEquals("人民币 CNY", activity.text(R.id.tv_rate_from))
        assertEquals("美元 USD", activity.text(R.id.tv_rate_to))
        // The expected values treat each rate as yuan per one unit of that currency, so 100 yuan
        // in dollars is 100 ÷ the dollar rate, with two decimals.
        assertEquals(String.format("%.2f", 100 / rates.getValue("美元")), activity.text(R.id.tv_rate_result))
    }

    @Test
    fun pickEuroFromList() {
        val activity = open()
        pick(activity, R.id.tv_rate_to) { picker ->
            val list = picker.findViewById<ListView>(R.id.currency_listview)
            // The adapter position is the asset index plus the header rows, so the list must keep
            // asset order.
            val index = JsonUtils.getCurrencyList().indexOfFirst { it.code == "EUR" } + list.headerViewsCount
            list.performItemClick(null, index, 0)
        }
        assertEquals("欧元 EUR", activity.text(R.id.tv_rate_to))
        assertEquals(String.format("%.2f", 100 / rates.getValue("欧元")), activity.text(R.id.tv_rate_result))
    }

    @Test
    fun pickEuroBySearch() {
        // Background search work runs inline on the calling thread; its result still waits on the
        // main looper, which the idle calls run.
        ShadowPausedAsyncTask.overrideExecutor({ it.run() })
        val activity = open()
        pick(activity, R.id.tv_rate_from) { picker ->
            picker.findViewById<TextView>(R.id.iv_currency_search).performClick()
            picker.findViewById<EditText>(R.id.input_search_query).setText("欧元")
            ShadowLooper.idleMainLooper()
            val list = picker.findViewById<ListView>(R.id.currency_listview)
            // Exactly one row matches, and tapping position 0 must return the euro.
            assertEquals(1, list.adapter.count)
            list.performItemClick(null, 0, 0)
        }
        assertEquals("欧元 EUR", activity.text(R.id.tv_rate_from))
        // Now euro to dollar: 100 × the euro rate ÷ the dollar rate.
        assertEquals(String.format("%.2f", 100 * rates.getValue("欧元") / rates.getValue("美元")), activity.text(R.id.tv_rate_result))
        // 清空 brings the whole list and its header back; the row tapped is the one returned
        pick(activity, R.id.tv_rate_to) { picker ->
            picker.findViewById<TextView>(R.id.iv_currency_search).performClick()
            // A broad query first, so several rows are shown when the next query is typed.
            picker.findViewById<EditText>(R.id.input_search_query).setText("元")
            ShadowLooper.idleMainLooper()
            val list = picker.findViewById<ListView>(R.id.currency_listview)
            val shown = list.adapter.count
            // the next query is searched without touching the rows shown until its results come
            picker.findViewById<EditText>(R.id.input_search_query).setText("欧元")
            assertEquals(shown, list.adapter.count)
            // The JPY row is found by its nickname, not by a fixed position, so header rows and
            // ordering after the clear don't matter.
            picker.findViewById<View>(R.id.iv_search_clear).performClick()
            ShadowLooper.idleMainLooper()
            list.performItemClick(null, (0 until list.count).first { (list.getItemAtPosition(it) as? CityItem)?.getNickName() == "JPY" }, 0)
        }
        assertEquals("日元 JPY", activity.text(R.id.tv_rate_to))
    }
}
