/*
 * Wraps one private SharedPreferences file named mmkv. set picks the typed put by the value's
 * runtime type, and each reader supplies either a fixed default or the caller's.
 */
package com.kc.calculator.anytime.util

import android.content.Context
import android.content.SharedPreferences
import com.kc.calculator.anytime.App

/**
 * Stored key-value settings that survive a restart.
 */
object MmkvUtil {

    /**
     * A getter, so each access fetches the preferences again from the application context.
     */
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val editor = prefs.edit()
        // Booleans and Ints keep their type; anything else, Long or Double included, is stored as
        // its toString text, so reading it back needs getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun setInt(key: String, value: Int) = set(key, value)

    /**
     * Gives an empty string, not null, when the key is absent.
     */
    fun getString(key: String): String? = prefs.getString(key, "")

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    /** False when nothing is stored. */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    /** True when nothing is stored. */
    fun getBooleanNew(key: String): Boolean = prefs.getBoolean(key, true)

    /** Removes every stored value. */
    fun clearAll() = prefs.edit().clear().apply()
}
