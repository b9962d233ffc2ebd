/*
 * Builds a coloured copy of text for search results by scanning for the keyword without regard to
 * case and colouring each match.
 */
package com.dravevia.libros_books.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R

object SearchHighlightUtils {

    /**
     * The text with every occurrence of the keyword, ignoring case, coloured in the app's red.
     */
    fun highlightKeyword(text: String, keyword: String?): CharSequence {
        val result = SpannableString(text)
        // An empty keyword would match at every index without advancing the scan, so it returns
        // the text unstyled here.
        if (keyword.isNullOrEmpty()) return result
        var start = text.indexOf(keyword, ignoreCase = true)
        while (start >= 0) {
            result.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.col_red)), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The scan resumes after the end of each match, so overlapping hits are skipped: "aa"
            // in "aaa" colours only 0..2.
            start = text.indexOf(keyword, start + keyword.length, ignoreCase = true)
        }
        return result
    }
}
