// Stand-in for the click extension of the shared common library (not served): one run per quick series of taps.
package common.extensions

import android.view.View
import com.kc.calculator.anytime.util.RxUtils

/** Runs the action once per quick series of taps, as RxUtils.doubleClick does. */
fun View.setOnClick(action: () -> Unit) {
    RxUtils.doubleClick(this, object : RxUtils.OnEvent {
        override fun onEventClick() = action()
    })
}
