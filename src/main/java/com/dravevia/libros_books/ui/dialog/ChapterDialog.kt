/*
 * Bottom popup for a chapter position with up to two optional menu actions and a cancel button.
 * The caller fills the fields inside the config lambda, which runs in onCreate, so values assigned
 * after the popup is created are not shown. Pressing either menu runs its callback if one is set
 * and then dismisses. A menu whose text is empty is hidden.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.bookista.R as LibrosR
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * 章节定位弹窗
 */
class ChapterDialog(context: Context, private val config: ChapterDialog.() -> Unit) :
    BottomPopupView(context) {

    /**
     * Formatted into the chapter_pos string resource and shown in tv_chapter.
     */
    var chapterPos: Long = 0
    var menu1Txt: String = ""
    var onMenu1Click: (() -> Unit)? = null
    var menu2Txt: String = ""
    var onMenu2Click: (() -> Unit)? = null

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_chapter
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate and before any field is read, so the caller's settings fill
        // the views below.
        config()
        findViewById<TextView>(LibrosR.id.tv_chapter).text = resources.getString(R.string.chapter_pos, chapterPos)
        // An empty menu text removes that row with GONE. Its click listener is still attached
        // below but cannot be reached.
        if (TextUtils.isEmpty(menu1Txt)) {
            findViewById<TextView>(LibrosR.id.tv_menu1).visibility = View.GONE
        } else {
            findViewById<TextView>(LibrosR.id.tv_menu1).text = menu1Txt
        }
        if (TextUtils.isEmpty(menu2Txt)) {
            findViewById<TextView>(LibrosR.id.tv_menu2).visibility = View.GONE
        } else {
            findViewById<TextView>(LibrosR.id.tv_menu2).text = menu2Txt
        }

        findViewById<TextView>(LibrosR.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(LibrosR.id.tv_menu1).setOnClickListener {
            // A null callback is skipped, so the click only dismisses the popup.
            onMenu1Click?.invoke()
            dismiss()
        }
        findViewById<TextView>(LibrosR.id.tv_menu2).setOnClickListener {
            onMenu2Click?.invoke()
            dismiss()
        }
    }
}
