package com.kc.calculator.anytime.util

/**
 * Finds the list item nearest to the centre of a scrolling list.
 */
object CenterItemUtils {

    /** An item's position and its distance from the centre. */
    class CenterViewItem(val position: Int, val offset: Int)

    /** The item with the smallest distance; the first of equals. */
    fun getMinDifferItem(items: List<CenterViewItem>): CenterViewItem =
        items.minByOrNull { it.offset }!!
}
