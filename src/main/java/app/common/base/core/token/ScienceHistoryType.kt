package app.common.base.core.token

import com.google.gson.reflect.TypeToken
import com.kc.calculator.anytime.bean.History

/** Gson type of the science calculator's stored history list. */
class ScienceHistoryType : TypeToken<MutableList<History>>()
