package com.kc.calculator.anytime.bean

/** One of the eight styles: its id, stored as main_style, and its preview image. */
data class StyleBean(val id: Int, val resouceId: Int)
