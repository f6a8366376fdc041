/*
 * Runs a two-page tax calculator: a ViewPager holds a monthly salary page and a year-end bonus
 * page, and two header buttons show which page is selected. initView inflates both pages, keeps
 * the monthly page's contribution fields as members, wires the buttons and builds an adapter over
 * the two cached views. The city and deduction-item pickers are started for a result.
 * onActivityResult then fills the contribution fields from the chosen city and stores the item
 * total in sum. The calculate buttons check the input and hand the values to result screens: the
 * monthly page through a TaxBean and the bonus page through string extras.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.TaxBean
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.CheckNum
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.StyleUtils
import kotlinx.android.synthetic.main.activity_tax.*

class ATTaxActivity : BaseActivity() {
    // Returns this screen's layout. Views such as rl_top, viewPager and the two tab buttons are
    // reached through the synthetic import of that layout.
    override fun setLayoutId(): Int {
        return R.layout.activity_tax
    }

    // Assigned once in initView. Because it is lateinit, reading it before that throws.
    private lateinit var mAdapter: PagerAdapter
    // Holds the inflated pages in page order, and the adapter indexes it by position. Index 0 is
    // the monthly page and 1 is the bonus page.
    private val mViews: MutableList<View> = mutableListOf()

    // Gives both tab buttons the unselected look: primary-colour text and no background, since
    // resource 0 clears it. Callers restyle the selected button after this call, so calling it
    // afterwards would wipe the selection.
    private fun updateDefault() {
        tax_btn_one.setTextColor(resources.getColor(R.color.colorPrimary))
        tax_btn_two.setTextColor(resources.getColor(R.color.colorPrimary))
        tax_btn_one.setBackgroundResource(0)
        tax_btn_two.setBackgroundResource(0)
    }

    override fun initView(bundle: Bundle?) {
        //状态栏留白，字体深色
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)

        tv_title.text = "个税计算"

        iv_back.setOnClickListener { finish() }

        // Page 0 starts styled as selected, matching the page set in initData.
        tax_btn_one.setBackgroundResource(StyleUtils.getButtonBg(this))
        tax_btn_one.setTextColor(resources.getColor(R.color.bg))
        // Changing currentItem also fires onPageSelected, which applies the same styling. Styling
        // here as well keeps the button right when the tapped page is already current and no page
        // change fires.
        tax_btn_one.setOnClickListener {
            viewPager.currentItem = 0
            updateDefault()
            tax_btn_one.setBackgroundResource(StyleUtils.getButtonBg(this))
            tax_btn_one.setTextColor(resources.getColor(R.color.bg))
        }
        tax_btn_two.setOnClickListener {
            viewPager.currentItem = 1
            updateDefault()
            tax_btn_two.setBackgroundResource(StyleUtils.getButtonBg(this))
            tax_btn_two.setTextColor(resources.getColor(R.color.bg))
        }

        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, so neither page is attached yet. The adapter adds them to
        // the pager.
        val tab01 = inflater.inflate(R.layout.layout_tax_one, null)
        val tab02 = inflater.inflate(R.layout.layout_tax_two, null)
        val ll_select_location_item = tab01.findViewById(R.id.ll_select_location_item) as LinearLayout
        val tv_arrow = tab01.findViewById(R.id.tv_arrow) as RelativeLayout
        val iv_arrow = tab01.findViewById(R.id.iv_arrow) as ImageView
        val ll_pay_item = tab01.findViewById(R.id.ll_pay_item) as LinearLayout

        // Kept as members so that onActivityResult can write the chosen city's rates into them
        // after the picker returns.
        tv_select_location = tab01.findViewById(R.id.tv_select_location) as TextView
        tv_select_item = tab01.findViewById(R.id.tv_select_item) as TextView
        et_personal_pension = tab01.findViewById(R.id.et_personal_pension) as EditText
        et_unit_pension = tab01.findViewById(R.id.et_unit_pension) as EditText
        et_personal_treatment = tab01.findViewById(R.id.et_personal_treatment) as EditText
        et_unit_treatment = tab01.findViewById(R.id.et_unit_treatment) as EditText
        et_personal_unemployment = tab01.findViewById(R.id.et_personal_unemployment) as EditText
        et_unit_unemployment = tab01.findViewById(R.id.et_unit_unemployment) as EditText
        et_personal_injury = tab01.findViewById(R.id.et_personal_injury) as EditText
        et_unit_injury = tab01.findViewById(R.id.et_unit_injury) as EditText
        et_personal_fertility = tab01.findViewById(R.id.et_personal_fertility) as EditText
        et_unit_fertility = tab01.findViewById(R.id.et_unit_fertility) as EditText
        et_personal_provident_fund = tab01.findViewById(R.id.et_personal_provident_fund) as EditText
        et_unit_provident_fund = tab01.findViewById(R.id.et_unit_provident_fund) as EditText


        // Toggles the contribution detail list. isShowItem starts false, so the first tap shows
        // the list and turns the arrow up.
        tv_arrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isShowItem) {
                    iv_arrow.setImageResource(R.drawable.ic_arrow_down_new)
                    ll_pay_item.visibility = View.GONE
                } else {
                    iv_arrow.setImageResource(R.drawable.ic_arrow_up_new)
                    ll_pay_item.visibility = View.VISIBLE
                }
                isShowItem = !isShowItem
            }

        })

        // The !! relies on the lookup in this method having found the view. The picker's answer
        // comes back in onActivityResult under REQUEST_CODE_TAX_SELECT_CITY.
        RxUtils.doubleClick(tv_select_location!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(
                    Intent(this@ATTaxActivity, ATSelectCityActivity::class.java),
                    REQUEST_CODE_TAX_SELECT_CITY
                )
            }

        })

        // The picker's answer comes back under REQUEST_CODE_TAX_SELECT_ITEM with the count and sum
        // extras.
        RxUtils.doubleClick(tv_select_item!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(
                    Intent(this@ATTaxActivity, ATSelectItemActivity::class.java),
                    REQUEST_CODE_TAX_SELECT_ITEM
                )
            }
        })

        //月薪资计算
        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tab01.findViewById<EditText>(R.id.et_salary).text.toString().isEmpty()) {
                    Toast.makeText(this@ATTaxActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab01.findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(this@ATTaxActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_salary).text.toString())) {
                    Toast.makeText(this@ATTaxActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Arguments go in the order TaxBean expects: location label, salary, item total,
                // then the twelve personal and unit contributions. sum falls back to 0 when it is
                // null. The cached personal-pension field and the lookups on tab01 point to the
                // same views.
                val taxBean = TaxBean(
                    tv_select_location?.text.toString(),
                    tab01.findViewById<EditText>(R.id.et_salary).text.toString(),
                    sum ?: 0,
                    et_personal_pension?.text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                )
                ATTaxSalaryResultActivity.actionStart(this@ATTaxActivity, taxBean)
            }

        })

        //年终奖计算
        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The bonus and the month salary each pass the empty and the not-positive checks
                // before CheckNum tests both values in one condition.
                if (tab02.findViewById<EditText>(R.id.et_awards).text.toString().isEmpty()) {
                    Toast.makeText(this@ATTaxActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(this@ATTaxActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().isEmpty()) {
                    Toast.makeText(this@ATTaxActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().toDoubleOrNull()?.let { it <= 0 } == true) {
                    Toast.makeText(this@ATTaxActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_awards).text.toString()) || !CheckNum.isNumber(
                        tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                    )
                ) {
                    Toast.makeText(this@ATTaxActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The bonus and salary travel as raw text under the keys preTaxIncome and
                // monthSalary. No TaxBean is built for this page.
                val intent = Intent(this@ATTaxActivity, ATTaxAwardsResultActivity::class.java)
                intent.putExtra(
                    "preTaxIncome",
                    tab02.findViewById<EditText>(R.id.et_awards).text.toString()
                )
                intent.putExtra(
                    "monthSalary",
                    tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                )
                startActivity(intent)
            }

        })
        // The order of these adds fixes the page positions that the tab buttons and onPageSelected
        // rely on.
        mViews.add(tab01)
        mViews.add(tab02)

        mAdapter = object : PagerAdapter() {
            // Removes the cached view without discarding it. instantiateItem adds the same
            // instance back, so text typed on a page is kept.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews.get(position))
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // Returns the page view itself as the key object. This is why isViewFromObject can
            // compare the two directly.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews.get(position))
                return mViews.get(position)
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        viewPager.adapter = mAdapter
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the buttons in step when the user swipes. It resets both buttons, then styles
            // the one for the current page. Any position other than 0 or 1 leaves both buttons
            // unselected.
            override fun onPageSelected(position: Int) {
                val currentItem = viewPager.getCurrentItem()
                updateDefault()
                when (currentItem) {
                    //个税计算
                    0 -> {
                        tax_btn_one.setBackgroundResource(StyleUtils.getButtonBg(this@ATTaxActivity))
                        tax_btn_one.setTextColor(resources.getColor(R.color.bg))
                    }
                    //年终奖计算
                    1 -> {
                        tax_btn_two.setBackgroundResource(StyleUtils.getButtonBg(this@ATTaxActivity))
                        tax_btn_two.setTextColor(resources.getColor(R.color.bg))
                    }
                }
            }
        })
    }

    // isShowItem records whether the contribution detail list is open. sum holds the yuan total
    // from the item picker. It is nullable because data?.getIntExtra gives null when the result
    // has no intent.
    private var isShowItem = false
    private var sum: Int? = 0

    // These stay null until initView assigns them. The ?. writes in onActivityResult do nothing
    // while a field is null.
    private var tv_select_location: TextView? = null
    private var tv_select_item: TextView? = null
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null
    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null
    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null
    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null
    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null
    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null

    // These codes tell the two picker results apart in onActivityResult.
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    override fun initData() {
        // Selects the first page, which initView styled as the selected tab.
        viewPager.setCurrentItem(0)
    }

    // A result changes the screen only when the picker returns RESULT_OK. Any other result code
    // leaves the fields as they were.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_TAX_SELECT_CITY -> if (resultCode == Activity.RESULT_OK) {
                val cityBean = data?.getSerializableExtra("CityBean") as CityBean
                // For a city whose id is below 8, the first two characters of the title are
                // dropped before display. A five-character title shows its characters 2 to 4. The
                // substring call needs such titles to have at least two characters.
                if (cityBean.id < 8) {
                    tv_select_location?.text = cityBean.title.substring(2, cityBean.title.length)
                } else {
                    tv_select_location?.text = cityBean.title
                }
                // Overwrites all twelve contribution fields with the chosen city's values,
                // replacing anything the user typed there.
                et_personal_pension?.setText(cityBean.personalPension)
                et_unit_pension?.setText(cityBean.unitPension)
                et_personal_treatment?.setText(cityBean.personalTreatment)
                et_unit_treatment?.setText(cityBean.unitTreatment)
                et_personal_unemployment?.setText(cityBean.personalUnemployment)
                et_unit_unemployment?.setText(cityBean.unitUnemployment)
                et_personal_injury?.setText(cityBean.personalInjury)
                et_unit_injury?.setText(cityBean.unitInjury)
                et_personal_fertility?.setText(cityBean.personalFertility)
                et_unit_fertility?.setText(cityBean.unitFertility)
                et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
                et_unit_provident_fund?.setText(cityBean.unitProvidentFund)
            }
            REQUEST_CODE_TAX_SELECT_ITEM -> if (resultCode == Activity.RESULT_OK) {
                // Both extras default to 0 when absent. A count of 3 and a sum of 1500 display as
                // "3项(1500元)". The stored sum is later passed into the TaxBean for the monthly
                // calculation.
                val count = data?.getIntExtra("count", 0)
                sum = data?.getIntExtra("sum", 0)
                tv_select_item?.text = "${count}项(${sum}元)"
            }
        }
    }
}
