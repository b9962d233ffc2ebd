/*
 * Collects confirm-dialog settings through a receiver lambda and shows an XPopup confirm popup
 * built from them. Nothing is applied at construction: show() first runs the configure lambda,
 * which calls the setters on this builder. It then wraps any chosen Kotlin callbacks in XPopup
 * listener objects and builds the dialog with the dialog_confirm layout. Defaults are no title,
 * empty content, the confirm and cancel strings from resources, and the light theme.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class ConfirmDialogBuilder(val context: Context, private val configure: ConfirmDialogBuilder.() -> Unit) {
    private var title: String? = null
    private var content = ""
    private var confirmText: String = StringUtils.getString(R.string.confirm)
    private var cancelText: String = StringUtils.getString(R.string.cancel_m)
    private var darkTheme = false
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var cancelListener: OnCancelListener? = null
    private var confirmListener: OnConfirmListener? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun setConfirmText(text: String) {
        this.confirmText = text
    }

    fun setCancelText(text: String) {
        this.cancelText = text
    }

    fun setDarkTheme(enabled: Boolean) {
        this.darkTheme = enabled
    }

    fun setOnConfirm(callback: (() -> Unit)?) {
        this.onConfirm = callback
    }

    fun setOnCancel(callback: (() -> Unit)?) {
        this.onCancel = callback
    }

    /**
     * configure has to run before the listeners are derived, because the setters inside it supply
     * onConfirm and onCancel.
     */
    fun show() {
        // Execute the DSL lambda
        configure()

        // Set up cancel and confirm callbacks
        onCancel?.let { cancelListener = CancelCallback(it) }
        // A callback that was never set leaves its listener null, and that null is passed to
        // XPopup as is.
        onConfirm?.let { confirmListener = ConfirmCallback(it) }

        // Build and show the dialog
        XPopup.Builder(context).asConfirm(
            title, content,
            cancelText, confirmText,
            confirmListener, cancelListener,
            darkTheme, R.layout.dialog_confirm
        ).show()
    }

    /**
     * Adapts a plain lambda to the XPopup listener interface.
     */
    private class CancelCallback(private val callback: () -> Unit) : OnCancelListener {
        override fun onCancel() {
            callback()
        }
    }

    private class ConfirmCallback(private val callback: () -> Unit) : OnConfirmListener {
        override fun onConfirm() {
            callback()
        }
    }
}
