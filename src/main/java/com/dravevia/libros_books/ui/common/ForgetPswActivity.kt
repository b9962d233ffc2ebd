/*
 * Lets a user request a reset code for an account and set a new password with it, then returns the
 * account to the caller. Three text watchers keep a validity flag each for account, code and
 * password, and the commit button is enabled only while all three hold. Sending a code starts a
 * countdown on the send button and asks the presenter to send it. The presenter reports back
 * through the StatusView2 callbacks: showErrorCode restarts the countdown with a given length,
 * hideProgress ends it early, and showProgress returns RESULT_OK with the account under "name".
 */
package com.dravevia.libros_books.ui.common

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.blankj.utilcode.util.RegexUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.common.presenter.ForgetPswPresenter
import com.dravevia.libros_books.ui.common.presenter.StatusView2
import com.dravevia.libros_books.util.StatusBarHelper

import kotlinx.android.synthetic.main.activity_forget_psw.*

class ForgetPswActivity : BaseActivity<ForgetPswPresenter>(R.layout.activity_forget_psw),
    StatusView2 {

    // Written by the watchers in onViewInitialized and read together by updateCommitButton; all
    // start false, so the button starts disabled.
    private var accountValid = false
    private var codeValid = false
    private var pswValid = false


    override fun getScreenName(): String = title
    private val title = "找回密码"

    // Empty input, or input that is neither an email nor at least 8 characters long, only shows
    // the username hint: "abc" is rejected, "12345678" passes. The countdown starts before the
    // request, so the send button locks at once.
    private fun requestCode() {
        val acountValue = ed_account.text.toString().trim()

        if (TextUtils.isEmpty(acountValue)) {
            showToast(R.string.login_hint_username)
            return
        }
        if (!RegexUtils.isEmail(acountValue) && acountValue.length < 8) {
            showToast(R.string.login_hint_username)
            return
        }

        startCountdown(120)
        presenter.sendResetCode(acountValue)
    }

    private fun updateCommitButton() {
        btn_commit.isEnabled = accountValid && codeValid && pswValid
    }

    override fun onViewInitialized() {
        ed_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Same rule as requestCode but on the untrimmed text, so surrounding spaces count
                // toward the 8 characters.
                accountValid = RegexUtils.isEmail(s.toString()) || s.length >= 8
                updateCommitButton()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        ed_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                codeValid = s.length >= 4
                updateCommitButton()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        ed_psw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                pswValid = s.length >= 6
                updateCommitButton()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        iv_pwd_show.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ed_psw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                ed_psw.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        iv_back.setOnClickListener { onBackPressed() }
        tv_send_code.setOnClickListener { requestCode() }
        btn_commit.setOnClickListener { submitReset() }
    }

    override fun initView() {
        StatusBarHelper.setStatusBarColor(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, true)
        // Applies the initial all-false flags, so the commit button is disabled before any typing.
        updateCommitButton()
    }

    override fun loadData() {}

    private var timer: CountDownTimer? = null
    // Replaces any running countdown. With 120 the timer runs 120000 ms, and each second it
    // disables the send button and shows millisUntilFinished / 1000 as whole seconds; on finish
    // the button is enabled again with its label.
    private fun startCountdown(seconds: Int) {
        timer?.cancel()
        timer = object : CountDownTimer((seconds * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tv_send_code.isEnabled = false
                tv_send_code.text = "${millisUntilFinished / 1000}s"
            }
            override fun onFinish() {
                tv_send_code.isEnabled = true
                tv_send_code.setText(R.string.send_code)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so its callbacks stop touching the views once the screen is
        // destroyed.
        timer?.cancel()
    }

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity,ForgetPswActivity::class.java),requestCode)
        }
    }

    // Restarts the send-button countdown with the given number of seconds, replacing any countdown
    // already running.
    override fun showErrorCode(rate: Int) {
        dismissLoading()
        startCountdown(rate)
    }

    override fun onError() {
        dismissLoading()
    }
    // Stops the countdown and runs its finish step directly, so the send button is usable again
    // right away.
    override fun hideProgress() {
        this.timer?.cancel()
        this.timer?.onFinish()
    }

    // The account is trimmed, but the code and password are sent exactly as typed; onError or
    // showProgress dismisses the loading indicator.
    public fun submitReset() {
        val acountValue = ed_account.text.toString().trim()
        val codeValue = ed_code.text.toString()
        val newPass = ed_psw.text.toString()

        showLoading()
        presenter.resetPassword(acountValue, codeValue, newPass)
    }

    override fun showProgress() {
        dismissLoading()

        // 成功提示，通知调用者并返回
        showToast(R.string.toast_findpsw_sucseed)
        val result = Intent().apply {
            putExtra("name", ed_account.text.toString().trim())
        }
        // 通知调用者成功
        setResult(Activity.RESULT_OK, result)
        // 结束当前 Activity
        finish()
    }

}
