/*
 * Offers four moods in the diary choice grid and passes the tapped one to the listener.
 */
package com.kc.calculator.anytime.dialog

import android.content.Context
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryFeelAdapter
import com.kc.calculator.anytime.bean.FeelBean

/**
 * 选择心情.
 */
class AddFeelDialog(context: Context) : DiaryChoiceDialog<FeelBean>(
    context, "选择心情", DiaryFeelAdapter(), listOf(
        FeelBean(R.mipmap.ic_feel_happy, "幸福"),
        FeelBean(R.mipmap.ic_feel_calm, "平静"),
        FeelBean(R.mipmap.ic_feel_sad, "难过"),
        FeelBean(R.mipmap.ic_feel_angry, "生气")
    )
) {

    interface OnSelectClickListence {
        fun select(bean: FeelBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        // Each call replaces the previous listener. With none set, a tap only closes the dialog.
        chosen = listener::select
    }
}
