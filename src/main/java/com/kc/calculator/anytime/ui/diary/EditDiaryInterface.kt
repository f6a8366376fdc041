package com.kc.calculator.anytime.ui.diary

/**
 * Told by WriteDiaryActivity after a diary is saved ("add") or deleted ("delete").
 */
interface EditDiaryInterface {
    fun edit(status: String)
}
