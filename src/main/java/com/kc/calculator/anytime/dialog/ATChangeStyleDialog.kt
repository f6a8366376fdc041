/*
 * Lets the user pick one of eight calculator styles from a fixed four-column grid of previews. A
 * tap stores the chosen StyleBean id in MMKV under "main_style", refreshes the grid, notifies the
 * optional listener and closes the dialog, so the listener runs when the new value is already
 * saved.
 */
package com.kc.calculator.anytime.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATStyleAdapter
import com.kc.calculator.anytime.bean.StyleBean
import com.kc.calculator.anytime.config.ATAppConstant
import com.kc.calculator.anytime.util.MmkvUtil

/**
 * describe: 更改样式
 */
class ATChangeStyleDialog(val activity: Activity) : Dialog(activity, R.style.dialog) {

    /**
     * Called after a style is saved; when null, nobody is told of the change.
     */
    var listener: OnSelectButtonListener? = null

    fun interface OnSelectButtonListener {
        fun select()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    /**
     * Each id equals its list position, so styleList[position].id matches the tapped adapter
     * position.
     */
    val styleList = arrayListOf(
        StyleBean(0, R.drawable.at_style_preview_0),
        StyleBean(1, R.drawable.at_style_preview_1),
        StyleBean(2, R.drawable.at_style_preview_2),
        StyleBean(3, R.drawable.at_style_preview_3),
        StyleBean(4, R.drawable.at_style_preview_4),
        StyleBean(5, R.drawable.at_style_preview_5),
        StyleBean(6, R.drawable.at_style_preview_6),
        StyleBean(7, R.drawable.at_style_preview_7),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_dialog_change_style)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Four columns with vertical scrolling turned off keep all eight previews in two fixed
        // rows.
        val gridLayoutManager = object : GridLayoutManager(
            activity,
            4, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        findViewById<RecyclerView>(R.id.rcv_style).layoutManager = gridLayoutManager
        val styleAdapter = ATStyleAdapter()
        findViewById<RecyclerView>(R.id.rcv_style).adapter = styleAdapter
        styleAdapter.setNewInstance(styleList)
        // The listener fires only after the id is written, so it can read the new style straight
        // away.
        styleAdapter.setOnItemClickListener { _, _, position ->
            ATAppConstant.getInstance()
            MmkvUtil.setInt("main_style", styleList[position].id)
            styleAdapter.notifyDataSetChanged()
            listener?.select()
            dismiss()
        }

    }

}
