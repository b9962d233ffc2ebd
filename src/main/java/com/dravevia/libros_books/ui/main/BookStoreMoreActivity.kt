/*
 * Shows a fixed list of books handed over by the launching screen, with no loading of its own.
 * initView reads the "title" and "list" intent extras, decodes the list into BookBean items and
 * gives them to a BookAdapter on the recycler. Tapping a row opens that book's details screen.
 * loadData is empty, so the list never changes after the screen opens.
 */
package com.dravevia.libros_books.ui.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.main.adapter.BookAdapter
import kotlinx.android.synthetic.main.layout_recycler.*
import org.jetbrains.anko.backgroundColor

class BookStoreMoreActivity: BaseActivity<EmptyPresenter>(R.layout.layout_recycler) {
    /**
     * Returned by getScreenName only; the visible title comes from the "title" extra instead.
     */
    private val title: String = "书城-更多"

    override fun getScreenName(): String {
        return title
    }

    private lateinit var mAdapter: BookAdapter

    override fun initView() {
        // Without a "title" extra, showTitle is not called here.
        intent.getStringExtra("title")?.let {
            showTitle(it)
        }
        mAdapter = BookAdapter()
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = mAdapter
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        rec.backgroundColor = -1
        // The books arrive as a JSON list in the intent extras
        intent.getStringExtra("list")?.let {
            val list: ArrayList<BookBean> = GsonUtils.fromJson(it, GsonUtils.getListType(BookBean::class.java))as ArrayList<BookBean>
            // Every item's itemType is forced to 0, so all rows use that item type whatever the
            // JSON held.
            list.forEach {
                it.itemType = 0
            }
            mAdapter.setNewData(list)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.getItem(position)?.let {
                BookDetailsActivity.start(this@BookStoreMoreActivity, it)
            }
        }
    }
    override fun loadData() {
    }

}
