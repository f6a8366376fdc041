package app.common.base.core.token

import com.google.gson.reflect.TypeToken
import com.kc.calculator.anytime.bean.History

/** Gson type of the basic calculator's stored history list. */
class BasicHistoryType : TypeToken<MutableList<History>>()
