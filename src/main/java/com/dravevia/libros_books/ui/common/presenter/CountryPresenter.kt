/*
 * Prepares LanguageItem lists for display. buildLetters copies each item and tags it with an
 * uppercase index letter taken from its name in the device language. filterList narrows such a
 * list by a search string, sorts it with PinyinComparator and hands it to the adapter. Both
 * methods pick the zh, es or en field from DeviceInfo.language for every item, so a language
 * change between calls gives different letters and matches.
 */
package com.dravevia.libros_books.ui.common.presenter

import android.text.TextUtils
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.LanguageItem
import com.dravevia.libros_books.ui.common.adapter.CountryAdpter
import com.dravevia.libros_books.util.DeviceInfo
import com.dravevia.libros_books.widget.pinyin.PinyinComparator
import com.dravevia.libros_books.widget.pinyin.PinyinUtils
import java.util.Collections
import java.util.Locale

class CountryPresenter : BasePresenter<MvpView>(), CountryContract.Presenter {
    /**
     * Returns new items instead of tagging the inputs, so the caller's list is untouched; output
     * order matches input order because nothing is sorted here.
     */
    fun buildLetters(countries: List<LanguageItem>): MutableList<LanguageItem> {
        val mSortList: MutableList<LanguageItem> = ArrayList()
        for (i in countries.indices) {
            val sourceDateList = LanguageItem()
            sourceDateList.code = countries[i].code
            sourceDateList.en = countries[i].en
            sourceDateList.es = countries[i].es
            sourceDateList.zh = countries[i].zh
            sourceDateList.locale = countries[i].locale
            // 汉字转换成拼音
            var pinyin = ""
            // Chinese names go through pinyin to get a Latin first letter; es uses the Spanish
            // name, and any other language uses the English name as is.
            pinyin =
                if (DeviceInfo.language == "zh") {
                    PinyinUtils.getPingYin(countries[i].zh)
                } else if (DeviceInfo.language == "es") {
                    countries[i].es
                } else {
                    countries[i].en
                }
            // The chosen name must be non-empty, since substring(0, 1) takes its first character;
            // for example the es name "Brasil" gives "B".
            val sortString = pinyin.substring(0, 1).uppercase(Locale.getDefault())
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]".toRegex())) {
                sourceDateList.sortLetters = sortString.uppercase(Locale.getDefault())
            }
            mSortList.add(sourceDateList)
        }
        return mSortList
    }

    fun filterList(
        filterStr: String,
        countries: MutableList<LanguageItem>,
        adapter: CountryAdpter,
    ) {
        var filterDateList: MutableList<LanguageItem> = ArrayList()
        // With an empty filter the caller's own list is the one sorted in place and passed to the
        // adapter, so the countries argument ends up reordered.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = countries
        } else {
            filterDateList.clear()
            for (sortModel in countries) {
                var name = ""
                name =
                    if (DeviceInfo.language == "zh") {
                        sortModel.zh
                    } else if (DeviceInfo.language == "es") {
                        sortModel.es
                    } else {
                        sortModel.en
                    }
                // An item matches when its name contains the filter anywhere, ignoring case, or
                // when its pinyin starts with the filter; for example "an" matches "Spain" through
                // "SPAIN". The name for the current language must be non-null because of the !!.
                if (name!!.uppercase(Locale.getDefault())
                        .indexOf(filterStr.uppercase(Locale.getDefault())) != -1 || PinyinUtils.getPingYin(name)
                        .uppercase(Locale.getDefault())
                        .startsWith(filterStr.uppercase(Locale.getDefault()))
                ) {
                    filterDateList.add(sortModel)
                }
            }
        }
        // Both branches reach this sort, so the adapter always gets the list in PinyinComparator
        // order.
        Collections.sort(filterDateList, PinyinComparator())
        adapter.setNewData(filterDateList)
    }
}
