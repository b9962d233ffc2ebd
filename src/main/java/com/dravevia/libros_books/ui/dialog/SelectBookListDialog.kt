/*
 * Bottom sheet that lists the current user's book lists for one book and lets the user add the
 * book to a list or start a new list with it. onCreate wires the adapter and buttons and then
 * fetches the lists. Tapping a list that is not flagged as already holding the book sends the add
 * request and shows a loading popup; on success it shows a confirm dialog and closes. The shared
 * presenter carries both requests and is detached in onDismiss.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.net.request.BookListByAccountRequest
import com.dravevia.libros_books.net.request.ReadStateRequest
import com.dravevia.libros_books.ui.booklist.BookListCreateActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

class SelectBookListDialog(context: Context, private var book: BookListItemBean) : BottomPopupView(context) {
    /**
     * Holds the last loading popup shown; dismissLoading closes it but keeps the reference.
     */
    private var loadingDialog: LoadingDialog? = null
    private val adapter: MyBookListAdapter
    private val presenter: EmptyPresenter
    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    protected override fun onCreate() {
        super.onCreate()
        val rec: RecyclerView = findViewById(R.id.rec)
        rec.setAdapter(adapter)
        findViewById<RecyclerView>(R.id.rec).addItemDecoration(DividerDecoration.create(context))
        val btnCreate: TextView = findViewById(R.id.btn_create)
        btnCreate.setOnClickListener(FunctionClickListener {
            // Here and in the confirm handler, the dialog's context is cast to Activity, so the
            // dialog must be built from an Activity or the cast throws.
            val activity = context as Activity
            // A fresh list holding only this book is handed to the create screen.
            val selectedList = BookListBean()
            selectedList.books.add(book)
            BookListCreateActivity.start(activity, 0, selectedList)
            dismiss()
        })
        val tv_cancel: TextView = findViewById(R.id.tv_cancel)
        tv_cancel.setOnClickListener(FunctionClickListener { dismiss() })
        adapter.setOnItemClickListener { _, _, position ->
            val booklist = adapter.data[position] as BookListBean
            // Taps on lists flagged isBookIn are ignored, and no request is sent for them.
            if (booklist.isBookIn) return@setOnItemClickListener
            val usr = adapter.data[position] as BookListBean
            requestAddBook(usr)
        }
        // The empty_view layout stands in when the adapter has no items.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(com.dravevia.bookista.R.layout.empty_view, null))
        getBookListData()
    }

    private fun getBookListData() {
        // The query uses the signed-in account and this book's id; the result's list replaces the
        // adapter data wholesale.
        ServiceRequest.request(BookListByAccountRequest(UserSession.getCurrentUser().account, book.bookId),
                presenter,
                {
                    adapter.setNewData(it.list)
                })
    }

    private fun requestAddBook(booklist: BookListBean) {
        // The loading popup is closed in both the success and the failure callback.
        showLoading()
        ReadStateRequest(booklist.bookListID, book.bookId, false).request(presenter,
                {
                    dismissLoading()
                    // The result dialog is shown before this sheet is dismissed; its confirm opens
                    // the create screen for the chosen list, not a new one.
                    ConfirmDialogBuilder(context) {
                        setTitle(this.context.getString(com.dravevia.bookista.R.string.booklist_add_success))
                        val content: String = this.context.getString(com.dravevia.bookista.R.string.booklist_add_success_tip)
                        setContent(content)
                        setOnConfirm {
                            val activity = this.context as Activity
                            BookListCreateActivity.start(activity, 0, booklist)
                        }
                    }.show()
                    dismiss()
                },
                { code ->
                    dismissLoading()
                    // Failure code 15248 gets its own tip toast; any other code gets the generic
                    // failure toast.
                    if (code == 15248) {
                        ToastUtils.showShort(com.dravevia.bookista.R.string.tip_booklist_num_most)
                    } else {
                        ToastUtils.showShort(com.dravevia.bookista.R.string.toast_option_failed)
                    }
                })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every close, including the dismiss at the end of a successful add.
        presenter.detach()
    }

    private fun showLoading() {
        // Any popup still referenced is closed first, so repeated calls do not leave an earlier
        // loading popup on screen.
        dismissLoading()
        loadingDialog = LoadingDialog(context).showDialog()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return com.dravevia.bookista.R.layout.dialog_select_booklist
    }

    /**
     * The init block runs at construction, so the adapter and presenter exist before onCreate uses
     * them.
     */
    init {
        adapter = MyBookListAdapter()
        presenter = EmptyPresenter()
    }
}
