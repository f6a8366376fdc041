// Stand-in for the obfuscated activity launcher of an outside library (Anko-style, not served):
// starts the given activity (the app's callers pass no extras).
package u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1

import android.app.Activity
import android.content.Intent

object u8836u9c45u9f15 {

    fun 鬚鬚鷙貜籲(activity: Activity, activityClass: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        activity.startActivity(Intent(activity, activityClass))
    }
}
