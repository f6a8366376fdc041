/*
 * Lets the user pick a city from a fast-scrolling list topped by a header row, and hands the
 * choice back to the calling screen. Rows come from CityData.sampleContactList through
 * ATCityAdapter. A tap looks the city up in CityData.cityList by position and returns it as the
 * "CityBean" extra with RESULT_OK before finishing.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATCityAdapter
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.widget.ContactListViewImpl

class ATSelectCityActivity : BaseActivity() {
    /**
     * Null until initView fills it from CityData.sampleContactList and passes it to the adapter.
     */
    var contactList: List<CityItem>? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_select_city
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)

        findViewById<TextView>(R.id.tv_title).text = "所在地"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        var headerView: View = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)

        var listview = findViewById<ContactListViewImpl>(R.id.listview)
        // The header shifts every data row down by one position, which the click handler offsets.
        listview.addHeaderView(headerView)

        contactList = CityData.sampleContactList

        val adapter = ATCityAdapter(this, R.layout.item_city, contactList)
        listview.isFastScrollEnabled = true
        listview.adapter = adapter

        listview.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                // position 0 is the header view
                if (position == 0) {
                    return@OnItemClickListener
                }

                var intent = Intent()
                // The header takes position 0, so list position n maps to cityList[n - 1]; tapping
                // position 3 returns cityList[2].
                intent.putExtra("CityBean", CityData.cityList[position - 1])
                // RESULT_OK plus the extra is how the caller learns the choice; leaving through
                // the back icon sets no result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
    }

    override fun initData() {

    }

}
