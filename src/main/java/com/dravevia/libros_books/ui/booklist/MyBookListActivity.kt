/*
 * Shows the user's own book lists in a pull-to-refresh list whose adapter and data loading belong
 * to the presenter. The presenter reports each load through onBookListLoaded, which picks the
 * empty, content or error state and closes the refresh indicator. Tapping a row opens that list's
 * details. Long-pressing a row leads, through a second confirmation dialog, to a delete in the
 * presenter. The toolbar create icon opens the creation screen for a result, and only a successful
 * return triggers a reload.
 */
package com.dravevia.libros_books.ui.booklist

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.booklist.presenter.MyBookListPresenter
import com.dravevia.libros_books.ui.booklist.presenter.MyBookListView
import com.dravevia.libros_books.ui.dialog.BookListDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class MyBookListActivity : BaseActivity<MyBookListPresenter>(R.layout.layout_refresh_recycler2), MyBookListView {
    private val title: String = "我的书单"


    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyBookListActivity::class.java))
        }
    }

    override fun getScreenName(): String = title

    /**
     * A refresh result switches the whole screen between empty, content and error and closes the
     * pull indicator, failing it when the load failed; any other result only closes load-more,
     * passing hasNext.
     */
    override fun onBookListLoaded(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                if (listBean.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            finishLoadMore(refresh_layout, listBean.isSuccess, listBean.hasNext)
        }
    }

    override fun loadData() {
        showNetworkError()
        presenter.loadBooks()
    }

    override fun onViewInitialized() {
        // The position indexes straight into the presenter's adapter data, and the cast requires
        // every item there to be a BookListBean.
        presenter.adapter.setOnItemClickListener { adapter, view, position ->
            BookListDetailActivity.start(this, presenter.adapter.data[position] as BookListBean)
        }
        presenter.adapter.setOnItemLongClickListener { adapter, view, position ->
            BookListDialog(this) {
                ConfirmDialogBuilder(this@MyBookListActivity) {
                    setContent(getString(R.string.booklist_delete_tip))
                    setOnConfirm() {
                        // The position is captured at long-press time and used only after the user
                        // confirms in the inner dialog.
                        presenter.deleteBook(position)
                    }
                }.show()
            }.showDialog()
            // Returning true consumes the long press, so it is not also handled as a normal click.
            true
        }
    }

    override fun initView() {
        val title = getString(R.string.title_booklist)
        // 546 is the request code checked in onActivityResult to reload after a list was created
        bindTitleAdapter(ToolbarAdapter(title, R.mipmap.ic_create, {
                    BookListCreateActivity.start(this, 546)
                }))
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        rec.addItemDecoration(DividerDecoration.create(this, 1.0))
        refresh_layout.setOnRefreshListener {
            presenter.loadBooks()
        }
        // Paging is switched off, so new data arrives here only through pull-to-refresh or
        // loadData.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.backgroundColorResource = R.color.col_f4
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled creation screen, or any other request code, leaves the list as it is.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }
}
