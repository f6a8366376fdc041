package com.kc.calculator.anytime.bean

import java.io.Serializable

/** The salary page's input: city, salary, the special deductions' sum and the rates in percent. */
class TaxBean(
    val location: String,
    val salary: String,
    val specialSum: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
