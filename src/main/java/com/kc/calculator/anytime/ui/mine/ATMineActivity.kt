/*
 * Runs the 我的 screen: it shows the app version and handles update checks, feedback, account
 * deletion and revoking consent. The two server features go through request. request launches on a
 * main-thread scope tied to this activity and turns each ResultData outcome into either the
 * success callback or a toast. The scope is cancelled in onDestroy, so pending calls end with the
 * screen. Deletion and revocation both clear all MMKV storage, but only deletion starts
 * MainActivity again.
 */
package com.kc.calculator.anytime.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.repository.datasource.RemoteDataSource
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.FeedbackBean
import com.kc.calculator.anytime.bean.UpdateRequest
import com.kc.calculator.anytime.bean.base.ResultData
import com.kc.calculator.anytime.dialog.ATDeleteDialog
import com.kc.calculator.anytime.dialog.ATDeleteUserDialog
import com.kc.calculator.anytime.dialog.ATFxVersionDialog
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 我的: 检查更新, 意见反馈, 注销账号 and 撤销同意.
 */
class ATMineActivity : BaseActivity() {

    private val remote = RemoteDataSource()
    /**
     * Uses the Main dispatcher, so onSuccess and the toasts run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Read on first use. A null versionName becomes an empty string, which isNewer reads as
     * version 0.
     */
    private val version by lazy { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_version).text = "v$version"
        click(R.id.tv_back) { finish() }
        //检查更新
        click(R.id.rl_update) {
            request({ remote.updateStatu(UpdateRequest(packageName, version)) }) {
                // Only a server version strictly newer than the installed one opens the update
                // dialog.
                if (isNewer(it.version, version)) {
                    ATFxVersionDialog(this, it.version, it.description, it.apkUrl, it.statu).show()
                } else {
                    ToastUtils.showShort("已是最新版本")
                }
            }
        }
        //意见反馈
        click(R.id.tv_submit) {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString()
            val contact = findViewById<EditText>(R.id.et_contact).text.toString()
            // Both fields are sent as typed, empty or not; on success the returned value is shown
            // as the toast.
            request({ remote.requestFeedback(FeedbackBean(content, contact)) }) { ToastUtils.showShort(it) }
        }
        //注销账号: the notice first, then the confirmation
        click(R.id.rl_delete_account) {
            // Type 2 is the first dialog; the type 1 confirmation opens only after it is agreed
            // to.
            val notice = ATDeleteDialog(this, 2)
            notice.setSurekListen(object : ATDeleteDialog.OnClickListen {
                override fun onClickAgree() {
                    val confirm = ATDeleteDialog(this@ATMineActivity, 1)
                    confirm.setSurekListen(object : ATDeleteDialog.OnClickListen {
                        override fun onClickAgree() {
                            // Clears every stored value, not just account data.
                            MmkvUtil.clearAll()
                            ToastUtils.showShort("账号已注销")
                            // MainActivity starts again, as after a style change, so it shows what is stored.
                            finishAffinity()
                            // finishAffinity runs first so the new task starts with MainActivity
                            // alone. NEW_TASK is used, and the zero transition removes the
                            // animation.
                            startActivity(Intent(this@ATMineActivity, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            overridePendingTransition(0, 0)
                        }
                    })
                    confirm.show()
                }
            })
            notice.show()
        }
        //撤销同意
        click(R.id.rl_revoke) {
            val dialog = ATDeleteUserDialog(this)
            dialog.setSureListen(object : ATDeleteUserDialog.OnClickListen {
                override fun onClickSure() {
                    // Unlike deletion, nothing starts again: the data is cleared and the app's
                    // activities are closed.
                    MmkvUtil.clearAll()
                    finishAffinity()
                }
            })
            dialog.show()
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Cancels any pending request before the activity is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Wraps RxUtils.doubleClick so each key can be wired in one line.
     */
    private fun click(id: Int, action: () -> Unit) {
        RxUtils.doubleClick(findViewById(id), object : RxUtils.OnEvent {
            override fun onEventClick() = action()
        })
    }

    /**
     * Runs a server call and shows its refusal; a call that cannot reach the server shows a
     * network message.
     */
    private fun <T> request(call: suspend () -> ResultData<T>, onSuccess: (T) -> Unit) {
        // Any exception from the call becomes the network message instead of reaching the scope.
        scope.launch {
            val result = try {
                call()
            } catch (e: Exception) {
                ResultData.ErrorMessage("网络连接失败，请稍后再试")
            }
            when (result) {
                is ResultData.Success -> onSuccess(result.data)
                is ResultData.Error -> ToastUtils.showShort(result.exception.message)
                is ResultData.ErrorMessage -> ToastUtils.showShort(result.message)
            }
        }
    }

    /** Compares dotted versions part by part: 1.10.0 is newer than 1.9.2. */
    private fun isNewer(server: String, app: String): Boolean {
        val s = server.split(".").map { it.toIntOrNull() ?: 0 }
        val a = app.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(s.size, a.size)) {
            // Missing parts count as 0, so 1.0 and 1.0.0 are equal. The first part that differs
            // decides: 1.10 against 1.9.2 differs at 10 − 9, so it is newer.
            val diff = s.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        // Equal versions do not count as newer.
        return false
    }
}
