/*
 * Tests the 我的 screen against MineServer, started in each test with a version, release notes and
 * an apk to serve, and stopped after each test. Network answers come back on other threads, so
 * waitFor keeps idling the main looper until the expected dialog, toast or started activity
 * appears. mine fixes the installed version at 1.2.0, so each test chooses the outcome by the
 * version it serves. The account tests store some preferences and check that deleting or revoking
 * returns them to empty or default values.
 */
package com.kc.calculator.anytime.ui.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.dialog.ATDeleteDialog
import com.kc.calculator.anytime.dialog.ATDeleteUserDialog
import com.kc.calculator.anytime.dialog.ATFxVersionDialog
import com.kc.calculator.anytime.ui.MainActivity
import com.kc.calculator.anytime.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.MineServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.PrintStream
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Random bytes are written so the download test can compare the saved file byte for byte with
     * this one.
     */
    private val apk = File.createTempFile("calc", ".apk").apply { deleteOnExit(); writeBytes(Random.nextBytes(50000)) }
    private var server: MineServer? = null

    @After
    fun stop() {
        // Runs after every test, including a failed one, so the next test can serve again.
        server?.stop()
    }

    private fun serve(version: String) {
        server = MineServer(8765, version, "修复已知问题", "false", apk).start()
    }

    /** Opens 我的 from the settings tab, with the app at version 1.2.0. */
    private fun mine(): ATMineActivity {
        // Set on the shadow package manager before the activity reads the installed version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2.0"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_four).performClick()
        ShadowLooper.idleMainLooper()
        main.settingFragment!!.requireView().findViewById<View>(R.id.rl_setting).performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ATMineActivity::class.java, intent).setup().get()
    }

    /** Lets the main looper run the answers of the server, for up to ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        fail("last toast: " + toast())
    }

    /** Waits out the half second in which RxUtils.doubleClick ignores a second tap (it reads the real clock). */
    private fun later() = Thread.sleep(600)

    private fun toast() = ShadowToast.getTextOfLatestToast() ?: ""

    @Test
    fun newerVersionDownloadsTheApkAndStartsItsInstall() {
        serve("1.10.0")
        mine().findViewById<View>(R.id.rl_update).performClick()
        // As text "1.10.0" sorts before "1.2.0", so the update dialog appears only if versions are
        // compared part by part as numbers.
        waitFor { ShadowDialog.getLatestDialog() is ATFxVersionDialog }
        val dialog = ShadowDialog.getLatestDialog() as ATFxVersionDialog
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.tv_at_fx_bbjs).text)
        dialog.findViewById<View>(R.id.bt_anytime_update).performClick()
        var install: Intent? = null
        // Polls until the download has ended and an install intent has been started.
        waitFor { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        // The intent's data path points at the saved file, whose bytes must equal the served apk.
        assertArrayEquals(apk.readBytes(), File(install!!.data!!.path!!).readBytes())
        assertEquals("升级中(100%)", dialog.mProgressText.text)
    }

    @Test
    fun sameVersionIsUpToDateAndServerDownFails() {
        // MineServer refuses a missing apk file when it is constructed, before any server runs.
        assertThrows(FileNotFoundException::class.java) { MineServer(8765, "1.2.0", "", "false", File(apk.path + ".gone")) }
        val mine = mine()
        mine.findViewById<View>(R.id.rl_update).performClick()
        // Nothing is being served yet, so the update check fails with the network message.
        waitFor { toast() == "网络连接失败，请稍后再试" }
        serve("1.2.0")
        // The same view is tapped again, so the half-second window must pass first.
        later()
        mine.findViewById<View>(R.id.rl_update).performClick()
        waitFor { toast() == "已是最新版本" }
    }

    @Test
    fun feedbackReachesTheServerAndEmptyTextIsRefused() {
        serve("1.2.0")
        val mine = mine()
        mine.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { toast().endsWith("反馈内容不能为空") }
        mine.findViewById<EditText>(R.id.et_feedback).setText("结果保留位数不对")
        mine.findViewById<EditText>(R.id.et_contact).setText("calc@example.com")
        later()
        val printed = ByteArrayOutputStream()
        val out = System.out
        // Captures standard output as UTF-8 so the Chinese feedback can be found in what is
        // printed during the submit. The finally block restores it even if waitFor fails.
        System.setOut(PrintStream(printed, true, "UTF-8"))
        try {
            mine.findViewById<View>(R.id.tv_submit).performClick()
            waitFor { toast() == "感谢您的反馈" }
        } finally {
            System.setOut(out)
        }
        assertTrue(printed.toString("UTF-8").contains("结果保留位数不对"))
        // The server must have received exactly one feedback, since the empty one was refused
        // before anything was sent.
        assertEquals(1, server!!.feedbacks.size)
        assertTrue(server!!.feedbacks[0].contains("结果保留位数不对"))
    }

    private fun storeData() {
        MmkvUtil.set("voice", false)
        // Stored as JSON text with one entry, so clearing must leave an empty string.
        MmkvUtil.set("basic_history_manager", "[{\"id\":1}]")
        MmkvUtil.set("diary_list", "[{\"id\":1}]")
    }

    private fun assertCleared() {
        // voice was set to false, so true here shows it went back to its default.
        assertTrue(MmkvUtil.getBooleanNew("voice"))
        assertEquals("", MmkvUtil.getString("basic_history_manager"))
        assertEquals("", MmkvUtil.getString("diary_list"))
    }

    @Test
    fun deleteAccountThroughBothStepsClearsStoredData() {
        val mine = mine()
        ShadowLooper.idleMainLooper()
        val back = mine.findViewById<TextView>(R.id.tv_back)
        // The back label's text plus its padding must fit inside the label's height, so nothing is
        // cut off.
        assertTrue(back.paddingTop + back.layout.height + back.paddingBottom <= back.height)
        storeData()
        mine.findViewById<View>(R.id.rl_delete_account).performClick()
        val notice = ShadowDialog.getLatestDialog() as ATDeleteDialog
        assertEquals("注销提示", notice.findViewById<TextView>(R.id.tv_title).text)
        // Deleting takes two dialogs, 注销提示 and then 确认注销, and only the second one's confirm clears
        // the data.
        notice.findViewById<View>(R.id.tv_sure).performClick()
        val confirm = ShadowDialog.getLatestDialog() as ATDeleteDialog
        assertEquals("确认注销", confirm.findViewById<TextView>(R.id.tv_title).text)
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        assertCleared()
        assertTrue(mine.isFinishing)
        // After clearing, the screen closes and starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }

    @Test
    fun revokeConsentClearsStoredDataAndCloses() {
        val mine = mine()
        storeData()
        // Revoking consent needs only one confirm.
        mine.findViewById<View>(R.id.rl_revoke).performClick()
        (ShadowDialog.getLatestDialog() as ATDeleteUserDialog).findViewById<View>(R.id.tv_sure).performClick()
        assertCleared()
        assertTrue(mine.isFinishing)
    }
}
