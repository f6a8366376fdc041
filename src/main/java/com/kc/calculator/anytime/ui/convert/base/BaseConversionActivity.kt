/*
 * Keeps one input base in baseName and checks every edit against that radix. Characters outside it
 * are dropped with a toast, and the rest is parsed as a BigInteger and written out in four bases.
 * Changing the base rewrites the typed number in the new radix, which runs the same watcher again.
 */
package com.kc.calculator.anytime.ui.convert.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATSelectBaseConvertDialog
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.ToastUtils
import java.math.BigInteger

/**
 * Shows the number typed in the chosen input base (picked with ATSelectBaseConvertDialog) in
 * binary, octal, decimal and hexadecimal. A digit the input base has not is refused.
 */
class BaseConversionActivity : BaseActivity() {

    // The dialog's labels and their radix.
    private val bases = mapOf("二进制" to 2, "八进制" to 8, "十进制" to 10, "十六进制" to 16)
    /**
     * getValue throws for any name outside bases, so this and the dialog's content have to be one
     * of those four labels.
     */
    private var baseName = "十进制"

    override fun setLayoutId(): Int {
        return R.layout.activity_base_conversion
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "进制转换"
        val etNumber = findViewById<EditText>(R.id.et_number)
        RxUtils.doubleClick(findViewById(R.id.tv_base), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val dialog = ATSelectBaseConvertDialog(this@BaseConversionActivity)
                dialog.setOnSelectButtonListener(object : ATSelectBaseConvertDialog.OnSelectButtonListener {
                    override fun sure(content: String) {
                        // The number typed so far is kept and rewritten in the new base.
                        val number = parse(etNumber.text.toString())
                        // baseName changes only after the old text was parsed in the old radix.
                        // For example, 255 typed in 十进制 becomes "FF" after choosing 十六进制; in the
                        // other order, "255" would be read as hexadecimal.
                        baseName = content
                        findViewById<TextView>(R.id.tv_base).text = content
                        // An empty field parses to null and stays empty.
                        etNumber.setText(number?.toString(bases.getValue(content))?.uppercase() ?: "")
                        etNumber.setSelection(etNumber.length())
                    }
                })
                dialog.show()
            }
        })
        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Character.digit gives -1 for a character outside the radix. So "8" is refused in
                // 八进制 and a minus sign in every base, while lowercase "a" to "f" pass in 十六进制.
                val wrong = text.firstOrNull { Character.digit(it, bases.getValue(baseName)) < 0 }
                if (wrong != null) {
                    ToastUtils.showShort("${baseName}不能输入“$wrong”")
                    // Setting the text again runs this watcher once more, with the digits kept.
                    etNumber.setText(text.filter { Character.digit(it, bases.getValue(baseName)) >= 0 })
                    etNumber.setSelection(etNumber.length())
                    return
                }
                // BigInteger has no size limit, so any length converts exactly. Empty text gives
                // null and clears the four outputs.
                val number = parse(text)
                findViewById<TextView>(R.id.tv_bin).text = number?.toString(2) ?: ""
                findViewById<TextView>(R.id.tv_oct).text = number?.toString(8) ?: ""
                findViewById<TextView>(R.id.tv_dec).text = number?.toString(10) ?: ""
                // Hex letters show in capitals whatever case was typed.
                findViewById<TextView>(R.id.tv_hex).text = number?.toString(16)?.uppercase() ?: ""
            }
        })
    }

    override fun initData() {}

    /**
     * Reads text in the current base. Both callers pass text that already passed the watcher's
     * digit check, which the BigInteger constructor relies on.
     */
    private fun parse(text: String): BigInteger? =
        if (text.isEmpty()) null else BigInteger(text, bases.getValue(baseName))
}
