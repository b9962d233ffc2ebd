/*
 * A centered popup asks the user to confirm an exchange for one chapter item and shows that item's
 * title in a message and its cover image. showDialog opens it with a slide-in-from-right
 * animation. Confirm closes the popup and then runs the confirm callback, while cancel only closes
 * it.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.util.ImageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation

class ExchangeDialog(context: Context, private val prizeBean: ChapterListBean.ChapterItem,
                     private var confirm: () -> Unit) : CenterPopupView(context) {
    fun showDialog() {
        XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateAlphaFromRight)
                .asCustom(this)
                .show()
    }

    override fun onCreate() {
        super.onCreate()
        // The exchange_confirm string serves as a format pattern, and the item title fills its
        // placeholder.
        findViewById<TextView>(R.id.tv_content).text=context.getString(R.string.exchange_confirm).format(prizeBean.title)
        val ivPrize = findViewById<ImageView>(R.id.iv_prize)
        ImageLoader.loadImage(context,prizeBean.cover,ivPrize)
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The popup is dismissed before confirm is invoked.
            dismiss()
            confirm.invoke()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_exchange


}
