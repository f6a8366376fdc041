package com.kc.calculator.anytime.bean

/**
 * The server's newest version; statu "true" means the update is forced.
 */
data class UpdateBean(val version: String, val description: String, val apkUrl: String, val statu: String)
