/*
 * Bottom sheet of four report options for one problem id. Tapping an option sends that option's
 * type through ApiRequests.sendAction, and a successful send shows a toast and closes the sheet.
 * Cancel closes the sheet without sending anything.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

class ProblemReportDialog(context: Context, private var problemId: Long) : BottomPopupView(context) {
    fun showDialog() {
        // Shows this instance as an XPopup with hasNavigationBar(false).
        XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(this)
                .show()
    }

    protected override fun onCreate() {
        super.onCreate()
        val cancel: TextView = findViewById(R.id.tv_cancel)
        cancel.setOnClickListener(MenuClickListener { v -> dismiss() })
        // All four menus share one listener body, and the tapped view is told apart inside it.
        val menus: Array<TextView> = arrayOf(findViewById(R.id.tv_menu1), findViewById(R.id.tv_menu2), findViewById(R.id.tv_menu3), findViewById(R.id.tv_menu4))
        for (menu in menus) {
            menu.setOnClickListener(MenuClickListener { v ->
                // The first entry reports type 0, the others 7, 8 and 9
                var type = 0
                // Each comparison looks the view up again by id; findViewById returns the same
                // instance, so these checks match against the captured menu.
                if (menu != findViewById<TextView>(R.id.tv_menu1)) {
                    if (menu == findViewById<TextView>(R.id.tv_menu2)) {
                        type = 7
                    } else if (menu == findViewById<TextView>(R.id.tv_menu3)) {
                        type = 8
                    } else if (menu == findViewById<TextView>(R.id.tv_menu4)) {
                        type = 9
                    }
                }

                // problemId comes from the constructor; the type picked above is the only part of
                // the request that differs between menus.
                ApiRequests.sendAction(EmptyPresenter(), problemId, type, object : ResultObserver<String>() {
                    override fun onSuccess(response: String) {
                        ToastUtils.showShort(com.dravevia.bookista.R.string.toast_option_sucseed)
                        // The sheet closes only on success, so it stays open for another tap if
                        // the call fails.
                        dismiss()
                    }

                    override fun onFailure(code: Int) {}
                })
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return com.dravevia.bookista.R.layout.dialog_problem_report
    }
}
