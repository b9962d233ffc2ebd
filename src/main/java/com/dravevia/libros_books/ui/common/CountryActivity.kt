/*
 * Shows the countries read from the bundled country.json asset, sorted with PinyinComparator after
 * the presenter builds their sort letters, and returns the tapped entry to the caller as the
 * "country" extra with RESULT_OK. Typing in the search field hands the full list and the adapter
 * to the presenter for filtering, and the side index bar scrolls to the first entry of a touched
 * letter. initView creates the adapter and layout manager, so onViewInitialized, onInput and
 * scrollToLetter need it to have run first.
 */
package com.dravevia.libros_books.ui.common

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ResourceUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.LanguageItem
import com.dravevia.libros_books.ui.common.adapter.CountryAdpter
import com.dravevia.libros_books.ui.common.presenter.CountryPresenter
import com.dravevia.libros_books.util.ScreenUtils
import com.dravevia.libros_books.widget.AutoClearEditText
import com.dravevia.libros_books.widget.SideIndexBar
import com.dravevia.libros_books.widget.pinyin.PinyinComparator

import java.io.Serializable
import java.util.Collections
import java.util.Locale

class CountryActivity : BaseActivity<CountryPresenter>(com.dravevia.bookista.R.layout.activity_country), MvpView, AutoClearEditText.InputListener {
    override fun onInput(s: String) {
        presenter.filterList(s, modelList, countryAdapter)
    }

    private lateinit var modelList: MutableList<LanguageItem>

    private lateinit var countryAdapter: CountryAdpter
    private lateinit var layoutManager: LinearLayoutManager

    override fun getScreenName(): String = "\u9009\u62e9\u56fd\u5bb6"


    companion object {

        /**
         * Launches for result; the caller gets the chosen country in onActivityResult under the
         * given request code.
         */
        fun start(activity: Activity, code: Int) {
            activity.startActivityForResult(Intent(activity, CountryActivity::class.java), code)
        }
    }


    override fun initView() {
        findViewById<AutoClearEditText>(R.id.ed_search_content).setInputClick(this)
        val s = ResourceUtils.readAssets2String("country.json")
        val languageItems = JSON.parseArray(s, LanguageItem::class.java)
        modelList = presenter.buildLetters(languageItems)
        // Sorting happens before the adapter is built, so adapter positions follow this letter
        // order, which scrollToLetter relies on.
        Collections.sort(modelList, PinyinComparator())


        countryAdapter = CountryAdpter(modelList)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.lv_country).apply {
            layoutManager = this@CountryActivity.layoutManager
            adapter = countryAdapter
        }
        findViewById<SideIndexBar>(R.id.cp_side_index_bar)
            .setNavigationBarHeight(ScreenUtils.getNavigationBarHeight())
    }


    override fun onViewInitialized() {
        val findViewById = findViewById<SideIndexBar>(R.id.cp_side_index_bar)
        findViewById.setOverlayTextView(findViewById<TextView>(R.id.cp_overlay))
        findViewById.setOnIndexChangedListener(object :
            SideIndexBar.OnIndexChangedListener {
            override fun onIndexChanged(s: String, position: Int) {
                scrollToLetter(s)

            }
        })


        countryAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The item must be Serializable for putExtra; the cast throws otherwise.
            intent.putExtra("country", countryAdapter.data[position] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<ImageView>(R.id.im_back).setOnClickListener {

            onBackPressed()
        }

    }

    // Scrolls to the first country whose sort letter matches the touched index letter.
    private fun scrollToLetter(s: String) {
        // Searches the adapter's current data rather than modelList, so the index matches the rows
        // shown. Only first characters are compared after upper-casing: touching "C" stops at the
        // first item whose sortLetters begin with C or c, no match means no scroll, and a null
        // sortLetters throws.
        if (countryAdapter.data.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(s)) return
        for (index in 0 until countryAdapter.data.size) {
            val sortLetters =
                (countryAdapter.data[index] as LanguageItem).sortLetters!!.uppercase(Locale.getDefault())
            if (sortLetters[0] == s[0]) {
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    override fun loadData() {
    }
}
