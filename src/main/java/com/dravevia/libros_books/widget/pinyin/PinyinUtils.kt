package com.dravevia.libros_books.widget.pinyin

import android.icu.text.Transliterator
import android.os.Build

object PinyinUtils {

    /**
     * Chinese characters spelled in toneless pinyin, e.g. "中国" -> "zhongguo"; other text is kept.
     * Before Android 10 (no ICU transliterator) the text comes back unchanged.
     */
    fun getPingYin(text: String): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return text
        return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text).replace(" ", "")
    }
}
