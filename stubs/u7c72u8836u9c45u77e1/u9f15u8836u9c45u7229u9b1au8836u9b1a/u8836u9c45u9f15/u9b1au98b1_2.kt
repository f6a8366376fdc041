// Stand-in for the obfuscated status-bar helper of an outside library: hands on to ImmersionBar
// (爩颱 = with, 鼕蠶鱅爩鬚蠶鬚 = statusBarDarkFont, 籲蠶鱅矡 = init).
package u7c72u8836u9c45u77e1.u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

class u9b1au98b1_2 private constructor(private val bar: ImmersionBar) {

    fun 鼕蠶鱅爩鬚蠶鬚(isDarkFont: Boolean, statusAlpha: Float): u9b1au98b1_2 {
        bar.statusBarDarkFont(isDarkFont, statusAlpha)
        return this
    }

    fun 籲蠶鱅矡() {
        bar.init()
    }

    companion object {
        fun 爩颱(activity: Activity): u9b1au98b1_2 = u9b1au98b1_2(ImmersionBar.with(activity))
    }
}
