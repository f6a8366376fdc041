// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
    }
}
