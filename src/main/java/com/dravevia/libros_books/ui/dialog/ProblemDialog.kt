/*
 * Centered popup that loads a problem's text by its id into tv_content and offers a single confirm
 * button that closes it. The request is tied to a CompositeDisposable that onDismiss clears, so
 * results that arrive after the popup closes are dropped.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.ProblemBean
import com.dravevia.libros_books.net.request.ProblemListRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.disposables.CompositeDisposable

class ProblemDialog(
        context: Context,
        private val problemId: Long
) : CenterPopupView(context) {
    /**
     * Holds the list request started in onCreate so that onDismiss can cancel it.
     */
    private val disposables = CompositeDisposable()

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        val view = findViewById<TextView>(R.id.tv_content)
        ProblemListRequest(problemId, 1).requestWithDisposable(
                disposables,
                { list: List<ProblemBean> ->
                    if (view != null) {
                        // Only the first problem returned is shown; an empty list shows the empty
                        // string resource instead.
                        if (list.size > 0) {
                            view.setText(list[0].content)
                        } else {
                            view.setText(R.string.empty)
                        }
                    }
                },
                {
                }
        )

        val tvCancel = findViewById<View>(R.id.tv_cancel)
        // The shared dialog_confirm layout has a cancel button; it is hidden here so that confirm
        // is the only action, and both ids must exist or the !! throws.
        tvCancel!!.setVisibility(View.GONE)
        val tvConfirm = findViewById<View>(R.id.tv_confirm)
        tvConfirm!!.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        disposables.clear()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm
    }
}
