/*
 * Shows a currency list in a fast-scroll list view with one header row, lets the user search it,
 * and returns the tapped CityItem to the caller as a Serializable extra under CURRENCY_BEAN with
 * RESULT_OK. Each edit of the search field goes through afterTextChanged, which trims and
 * uppercases the text into searchString, cancels any unfinished SearchListTask and starts a new
 * one. The task filters contactList off the UI thread, and its onPostExecute installs the rows as
 * filterList with a fresh adapter and adds or removes the header. The search icon and back button
 * toggle inSearchMode, which both the task and the item click read.
 */
package com.kc.calculator.anytime.ui.convert.rate

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.adapter.ATCityAdapter
import com.kc.calculator.anytime.ui.base.BaseActivity
import com.kc.calculator.anytime.ui.convert.tax.CityData
import com.kc.calculator.anytime.ui.convert.tax.CityItem
import com.kc.calculator.anytime.util.JsonUtils
import com.kc.calculator.anytime.util.StatusBarUtil
import com.kc.calculator.anytime.widget.ContactListViewImpl
import java.io.Serializable
import java.util.Locale

class ATSelectCurrencyActivity : BaseActivity(), TextWatcher {
    /**
     * Read on the background thread and in onPostExecute; while false a search finds nothing and
     * onPostExecute changes nothing.
     */
    private var inSearchMode = false
    /**
     * The trimmed, uppercased query; when empty, onPostExecute puts the header back.
     */
    private var searchString: String? = null
    /**
     * Rows of the last finished search; emptied when search mode is left.
     */
    private var filterList: MutableList<CityItem>? = null
    /**
     * Full currency list, set once in initView and used with !! everywhere after.
     */
    private var contactList: List<CityItem>? = null
    private var headerView: View? = null
    /**
     * Guards the swap of filterList and adapter in onPostExecute.
     */
    private val searchLock = Any()
    /**
     * The latest search task; a newer edit cancels it if it has not finished.
     */
    private var curSearchTask: SearchListTask? = null

