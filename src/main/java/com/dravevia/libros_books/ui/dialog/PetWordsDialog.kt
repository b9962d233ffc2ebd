/*
 * Shows a positioned popup with one randomly picked line of pet text. wordsType 0 selects the
 * pet_words_0 pair, and any other value selects the pet_words_1 pair.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import com.dravevia.bookista.R
import com.lxj.xpopup.core.PositionPopupView
import kotlinx.android.synthetic.main.dialog_pet_words.view.*

class PetWordsDialog(context: Context, private val wordsType: Long) : PositionPopupView(context) {
    override fun onCreate() {
        // The range is inclusive, so the index is 0 or 1, matching both two-element arrays.
        val index = (0..1).random()
        val stringIds = when (wordsType) {
            0L -> intArrayOf(R.string.pet_words_0_1, R.string.pet_words_0_2)
            else -> intArrayOf(R.string.pet_words_1_1, R.string.pet_words_1_2)
        }
        tv_content.text = context.getString(stringIds[index])
    }

    override fun getImplLayoutId() = R.layout.dialog_pet_words
}
