/*
 * Pages a fixed list of fragments: the count is the list size and page n is fragments[n], so
 * positions must lie in 0 until size.
 */
package com.kc.calculator.anytime.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyAdapter(
    var mContext: Context,
    fm: FragmentManager,
    var fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
