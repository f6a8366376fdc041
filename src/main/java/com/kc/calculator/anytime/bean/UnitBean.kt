package com.kc.calculator.anytime.bean

import java.io.Serializable

/**
 * One unit of a conversion list: id (its position in the list), display name and symbol.
 */
data class UnitBean(val id: Int, val name: String, val unit: String) : Serializable
