/*
 * Runs the settings screen: three checkboxes store their state in MMKV, two rows open the style
 * dialog or ATMineActivity, and a horizontal RecyclerView acts as a wheel for choosing decimal
 * places. initView attaches the listeners and a one-time global layout listener. That listener
 * measures the list and derives the centering values, then calls init() to build the padded item
 * list and findView() to attach the adapter and the scroll and touch listeners. When a
 * finger-driven scroll comes to rest, scrollToCenter snaps the nearest item to the middle and
 * saves its value as the int "point", with 0 meaning 智能.
 */
package com.kc.calculator.anytime.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.config.ATAppConstant
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATChangeStyleDialog
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.ui.base.BaseFragment
import com.kc.calculator.anytime.util.CenterItemUtils
import com.kc.calculator.anytime.util.CenterItemUtils.CenterViewItem
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.SizeUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.StyleUtils
import com.kc.calculator.anytime.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import kotlin.math.abs

/**
 * 设置页面
 */
class ATSettingFragment : BaseFragment() {
    /**
     * Holds "智能" and "1".."10", with childViewHalfCount empty strings on each side; it stays null
     * until init runs after the first layout pass.
     */
    private var mDatas: MutableList<String>? = null
    private var mAdapter: MAdapter? = null
    /**
     * Half the RecyclerView width in pixels, which is the x of its center; each item's center is
     * compared against this value.
     */
    private var centerToLiftDistance //居中位置距离左部距离
            = 0
    /**
     * Example: with a 1000px list and 165px items, 1000/165 = 6 and (6+1)/2 = 3, so three blank
     * slots pad each end.
     */
    private var childViewHalfCount = 0 //用于表示第一个和最后一个距离中间位置的位置
    /**
     * Limits the swipe hint toast to the first touch on the list.
     */
    private var isFirstIn = true
    /**
     * The touch listener sets this and the idle handler clears it, so scrolls started by code
     * (scrollToPosition, the snap's smoothScrollBy) do not trigger another snap.
     */
    private var isTouch = false
    /**
     * A reused buffer that each snap refills with up to three candidates and their distances from
     * the center.
     */
    private val centerViewItems: MutableList<CenterViewItem> = ArrayList() //存放中间附近item与中间位置的差值
    /**
     * Shared by every snap animation so the settle decelerates rather than stopping abruptly.
     */
    private val decelerateInterpolator = DecelerateInterpolator()
    override fun setLayoutResId(): Int {
        return R.layout.fragment_setting
    }

