/*
 * Lets the user edit their nickname, prefilled from UserSession. It is started for a result. Save
 * trims the input, rejects a blank name with a toast, and sends a UserBean holding only the
 * nickname to the presenter. When the presenter calls refreshAccountInfo, the trimmed name goes
 * back under "name" with RESULT_OK and the screen finishes.
 */
package com.dravevia.libros_books.ui.account

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.account.presenter.AccountInfoView
import com.dravevia.libros_books.ui.account.presenter.EditNickNamePresenter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import kotlinx.android.synthetic.main.activity_edit_nick_name.*

/**
 * 编辑用户名称
 */
class EditNickNameActivity : BaseActivity<EditNickNamePresenter>(R.layout.activity_edit_nick_name),
    AccountInfoView {
    companion object {
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, EditNickNameActivity::class.java)
            // The caller's requestCode comes back in onActivityResult, together with the "name"
            // extra set in refreshAccountInfo.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getScreenName(): String = "\u7f16\u8f91\u6635\u79f0"

    override fun initView() {
        val title = getString(R.string.edit_nick)
        val rightTitle = getString(R.string.save)

        bindTitleAdapter(ToolbarAdapter(title, rightTitle) {
            val name = edit_name.text.toString().trim()
            // A fresh UserBean is sent with only nickName set, not the session user.
            val userBean = UserBean()
            // A name of only spaces trims to empty, so it is rejected here and no request is made.
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.nick_is_null)
                return@ToolbarAdapter
            }
            userBean.nickName = name
            presenter.updateNickName(userBean)
        })

        val userBean = UserSession.getCurrentUser()
        edit_name.addTextChangedRegexSingleLine()
        // The existing nickname is set after the single-line regex watcher is attached.
        edit_name.setText(userBean.nickName)
        edit_name.requestFocus()
    }

    override fun loadData() {
    }

    override fun refreshAccountInfo() {
        val intent = Intent()
        // The returned name is read again from the edit field and trimmed, not taken from a server
        // response.
        intent.putExtra("name", edit_name.text.trim().toString())
        setResult(RESULT_OK, intent)
        finish()
    }
}
