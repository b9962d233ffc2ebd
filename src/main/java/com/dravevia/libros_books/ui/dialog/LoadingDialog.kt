/*
 * A centered popup plays a frame animation from the loading image's background while it is shown.
 * showDialog returns the shown instance so the caller can dismiss it later.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.dialog_loading.view.*

/**
 * 加载对话框
 */
class LoadingDialog(context: Context) : CenterPopupView(context) {
    private var animation: AnimationDrawable? = null
    // Touching outside and pressing back both dismiss the popup by default, and isDestroyOnDismiss
    // asks XPopup to destroy the popup once it is dismissed.
    fun showDialog(dismissOnTouchOutside: Boolean = true, dismissOnBackPressed: Boolean = true): LoadingDialog {
        return XPopup.Builder(context)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnBackPressed)
                .isDestroyOnDismiss(true)
                .asCustom(this)
                .show() as LoadingDialog
    }

    override fun onCreate() {
        super.onCreate()
        // If the image has no background, animation stays null and both start and stop are
        // skipped.
        animation = loading_img.background as AnimationDrawable?
        animation?.start()
    }

    override fun onDismiss() {
        super.onDismiss()
        animation?.stop()
    }

    override fun getImplLayoutId() = R.layout.dialog_loading
}
