package app.common.base.core.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-width popup of layoutId, height tall; its view goes to the listener once built. Show it
 * with showAtLocation and close it with dismiss.
 */
class CustomPopWindow(context: Context, listener: ChildListener, layoutId: Int, height: Int) :
    PopupWindow(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, height, true) {

    interface ChildListener {
        fun getPopWindowChildView(popupWindow: View?)
    }

    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        listener.getPopWindowChildView(contentView)
    }
}
