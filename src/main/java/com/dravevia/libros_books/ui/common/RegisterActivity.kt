/*
 * Runs a sign-up screen where the user registers with either an email or a country code plus phone
 * number, together with a verification code and a password. Text watchers and the country picker
 * result set validity flags, and each change calls updateSubmitState, which enables the register
 * button only when the current mode's flags and the terms checkbox all hold. Sending a code checks
 * the account locally, starts a countdown on the send button and hands the account to the
 * presenter. Presenter callbacks then restart or reset that countdown, clear the loading state, or
 * close the screen with RESULT_OK.
 */
package com.dravevia.libros_books.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.LanguageItem
import com.dravevia.libros_books.ui.common.presenter.RegisterPresenter
import com.dravevia.libros_books.ui.common.presenter.RegisterView
import com.dravevia.libros_books.ui.setting.AboutActivity
import com.dravevia.libros_books.util.StatusBarHelper
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterPresenter>(R.layout.activity_register), RegisterView {
    companion object Launcher {
        /**
         * Request code for the country picker; onActivityResult reacts only to this code with
         * RESULT_OK.
         */
        private const val REQUEST_COUNTRY_CODE = 10001

        /**
         * The caller learns of success through its own requestCode, because onRegisterSuccess sets
         * RESULT_OK before finishing.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, RegisterActivity::class.java), requestCode)
        }
    }

    override fun getScreenName(): String = "注册"
    // 0 selects email and 1 selects phone; sendCode, register and updateSubmitState all branch on
    // it.
    private var mode = 0
    // These flags are written by the text watchers and by onActivityResult, and are read together
    // only in updateSubmitState.
    private var emailValid = false
    private var phoneValid = false
    private var countrySelected = false
    private var codeValid = false
    private var pswValid = false
    private var timer: CountDownTimer? = null

    // Cancels any running timer first so two countdowns never write to the button at once. For
    // example, 120 seconds becomes 120000 ms with 1000 ms ticks, and a remaining 119500 ms shows
    // "119" through integer division.
    private fun startCountdown(totalSeconds: Int) {
        timer?.cancel()
        timer = object : CountDownTimer((totalSeconds * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_send_code.isEnabled = false
                tv_send_code.text = (millisUntilFinished / 1000).toString()
            }

            // Re-enables the button and restores its label so a new code can be requested.
            override fun onFinish() {
                tv_send_code.isEnabled = true
                tv_send_code.setText(R.string.send_code)
            }
        }.also {
            it.start()
        }
    }

    // Builds the account string from the active mode and shows a toast, sending nothing, on the
    // first failed check.
    private fun sendCode() {
        var account = ""
        if (mode == 0) {
            val email = ed_register_email.text.toString().trim()
            if (TextUtils.isEmpty(email)) {
                showToast(R.string.register_input_email)
                return
            }
            // An empty email and a malformed email show the same prompt.
            if (!RegexUtils.isEmail(email)) {
                showToast(R.string.register_input_email)
                return
            }
            account = email
        } else if (mode == 1) {
            val countryCode = tv_country_code.text.toString()
            val phoneNumber = ed_register_phone.text.toString().trim()
            if (TextUtils.isEmpty(countryCode)) {
                showToast(R.string.toast_country)
                return
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast(R.string.toast_phoneNum)
                return
            }
            // Uses the same 8-character minimum as the phone watcher.
            if (phoneNumber.length < 8) {
                showToast(R.string.toast_ok_phoneNum)
                return
            }
            // The country code text already carries a "+", so "+86" and "12345678" give
            // "+8612345678".
            account = countryCode + phoneNumber
        }

        // The countdown starts before any server reply; onSendCodeFailed resets it and
        // showCountdown replaces it.
        startCountdown(120)
        presenter.checkAccount(account)
    }

    // Slides lay_line between the two tabs, using each tab's left edge minus 25dp as the start and
    // end x. fillAfter keeps the line at the end position once the 200 ms animation stops.
    private fun switchMode(i: Int) {
        mode = i
        if (i == 0) {
            lay_country.visibility = View.GONE
            ed_register_email.visibility = View.VISIBLE
            val buttonX = tv_phone.left - ConvertUtils.dp2px(25f)
            val btn1X = tv_email.left - ConvertUtils.dp2px(25f)
            val translateAnimation = TranslateAnimation(buttonX.toFloat(), btn1X.toFloat(), 0f, 0f)
            translateAnimation.duration = 200
            translateAnimation.isFillEnabled = true
            translateAnimation.fillAfter = true
            lay_line.animation = translateAnimation
            translateAnimation.startNow()
        } else {
            lay_country.visibility = View.VISIBLE
            ed_register_email.visibility = View.GONE
            val btn2X = tv_email.left - ConvertUtils.dp2px(25f)
            val buttonX = tv_phone.left - ConvertUtils.dp2px(25f)
            val translateAnimation2 = TranslateAnimation(btn2X.toFloat(), buttonX.toFloat(), 0f, 0f)
            translateAnimation2.duration = 200
            translateAnimation2.isFillEnabled = true
            translateAnimation2.fillAfter = true
            lay_line.animation = translateAnimation2
            translateAnimation2.startNow()
        }
        // Re-evaluated because each mode depends on a different set of flags.
        updateSubmitState()
    }

    private fun updateSubmitState() {
        // Flags from the inactive mode are ignored, so a valid email does not help in phone mode.
        btn_register.isEnabled = (mode == 0 && emailValid && codeValid && pswValid && cb_terms.isChecked)
                || (mode == 1 && countrySelected && phoneValid && codeValid && pswValid && cb_terms.isChecked)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            // Expects a LanguageItem under the "country" extra and shows its code with a "+"
            // prefix.
            val countryBean = data?.getSerializableExtra("country") as LanguageItem
            countrySelected = true
            updateSubmitState()
            tv_country_code.text = "+${countryBean.code}"
        }
    }

    // Builds loginName in the same format as sendCode's account. The loading state stays up until
    // onRegisterSuccess or onError dismisses it.
    fun register() {
        var loginName = ""
        if (mode == 0) {
            loginName = ed_register_email.text.toString()
        } else if (mode == 1) {
            loginName = tv_country_code.text.toString() + ed_register_phone.text.toString()
        }
        val code = ed_register_code.text.toString()
        val psw = ed_register_psw.text.toString()
        showLoading()
        presenter.register(loginName, code, psw)
    }

    override fun onRegisterSuccess() {
        dismissLoading()
        setResult(Activity.RESULT_OK)
        finish()
    }

    // cancel stops the ticks, and the direct onFinish call re-enables the button and restores the
    // label at once instead of waiting out the countdown.
    override fun onSendCodeFailed() {
        timer?.cancel()
        timer?.onFinish()
    }

    // Starts in the email layout to match the default mode 0; updateSubmitState then disables the
    // button because no flag is set yet.
    override fun loadData() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, null)
        StatusBarHelper.setLightStatusBar(this, true)
        lay_country.visibility = View.GONE
        ed_register_email.visibility = View.VISIBLE
        updateSubmitState()
    }

    override fun initView() {
    }

    // The watchers below recompute one flag each on every edit and then refresh the button state.
    override fun onViewInitialized() {
        ed_register_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun afterTextChanged(editable: Editable) {
                emailValid = RegexUtils.isEmail(editable.toString())
                updateSubmitState()
            }
        })

        ed_register_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The minimum lengths are 8 for the phone, 4 for the code and 6 for the password;
                // each counts characters only.
                phoneValid = s.length >= 8
                updateSubmitState()
            }
        })

        ed_register_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, end: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, end: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                codeValid = s.length >= 4
                updateSubmitState()
            }
        })

        ed_register_psw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, end: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, end: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                pswValid = s.length >= 6
                updateSubmitState()
            }
        })

        // Checked shows the password in plain text; unchecked masks it again.
        iv_pwd_show.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ed_register_psw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                ed_register_psw.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }

        tv_phone.setOnClickListener {
            switchMode(1)
        }

        tv_email.setOnClickListener {
            switchMode(0)
        }

        // The result returns through onActivityResult under REQUEST_COUNTRY_CODE.
        lay_select_country.setOnClickListener {
            CountryActivity.start(this@RegisterActivity, REQUEST_COUNTRY_CODE)
        }

        tv_send_code.setOnClickListener {
            sendCode()
        }

        btn_register.setOnClickListener {
            register()
        }

        tv_terms.setOnClickListener {
            AboutActivity.start(this@RegisterActivity)
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity to the front and reuses it,
        // finishing the activities above it, this one included.
        btn_login.setOnClickListener {
            val intent = Intent(this@RegisterActivity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }

        // Toggling the terms box changes the button state directly, because that state is read
        // from the checkbox and not from a flag.
        cb_terms.setOnCheckedChangeListener { _, _ -> updateSubmitState() }
    }

    // Restarts the countdown with the presenter's second count, which replaces the local
    // 120-second one.
    override fun showCountdown(second: Int) {
        dismissLoading()
        startCountdown(second)
    }

    override fun onError() {
        dismissLoading()
        showToast(R.string.net_timeout)
    }

    // Cancelling stops ticks from touching views after the activity is gone.
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}
