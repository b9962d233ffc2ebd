/*
 * Creates a new book list or edits an existing one. The choice depends on the BookListBean passed
 * in the intent: a bookListID of 0 means create, and anything else triggers a presenter load.
 * Picked books arrive as JSON from SelectBookActivity under request code 291 and are appended to
 * the presenter's adapter. Commit checks the title, description and book count before it writes
 * title and description into the bean and calls saveBookList. onDeleteDone returns RESULT_OK to
 * the caller and closes the screen. Row buttons open dialogs that edit or remove a single book in
 * place.
 */
package com.dravevia.libros_books.ui.booklist

import android.app.Activity
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.booklist.presenter.BookListCreatePresenter
import com.dravevia.libros_books.ui.booklist.presenter.BookListItemView
import com.dravevia.libros_books.ui.dialog.BookListEditBookDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import kotlinx.android.synthetic.main.activity_book_list_create.*

class BookListCreateActivity : BaseActivity<BookListCreatePresenter>(R.layout.activity_book_list_create),
    BookListItemView {

    private val pageName = "创建书单"

    override fun getScreenName(): String = pageName

    companion object {
        /**
         * If no bookList is given, a default BookListBean is sent, which the screen treats as a
         * new list when its id is 0.
         */
        fun start(activity: Activity, requestCode: Int, bookList: BookListBean = BookListBean()) {
            activity.startActivityForResult(
                Intent(activity, BookListCreateActivity::class.java).putExtra("data", bookList),
                requestCode
            )
        }
    }

    override fun loadData() {
        // Only an existing list (non-zero id) is fetched, and a new list skips loading entirely.
        if (presenter.bookList.bookListID != 0L) {
            showNetworkError()
            presenter.loadBookList()
        }
    }

    override fun initView() {
        // This cast requires the "data" extra to be present, which start() always supplies.
        presenter.bookList = intent.getSerializableExtra("data") as BookListBean

        showTitle(getString(if (presenter.bookList.bookListID != 0L) R.string.title_booklist_edit else R.string.title_booklist_create))
        presenter.adapter.setNewData(presenter.bookList.books)
        presenter.adapter.bindToRecyclerView(rec)

        // Fills the form straight from the intent's bean so the UI is populated before any load
        // completes.
        onDelete(presenter.bookList)

        edit_title.addTextChangedRegexSingleLine()
        edit_desc.addTextChangedRegex()

        AnalyticsTracker.trackEvent(EventTag.booklist_create)
    }

    override fun onViewInitialized() {
        lay_select_book.setOnClickListener {
            // 291 is the request code for picking books
            SelectBookActivity.start(this, presenter.joinBookIds(), 291)
        }
        btn_commit.setOnClickListener {
            val name = edit_title.text.toString().trim()
            // The check runs on the trimmed title, so a title of 9 visible characters with padded
            // spaces is still rejected.
            if (name.length < 10) {
                showToast(R.string.tip_booklist_name_least)
                edit_title.requestFocus()
                return@setOnClickListener
            }
            val desc = edit_desc.text.toString().trim()
            if (desc.length < 20) {
                showToast(R.string.tip_booklist_desc_least)
                edit_desc.requestFocus()
                return@setOnClickListener
            }

            // The count comes from the adapter rows, which reflect additions and removals, not
            // from bookList.books. For example, 3 books is too few and 51 is too many.
            if (presenter.adapter.data.size < 4) {
                showToast(R.string.tip_booklist_num_least)
                return@setOnClickListener
            }
            if (presenter.adapter.data.size > 50) {
                showToast(R.string.tip_booklist_num_most)
                return@setOnClickListener
            }

            // The title and description reach the bean only after every check passes, so a
            // rejected commit leaves it unchanged.
            presenter.bookList.title = name
            presenter.bookList.bookListDesc = desc

            presenter.saveBookList()
        }
        presenter.adapter.setOnItemChildClickListener(ItemChildClickListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match, so results from other requests are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 291) {
            val listJson = data?.getStringExtra("list")
            val list: ArrayList<BookListItemBean> =
                GsonUtils.fromJson(listJson, GsonUtils.getListType(BookListItemBean::class.java))
            // New picks are appended to the current rows and do not replace them.
            presenter.adapter.addData(list)

            showBookCount(presenter.adapter.data.size)
        }
    }

    // Fills the title, description and books from the given bean. For an id of 0 it only switches
    // to the content state and leaves the fields empty.
    override fun onDelete(bookListBean: BookListBean) {
        showContent()
        if (bookListBean.bookListID != 0L) {
            edit_title.setText(bookListBean.title)
            edit_desc.setText(bookListBean.bookListDesc)
            presenter.adapter.setNewData(bookListBean.books)
            showBookCount(bookListBean.books.size)
        }
    }

    override fun onDeleteDone() {
        // Sets RESULT_OK so the activity that started this screen with startActivityForResult sees
        // success.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showBookCount(count: Int) {
        // Below the minimum of 4, the same tip as the commit check is shown in place of a count.
        // For 7 books, the plural text is formatted with "7".
        if (count < 4) {
            tv_book_count.text = getString(R.string.tip_booklist_num_least)
        } else {
            tv_book_count.text = resources.getQuantityString(R.plurals.book_count, count, count.toString())
        }
    }

    private inner class ItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // The row position is captured here, and both dialog callbacks later use it to find
            // the row.
            val item = presenter.adapter.data[position] as BookListItemBean

            when (view.id) {
                R.id.lay_desc -> {
                    // The dialog takes the level as a Float and returns one, and toLong() drops
                    // any fraction, so 3.5 is stored as 3.
                    BookListEditBookDialog(this@BookListCreateActivity, item.level.toFloat(), item.desc) { level, desc ->
                        item.level = level.toLong()
                        item.desc = desc
                        // Only the edited row is redrawn.
                        presenter.adapter.notifyItemChanged(position)
                    }.showDialog()
                }
                R.id.tv_delete -> {
                    ConfirmDialogBuilder(this@BookListCreateActivity) {
                        setContent(
                            this@BookListCreateActivity.getString(
                                R.string.delete_book_list_item,
                                item.bookName
                            )
                        )
                        setConfirmText(this@BookListCreateActivity.getString(R.string.delete))
                        setOnConfirm {
                            // The row removed is the one at the position captured when the dialog
                            // opened. The count label is then recomputed from the remaining rows.
                            presenter.adapter.remove(position)
                            showBookCount(presenter.adapter.data.size)
                        }
                    }.show()
                }
            }
        }
    }

}
