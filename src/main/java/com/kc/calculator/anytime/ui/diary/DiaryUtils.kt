package com.kc.calculator.anytime.ui.diary

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.util.MmkvUtil

/**
 * The diaries, kept as one JSON list under "diary_list".
 */
object DiaryUtils {

    private const val KEY = "diary_list"

    @JvmStatic
    fun getDiaryList(): ArrayList<WriteRecordBean> {
        val json = MmkvUtil.getString(KEY)
        if (json.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<WriteRecordBean>>() {}.type)
    }

    /** Adds the diary, or replaces the stored one with the same id. */
    fun insertDiary(bean: WriteRecordBean) {
        val list = getDiaryList()
        val index = list.indexOfFirst { it.id == bean.id }
        if (index >= 0) list[index] = bean else list.add(bean)
        MmkvUtil.set(KEY, Gson().toJson(list))
    }

    fun deleteDiaryList(bean: WriteRecordBean) {
        val list = getDiaryList()
        list.removeAll { it.id == bean.id }
        MmkvUtil.set(KEY, Gson().toJson(list))
    }
}
