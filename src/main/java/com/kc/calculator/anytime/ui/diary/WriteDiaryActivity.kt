/*
 * Shows one diary entry, either as a new blank entry or as an existing one opened read-only that
 * can be switched into editing or deleted. The caller hands over the entry and an optional
 * callback through the companion object, not through the Intent. Weather, mood and background are
 * picked in dialogs and kept in the activity's fields, while title and content are read from the
 * text boxes only at save time. Saving writes everything back into the shared bean, stores it
 * through DiaryUtils, reports "add" to the callback and closes, and both the back icon and the
 * back key go through toDialog.
 */
package com.kc.calculator.anytime.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.FeelBean
import com.kc.calculator.anytime.bean.ImageBean
import com.kc.calculator.anytime.bean.WeatherBean
import com.kc.calculator.anytime.bean.WriteRecordBean
import com.kc.calculator.anytime.dialog.AddFeelDialog
import com.kc.calculator.anytime.dialog.AddWeatherDialog
import com.kc.calculator.anytime.dialog.DiaryOutDialog
import com.kc.calculator.anytime.dialog.EditDiaryDialog
import com.kc.calculator.anytime.dialog.SelectBGDialog
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.util.MmkvUtil
import com.kc.calculator.anytime.util.ObjectUtils
import com.kc.calculator.anytime.util.RxUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.util.StyleUtils

class WriteDiaryActivity : BaseActivity() {