    override fun initView() {
        //状态栏高度
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_set_top))
        //语音
        requireView().findViewById<CheckBox>(R.id.cb_voice)
            .setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                ATAppConstant.getInstance()
                // Each toggle is written at once under its key; initData reads the same keys back
                // to restore the boxes.
                MmkvUtil.set("voice", b)
            }
        //震动
        requireView().findViewById<CheckBox>(R.id.cb_shock)
            .setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                ATAppConstant.getInstance()
                MmkvUtil.set(
                    "vibration",
                    b
                )
            }
        //科学计数法
        requireView().findViewById<CheckBox>(R.id.cb_science)
            .setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                ATAppConstant.getInstance()
                MmkvUtil.set(
                    "science",
                    b
                )
            }
        //转换模板
        RxUtils.doubleClick(
            requireView().findViewById(R.id.rl_change_style),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Records an analytics event named "change_style" before the dialog opens.
                    MobclickAgent.onEvent(context, "change_style")
                    toShowStyle()
                }
            })
        //主设置界面
        RxUtils.doubleClick(requireView().findViewById(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        ATMineActivity::class.java
                    )
                )
            }
        })
        // Horizontal and not reversed, so adapter positions rise from left to right, which the
        // center math depends on.
        requireView().findViewById<RecyclerView>(R.id.rcv_point).layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        //首次布局完成后移除监听，只计算一次
        requireView().findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first because init appends to mDatas without
                    // clearing it; running again on a later layout would duplicate the entries and
                    // padding.
                    requireView().findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    centerToLiftDistance =requireView().findViewById<RecyclerView>(R.id.rcv_point).width / 2 //居中位置距离左部距离
                    // This is a fixed assumed item width, and the padding count is only as
                    // accurate as this matches the real item width.
                    val childWidth = SizeUtils.dp2px(55f) //约定每一个子View的宽度
                    val allWidth =requireView().findViewById<RecyclerView>(R.id.rcv_point).width
                    childViewHalfCount = (allWidth / childWidth + 1) / 2 //用于表示第一个和最后一个距离中间位置的位置
                    // init must come before findView, because getItemCount dereferences mDatas as
                    // soon as the adapter is attached.
                    init()
                    findView()
                }
            }
        )
    }

    /**
     * Restores the three checkboxes from the values the listeners in initView persist.
     */
    override fun initData() {
        ATAppConstant.getInstance()
        requireView().findViewById<CheckBox>(R.id.cb_voice)
            .setChecked(MmkvUtil.getBooleanNew("voice"))
        ATAppConstant.getInstance()
        requireView().findViewById<CheckBox>(R.id.cb_shock)
            .setChecked(MmkvUtil.getBooleanNew("vibration"))
        ATAppConstant.getInstance()
        requireView().findViewById<CheckBox>(R.id.cb_science)
            .setChecked(MmkvUtil.getBoolean("science"))
    }

    /**
     * 初始化小数位数据
     */
    private fun init() {
        if (mDatas == null) {
            mDatas = ArrayList()
        }
        // After the front padding is inserted, "智能" ends up at index childViewHalfCount and "1" at
        // the next index.
        mDatas!!.add("智能")
        for (i in 1..10) {
            mDatas!!.add(i.toString())
        }
        // Inserting at index 0 pushes the real values to the right, so the first value can reach
        // the center.
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add(0, "") //方便第一个Item能置中
        }
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add("") //方便最后一个item能置中
        }
    }

    private fun findView() {
        mAdapter = MAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_point).adapter = mAdapter
        // scrollToPosition only brings the item into view; it does not center it, and no selection
        // is saved until a touch scroll settles.
        requireView().findViewById<RecyclerView>(R.id.rcv_point).scrollToPosition(
            ATAppConstant.getInstance().point + 2
        )
        requireView().findViewById<RecyclerView>(R.id.rcv_point).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Snapping waits for SCROLL_STATE_IDLE so that it does not fight an ongoing fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //当滑动停止的时候
                    //计算中间的itemView距离父容器中间位置最近的View
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                    val endItemPosition = layoutManager.findLastVisibleItemPosition()
                    Log.i(
                        "ccb",
                        "onScrollStateChanged:首个item: " + firstItemPosition + "  末尾item:" + endItemPosition
                    )
                    //如果触摸开始，再进行移动(防止不是手动滑动)
                    if (isTouch) {
                        isTouch = false
                        // Takes the midpoint of the visible range. For example, first 2 and last 8
                        // give (8-2)/2+2 = 5, whose neighbours 4 and 6 are also measured.
                        var centerViewPosition = (endItemPosition - firstItemPosition) / 2 + firstItemPosition
                        centerViewItems.clear()
                        // For position 0 the loop is skipped, which avoids querying position -1.
                        if (centerViewPosition != 0) {
                            //中间及左右两个item与中间位置的距离
                            for (i in centerViewPosition - 1..centerViewPosition + 1) {
                                val centerItemView = recyclerView.layoutManager!!.findViewByPosition(i)
                                val leftDistance: Int = centerItemView?.left ?: 0
                                val centerDistance: Int = leftDistance + centerItemView!!.width / 2
                                centerViewItems.add(
                                    CenterViewItem(
                                        i,
                                        abs(centerToLiftDistance - centerDistance)
                                    )
                                )
                            }
                            centerViewPosition = CenterItemUtils.getMinDifferItem(centerViewItems).position
                        }
                        scrollToCenter(centerViewPosition)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Invalidates every visible child on each scroll frame so they redraw while
                // moving.
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val itemView = recyclerView.getChildAt(i)
                    itemView.invalidate()
                }
            }
        })
        //点击
        requireView().findViewById<RelativeLayout>(R.id.rl_ry).setOnClickListener {
            // Tapping the container only shows the hint and changes nothing.
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_point)
            .setOnTouchListener { _: View?, _: MotionEvent? ->
                if (isFirstIn) {
                    isFirstIn = false
                    ToastUtils.showShort("可左右滑动切换当前小数位数")
                }
                isTouch = true
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
                false
            }
    }

    /**
     * 滚动到中间
     * @param position int
     */
    private fun scrollToCenter(position: Int) {
        var position = position
        Log.e("position 111", position.toString() + "")
        // Clamps the position to [childViewHalfCount, itemCount-childViewHalfCount-1] so a blank
        // slot is never chosen. For example, 17 items with 3 pads give the range 3..13, which
        // covers "智能".."10".
        if (position < childViewHalfCount) {
            position = childViewHalfCount
        }
        if (position >= mAdapter!!.itemCount - childViewHalfCount - 1) {
            position = mAdapter!!.itemCount - childViewHalfCount - 1
        }
        val centerRv = requireView().findViewById<RecyclerView>(R.id.rcv_point)
        val layoutManager = centerRv.layoutManager as LinearLayoutManager
        val centerItemView = layoutManager.findViewByPosition(position)
        Log.i("ccb", "滑动后中间View的索引: $position")
        // A position that is not laid out has no view, so nothing is scrolled, highlighted or
        // saved.
        if (centerItemView == null) { //有可能会空
            return
        }
        val centerHalf = centerItemView.width / 2
        val leftDistance = centerItemView.left
        // This is the item center minus the list center. For example, left 400 with width 165
        // gives 400-500+82 = -18, so the content moves 18px right.
        val distance = leftDistance - centerToLiftDistance + centerHalf
        Log.i("ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: $leftDistance
     当前居中控件的一半高度: $centerHalf
     滑动后再次移动距离: $distance
     """.trimIndent())
        //跳转到中间距离
        requireView().findViewById<RecyclerView>(R.id.rcv_point).smoothScrollBy(distance, 0, decelerateInterpolator)
        Log.e("position 222", position.toString() + "")
        // This triggers a full rebind so the highlight moves to the snapped item.
        mAdapter!!.setSelectPosition(position)
        Log.e("position 333", mDatas!![position])
        // "智能" is saved as 0 and the digits are parsed to an int; an empty label writes nothing.
        if (mDatas!![position] == "智能") {
            ATAppConstant.getInstance()
            MmkvUtil.setInt("point", 0)
        } else {
            if (!TextUtils.isEmpty(mDatas!![position])) {
                ATAppConstant.getInstance()
                MmkvUtil.setInt(
                    "point",
                    mDatas!![position].toInt()
                )
            }
        }
    }

    /**
     * 转换模板
     */
    private fun toShowStyle() {
        val dialog = ATChangeStyleDialog(requireActivity())
        dialog.setOnSelectButtonListener(object : ATChangeStyleDialog.OnSelectButtonListener {
            // Restarts MainActivity in a new task after finishing the current one, and passes 0,0
            // so no transition animation plays.
            override fun select() {
                val intent = Intent(requireActivity(), MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().finish()
                startActivity(intent)
                requireActivity().overridePendingTransition(0, 0)
            }
        })
        dialog.show()
    }

    private inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * -1 means nothing has been snapped yet, so the highlight relies only on comparing labels
         * with ATAppConstant's point.
         */
        private var selectPosition =-1 //选中的位置
        fun setSelectPosition(position: Int) {
            selectPosition = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.item_point, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            @SuppressLint("RecyclerView")
            position: Int
        ) {
            val vh = holder as VH?
            val sp =
                if (ATAppConstant.getInstance().point == 0) "智能" else ATAppConstant.getInstance().point.toString()
            // Either condition highlights an item, so the snapped item and the one matching
            // ATAppConstant's point can both be colored when they differ.
            if (selectPosition == position || sp == mDatas?.get(position)) {
                vh?.tv?.setTextColor(StyleUtils.getTextColor(requireContext()))
            } else vh?.tv?.setTextColor(resources.getColor(R.color.point_unselected))
            // Blank padding is made INVISIBLE rather than GONE, so it keeps its width and the
            // centering math stays correct.
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                vh!!.itemView.visibility = View.INVISIBLE
            } else {
                vh!!.itemView.visibility = View.VISIBLE
                vh.tv.text = mDatas?.get(position)
            }
        }

        override fun getItemCount(): Int {
            // Only valid after init has filled mDatas; findView attaches the adapter only after
            // that.
            return mDatas!!.size
        }

        /**
         * Caches the TextView lookup once per holder so that binding does not search the layout
         * again.
         */
        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView

            init {
                tv = itemView.findViewById(R.id.tv)
            }
        }
    }
}
