package com.kc.calculator.anytime.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The pickers' list: the fast-scroll thumb is for browsing the whole list, so it is turned off
 * while a search result is shown.
 */
class ContactListViewImpl(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    fun setInSearchMode(inSearchMode: Boolean) {
        isFastScrollEnabled = !inSearchMode
    }
}
