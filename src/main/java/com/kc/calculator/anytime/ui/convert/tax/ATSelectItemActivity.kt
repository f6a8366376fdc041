/*
 * Lets the user tick any of six fixed special deduction items, then reports back to the caller how
 * many were ticked and their combined amount. itemList holds the choices. initData hands the list
 * to ATSpecialItemAdapter and flips an item's isCheck on each tap. finishItem totals the checked
 * items into the "count" and "sum" extras with RESULT_OK. Both the back icon and the system back
 * button go through finishItem, and the explain link opens ATItemExplainActivity.
 */
package com.kc.calculator.anytime.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATSpecialItemAdapter
import com.kc.calculator.anytime.bean.SpecialItem
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import org.jetbrains.anko.startActivity

class ATSelectItemActivity : BaseActivity() {
    var specialItemAdapter: ATSpecialItemAdapter? = null
    /**
     * The click handler indexes this list directly by row position, so the adapter must show the
     * items in exactly this order.
     */
    var itemList = arrayListOf(
        SpecialItem("子女教育", 1000, false),
        SpecialItem("继续教育", 400, false),
        SpecialItem("大病医疗", 0, false),
        SpecialItem("住房贷款利息", 1000, false),
        SpecialItem("住房租金", 1500, false),
        SpecialItem("赡养老人", 2000, false)
    )

    override fun setLayoutId(): Int {
        return R.layout.activity_select_item
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_tax_top = findViewById<RelativeLayout>(R.id.rl_tax_top)
        StatusBarUtil.setPaddingSmart(this, rl_tax_top)
        StatusBarUtil.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finishItem() }

        var  tv_item_explain = findViewById<TextView>(R.id.tv_item_explain)

        RxUtils.doubleClick(tv_item_explain,object : RxUtils.OnEvent{
            override fun onEventClick() {
                this@ATSelectItemActivity.startActivity<ATItemExplainActivity>()
            }
        })

        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        ) {
            // Turns off the RecyclerView's own vertical scrolling.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_special_item).setLayoutManager(linearLayoutManager)
        specialItemAdapter = ATSpecialItemAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).setAdapter(specialItemAdapter)
    }

    override fun initData() {
        // Relies on initView having created the adapter first; if it were still null, these safe
        // calls would skip silently, leaving no rows and no click handling.
        specialItemAdapter?.setNewInstance(itemList)
        specialItemAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            itemList[position].isCheck = !itemList[position].isCheck
            specialItemAdapter?.notifyDataSetChanged()
        })
    }

    private fun finishItem() {
        // Only checked items count. Ticking the rows worth 1000 and 1500 gives count 2 and sum
        // 2500, and ticking none gives count 0 and sum 0.
        var count = 0
        var sum = 0
        for (bean in itemList) {
            if (bean.isCheck) {
                count++
                sum += bean.account
            }
        }
        val intent = Intent()
        intent.putExtra("count", count)
        intent.putExtra("sum", sum)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        finishItem()
        super.onBackPressed()
    }
}
