/*
 * Lets the user edit their profile signature, pre-filled from the session user. The toolbar's save
 * action sends the trimmed text in a UserBean through the presenter's updateNickName. When the
 * presenter calls back refreshAccountInfo, the text is written into the cached session user and
 * saved. It is then returned to the caller with RESULT_OK under the "desc" extra, and the screen
 * closes. A text watcher keeps a live character counter.
 */
package com.dravevia.libros_books.ui.account

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.account.presenter.AccountInfoView
import com.dravevia.libros_books.ui.account.presenter.EditNickNamePresenter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.util.addTextChangedRegex

import kotlinx.android.synthetic.main.activity_edit_user_desc.*
import org.jetbrains.anko.startActivityForResult

class EditUserDescActivity :
    BaseActivity<EditNickNamePresenter>(R.layout.activity_edit_user_desc), AccountInfoView {
    private val title = "编辑用户签名"

    companion object {
        fun start(activity: Activity) {
            // The caller's onActivityResult must check for request code 279 to pick up the "desc"
            // extra.
            activity.startActivityForResult<EditUserDescActivity>(279)
        }
    }

    override fun getScreenName(): String = title

    override fun refreshAccountInfo() {
        dismissLoading()
        // The text is read again from the edit field when the callback arrives, not taken from the
        // bean that was sent.
        val newDesc = edit_content.text.toString().trim()
        val user = UserSession.getCurrentUser().apply {
            desc = newDesc
        }
        UserSession.saveUser(user)

        // 返回上一页
        val intent = Intent().apply {
            putExtra("desc", newDesc)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        val title: String = getString(R.string.user_desc)
        val firstName: String = getString(R.string.save)
        bindTitleAdapter(ToolbarAdapter(title, firstName, {
            val text: String = edit_content.text.toString().trim()
            // Empty or whitespace-only text sends nothing and shows no message, so this screen
            // cannot save a blank signature.
            if (text.isNotEmpty()) {
                val bean: UserBean = UserBean()
                bean.desc = text

                // 更新信息
                showLoading()
                presenter.updateNickName(bean)
            }
        }))
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                tv_count.text = "${s.length}"
                // From 300 characters the counter turns red. This only changes the colour; the
                // text watcher itself caps nothing.
                if (s.length >= 300) {
                    tv_count.setTextColor(ColorUtils.getColor(R.color.col_red))
                } else {
                    tv_count.setTextColor(ColorUtils.getColor(R.color.col_90))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        edit_content.addTextChangedRegex()
        // The text is set after the watcher is registered, so the counter shows the existing
        // signature's length at once.
        edit_content.setText(UserSession.getCurrentUser().desc)
    }

    override fun loadData() {

    }
}
