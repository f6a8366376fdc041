package com.kc.calculator.anytime.bean

/**
 * The update check: the app's package and the version it runs.
 */
data class UpdateRequest(val packageName: String, val version: String)
