/*
 * Runs a screen where the signed-in user links an email address or a phone number to their
 * account. Each input field has a text watcher that sets a validity flag and calls
 * updateBindButton, which reads the flags for the current bindType. switchBindType sets that type,
 * swaps the email field and the country row, and slides the underline between tabs. sendCode and
 * submitBind read the fields and pass them to the presenter. The presenter answers through the
 * BindView2 callbacks that reset the resend timer or save the bound account into UserSession.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RegexUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.LanguageItem
import com.dravevia.libros_books.ui.common.CountryActivity
import com.dravevia.libros_books.ui.setting.presenter.BindPresenter
import com.dravevia.libros_books.ui.setting.presenter.BindView2
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.widget.ShadowLayout

/**
 * Every click on the screen is routed through the public onClick, so the listed view ids are the
 * only actions the user can take.
 */
class BindActivity : BaseActivity<BindPresenter>(R.layout.activity_bind), BindView2 {

    // Input validity flags that gate the bind button state
    private var emailValid: Boolean = false
    private var phoneValid: Boolean = false
    private var countrySelected: Boolean = false
    private var codeValid: Boolean = false
    private var pwdValid: Boolean = false

    /**
     * Any value other than 0 or 1 keeps the bind button disabled in updateBindButton, even though
     * switchBindType shows the phone layout for it.
     */
    private var bindType: Int = 0 // 0=email, 1=phone
    /**
     * Only one timer is kept, so starting a new countdown replaces the old one rather than running
     * two in parallel.
     */
    private var codeTimer: CountDownTimer? = null

    override fun loadData() {}

    /**
     * These are filled in by submitBind and read by showBindSucceeded, so they hold the values
     * from the last submit attempt.
     */
    private var phoneNumber: String = ""
    private var email: String = ""

    override fun getScreenName(): String {
        return title
    }

