/*
 * A bottom popup holds a comment or reply field and is set up through a lambda with InputDialog as
 * its receiver. onCreate runs that lambda before it wires the field, so hint, content, maxLength
 * and replyName must be set inside the lambda to reach the view. While the user types, content
 * stays in sync and send is enabled only when content is non-empty. Send hides the keyboard,
 * publishes non-empty text and closes the popup.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout
import com.dravevia.bookista.R
import com.dravevia.libros_books.util.KeyboardUtils
import com.dravevia.libros_books.util.addTextChangedRegex
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.dialog_edit_comment.view.*

class InputDialog(context: Context, private val config: InputDialog.() -> Unit) : BottomPopupView(context), TextWatcher {
    // After every edit this holds the field's replyText, and a value set in config pre-fills the
    // field.
    var content: String=""
    lateinit var rootView: LinearLayout
    var hint: String = ""
    var onShow: ((p: InputDialog) -> Unit)? = null
    var onDismiss: ((p: InputDialog) -> Unit)? = null
    var onPublishClick: ((p: String) -> Unit)? = null
    var replyName: String = ""
    // onCreate turns this into a LengthFilter, so with the default of 300 a 301st character is
    // rejected.
    var maxLength = 300

    fun showDialog() {
        XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(false)
                .asCustom(this)
                .show()
    }

    override fun afterTextChanged(s: Editable) {
        content = edit_content.replyText
        if (TextUtils.isEmpty(content)) {
            iv_send.isEnabled = false;lay_send.setShowShadow(false)
        } else {
            iv_send.isEnabled = true;lay_send.setShowShadow(true)
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        edit_content.isFocusable = true
        edit_content.isFocusableInTouchMode = true
        edit_content.requestFocus()
        onShow?.invoke(this)
    }

    override fun onCreate() {
        super.onCreate()
        rootView = lay
        // The lambda runs after rootView is assigned, so config can use rootView, and before the
        // listener, filters and text are applied.
        config.invoke(this)
        edit_content.addTextChangedListener(this)
        edit_content.addTextChangedRegex()
        // plus appends the length filter and keeps the filters already on the field.
        edit_content.filters = edit_content.filters.plus(InputFilter.LengthFilter(maxLength))
        iv_send.setOnClickListener {
            KeyboardUtils.hideKeyboard(edit_content, context)
            if (content.isNotEmpty())
                onPublishClick?.invoke(content)
            dismiss()
        }
        if (!TextUtils.isEmpty(hint)) edit_content.hint = hint
        // The text listener is already attached, so setText also fires afterTextChanged, which
        // refreshes content.
        if (!TextUtils.isEmpty(content)) {
            edit_content.setText(content)
            iv_send.isEnabled=true
            lay_send.setShowShadow(true)
        } else {
            lay_send.setShowShadow(false)
            iv_send.isEnabled=false
        }
        if (!TextUtils.isEmpty(replyName)) {
            edit_content.replyName = replyName
        }
        edit_content.isFocusable = true
        edit_content.isFocusableInTouchMode = true
        edit_content.requestFocus()
    }

    // The keyboard is hidden and the caller is notified before the base dismissal runs.
    override fun onDismiss() {
        KeyboardUtils.hideKeyboard(edit_content, context)
        onDismiss?.invoke(this)
        super.onDismiss()
    }

    override fun getImplLayoutId() = R.layout.dialog_edit_comment
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
