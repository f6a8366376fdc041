package com.kc.calculator.anytime.bean

/** One month of a mortgage plan, all amounts in 万元. */
class MortgageMonth(
    val monthlyPayment: Double,
    val principal: Double,
    val interest: Double,
    val remainingLoan: Double
)
