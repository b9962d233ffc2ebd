/*
 * Shows a five-entry popup list anchored to the given view and maps the chosen position to an
 * action. Labels reflect current state: auto-pay comes from AppPrefs, danmu from a snapshot taken
 * at construction, and the bookshelf entry from bookshelfState. After any selection, onDismiss
 * runs.
 */
package com.dravevia.libros_books.ui.dialog

import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.ui.book.ReportActivity
import com.dravevia.libros_books.util.ReadSettingManager
import com.lxj.xpopup.XPopup

open class BookMenuDialog(val view: View,
                     private val bookshelfState: Int,
                     private val bookId: Long,
                     private val danmuCheck: (Boolean) -> Unit,
                     private val bookshelfCheck: () -> Unit,
                     private val onDismiss: () -> Unit) {

    /**
     * Read once when the dialog is created, so both the label and the toggle use this value even
     * if the setting changes before showMenu.
     */
    private val danmuEnabled = ReadSettingManager.getInstance().isDanmuEnabled

    // Set up the menu
    fun showMenu() {
        // Define popup menu items and their callbacks
        XPopup.Builder(view.context).hasShadowBg(false).atView(view)
            .asAttachList(arrayOf(if (AppPrefs.isAutoPay()) view.context.resources.getString(R.string.pay_auto_close) else view.context.resources.getString(R.string.pay_auto_open),
                if (danmuEnabled) view.context.resources.getString(R.string.danmu_close) else view.context.resources.getString(R.string.danmu_open),
                view.context.resources.getString(R.string.problem_request),
                if (bookshelfState == 0) view.context.resources.getString(R.string.remove_bookshelf) else view.context.resources.getString(R.string.add_bookshelf),
                view.context.resources.getString(R.string.report)), null) { position, _ ->
                when (position) {
                    // Flips the stored flag directly, so the next menu shows the opposite label.
                    0 -> AppPrefs.setAutoPay(!AppPrefs.isAutoPay())
                    // Only hands the inverted snapshot to the caller; this class does not store
                    // it.
                    1 -> danmuCheck(!danmuEnabled)

                    2 -> ProblemReportDialog(view.context, bookId).show()
                    // bookshelfState 0 labels this entry as remove, and any other value labels it
                    // as add; the callback alone decides the effect.
                    3 -> bookshelfCheck()
                    4 -> ReportActivity.start(view.context, bookId)
                }
                // Runs after every selection, including positions outside 0..4.
                onDismiss()
            }.show()
    }


}
