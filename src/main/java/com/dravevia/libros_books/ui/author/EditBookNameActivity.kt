/*
 * Lets the user type a book name and hands the trimmed text back as the "name" result. The
 * caller's current name prefills the field. The toolbar confirm button returns RESULT_OK with the
 * text and closes.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import kotlinx.android.synthetic.main.activity_edit_book_name.*

class EditBookNameActivity : BaseActivity<EmptyPresenter>(R.layout.activity_edit_book_name) {

    companion object {
        fun start(context: Activity, name: String) {
            // Request code 273 is the one CreateBookActivity matches to read the "name" extra
            // back.
            context.startActivityForResult(
                Intent(context, EditBookNameActivity::class.java).apply {
                putExtra("name", name)
            }, 273)
        }
    }

    override fun getScreenName() = "编辑书籍名称"

    override fun loadData() {}

    override fun initView() {
        val toolbarTitle = getString(R.string.book_name)
        val tips = getString(R.string.confirm)
        // Trimming keeps leading and trailing spaces out of the book, so a name of only spaces
        // comes back empty.
        val callback = { _: View ->
            val name = edit_name.text.toString().trim()
            val intent = Intent()
            intent.putExtra("name", name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val adapter = ToolbarAdapter(toolbarTitle, tips, callback)
        bindTitleAdapter(adapter)
        edit_name.addTextChangedRegexSingleLine()
        edit_name.setText(intent.getStringExtra("name"))
        edit_name.requestFocus()
    }
}
