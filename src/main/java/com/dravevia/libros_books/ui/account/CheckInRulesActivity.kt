/*
 * Shows the check-in rules text and swaps the first "[bu]" placeholder in the TextView for an
 * inline icon. If the text has no placeholder, it is left unchanged.
 */
package com.dravevia.libros_books.ui.account

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter

/**
 * 签到规则
 */
class CheckInRulesActivity : BaseActivity<EmptyPresenter>(R.layout.activity_check_in_rules) {

    override fun getScreenName(): String = "\u7b7e\u5230\u89c4\u5219"

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        showTitleRes(R.string.check_in_rules)
        val mTv = findViewById<TextView>(R.id.tv)
        val msg: String = mTv.text.toString()
        // Only the first occurrence is found. The span covers index to index+4, which is the four
        // characters of "[bu]".
        val index: Int = msg.indexOf("[bu]")
        if (index != -1) {
            // replace the "[bu]" placeholder with the icon
            val sp = SpannableString(msg)
            val drawable = resources.getDrawable(R.mipmap.ic_check_bu)
            // Bounds must be set, or the drawable has zero size and the ImageSpan draws nothing.
            // Here the icon uses its intrinsic size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            sp.setSpan(ImageSpan(drawable), index, index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mTv.text = sp
        }
    }

    override fun loadData() {
    }
}
