/*
 * Shows a bottom popup that lists items fetched by ApiRequests.getBookList in a PetExpAdapter and
 * reacts to each row's two buttons. The exchange button opens ExchangeActivity and closes the
 * popup. The use button sends ApiRequests.deleteChapter with petId and the row's bookId. On
 * success the row's price is lowered locally and a "USE_EXP_CARD" event is posted. Both requests
 * share one presenter, which is detached when the popup is dismissed.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.ui.account.ExchangeActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.DoubleClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.dialog_pet_exp.view.*
import org.jetbrains.anko.startActivity

class PetExpDialog(context: Context, var petId: Long) : BottomPopupView(context) {
    /**
     * Passed to both requests in this file and detached in onDismiss.
     */
    private val presenter = EmptyPresenter()
    /**
     * Assigned in onCreate; the request and click callbacks read it, so they must not run before
     * onCreate.
     */
    private lateinit var adapter: PetExpAdapter
    fun showDialog() {
        // Wraps this view in an XPopup; onCreate runs when the popup is first shown.
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        rec.layoutManager = LinearLayoutManager(context)
        adapter = PetExpAdapter()
        rec.adapter = adapter
        iv_close.setOnClickListener { dismiss() }

        ApiRequests.getBookList(presenter, 1, object : ResultObserver<ChapterListBean>() {
            // A failed load is ignored, so the list stays empty.
            override fun onFailure(code: Int) {

            }

            override fun onSuccess(response: ChapterListBean) {
                adapter.setNewData(response.items)
            }
        })
        // The listener holds the dialog so it can reach its adapter, presenter and petId.
        adapter.onItemChildClickListener = ChildClickListener(this)
    }

    class ChildClickListener(private val dialog: PetExpDialog) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            // getItem gives null for a position outside the data, and the click is then dropped.
            val item = this.dialog.adapter.getItem(position) ?: return
            if (view.id == R.id.tv_exchange) {
                dialog.context.startActivity<ExchangeActivity>()
                dialog.dismiss()
            } else if (view.id == R.id.tv_use) {
                // The request is sent only when DoubleClickUtils does not report a fast repeat
                // click, so one tap spends at most one use.
                if (!DoubleClickUtils.isFastDoubleClick()) {
                    ApiRequests.deleteChapter(dialog.presenter, dialog.petId, item.bookId, UseExpCallback(item, this, view))
                }
            }
        }

        class UseExpCallback(private val item: ChapterListBean.ChapterItem, private val listener: ChildClickListener, private val view: View) : ResultObserver<String>() {
            override fun onFailure(code: Int) {
                // Only these three codes show a toast; any other failure code is silent.
                when (code) {
                    15190 -> ToastUtils.showShort(R.string.exp_error_max)
                    15191 -> ToastUtils.showShort(R.string.exp_error)
                    15192 -> ToastUtils.showShort(R.string.exp_error_lazy)
                }
            }

            override fun onSuccess(response: String) {
                // The count is updated locally instead of reloading the list. For example, price 1
                // becomes 0, and on rebind the two button flags flip.
                item.price -= 1
                listener.dialog.adapter.notifyDataSetChanged()
                // The empty payload carries no data; observers of this key are only told that a
                // use succeeded.
                LiveEventBus.get<Any>("USE_EXP_CARD").post("")
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Detaching the presenter ties pending requests to the popup's lifetime.
        presenter.detach()
    }

    override fun getImplLayoutId() = R.layout.dialog_pet_exp
}
