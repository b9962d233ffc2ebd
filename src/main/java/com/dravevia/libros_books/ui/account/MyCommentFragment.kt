/*
 * Shows one kind of the user's comments, picked by the type given to newInstance, as a
 * pull-to-refresh list. MyCommentPresenter owns the data and the adapter. The presenter calls back
 * through the PaymentView methods: hidePayment stops the refresh spinner, and showPaymentResult
 * asks the user before deleting the row at a position.
 */
package com.dravevia.libros_books.ui.account

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.ui.account.presenter.MyCommentPresenter
import com.dravevia.libros_books.ui.account.presenter.PaymentView
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

/**
 * 我的讨论
 */
class MyCommentFragment : BaseFragment<MyCommentPresenter>(R.layout.layout_refresh_recycler),
    PaymentView {


    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun initView() {
        // The type is set on the presenter here so its refreshes fetch the right kind of comment;
        // arguments!! throws if the fragment was created without newInstance.
        presenter.commentType = arguments!!.getInt("type")
        rec!!.layoutManager = LinearLayoutManager(mContext)
        rec!!.addItemDecoration(DividerDecoration.spaced(mContext, 4.0))
        presenter.adapter.bindToRecyclerView(rec!!)
        refresh_layout!!.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout!!.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                // A pull runs the same presenter refresh as loadData, and hidePayment later clears
                // the spinner.
                presenter.refresh()
            }
        )
    }

    override fun hidePayment() {
        refresh_layout!!.isRefreshing = false
    }

    /**
     * 显示删除确认对话框
     */
    override fun showPaymentResult(position: Int) {
        ConfirmDialogBuilder(mContext) {
            setContent(getString(R.string.delete_tip))
            // Deletion runs only when the user confirms; position is the adapter index the
            // presenter passed in.
            setOnConfirm { presenter.deleteComment(position) }
        }.show()
    }

    companion object {
        fun newInstance(type: Int): MyCommentFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = MyCommentFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
