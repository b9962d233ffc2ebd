/*
 * Lets the user pick books to add to a book list and returns them to the calling screen. The
 * caller passes the ids of books it already holds, and these are marked disabled in the
 * presenter's adapter. The screen starts with recommended books and runs a search when the
 * keyboard's search action is pressed. Clearing the search field brings back the book list. The
 * commit button returns the adapter's selected books as JSON in the "list" extra, and opening and
 * closing slide from and to the bottom.
 */
package com.dravevia.libros_books.ui.booklist

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.booklist.presenter.SelectBookPresenter
import com.dravevia.libros_books.ui.booklist.presenter.SelectBookView
import com.dravevia.libros_books.util.KeyboardUtils
import com.dravevia.libros_books.widget.AutoClearEditText
import kotlinx.android.synthetic.main.activity_select_book.*
import kotlinx.android.synthetic.main.layout_toolbar.*
import org.jetbrains.anko.imageResource

class SelectBookActivity : BaseActivity<SelectBookPresenter>(R.layout.activity_select_book), SelectBookView {
    private val title: String = "书单-选择书籍"

    override fun getStatusWrapView2(): View = rec


    companion object Launcher{
        /**
         * bookIds is a comma-joined string, for example "12,34", which initView splits into "12"
         * and "34".
         */
        fun start(activity: Activity, bookIds:String, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SelectBookActivity::class.java).putExtra("ids", bookIds), requestCode)
        }
    }
    override fun getScreenName(): String = title

    override fun finish() {
        // The soft keyboard is hidden before the screen closes so it does not stay open over the
        // previous screen.
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this)
        super.finish()
        // This runs after super.finish(), so it replaces the default exit animation with a slide
        // down.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_bottom_out)
    }

    override fun loadData() {
        showNetworkError()
        presenter.loadRecommendBooks()
    }

    override fun onViewInitialized() {
        btn_commit.setOnClickListener {
            // Callers must read the "list" extra and parse it from JSON.
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("list", GsonUtils.toJson(presenter.adapter.selectedBooks)) })
            finish()
        }

        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = edit_search.text.toString()
                    // An empty query still consumes the search key but starts no search.
                    if (TextUtils.isEmpty(s)) {
                        return true
                    }
                    presenter.search(s)
                    KeyboardUtils.hideKeyboard(edit_search, this@SelectBookActivity)
                    return true
                }
                // Returning false leaves every other editor action to the default handling.
                return false
            }
        })
        edit_search.setInputClick(object : AutoClearEditText.InputListener {
            override fun onInput(s: String) {
                if (TextUtils.isEmpty(s)) {
                    presenter.showBookList()
                }
            }
        })
    }
    override fun initView() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_anim)

        val title = getString(R.string.add_book)
        showTitle(title)
        tb_iv_left.imageResource = R.mipmap.ic_back_down_black

        rec.adapter = presenter.adapter
        // With no "ids" extra, no books are disabled.
        val ids = intent.getStringExtra("ids")?.split(",") ?: ArrayList()
        presenter.adapter.disabledIds.addAll(ids)
    }
}
