/*
 * Offers four diary backgrounds, each only an image, in the choice grid. The tapped one goes to
 * the listener.
 */
package com.kc.calculator.anytime.dialog

import android.content.Context
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.DiaryBGAdapter
import com.kc.calculator.anytime.bean.ImageBean

/**
 * 选择背景.
 */
class SelectBGDialog(context: Context) : DiaryChoiceDialog<ImageBean>(
    context, "选择背景", DiaryBGAdapter(), listOf(
        ImageBean(R.mipmap.bg_diary_default),
        ImageBean(R.mipmap.bg_diary_pink),
        ImageBean(R.mipmap.bg_diary_blue),
        ImageBean(R.mipmap.bg_diary_green)
    )
) {

    interface OnSelectClickListence {
        fun select(bean: ImageBean)
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        // Replaces any earlier listener; with none set, a tap just closes the dialog.
        chosen = listener::select
    }
}
