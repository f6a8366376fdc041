/*
 * Builds a popup that lists saved calculation history and lets the user enter an edit mode, select
 * entries one by one or all at once, and delete them after confirming in a dialog. Type 0 reads
 * the basic history key, and any other type reads the science key. Deletion writes only for types
 * 0 and 1. All state lives in local variables captured by the anonymous listener: the view
 * references, the select-all and edit flags, the adapter, and historyList, which the adapter
 * shows. After each change, init re-reads the Gson-serialized lists from MMKV and dealData refills
 * historyList.
 */
package com.kc.calculator.anytime.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.core.popup.CustomPopWindow
import app.common.base.core.token.BasicHistoryType
import app.common.base.core.token.ScienceHistoryType
import com.google.gson.Gson
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATHistoryAdapter
import com.kc.calculator.anytime.bean.History
import com.kc.calculator.anytime.dialog.ATDeleteHistoryDialog
import com.kc.calculator.anytime.util.MmkvUtil

/**
 * Singleton holding the most recently built history popup; every call to initHistoryPopuWindow
 * overwrites it, so only the latest window is reachable for dismissal.
 */
object ATHistoryPopUtil {
    /**
     * The field keeps a window built from an Activity in a static holder, so the lint warning is
     * suppressed; the reference lives until the next call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private var mHistoryPopupWindow: CustomPopWindow? = null

    /**
     * Returns the window it just stored in mHistoryPopupWindow, built from the popup_history
     * layout with the given height; type selects which stored history list is read and edited.
     */
    fun initHistoryPopuWindow(
        activity: Activity,
        height: Int,
        type: Int
    ): CustomPopWindow? {
        // These view references stay null until the child-view callback fills them, which is why
        // every later use goes through a safe call.
        var rlSelectAll: RelativeLayout? = null
        var cbAll: CheckBox? = null
        var tvSelectNum: TextView? = null
        var rcvHistory: RecyclerView? = null
        var tvEdit: TextView? = null
        var tvBack: TextView? = null
        // True when every listed item counts as selected; set by the select-all checkbox and
        // recomputed on each item tap, and it decides which delete branch runs.
        var bSelectAll = false
        // The same list object is handed to the adapter once and is then cleared and refilled in
        // place, so the adapter always reads the current contents.
        val historyList: MutableList<History> = ArrayList()
        // Created lazily by the first dealData call; listeners that touch it before then do
        // nothing.
        var mAdapter: ATHistoryAdapter? = null
        // While true, the next tap on the edit label enters edit mode; each tap flips it.
        var canEdit = true
        // The listener receives the popup's root view; every lookup, listener and the first data
        // load happen inside that callback.
        mHistoryPopupWindow = CustomPopWindow(activity, object : CustomPopWindow.ChildListener {
            override fun getPopWindowChildView(popupWindow: View?) {
                rlSelectAll = popupWindow?.findViewById(R.id.rl_select_all) as RelativeLayout?
                cbAll = popupWindow?.findViewById(R.id.cb_all) as CheckBox?
                tvSelectNum = popupWindow?.findViewById(R.id.tv_select_num) as TextView?
                rcvHistory = popupWindow?.findViewById(R.id.rcv_history) as RecyclerView?
                tvEdit = popupWindow?.findViewById(R.id.tv_edit) as TextView?
                tvBack = popupWindow?.findViewById(R.id.tv_back) as TextView?
                rcvHistory?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                // The back label doubles as the delete button, and its current text decides which
                // action a tap performs.
                tvBack?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // This is the same text the edit toggle writes when entering edit mode;
                        // any other label just closes the popup.
                        if (tvBack?.text.toString() == "删除") {
                            val dialog = ATDeleteHistoryDialog(
                                activity
                            )
                            // Nothing is removed unless the user confirms in the dialog.
                            dialog.setSureListener(object : ATDeleteHistoryDialog.Linstener {
                                override fun onClick() {
                                    // The select-all branch clears the entire stored list for this
                                    // type in one write instead of removing ids one at a time.
                                    if (bSelectAll) {
                                        if (historyList.size > 0) {
                                            var historyIds = ""
                                            for (i in historyList.indices) {
                                                historyIds += historyList[i].id.toString() + ","
                                            }
                                            // Selection UI is reset before reloading, and the
                                            // delete button stays disabled until something is
                                            // selected again.
                                            cbAll?.isChecked = false
                                            tvSelectNum?.setText(
                                                "已选择0项"
                                            )
                                            tvBack?.setEnabled(false)
                                            // For a type other than 0 or 1 storage is left as it
                                            // was, but init still reloads the view.
                                            if (type == 0) {
                                                MmkvUtil.set("basic_history_manager", "")
                                            } else if (type == 1) {
                                                MmkvUtil.set("science_history_manager", "")
                                            }
                                            // Reloading from the now-empty store disables edit,
                                            // restores the default labels and hides the select-all
                                            // row.
                                            init()
                                        }
                                    } else {
                                        // Partial selection path: only items whose isSelected flag
                                        // is true are removed.
                                        if (historyList.size > 0) {
                                            var historyIds = ""
                                            for (i in historyList.indices) {
                                                // Every item must carry a non-null isSelected, since
                                                // the !! throws otherwise.
                                                if (historyList[i].isSelected!!) {
                                                    // Ids are joined with a trailing comma; for ids 5
                                                    // and 9 this gives "5,9," and splitting yields "5",
                                                    // "9" and an empty piece that is skipped below.
                                                    historyIds += historyList[i].id.toString() + ","
                                                }
                                            }
                                            cbAll?.isChecked = false
                                            tvSelectNum?.setText("已选择0项")
                                            tvBack?.setEnabled(false)
                                            if (!TextUtils.isEmpty(historyIds)) {
                                                // Each piece is handled separately, and each one
                                                // triggers its own read, remove and write cycle
                                                // against storage.
                                                val split = historyIds.split(",")
                                                for (key in split) {
                                                    if (!TextUtils.isEmpty(key)) {
                                                        if (type == 0) {
                                                            // This first read is used only to find the stored
                                                            // entry whose id, as a string, equals the current
                                                            // key.
                                                            val basicHistoryJson =
                                                                MmkvUtil.getString(
                                                                    "basic_history_manager"
                                                                )
                                                            val basicHistoryList: MutableList<History> =
                                                                if (TextUtils.isEmpty(basicHistoryJson)) ArrayList() else Gson().fromJson<MutableList<History>>(
                                                                    basicHistoryJson,
                                                                    BasicHistoryType().type
                                                                )
                                                            // If several stored entries share the key, the loop
                                                            // keeps the last one it finds.
                                                            var itemHistory: History? = null
                                                            if (basicHistoryList.size > 0) {
                                                                for (i in basicHistoryList.indices) {
                                                                    if (TextUtils.equals(
                                                                            key,
                                                                            basicHistoryList[i].id.toString()
                                                                        )
                                                                    ) {
                                                                        itemHistory =
                                                                            basicHistoryList[i]
                                                                    }
                                                                }
                                                            }
                                                            // The !! requires that the key matched a stored
                                                            // entry; with no match it throws, and because this
                                                            // line sits outside the try block, the catch below
                                                            // does not absorb that exception.
                                                            val bean = itemHistory!!
                                                            var history: History? = null
                                                            // Storage is read again and the entry is located by
                                                            // comparing numeric ids rather than strings.
                                                            try {
                                                                val basicHistoryJson2 =
                                                                    MmkvUtil.getString(
                                                                        "basic_history_manager"
                                                                    )
                                                                val basicHistoryList2: MutableList<History> =
                                                                    if (TextUtils.isEmpty(
                                                                            basicHistoryJson2
                                                                        )
                                                                    ) ArrayList() else Gson().fromJson<MutableList<History>>(
                                                                        basicHistoryJson2,
                                                                        BasicHistoryType().type
                                                                    )
                                                                for (i in basicHistoryList2.indices) {
                                                                    if (basicHistoryList2[i].id == bean.id) {
                                                                        history =
                                                                            basicHistoryList2[i]
                                                                    }
                                                                }
                                                                // Only the single matched entry is removed, and only
                                                                // when one was found.
                                                                if (history != null) {
                                                                    basicHistoryList2.remove(history)
                                                                }
                                                                // A non-empty remainder is saved back as JSON. An
                                                                // emptied list is stored as an empty string, which
                                                                // every reader checks with TextUtils.isEmpty before
                                                                // parsing, so it loads as an empty list.
                                                                if (basicHistoryList2.size > 0) {
                                                                    if (!basicHistoryList2.isEmpty()) MmkvUtil.set(
                                                                        "basic_history_manager",
                                                                        Gson().toJson(
                                                                            basicHistoryList2
                                                                        )
                                                                    )
                                                                } else {
                                                                    MmkvUtil.set(
                                                                        "basic_history_manager",
                                                                        ""
                                                                    )
                                                                }
                                                            } catch (e: Exception) {
                                                                // a failed removal leaves the stored history unchanged
                                                            }
                                                        } else if (type == 1) {
                                                            // Same lookup as the basic branch, but against the
                                                            // science key and its Gson type token.
                                                            val scienceHistoryJson =
                                                                MmkvUtil.getString(
                                                                    "science_history_manager"
                                                                )
                                                            val scienceHistoryList: MutableList<History> =
                                                                if (TextUtils.isEmpty(
                                                                        scienceHistoryJson
                                                                    )
                                                                ) ArrayList() else Gson().fromJson<MutableList<History>>(
                                                                    scienceHistoryJson,
                                                                    ScienceHistoryType().type
                                                                )
                                                            var itemHistory: History? = null
                                                            if (scienceHistoryList.size > 0) {
                                                                for (i in scienceHistoryList.indices) {
                                                                    if (TextUtils.equals(
                                                                            key,
                                                                            scienceHistoryList[i].id.toString()
                                                                        )
                                                                    ) {
                                                                        itemHistory =
                                                                            scienceHistoryList[i]
                                                                    }
                                                                }
                                                            }
                                                            // As in the basic branch, a key with no matching
                                                            // stored entry throws here, outside the try block.
                                                            val bean = itemHistory!!
                                                            var history: History? = null
                                                            try {
                                                                val scienceHistoryJson2 =
                                                                    MmkvUtil.getString(
                                                                        "science_history_manager"
                                                                    )
                                                                val scienceHistoryList2: MutableList<History> =
                                                                    if (TextUtils.isEmpty(
                                                                            scienceHistoryJson2
                                                                        )
                                                                    ) ArrayList() else Gson().fromJson<MutableList<History>>(
                                                                        scienceHistoryJson2,
                                                                        ScienceHistoryType().type
                                                                    )
                                                                // Matches by numeric id in a fresh read of the
                                                                // science list, keeping the last match.
                                                                for (i in scienceHistoryList2.indices) {
                                                                    if (scienceHistoryList2[i].id == bean.id) {
                                                                        history =
                                                                            scienceHistoryList2[i]
                                                                    }
                                                                }
                                                                if (history != null) {
                                                                    scienceHistoryList2.remove(history)
                                                                }
                                                                // Mirrors the basic branch: save the remainder as
                                                                // JSON, or store an empty string once nothing is
                                                                // left.
                                                                if (scienceHistoryList2.size > 0) {
                                                                    if (!scienceHistoryList2.isEmpty()) MmkvUtil.set(
                                                                        "science_history_manager",
                                                                        Gson().toJson(
                                                                            scienceHistoryList2
                                                                        )
                                                                    )
                                                                } else {
                                                                    MmkvUtil.set(
                                                                        "science_history_manager",
                                                                        ""
                                                                    )
                                                                }
                                                            } catch (e: Exception) {
                                                                // a failed removal leaves the stored history unchanged
                                                            }
                                                        }
                                                        // init runs once per deleted key, so three selected
                                                        // ids rebuild the list three times. The loop walks
                                                        // the split string, not historyList, so refilling
                                                        // historyList does not disturb it.
                                                        init()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            dialog.show()
                        } else {
                            // Outside delete mode the tap closes the popup through the singleton
                            // reference.
                            mHistoryPopupWindow?.dismiss()
                        }
                    }
                })
                // Toggles between the normal labels and edit labels and shows or hides the
                // select-all row.
                tvEdit?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (canEdit) {
                            tvEdit?.text = "取消"
                            tvBack?.text = "删除"
                            rlSelectAll?.setVisibility(View.VISIBLE)
                        } else {
                            tvEdit?.text = "编辑"
                            tvBack?.text = "返回"
                            // Leaving edit mode re-enables back, which item or select-all logic
                            // may have disabled.
                            tvBack?.setEnabled(true)
                            rlSelectAll?.setVisibility(View.GONE)
                        }
                        // Flipped after the labels change, so the adapter receives false right
                        // after edit mode is entered and true after it is left. Item selection
                        // flags are not cleared here.
                        canEdit = !canEdit
                        mAdapter?.setCanEdit(canEdit)
                        mAdapter?.notifyDataSetChanged()
                    }
                })
                // The flag is toggled rather than read from the checkbox, and the checkbox is then
                // forced to match it, so the two cannot drift apart on a tap.
                cbAll?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        bSelectAll = !bSelectAll
                        Log.e("全选", bSelectAll.toString())
                        cbAll?.setChecked(bSelectAll)
                        if (bSelectAll) {
                            if (!historyList.isEmpty()) {
                                // With everything selected, the count is simply the list size; for
                                // example, four entries show 4.
                                tvSelectNum?.setText(
                                    "已选择${historyList.size}项"
                                )
                            } else {
                                tvSelectNum?.setText("已选择0项")
                            }
                            tvBack?.setEnabled(true)
                        } else {
                            tvSelectNum?.setText("已选择0项")
                            tvBack?.setEnabled(false)
                        }
                        // Every item's flag is set to match the toggle, and the adapter redraws so
                        // each row's checkbox reflects it.
                        for (i in historyList.indices) {
                            historyList[i].isSelected = bSelectAll
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                })
                // Runs last, after all listeners are wired, so the first load already has the
                // views and can attach the adapter.
                init()
            }

            // Sets button states from whether the stored list is empty, then hands off to dealData
            // to fill the list.
            private fun init() {
                // Type 0 reads the basic key; any other value falls through to the science key.
                val basicHistoryList: MutableList<History> = if (type == 0) {
                    val basicHistoryJson = MmkvUtil.getString("basic_history_manager")
                    if (TextUtils.isEmpty(basicHistoryJson)) ArrayList() else Gson().fromJson<MutableList<History>>(
                        basicHistoryJson,
                        BasicHistoryType().type
                    )
                } else {
                    val scienceHistoryJson =
                        MmkvUtil.getString("science_history_manager")
                    if (TextUtils.isEmpty(scienceHistoryJson)) ArrayList() else Gson().fromJson<MutableList<History>>(
                        scienceHistoryJson,
                        ScienceHistoryType().type
                    )
                }
                Log.e("historyList ", basicHistoryList.toString())
                // With no history, edit is disabled, back is enabled with its default label, and
                // the select-all row is hidden, which takes the UI out of edit mode visually.
                if (basicHistoryList.size <= 0) {
                    tvEdit?.setEnabled(false)
                    tvBack?.setEnabled(true)
                    tvEdit?.setText("编辑")
                    tvBack?.setText("返回")
                    rlSelectAll?.visibility = View.GONE
                } else {
                    tvEdit?.setEnabled(true)
                }
                dealData()
            }

            // Refills historyList from storage and attaches or refreshes the adapter,
            // re-registering the per-item checkbox listener each time.
            private fun dealData() {
                // Cleared first so repeated reloads replace the rows instead of appending
                // duplicates.
                historyList.clear()
                val basicHistoryList: MutableList<History> = if (type == 0) {
                    val basicHistoryJson = MmkvUtil.getString("basic_history_manager")
                    if (TextUtils.isEmpty(basicHistoryJson)) ArrayList() else Gson().fromJson<MutableList<History>>(
                        basicHistoryJson,
                        BasicHistoryType().type
                    )
                } else {
                    val scienceHistoryJson =
                        MmkvUtil.getString("science_history_manager")
                    if (TextUtils.isEmpty(scienceHistoryJson)) ArrayList() else Gson().fromJson<MutableList<History>>(
                        scienceHistoryJson,
                        ScienceHistoryType().type
                    )
                }
                // Reversing puts the last stored entry at the top; a stored order of a, b, c is
                // shown as c, b, a.
                basicHistoryList.reverse()
                historyList.addAll(basicHistoryList)
                // The adapter is created and attached on the first run; later runs only notify it
                // because it already holds historyList.
                if (mAdapter == null) {
                    mAdapter = ATHistoryAdapter(activity, historyList)
                    rcvHistory?.adapter = mAdapter
                } else {
                    mAdapter?.notifyDataSetChanged()
                }
                // Re-registered on every reload, replacing the previous listener on the same
                // adapter.
                mAdapter?.setOnCheckBoxClickListener(object :
                    ATHistoryAdapter.OnCheckBoxClickListener {
                    // Recomputes the select-all state, delete availability and selection count
                    // from every item's flag after a row checkbox is tapped.
                    override fun onItemClick(i: Int, checkBox: CheckBox) {
                        var historyIds = ""
                        Log.e("historyIds", "" + i)
                        var hasValue = false
                        // Starts true and drops to false at the first unselected item, so the
                        // select-all box ends up checked only when every row is selected.
                        bSelectAll = true
                        for (index in historyList.indices) {
                            if (historyList[index].isSelected!!) {
                                if (TextUtils.isEmpty(historyIds)) {
                                    // The clicked position i is appended once per selected item,
                                    // so the text repeats i but its entry count equals the
                                    // selected count. For example, with items 0 and 2 selected and
                                    // 2 tapped, the string is "2,2".
                                    historyIds += "$i"
                                    Log.e("historyIds111", historyIds)
                                } else {
                                    historyIds += ",$i"
                                    Log.e("historyIds222", historyIds)
                                }
                                hasValue = true
                            } else {
                                bSelectAll = false
                            }
                        }
                        cbAll?.setChecked(bSelectAll)
                        // Delete is enabled only while at least one row is selected.
                        tvBack?.setEnabled(hasValue)
                        if (!TextUtils.isEmpty(historyIds)) {
                            // The number of comma-separated entries gives the count; "2,2" splits
                            // into two pieces and shows 2.
                            val split = historyIds.split(",")
                            tvSelectNum?.setText(
                                "已选择${split.size}项"
                            )
                        } else {
                            tvSelectNum?.setText("已选择0项")
                        }
                    }
                })
            }
        }, R.layout.popup_history, height)
        // The window is built and stored before it is returned, so the caller and the back button
        // share the same instance.
        return mHistoryPopupWindow
    }
}
