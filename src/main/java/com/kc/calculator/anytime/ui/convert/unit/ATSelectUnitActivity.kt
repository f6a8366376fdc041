/*
 * Shows a list of measurement units for one conversion category and hands the tapped unit back to
 * the activity that launched it. initView reads the integer extra "unitType", picks one of the
 * hard-coded UnitBean lists, and binds that list to an ATUnitAdapter on a vertical RecyclerView.
 * It also registers a row-click listener that returns the matching list element. That element goes
 * under the extra key "UnitBean" with RESULT_OK, and then the screen finishes. Only type codes 4,
 * 6, 7, 8, 9, 10 and 12 fill the list; any other code leaves the screen empty with nothing to tap.
 */
package com.kc.calculator.anytime.ui.convert.unit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATUnitAdapter
import com.kc.calculator.anytime.bean.UnitBean
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.StatusBarUtil

/**
 * Each unit list below is a per-instance field whose first UnitBean argument equals the element's
 * index (0 up to size minus one). A RecyclerView row position, a list index and that number
 * therefore all point to the same unit.
 */
class ATSelectUnitActivity : BaseActivity() {

    /**
     * Supplies the layout for this screen; initView looks up rl_top, tv_title, iv_back and
     * rcv_unit by id, so the layout must define all four.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_select_unit
    }

    /**
     * Category code taken from the launching intent in initView; it stays 0 until then, and 0
     * matches no branch of the when below.
     */
    private var unitType = 0
    /**
     * Created in initView before the when runs, so the safe calls in every branch always reach a
     * real adapter.
     */
    private var unitAdapter: ATUnitAdapter? = null

    // save
    private val saveList = arrayListOf(
        UnitBean(0, "比特（BIT）", "BIT"),
        UnitBean(1, "字节（BYTE）", "B"),
        UnitBean(2, "千字节（KB）", "KB"),
        UnitBean(3, "兆字节（MB）", "MB"),
        UnitBean(4, "千兆字节（GB）", "GB"),
        UnitBean(5, "太字节（TB）", "TB"),
        UnitBean(6, "拍字节（PB）", "PB")
    )

    // length
    private val lengthList = arrayListOf(
        UnitBean(0, "米", "m"),
        UnitBean(1, "千米", "km"),
        UnitBean(2, "分米", "dm"),
        UnitBean(3, "厘米", "cm"),
        UnitBean(4, "毫米", "mm"),
        UnitBean(5, "丝", "s"),
        UnitBean(6, "微米", "μm"),
        UnitBean(7, "纳米", "nm"),
        UnitBean(8, "皮米", "pm"),
        UnitBean(9, "英寸", "in"),
        UnitBean(10, "英尺", "ft"),
        UnitBean(11, "码", "yd"),
        UnitBean(12, "英里", "mi"),
        UnitBean(13, "海里", "nmi"),
        UnitBean(14, "英寻", "fm"),
        UnitBean(15, "弗隆", "fur"),
        UnitBean(16, "公里", "gongli"),
        UnitBean(17, "里", "li"),
        UnitBean(18, "丈", "zhang"),
        UnitBean(19, "尺", "chi"),
        UnitBean(20, "寸", "cun"),
        UnitBean(21, "分", "fen"),
        UnitBean(22, "厘", "li"),
        UnitBean(23, "毫", "hao"),
        UnitBean(24, "光年", "ly"),
        UnitBean(25, "天文单位", "au"),
        UnitBean(26, "月球距离", "ld")
    )

    // area
    private val areaList = arrayListOf(
        UnitBean(0, "平方米", "m²"),
        UnitBean(1, "平方千米", "km²"),
        UnitBean(2, "公顷", "ha"),
        UnitBean(3, "公亩", "are"),
        UnitBean(4, "平方分米", "dm²"),
        UnitBean(5, "平方厘米", "cm²"),
        UnitBean(6, "平方毫米", "mm²"),
        UnitBean(7, "平方微米", "μm²"),
        UnitBean(8, "平方英寸", "in²"),
        UnitBean(9, "平方竿", "rd²"),
        UnitBean(10, "英亩", "acre"),
        UnitBean(11, "平方英里", "mile²"),
        UnitBean(12, "平方码", "yd²"),
        UnitBean(13, "平方英尺", "ft²"),
        UnitBean(14, "顷", "qing"),
        UnitBean(15, "亩", "mu"),
        UnitBean(16, "平方尺", "chi²"),
        UnitBean(17, "平方寸", "cun²"),
        UnitBean(18, "平方公里", "gongli²")
    )

    // volume
    private val volumeList = arrayListOf(
        UnitBean(0, "立方米", "m³"),
        UnitBean(1, "立方分米", "dm³"),
        UnitBean(2, "立方厘米", "cm³"),
        UnitBean(3, "立方毫米", "mm³"),
        UnitBean(4, "公石", "hl"),
        UnitBean(5, "升", "l"),
        UnitBean(6, "分升", "dl"),
        UnitBean(7, "厘升", "cl"),
        UnitBean(8, "毫升", "ml"),
        UnitBean(9, "立方英尺", "ft³"),
        UnitBean(10, "立方英寸", "in³"),
        UnitBean(11, "立方码", "yd³"),
        UnitBean(12, "亩英尺", "af³"),
        UnitBean(13, "英制加仑", "uk gal"),
        UnitBean(14, "美制加仑", "us gal"),
        UnitBean(15, "英制液体盎司", "uk oz"),
        UnitBean(16, "美制液体盎司", "us oz")
    )

