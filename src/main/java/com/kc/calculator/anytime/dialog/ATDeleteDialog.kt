/*
 * Shows an account-cancellation confirmation whose wording depends on the step passed in. Step 1
 * gives a confirm-deletion prompt, and any other value gives a general warning. Confirm calls the
 * optional OnClickListen and then closes the dialog; cancel only closes it. The overrides give
 * BaseDialog the layout, null animations and a 0.8 width scale.
 */
package com.kc.calculator.anytime.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView

import com.kc.calculator.anytime.R

import common.extensions.setOnClick

class ATDeleteDialog(context: Context, private var step: Int) : BaseDialog(context) {


    var onClickListen: OnClickListen? = null

    override fun init() {

        // Only exactly 1 selects the first wording; 0, 2 or any other value falls to the else
        // branch, where part of each sentence is shown in red through the font tag.
        if (step == 1){

            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")

        }else{

            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")

        }



        // The listener runs before dismiss, and with no listener set the button just closes the
        // dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            onClickListen?.onClickAgree()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }



    }

    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
