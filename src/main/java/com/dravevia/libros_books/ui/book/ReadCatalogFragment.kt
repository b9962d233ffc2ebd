/*
 * Lists the chapters of one book and lets the user jump to one. The book id is read from the
 * arguments written by newInstance, and loadData asks the presenter for that book's catalog. The
 * presenter replies through showBookInfo with a book whose chapter list fills the adapter, or
 * through onError. Tapping a row posts that entry's chapter on the "SKIP_TO_CHAPTER" channel and
 * closes the hosting activity.
 */
package com.dravevia.libros_books.ui.book

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.book.adapter.BookCatalogAdapter
import com.dravevia.libros_books.ui.book.presenter.BookCatalogPresenter
import com.dravevia.libros_books.ui.book.presenter.BookDetailView
import com.dravevia.libros_books.util.DoubleClickUtils
import kotlinx.android.synthetic.main.layout_recycler.*

class ReadCatalogFragment : BaseFragment<BookCatalogPresenter>(R.layout.layout_recycler),BookDetailView {

    private val adapter = BookCatalogAdapter()
    private var bookId = 0L

    override fun loadData() {
        presenter.loadCatalog(bookId)
    }


    override fun initView() {
        rec.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(rec)
        // Placeholder state until showBookInfo or onError replaces it.
        showNetworkError()
        arguments?.let {
            bookId = it.getLong("bookId")
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val item = this@ReadCatalogFragment.adapter.getItem(position)
            item?.let { book ->
                LiveEventBus.get<Any>("SKIP_TO_CHAPTER").post(book.chapter)
                activity?.finish()
            }
        }
    }

    override fun onError() {
        showError()
    }

    override fun showBookInfo(response: BookBean) {
        adapter.setNewData(response.bookChapterList)
        // A chapter list of size 0 shows the empty state; anything else shows the list.
        if (response.bookChapterList!!.size != 0){
            showContent()
        }else{
            showEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(bookId: Long): ReadCatalogFragment {
            val fragment = ReadCatalogFragment()
            val bundle = Bundle()
            bundle.putLong("bookId",bookId)
            fragment.arguments = bundle
            return fragment
        }


    }


}