    // temp
    private val tempList = arrayListOf(
        UnitBean(0, "摄氏度", "°C"),
        UnitBean(1, "华氏度", "°F"),
        UnitBean(2, "开尔文", "K"),
        UnitBean(3, "兰氏度", "°R"),
        UnitBean(4, "列氏度", "°Re")
    )


    // 速度
    private val speedList = arrayListOf(
        UnitBean(0,"米/秒","m/s"),
        UnitBean(1,"千米/小时","km/h"),
        UnitBean(2,"千米/分","km/min"),
        UnitBean(3,"千米/秒","km/s"),
        UnitBean(4,"光速","c"),
        UnitBean(5,"马赫","Ma"),
        UnitBean(6,"海里/小时","kn"),
        UnitBean(7,"英里/小时","mph"),
        UnitBean(8,"英尺/秒","fps"),
        UnitBean(9,"英寸/秒","ips")
    )

    // 重量
    private val weightList = arrayListOf(
        UnitBean(0,"千克","kg"),
        UnitBean(1,"吨","t"),
        UnitBean(2,"克","g"),
        UnitBean(3,"毫克","mg"),
        UnitBean(4,"微克","μg"),
        UnitBean(5,"公担","q"),
        UnitBean(6,"克拉","ct"),
        UnitBean(7,"磅","lb"),
        UnitBean(8,"盎司","oz"),
        UnitBean(9,"格令","gr"),
        UnitBean(10,"长吨","l.t"),
        UnitBean(11,"短吨","sh.t"),
        UnitBean(12,"打兰","dr"),
        UnitBean(13,"英担","cwt"),
        UnitBean(14,"美担","cwt"),
        UnitBean(15,"英石","uk.st"),
        UnitBean(16,"斤","jin"),
        UnitBean(17,"两","liang"),
        UnitBean(18,"钱","qian"),
        UnitBean(19,"担","dan")
    )

    /**
     * Does all setup in one pass: status bar and title, back button, reading the category code,
     * and binding the list and its click listener; the adapter must be attached before its data is
     * set in the when.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // Pads the top bar for the status bar and selects dark status bar content, through
        // StatusBarUtil with this activity as the target.
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        StatusBarUtil.darkMode(this, true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // The title is a literal string, not a string resource, so it is not localised.
        tvTitle.text = "选择单位"

        // Back closes the screen without calling setResult, so the caller receives
        // Activity.RESULT_CANCELED and no "UnitBean" extra.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })

        // A missing extra yields 0, which falls through the when and leaves the list empty.
        unitType = intent.getIntExtra("unitType", 0)

        //连接显示
        this.findViewById<RecyclerView>(R.id.rcv_unit).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        // A fresh adapter per activity instance; the same instance is attached to the RecyclerView
        // and then filled in the matching branch.
        unitAdapter = ATUnitAdapter()
        this.findViewById<RecyclerView>(R.id.rcv_unit).adapter =
            this@ATSelectUnitActivity.unitAdapter

        // Codes map to lists as 4 storage, 6 length, 7 area, 8 volume, 9 temperature, 10 speed and
        // 12 weight. Codes such as 5 or 11 have no branch, so no data and no listener are set.
        when (unitType) {
            4 -> {
                // The click handler indexes the same saveList by position, so row n returns
                // element n; for example, the third row (position 2) returns UnitBean(2,
                // "千字节（KB）", "KB").
                unitAdapter?.setNewInstance(saveList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // A new Intent carries only the result; it shadows the activity's own
                        // intent property inside this handler.
                        val intent = Intent()
                        // Intent.putExtra has no overload for an arbitrary object, so UnitBean has
                        // to stay Serializable or Parcelable for this call to compile.
                        intent.putExtra("UnitBean", saveList[position])
                        // setResult must come before finish so that the result is delivered with
                        // the closing activity.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })

            }

            // Length units. Tapping position 9 returns UnitBean(9, "英寸", "in") because row and
            // list index coincide.
            6 -> {
                unitAdapter?.setNewInstance(lengthList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        // lengthList is the list given to setNewInstance above, which keeps the
                        // position lookup in step with what is shown.
                        intent.putExtra("UnitBean", lengthList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }

            // Area units, wired exactly like the other branches: same extra key "UnitBean",
            // RESULT_OK, then finish.
            7 -> {
                unitAdapter?.setNewInstance(areaList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        intent.putExtra("UnitBean", areaList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }

            // Volume units; position 5 returns UnitBean(5, "升", "l").
            8 -> {
                unitAdapter?.setNewInstance(volumeList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        intent.putExtra("UnitBean", volumeList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }

            // Temperature units; this is the shortest list, at five entries with positions 0 to 4.
            9 -> {
                unitAdapter?.setNewInstance(tempList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        intent.putExtra("UnitBean", tempList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }

            // Speed units; position 4 returns UnitBean(4, "光速", "c").
            10 -> {
                unitAdapter?.setNewInstance(speedList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        intent.putExtra("UnitBean", speedList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }

            // Weight units; position 16 returns UnitBean(16, "斤", "jin").
            12 -> {
                unitAdapter?.setNewInstance(weightList)
                unitAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val intent = Intent()
                        // Like every branch, this reads from its own list rather than from the
                        // adapter argument, so the list passed to setNewInstance and the one
                        // indexed here must be the same.
                        intent.putExtra("UnitBean", weightList[position])
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }
        }


    }

    /**
     * Left empty because everything is built in initView, so there is no separate data load.
     */
    override fun initData() {

    }

}
