/*
 * Checks the tax screen's two calculations, monthly salary and year-end bonus, against worked
 * figures, going through the screens a user would pass. open reuses openConvertTile from the
 * convert tests, pick runs a picker activity and hands its result back, and salaryResult taps
 * calculate and reads the result screen. Field values stay on the one ATTaxActivity between steps,
 * so later cases in a test build on inputs left by earlier ones.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.ui.convert.openConvertTile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaxTest {

    private fun open() = openConvertTile(R.id.con_btn_tax, ATTaxActivity::class.java)

    // RxUtils reads System.currentTimeMillis, so each tap waits out its half-second window.
    private fun Activity.tap(id: Int) {
        Thread.sleep(510)
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    // Starts the picker the tax screen asked for, lets pick() choose, and hands its result back.
    private fun <T : Activity> ATTaxActivity.pick(button: Int, picker: Class<T>, pick: T.() -> Unit) {
        tap(button)
        val started = shadowOf(this).nextStartedActivityForResult
        // startActivityForResult is recorded in both of the shadow's queues. Draining the plain
        // queue here stops salaryResult's nextStartedActivity from returning the picker instead of
        // the result screen.
        shadowOf(this).nextStartedActivity
        val activity = Robolectric.buildActivity(picker, started.intent).setup().get()
        // Lets the picker finish its posted setup, such as filling its list, before pick() clicks
        // in it.
        ShadowLooper.idleMainLooper()
        activity.pick()
        ShadowLooper.idleMainLooper()
        shadowOf(this).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    // Calculates the salary page and returns the result screen's tax and salary after tax.
    private fun ATTaxActivity.salaryResult(): List<String> {
        tap(R.id.bt_start_1)
        // Builds the result screen from the intent the calculate button started, so the result
        // screen sees exactly what the tax screen sent.
        val result = Robolectric.buildActivity(ATTaxSalaryResultActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
        return listOf(result.text(R.id.tv_income_tax), result.text(R.id.tv_hand_salary))
    }

    @Test
    fun salaryInCityWithSpecialDeduction() {
        val tax = open()
        tax.pick(R.id.tv_select_location, ATSelectCityActivity::class.java) {
            findViewById<ListView>(R.id.listview).performItemClick(null, 1, 0)
        }
        assertEquals("北京", tax.text(R.id.tv_select_location))
        // Picking 北京 (row 1) fills in the four personal rates, 22.5% in all.
        assertEquals(listOf("8", "2", "0.5", "12"), listOf(R.id.et_personal_pension, R.id.et_personal_treatment,
            R.id.et_personal_unemployment, R.id.et_personal_provident_fund).map { tax.text(it) })
        tax.type(R.id.et_salary, "10000")
        // 10000 less 22.5% insurance (2250), less the 5000 threshold, leaves 2750, and 3% of that
        // is 82.50. Take-home is 10000 − 2250 − 82.50 = 7667.50.
        assertEquals(listOf("82.50", "7667.50"), tax.salaryResult())

        tax.pick(R.id.tv_select_item, ATSelectItemActivity::class.java) {
            findViewById<RecyclerView>(R.id.rcv_special_item).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            findViewById<View>(R.id.iv_back).performClick()
        }
        assertEquals("1项(1000元)", tax.text(R.id.tv_select_item))
        // One special item of 1000 lowers the taxable part to 1750, and 3% of 1750 is 52.50.
        assertEquals("52.50", tax.salaryResult()[0])
    }

    @Test
    fun salaryBandsAndNoTaxBelowThreshold() {
        val tax = open()
        tax.type(R.id.et_salary, "4000")
        // Take-home plus tax equals the salary in both cases, so nothing is deducted for insurance
        // before a city is picked. 4000 is under the 5000 threshold and pays nothing.
        assertEquals(listOf("0.00", "4000.00"), tax.salaryResult())
        tax.type(R.id.et_salary, "100000")
        // 100000 − 5000 = 95000 falls in the top band: 95000 × 45% − 15160 = 27590.
        assertEquals(listOf("27590.00", "72410.00"), tax.salaryResult())
    }

    @Test
    fun yearEndBonus() {
        val tax = open()
        tax.type(R.id.et_month_salary, "8000")
        // The figures fit a monthly share of the bonus choosing the rate. 36000 ÷ 12 = 3000 is
        // taxed at 3%, giving 1080. 60000 ÷ 12 = 5000 is taxed at 10% less 210, giving 5790.
        for ((awards, expected) in listOf("36000" to listOf("1080.00", "34920.00"), "60000" to listOf("5790.00", "54210.00"))) {
            tax.type(R.id.et_awards, awards)
            tax.tap(R.id.bt_start_2)
            val result = Robolectric.buildActivity(ATTaxAwardsResultActivity::class.java, shadowOf(tax).nextStartedActivity).setup().get()
            assertEquals(expected, listOf(result.text(R.id.tv_incomeTax), result.text(R.id.tv_hand_salary)))
        }
    }

    @Test
    fun checksShowMessages() {
        val tax = open()
        // The cases run in order on the same screen, so each relies on earlier inputs. The
        // 请输入当月工资！ case has awards of 5 and no month salary yet, and the month salary checks come
        // last with awards still at 5. "1e3" must be refused as not a valid number.
        val cases = listOf(
            Triple(R.id.et_salary, "", "请输入税前工资！"), Triple(R.id.et_salary, "0", "税前工资不能为0！"),
            Triple(R.id.et_salary, "1e3", "输入的数字不合法！"), Triple(R.id.et_awards, "", "请输入年终奖！"),
            Triple(R.id.et_awards, "0", "年终奖不能为0！"), Triple(R.id.et_awards, "5", "请输入当月工资！"),
            Triple(R.id.et_month_salary, "0", "当月工资不能为0！"), Triple(R.id.et_month_salary, "1e3", "输入的数字不合法！")
        )
        for ((field, input, message) in cases) {
            tax.type(field, input)
            // Salary fields are checked by the salary button, and the other fields by the bonus
            // button.
            tax.tap(if (field == R.id.et_salary) R.id.bt_start_1 else R.id.bt_start_2)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
    }
}