    companion object {
        /**
         * Must be assigned by actionStart before the activity is created, or the first read in
         * initView or initData throws UninitializedPropertyAccessException; toAddDiary mutates
         * this same object, so the caller's reference sees the saved values.
         */
        lateinit var diaryBean: WriteRecordBean
        var editDiaryInterface: EditDiaryInterface? = null
        /**
         * Each call replaces both companion fields, so omitting edi clears any callback left from
         * an earlier launch; a recreated activity reuses whatever bean was stored last.
         */
        fun actionStart(activity: Activity, diaryBean: WriteRecordBean, edi: EditDiaryInterface? = null) {
            WriteDiaryActivity.diaryBean = diaryBean
            editDiaryInterface = edi
            val intent = Intent(activity, WriteDiaryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Only used to prefill the text boxes for an existing entry; saving reads the current text
     * from the views instead.
     */
    private var title: String? = ""
    private var content: String? = ""
    private var mWeatherBean: WeatherBean? = null
    /**
     * Indexes 1 and 2 are joined into the date label in initData, so the array needs at least
     * three elements.
     */
    private var time: IntArray? = null
    private var mFeelBean: FeelBean? = null
    private var mImageBean: ImageBean? = null
    /**
     * Either the id to assign to a new entry or the existing entry's own id, written back in
     * toAddDiary.
     */
    private var diaryId = 0
    /**
     * Stays false for new entries, because those take the validation path through the id check
     * alone.
     */
    private var isEdit: Boolean = false

    override fun setLayoutId(): Int {
        return R.layout.activity_write_diary
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)

        findViewById<TextView>(R.id.tv_title).text = "日记详情页"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                toDialog()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Editable mode checks the title first and then the content, so only one toast
                // shows per click; a read-only existing entry instead opens the edit/delete
                // dialog.
                if (diaryBean.id == 0 || isEdit) {
                    if (ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                    } else if (ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                    } else {
                        toAddDiary()
                    }
                } else {
                    val dialog = EditDiaryDialog(this@WriteDiaryActivity)
                    dialog.setOnSelectClickListener(object : EditDiaryDialog.OnSelectClickListener {
                        override fun onEdit() {
                            // Once set, later save clicks take the validation path. It re-enables
                            // the same views that initData disabled.
                            isEdit = true
                            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_save)
                            findViewById<EditText>(R.id.et_title).isEnabled = true
                            findViewById<EditText>(R.id.et_content).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_img).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = true
                            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = true
                        }

                        // Removes the entry and reports "delete" without saving any edits that
                        // were made in this session.
                        override fun onDelete() {
                            DiaryUtils.deleteDiaryList(diaryBean)
                            editDiaryInterface?.edit("delete")
                            finish()
                        }
                    })
                    dialog.show()
                }
            }
        })
        // These three pickers stop firing once initData disables their layouts for an existing
        // entry, because a disabled view does not dispatch clicks; onEdit re-enables them.
        findViewById<LinearLayout>(R.id.ll_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = SelectBGDialog(this@WriteDiaryActivity)
                dialog.setOnSelectClickListence(object : SelectBGDialog.OnSelectClickListence {
                    override fun select(bean: ImageBean) {
                        mImageBean = bean
                        toSelectBg()
                    }

                })
                dialog.show()
            }
        })
        findViewById<LinearLayout>(R.id.ll_select_weather).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = AddWeatherDialog(this@WriteDiaryActivity)
                dialog.setOnSelectClickListence(object : AddWeatherDialog.OnSelectClickListence {
                    override fun select(bean: WeatherBean) {
                        mWeatherBean = bean
                        toSelectWeather()
                    }
                })
                dialog.show()
            }
        })
        findViewById<LinearLayout>(R.id.ll_select_feel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = AddFeelDialog(this@WriteDiaryActivity)
                dialog.setOnSelectClickListence(object : AddFeelDialog.OnSelectClickListence {
                    override fun select(bean: FeelBean) {
                        mFeelBean = bean
                        toSelectFeel()
                    }
                })
                dialog.show()
            }
        })
    }

    override fun initData() {
        if (diaryBean.id == 0) {
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_save)
            // An empty list restarts numbering at 1 whatever the stored counter holds; otherwise
            // the id is counter plus one, so a counter of 5 gives 6.
            if (DiaryUtils.getDiaryList().size == 0) {
                diaryId = 1
            } else {
                diaryId = MmkvUtil.getInt("diary_id", 0) + 1
            }
            time = diaryBean.time
        } else {
            // An existing diary opens read-only until editing is chosen
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.ic_diary_edit)
            diaryId = diaryBean.id
            time = diaryBean.time
            title = diaryBean.title
            content = diaryBean.content
            // Missing weather, mood or background fall back to fixed defaults, so the view shows a
            // choice and a later save stores it rather than null.
            mWeatherBean = if (diaryBean.weatherBean != null) diaryBean.weatherBean else WeatherBean(R.mipmap.ic_weather_sunny, "晴天")
            mFeelBean = if (diaryBean.feelBean != null) diaryBean.feelBean else FeelBean(R.mipmap.ic_feel_happy, "幸福")
            mImageBean = if (diaryBean.imageBean != null) diaryBean.imageBean else ImageBean(R.mipmap.bg_diary_default)
            findViewById<EditText>(R.id.et_title).setText(title)
            findViewById<EditText>(R.id.et_content).setText(content)
            toSelectWeather()
            toSelectFeel()
            toSelectBg()
            // Disabling the views after filling them keeps setText working while blocking user
            // input until onEdit.
            findViewById<EditText>(R.id.et_title).isEnabled = false
            findViewById<EditText>(R.id.et_content).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_img).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = false
        }
        // Throws if the entry carries a null time, because of the non-null assertion.
        findViewById<TextView>(R.id.tv_date).text = "" + time!![1] + "月" + time!![2] + "日"
    }

    private fun toDialog() {
        // The confirm dialog appears only in editable mode with both fields non-empty; with either
        // field empty the screen closes at once and the typed text is discarded.
        if (diaryBean.id == 0 || isEdit) {
            if (!ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString()) && !ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                val dialog = DiaryOutDialog(this)
                dialog.setOnSelectClickListence(object : DiaryOutDialog.OnSelectClickListence {
                    override fun out() {
                        finish()
                    }
                })
                dialog.show()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    fun toAddDiary() {
        // The counter keeps the largest id given, so editing an older diary does not lower it.
        MmkvUtil.setInt("diary_id", maxOf(diaryId, MmkvUtil.getInt("diary_id", 0)))
        // Example: editing an entry with id 3 while the counter is 7 leaves the counter at 7 and
        // keeps id 3.
        diaryBean.id = diaryId
        diaryBean.time = time
        diaryBean.title = findViewById<EditText>(R.id.et_title).text.toString()
        diaryBean.content = findViewById<EditText>(R.id.et_content).text.toString()
        diaryBean.weatherBean = mWeatherBean
        diaryBean.feelBean = mFeelBean
        diaryBean.imageBean = mImageBean
        // The same insert call is used for both new and edited entries, and the callback reports
        // "add" in both cases.
        DiaryUtils.insertDiary(diaryBean)
        editDiaryInterface?.edit("add")
        finish()
    }

    fun toSelectWeather() {
        // Returns early when nothing has been chosen, so the placeholder stays and a null weather
        // can be saved.
        if (mWeatherBean == null) return
        findViewById<LinearLayout>(R.id.ll_select_weather).setBackgroundResource(R.drawable.bg_diary_selected)
        findViewById<ImageView>(R.id.iv_add_weather).setImageResource(mWeatherBean!!.iconId)
        findViewById<TextView>(R.id.tv_add_weather).text = mWeatherBean!!.name
        findViewById<TextView>(R.id.tv_add_weather).setTextColor(StyleUtils.getTextColor(this))
    }

    fun toSelectFeel() {
        // Returns early when no mood has been chosen, so the placeholder stays and a null mood can
        // be saved.
        if (mFeelBean == null) return
        findViewById<LinearLayout>(R.id.ll_select_feel).setBackgroundResource(R.drawable.bg_diary_selected)
        findViewById<ImageView>(R.id.iv_add_feel).setImageResource(mFeelBean!!.iconId)
        findViewById<TextView>(R.id.tv_add_feel).text = mFeelBean!!.name
        findViewById<TextView>(R.id.tv_add_feel).setTextColor(StyleUtils.getTextColor(this))
    }

    fun toSelectBg() {
        // Returns early when no background has been chosen, leaving the default placeholder layout
        // visible.
        if (mImageBean == null) return
        // Resource 0 clears the placeholder background so the chosen image is shown alone, and the
        // default layout is hidden in its place.
        findViewById<LinearLayout>(R.id.ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).setImageResource(mImageBean!!.iconId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, so whether the screen closes depends only on toDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
