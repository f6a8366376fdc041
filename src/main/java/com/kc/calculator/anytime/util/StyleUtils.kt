/*
 * Maps the stored main_style index to one entry in each of seven parallel arrays. Every getter
 * reads the setting fresh, so a newly chosen style shows on the next call without any reset.
 */
package com.kc.calculator.anytime.util

import android.content.Context
import android.graphics.Color
import com.kc.calculator.anytime.R

/**
 * The eight styles that ATChangeStyleDialog stores as main_style (default 2): each gives the text
 * colour, the selected icon of each bottom tab and the selected button background.
 */
object StyleUtils {

    /**
     * Index i of every array belongs to style i, so all seven arrays must keep eight entries in
     * the same order; a stored value outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    private val textColors = arrayOf(
        "#E94B3C", "#FF8A00", "#3D7BFF", "#22B573", "#8E5CE6", "#F0589C", "#13A8B4", "#333A45"
    )

    private val homeIcons = intArrayOf(
        R.drawable.at_home_0, R.drawable.at_home_1, R.drawable.at_home_2, R.drawable.at_home_3,
        R.drawable.at_home_4, R.drawable.at_home_5, R.drawable.at_home_6, R.drawable.at_home_7
    )
    private val convertIcons = intArrayOf(
        R.drawable.at_convert_0, R.drawable.at_convert_1, R.drawable.at_convert_2, R.drawable.at_convert_3,
        R.drawable.at_convert_4, R.drawable.at_convert_5, R.drawable.at_convert_6, R.drawable.at_convert_7
    )
    private val studyIcons = intArrayOf(
        R.drawable.at_study_0, R.drawable.at_study_1, R.drawable.at_study_2, R.drawable.at_study_3,
        R.drawable.at_study_4, R.drawable.at_study_5, R.drawable.at_study_6, R.drawable.at_study_7
    )
    private val setIcons = intArrayOf(
        R.drawable.at_set_0, R.drawable.at_set_1, R.drawable.at_set_2, R.drawable.at_set_3,
        R.drawable.at_set_4, R.drawable.at_set_5, R.drawable.at_set_6, R.drawable.at_set_7
    )
    /**
     * The account getter draws on the at_diary drawables.
     */
    private val accountIcons = intArrayOf(
        R.drawable.at_diary_0, R.drawable.at_diary_1, R.drawable.at_diary_2, R.drawable.at_diary_3,
        R.drawable.at_diary_4, R.drawable.at_diary_5, R.drawable.at_diary_6, R.drawable.at_diary_7
    )
    private val buttonBgs = intArrayOf(
        R.drawable.at_button_0, R.drawable.at_button_1, R.drawable.at_button_2, R.drawable.at_button_3,
        R.drawable.at_button_4, R.drawable.at_button_5, R.drawable.at_button_6, R.drawable.at_button_7
    )

    /**
     * Read on every call with no caching; 2 applies until a style has been stored.
     */
    private fun style(): Int = MmkvUtil.getInt("main_style", 2)

    /**
     * Parses the hex string each time into an ARGB int; with no alpha digits the colour is opaque,
     * so the default style 2 gives #3D7BFF.
     */
    fun getTextColor(context: Context): Int = Color.parseColor(textColors[style()])

    /**
     * Each icon getter returns a drawable resource id, not a Drawable, for the caller to load.
     */
    fun getHomeIcon(context: Context): Int = homeIcons[style()]

    fun getConvertIcon(context: Context): Int = convertIcons[style()]

    fun getStudyIcon(context: Context): Int = studyIcons[style()]

    fun getSetIcon(context: Context): Int = setIcons[style()]

    fun getAccountIcon(context: Context): Int = accountIcons[style()]

    fun getButtonBg(context: Context): Int = buttonBgs[style()]
}
