// Stand-in for the obfuscated activity launcher of an outside library (Anko-style, not served):
// starts the given activity with the given extras.
package u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

object u8836u9c45u9f15 {

    fun 鬚鬚鷙貜籲(activity: Activity, activityClass: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(activity, activityClass)
        val extras = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> extras.putString(key, null)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Double -> extras.putDouble(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is String -> extras.putString(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> extras.putString(key, value.toString())
            }
        }
        intent.putExtras(extras)
        activity.startActivity(intent)
    }
}
