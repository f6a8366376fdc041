/*
 * Binds each MortgageMonth row of a repayment schedule into item_mortgage_month, numbering it by
 * list position and showing four amounts scaled by 10000 and formatted to two decimals.
 */
package com.kc.calculator.anytime.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.MortgageMonth

class ATMortgageMonthAdapter : BaseQuickAdapter<MortgageMonth, BaseViewHolder>(R.layout.item_mortgage_month) {
    override fun convert(holder: BaseViewHolder, item: MortgageMonth) {
        // adapterPosition is zero-based, so the first row reads 第1期; the number follows row order,
        // not any field of the item.
        holder.setText(R.id.item_mortgage_month_mouth, "第${holder.adapterPosition + 1}期")
        // Each amount is multiplied by 10000 first, so 0.35 shows as 3500.00.
        holder.setText(
            R.id.item_mortgage_month_month,
            String.format("%.2f", item.monthlyPayment * 10000)
        )
        holder.setText(
            R.id.itme_mortgage_month_interest,
            String.format("%.2f", item.interest * 10000)
        )
        holder.setText(
            R.id.item_mortgage_month_principal,
            String.format("%.2f", item.principal * 10000)
        )
        holder.setText(
            R.id.item_mortgage_month_unpaid,
            String.format("%.2f", item.remainingLoan * 10000)
        )
    }
    
}
