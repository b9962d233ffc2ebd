/*
 * Lets the user edit a book description. The text passed in the "content" extra is preloaded, and
 * a live counter shows the length against 1000. The toolbar save action returns the trimmed text
 * to the caller as RESULT_OK under the same "content" key. The screen closes through save with
 * non-blank text or through normal back navigation, and the soft keyboard is hidden whenever it
 * pauses.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.util.pulse
import kotlinx.android.synthetic.main.activity_edit_description.*
import org.jetbrains.anko.textColorResource

class EditDescriptionActivity : BaseActivity<EmptyPresenter>(R.layout.activity_edit_description) {

    private val title = "编辑书籍简介"
    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        // A missing or empty extra leaves the field blank, and focus is requested either way so
        // typing can start at once.
        var content = intent.getStringExtra("content")
        if (!TextUtils.isEmpty(content))
            edit_content.setText(content)
        edit_content.requestFocus()
    }

    override fun initView() {
        bindTitleAdapter(
            ToolbarAdapter(
                getString(R.string.book_description),
                getString(R.string.save)
            ) {
                var s = edit_content.text.toString().trim()
                // Blank or whitespace-only input is ignored, so the screen stays open and no
                // result is set.
                if (s.isNotEmpty()) {
                    this.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("content", s)
                    })
                    finish()
                }
            })
        edit_content.addTextChangedRegex()
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    var l = s.toString().length
                    // The counter is capped at 1000 and highlighted once the limit is reached
                    if (l >= 1000) {
                        tv_count.textColorResource = R.color.AppMainColor
                        pulse(tv_count)
                        // Only the shown count is clamped; for 1200 characters the label reads
                        // "1000/1000", while the text itself is left untouched here.
                        l = 1000
                    } else tv_count.textColorResource = R.color.col_cc
                    tv_count.text = "$l/1000"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(edit_content)
    }
}
