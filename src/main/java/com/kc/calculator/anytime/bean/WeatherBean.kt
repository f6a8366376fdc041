/*
 * A diary weather choice: its icon resource and displayed name.
 */
package com.kc.calculator.anytime.bean

class WeatherBean(val iconId: Int, val name: String)
