/*
 * Shows the bookmarks of one book in a list and lets the user jump to one or delete it. The book
 * id arrives in the fragment arguments written by newInstance, and loadData relies on initView
 * having stored it first. The presenter answers through showBookmarks or onError, which swap the
 * placeholder state for content, empty or error. Tapping a row posts that bookmark on the
 * "SKIP_TO_BOOKMARK" event channel and closes the hosting activity.
 */
package com.dravevia.libros_books.ui.book

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookmarkBean
import com.dravevia.libros_books.ui.book.adapter.BookmarkAdapter
import com.dravevia.libros_books.ui.book.presenter.BookmarkPresenter
import com.dravevia.libros_books.ui.book.presenter.BookmarkView
import com.dravevia.libros_books.util.DoubleClickUtils
import kotlinx.android.synthetic.main.layout_recycler.*

class ReadBookmarkFragment : BaseFragment<BookmarkPresenter>(R.layout.layout_recycler),BookmarkView {

    private val adapter = BookmarkAdapter()
    // Stays 0 when the fragment has no arguments, so the presenter is then asked for book 0.
    private var bookId = 0L

    override fun loadData() {
        presenter.loadBookmarks(bookId)
    }

    override fun showBookmarks(list: List<BookmarkBean>) {
        adapter.setNewData(list)
        // An empty list shows the empty state instead of a blank list; any other size shows the
        // content.
        if (list.size != 0){
            showContent()
        }else{
            showEmpty()
        }
    }

    override fun initView() {
        rec.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(rec)
        // Placeholder state until the presenter calls showBookmarks or onError, which replace it.
        showNetworkError()
        arguments?.let {
            bookId = it.getLong("bookId")
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through the fragment reference.
            val item = this@ReadBookmarkFragment.adapter.getItem(position)
            item?.let { book ->
                LiveEventBus.get<BookmarkBean>("SKIP_TO_BOOKMARK").post(book)
                // Finishes right after posting, so the bookmark is delivered and the user leaves
                // the list in one tap.
                activity?.finish()
            }
        }
        //删除书签
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_delete){
                val item = this@ReadBookmarkFragment.adapter.getItem(position)
                item?.let {
                    presenter.deleteBookmark(item)
                    // The row is removed from the list straight away, without waiting for the
                    // presenter's delete to complete.
                    this@ReadBookmarkFragment.adapter.remove(position)
                }
            }
        }
    }

    override fun onError() {
        showError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Stores the id under "bookId", the key initView reads back.
         */
        fun newInstance(bookId: Long): ReadBookmarkFragment {
            val fragment = ReadBookmarkFragment()
            val bundle = Bundle()
            bundle.putLong("bookId",bookId)
            fragment.arguments = bundle
            return fragment
        }


    }


}