    /**
     * The button starts disabled because every flag begins false and no watcher has fired yet.
     */
    override fun onViewInitialized()  {
        val btn_bind=findViewById<TextView>(R.id.btn_bind)
        btn_bind.isEnabled = false
        findViewById<EditText>(R.id.edit_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { emailValid = RegexUtils.isEmail(s.toString()); updateBindButton() }
        })
        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // This counts characters, so any 8 characters pass, including spaces or symbols.
            override fun afterTextChanged(s: Editable) { phoneValid = s.length >= 8; updateBindButton() }
        })
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { codeValid = s.length >= 4; updateBindButton() }
        })
        findViewById<EditText>(R.id.edit_pwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { pwdValid = s.length >= 6; updateBindButton() }
        })
        // When the box is checked the password shows as plain text, and when it is unchecked the
        // text is masked again.
        findViewById<CheckBox>(R.id.iv_pwd_show).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.edit_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.edit_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    override fun initView()  {
        StatusBarHelper.setTransparent(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, true)
        val bean= UserSession.getCurrentUser();
        // The user must already be in UserSession; the displayed ID is the stored account prefixed
        // by a full-width colon label.
        findViewById<TextView>(R.id.tv_visitor_id).setText("ID："+bean!!.account)
        // Posting delays the tab switch until after layout, so the tab views report real left
        // positions for the underline animation instead of 0.
        findViewById<ShadowLayout>(R.id.lay_line).post {
            switchBindType(intent.getIntExtra("type", 0))
        }
    }

    /**
     * Looks up btn_bind again on every call. It enables the button and turns its text white only
     * when every flag needed by the current type is true, and otherwise sets col_login_btn.
     */
    private fun updateBindButton() {
        if (bindType == 0) {
            // email type: email + code + password
            if (emailValid && codeValid && pwdValid) {
                findViewById<TextView>(R.id.btn_bind).isEnabled = true; findViewById<TextView>(R.id.btn_bind).setTextColor(ColorUtils.getColor(R.color.white))
            } else {
                findViewById<TextView>(R.id.btn_bind).isEnabled = false; findViewById<TextView>(R.id.btn_bind).setTextColor(ColorUtils.getColor(R.color.col_login_btn))
            }
        } else if (bindType == 1) {
            // phone type: countryselected + phone + code + password
            if (countrySelected && phoneValid && codeValid && pwdValid) {
                findViewById<TextView>(R.id.btn_bind).isEnabled = true; findViewById<TextView>(R.id.btn_bind).setTextColor(ColorUtils.getColor(R.color.white))
            } else {
                findViewById<TextView>(R.id.btn_bind).isEnabled = false; findViewById<TextView>(R.id.btn_bind).setTextColor(ColorUtils.getColor(R.color.col_login_btn))
            }
        } else {
            findViewById<TextView>(R.id.btn_bind).isEnabled = false; findViewById<TextView>(R.id.btn_bind).setTextColor(ColorUtils.getColor(R.color.col_login_btn))
        }
    }

    /**
     * Converts seconds to milliseconds with a one-second interval, so 120 becomes 120000 ms. A
     * tick with 119500 ms left shows "119s", because integer division drops the remainder.
     */
    private fun startCountDown(seconds: Int) {
        // Cancelling first stops an earlier countdown from writing over the label while the new
        // one runs.
        codeTimer?.cancel()
        codeTimer = object : CountDownTimer((seconds * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_send_code).isEnabled = false; findViewById<TextView>(R.id.tv_send_code).text = "${millisUntilFinished / 1000}s"
            }
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_send_code).isEnabled = true; findViewById<TextView>(R.id.tv_send_code).setText(R.string.send_code)
            }
        }
        codeTimer?.start()
    }

    /**
     * Validates the visible field for the current type and shows a toast on the first failure. The
     * phone account joins the country label and the number, e.g. "+44" and "12345678" become
     * "+4412345678".
     */
    private fun sendCode() {
        var account = ""
        if (bindType == 0) {
            account = findViewById<EditText>(R.id.edit_email).text.toString()
            if (TextUtils.isEmpty(account)) { showToast(R.string.register_input_email); return }
            if (!RegexUtils.isEmail(account)) { showToast(R.string.register_input_email); return }
        } else if (bindType == 1) {
            val countryCode = findViewById<TextView>(R.id.tv_country_code).text.toString()
            val phone = findViewById<EditText>(R.id.edit_phone).text.toString()
            if (TextUtils.isEmpty(countryCode)) { showToast(R.string.toast_country); return }
            if (TextUtils.isEmpty(phone)) { showToast(R.string.toast_phoneNum); return }
            if (phone.length < 8) { showToast(R.string.toast_ok_phoneNum); return }
            account = countryCode + phone
        }
        val receiver: String = account
        // The countdown starts before the presenter call, so the send button is locked right away
        // without waiting for a reply.
        startCountDown(120)
        presenter!!.sendVerifyCode(receiver)
    }

    /**
     * Lets the presenter restart the countdown with a different length than the local 120 seconds.
     */
    override fun showCountdown(seconds: Int) {
        startCountDown(seconds)
    }

    /**
     * Calling onFinish directly after cancel re-enables tv_send_code and restores its label
     * immediately, since a cancelled timer does not fire onFinish by itself.
     */
    override fun onSendCodeFinished() {
        codeTimer?.cancel(); codeTimer?.onFinish()
    }

    private fun openCountrySelect() {
        startActivityForResult(Intent(this, CountryActivity::class.java), 10001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 10001 matches the request in openCountrySelect. The flag is set before
        // updateBindButton runs, so in phone mode the button can enable right away.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            val country = data.getSerializableExtra("country") as LanguageItem
            countrySelected = true
            updateBindButton()
            // This label is the same text that sendCode and submitBind put in front of the phone
            // number.
            findViewById<TextView>(R.id.tv_country_code).text = "+" + country.code
        }
    }

    private fun openAbout() {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /**
     * Both branches animate lay_line from the tab being left to the tab chosen. The 200 ms
     * animation keeps its end position through fillAfter. The method ends with updateBindButton
     * because the flags needed depend on the new type.
     */
    private fun switchBindType(type: Int) {
        bindType = type
        if (type == 0) {
            findViewById<LinearLayout>(R.id.lay_country).visibility = android.view.View.GONE
            findViewById<EditText>(R.id.edit_email).visibility = android.view.View.VISIBLE
            // Both ends subtract the same ConvertUtils.dp2px(25f) offset, so the underline slides from the
            // phone tab's position to the email tab's.
            val distance = findViewById<TextView>(R.id.tv_phone).left.toFloat() - ConvertUtils.dp2px(25f)
            val target = findViewById<TextView>(R.id.tv_email).left.toFloat() - ConvertUtils.dp2px(25f)
            val anim = TranslateAnimation(distance, target, 0f, 0f)
            anim.duration = 200L
            anim.isFillEnabled = true
            anim.fillAfter = true
            findViewById<ShadowLayout>(R.id.lay_line).setAnimation(anim)
            anim.startNow()
        } else {
            findViewById<LinearLayout>(R.id.lay_country).visibility = android.view.View.VISIBLE
            findViewById<EditText>(R.id.edit_email).visibility = android.view.View.GONE
            // Mirrors the email branch, moving the underline from the email tab's left edge to the
            // phone tab's.
            val distance = findViewById<TextView>(R.id.tv_email).left.toFloat() - ConvertUtils.dp2px(25f)
            val target = findViewById<TextView>(R.id.tv_phone).left.toFloat() - ConvertUtils.dp2px(25f)
            val anim = TranslateAnimation(distance, target, 0f, 0f)
            anim.duration = 200L
            anim.isFillEnabled = true
            anim.fillAfter = true
            findViewById<ShadowLayout>(R.id.lay_line).setAnimation(anim)
            anim.startNow()
        }
        updateBindButton()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_email -> switchBindType(0)
            R.id.tv_phone -> switchBindType(1)
            R.id.lay_select_country -> openCountrySelect()
            R.id.tv_send_code -> sendCode()
            R.id.tv_terms -> openAbout()
            R.id.btn_bind -> submitBind()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops later ticks from touching the views of a destroyed activity.
        codeTimer?.cancel()
    }

    /**
     * Fills either email or phoneNumber and clears the other, so showBindSucceeded stores only the
     * chosen contact.
     */
    fun submitBind() {
        var account = ""
        if (bindType == 0) {
            email = findViewById<EditText>(R.id.edit_email).text.toString()
            account = email; phoneNumber = ""
        } else if (bindType == 1) {
            val countryCode = findViewById<TextView>(R.id.tv_country_code).text.toString()
            phoneNumber = countryCode + findViewById<EditText>(R.id.edit_phone).text.toString()
            account = phoneNumber; email = ""
        }
        // The code is parsed as an Int, so "0123" is sent as 123. A non-numeric code shows a toast
        // and stops before the presenter is called.
        val code = try { findViewById<EditText>(R.id.edit_code).text.toString().toInt() } catch (e: NumberFormatException) { e.printStackTrace(); showToast(R.string.toast_code_erro); return }
        val password = findViewById<EditText>(R.id.edit_pwd).text.toString()
        presenter!!.submitRegistration(account, password, code)
    }

    /**
     * Copies the submitted contact into the current user, clears its guest flag, and saves it
     * before closing the screen.
     */
    override fun showBindSucceeded() {
        val bean = UserSession.getCurrentUser()
        bean!!.email = email
        bean!!.phone = phoneNumber
        bean!!.setIsGuest(0)
        UserSession.saveUser(bean)
        finish()
    }

    override fun onBindFinished() {}

    private val title: String = "绑定"
}
