/*
 * A diary mood choice: its icon resource and displayed name.
 */
package com.kc.calculator.anytime.bean

class FeelBean(val iconId: Int, val name: String)