    /**
     * The String result is always null; the matches travel through found instead.
     */
    private inner class SearchListTask : AsyncTask<String?, Void?, String?>() {
        private val found: MutableList<CityItem> = ArrayList()

        override fun doInBackground(vararg params: String?): String? {
            // The rows found are gathered in this task's own list on a background thread.
            // onPostExecute then makes it filterList and hands it to the adapter on the UI thread.
            val ss = params[0]!!
            if (inSearchMode) {
                for (item in contactList!!) {
                    if (item.getNickName().contains("#") || item.getFullName().contains("#")) {
                        continue  //屏蔽干扰项
                    }
                    // The full name is uppercased to meet the uppercased query, so typing "dol"
                    // finds "DOL" in "US Dollar".
                    val hitName = item.getFullName().uppercase(Locale.getDefault())
                        .indexOf(ss, 0, false) > -1
                    // The nick name and Chinese name are compared as stored, case-sensitively. An
                    // empty query is contained in every field, so it keeps every item without "#".
                    val hitNickName = item.getNickName().indexOf(ss, 0, false) > -1
                    val hitRemark = item.getChinese().indexOf(ss, 0, false) > -1
                    // Matching on any one field is enough, and contactList order is kept.
                    if (hitName || hitNickName || hitRemark) {
                        found.add(item)
                    }
                }
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            // A cancelled task never gets here, so only the newest search updates the list.
            synchronized(searchLock) {
                if (inSearchMode) {
                    filterList = found
                    // A non-empty query drops the header so result rows start at position 0. An
                    // empty one re-adds it only when absent, so it is never added twice.
                    if (!TextUtils.isEmpty(searchString)) {
                        findViewById<ContactListViewImpl>(R.id.currency_listview).removeHeaderView(
                            headerView
                        )
                    } else {
                        if (findViewById<ContactListViewImpl>(R.id.currency_listview)
                                .headerViewsCount <= 0
                        ) {
                            findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(
                                headerView
                            )
                        }
                    }
                    // A new adapter per result rather than updating the old one in place.
                    val adapter = ATCityAdapter(
                        this@ATSelectCurrencyActivity, R.layout.adapter_city,
                        filterList
                    )
                    findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(true)
                    findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
                }
            }
        }
    }

    /** Hides the input method.  */
    private fun toHideSoft() {
        // The decor view's window token hides the keyboard whichever view holds focus.
        val view = window.peekDecorView()
        val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun setLayoutId(): Int {
        return R.layout.act_select_currency
    }

    /**
     * All setup happens in initView.
     */
    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_rate_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Entering search shows the full list until the first query result arrives.
        findViewById<View>(R.id.iv_currency_search).setOnClickListener {
            inSearchMode = true
            findViewById<View>(R.id.rl_search_tv).setVisibility(View.GONE)
            findViewById<View>(R.id.ll_search_et).setVisibility(View.VISIBLE)
            val adapter = ATCityAdapter(
                this@ATSelectCurrencyActivity, R.layout.adapter_city,
                contactList
            )
            findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(true)
            findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
        }
        // inSearchMode is cleared before the text is emptied, so the search that setText triggers
        // finds nothing and leaves the restored list alone.
        findViewById<View>(R.id.tv_back).setOnClickListener {
            inSearchMode = false
            findViewById<View>(R.id.rl_search_tv).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.ll_search_et).setVisibility(View.GONE)
            findViewById<EditText>(R.id.input_search_query).setText("")
            if (findViewById<ContactListViewImpl>(R.id.currency_listview).headerViewsCount <= 0) {
                findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(headerView)
            }
            val adapter = ATCityAdapter(
                this@ATSelectCurrencyActivity, R.layout.adapter_city,
                contactList
            )
            findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(false)
            findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
            // With filterList empty, the next tap in search mode reads from contactList.
            filterList?.clear()
            toHideSoft()
        }
        // Emptying the field runs an empty search, which brings back the header and every row
        // without "#".
        findViewById<View>(R.id.iv_search_clear).setOnClickListener {
            findViewById<EditText>(R.id.input_search_query).setText("")
        }
        // The header is added before any adapter is set.
        headerView = LayoutInflater.from(this).inflate(R.layout.share_hdr_list, null)
        findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(headerView)
        filterList = ArrayList()
        contactList = CityData.getCurrencyList(JsonUtils.getCurrencyList())
        val adapter = ATCityAdapter(this, R.layout.adapter_city, contactList)
        findViewById<ContactListViewImpl>(R.id.currency_listview).isFastScrollEnabled = true
        findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
        findViewById<ListView>(R.id.currency_listview)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(a: AdapterView<*>?, v: View?, index: Int, id: Long) {
                // Position 0 is the header whenever one is shown, and tapping it does nothing.
                if (findViewById<ContactListViewImpl>(R.id.currency_listview)
                        .headerViewsCount > 0 && index == 0
                ) {
                    return
                }
                val userIntent = Intent()
                if (inSearchMode) {
                    // A non-empty query removes the header in onPostExecute and an empty one puts it
                    // back, so filterList is read past the header rows. While filterList is still
                    // empty, as right after the search icon is tapped, the adapter shows contactList
                    // under the header.
                    if ((if (filterList != null) filterList!!.size else 0) > 0) {
                        userIntent.putExtra(
                            CURRENCY_BEAN,
                            filterList!![index - findViewById<ContactListViewImpl>(R.id.currency_listview)
                                .headerViewsCount] as Serializable
                        )
                    } else {
                        // One header row is assumed here, so position 1 gives contactList[0].
                        userIntent.putExtra(
                            CURRENCY_BEAN,
                            contactList!![index - 1] as Serializable
                        )
                    }
                } else {
                    userIntent.putExtra(
                        CURRENCY_BEAN,
                        contactList!![index - 1] as Serializable
                    )
                }
                // The caller reads the chosen item from the CURRENCY_BEAN extra.
                setResult(RESULT_OK, userIntent)
                finish()
            }
        }
        // Registered last, once contactList and filterList exist for the search to use.
        findViewById<EditText>(R.id.input_search_query).addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        val etSearch = findViewById<EditText>(R.id.input_search_query)
        var query = etSearch.text.toString()
        // Trim leading and trailing characters whose code is not above a space
        var len = query.length - 1
        var st = 0
        var inBlack = true
        while (st <= len) {
            val codePos = if (inBlack) st else len
            val insanity = query[codePos] <= ' '
            if (inBlack) {
                if (!insanity) {
                    inBlack = false
                    continue
                }
                st++
            } else {
                if (!insanity) break
                len--
            }
        }
        query = query.substring(st, len + 1)
        query = query.uppercase(Locale.getDefault())
        searchString = query

        // Per AsyncTask, a cancelled task gets onCancelled instead of onPostExecute, so its stale
        // matches are never shown even though its loop runs on.
        if (curSearchTask != null
            && curSearchTask!!.status != AsyncTask.Status.FINISHED
        ) {
            try {
                curSearchTask!!.cancel(true)
            } catch (e: Exception) {
                Log.i(TAG, "Fail to cancel running search task")
            }
        }
        curSearchTask = SearchListTask()
        // Each edit searches the whole contactList from scratch.
        curSearchTask!!.execute(searchString)
    }

    companion object {
        private const val TAG = "SelectCurrencyActivity"
        /**
         * Intent extra key that carries the chosen item back to the caller.
         */
        const val CURRENCY_BEAN = "CurrencyBean"
    }
}
