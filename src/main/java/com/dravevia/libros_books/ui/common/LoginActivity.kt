/*
 * Hosts the sign-in screen, with two sliding panels: a quick panel for Google, Facebook and
 * visitor entry, and an account panel for phone and password. Text watchers and the terms checkbox
 * feed updateLoginButton, which enables login only once every check passes. Each login path shows
 * a progress dialog and hands off to LoginPresenter, which answers through the UserView callbacks
 * showUser and onUserLoadFailed. Both callbacks end in navigation that finishes this activity.
 * onActivityResult resumes the flow after registration or password recovery and forwards every
 * result to the two third-party helpers.
 */
package com.dravevia.libros_books.ui.common

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.dravevia.bookista.R as AppR
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.base.ext.dialog.showProgressDialog
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.component.login.FaceBookLoginHelper
import com.dravevia.libros_books.component.login.GoogleLoginHelper
import com.dravevia.libros_books.component.login.LoginInfo
import com.dravevia.libros_books.component.login.ThirdPartyLoginCallback
import com.dravevia.libros_books.ui.common.presenter.LoginPresenter
import com.dravevia.libros_books.ui.common.presenter.UserView
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.MainActivity
import com.dravevia.libros_books.ui.setting.AboutActivity
import com.dravevia.libros_books.ui.setting.AccountSafeActivity
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.widget.AutoClearEditText

class LoginActivity : BaseActivity<LoginPresenter>(AppR.layout.activity_login), UserView {

    /**
     * Both flags start false, so the login button stays disabled until the text watchers in
     * onViewInitialized see enough input in both fields.
     */
    private var phoneValid = false
    private var passwordValid = false

    /**
     * These are assigned in initView and used by onViewInitialized and onActivityResult; reading
     * them before initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var googleLogin: GoogleLoginHelper
    private lateinit var faceBookLogin: FaceBookLoginHelper
    private val title = "登录"
    /**
     * BaseActivity reports this fixed title as the screen name.
     */
    override fun getScreenName(): String {
        return title
    }

    /**
     * Needs all three conditions: for example, a five-character password leaves the button
     * disabled even with a valid phone and the terms box checked.
     */
    private fun updateLoginButton() {
        findViewById<TextView>(R.id.btn_login).isEnabled =
            (passwordValid && phoneValid && findViewById<CheckBox>(R.id.cb_terms).isChecked)
    }

    /**
     * Slides the quick panel in and the account panel out, over 500 ms each, which overrides the
     * resource durations. The incoming panel becomes visible at the start so the slide can be
     * seen, and the outgoing one is set to GONE only at the end so it stays visible while it
     * leaves.
     */
    private fun showQuickPanel() {
        val quickAnim = AnimationUtils.loadAnimation(this@LoginActivity, AppR.anim.slide_left_in)
        quickAnim.duration = 500
        quickAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_quick).visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_quick).visibility = View.VISIBLE
            }

        })
        findViewById<LinearLayout>(R.id.lay_quick).startAnimation(quickAnim)
        val accountAnim = AnimationUtils.loadAnimation(this@LoginActivity, AppR.anim.slide_right_out)
        accountAnim.duration = 500
        accountAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_account).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        findViewById<LinearLayout>(R.id.lay_account).startAnimation(accountAnim)
    }

    /**
     * Mirror of showQuickPanel: the quick panel becomes GONE after sliding out, and the account
     * panel becomes visible as soon as its slide-in begins.
     */
    private fun showAccountPanel() {
        val quickAnim = AnimationUtils.loadAnimation(this@LoginActivity, AppR.anim.slide_left_out)
        quickAnim.duration = 500
        quickAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_quick).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        findViewById<LinearLayout>(R.id.lay_quick).startAnimation(quickAnim)
        val accountAnim = AnimationUtils.loadAnimation(this@LoginActivity, AppR.anim.slide_right_in)
        accountAnim.duration = 500
        accountAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_account).visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
                findViewById<LinearLayout>(R.id.lay_account).visibility = View.VISIBLE
            }

        })
        findViewById<LinearLayout>(R.id.lay_account).startAnimation(accountAnim)
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP removes any activities above an existing MainActivity and
     * reuses that instance rather than creating a new one; finish drops the login screen from the
     * back stack.
     */
    private fun startMainActivity() {
        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Finishing here keeps the user from returning to the login screen with the back button once
     * hobby selection opens.
     */
    private fun openSelectHobby() {
        SelectHobbyActivity2.start(this, 1)
        finish()
    }

    /**
     * Asks the user to bind the account. Confirming opens AccountSafeActivity tagged "login" and
     * leaves this screen open. Cancelling runs onUserLoadFailed, so the user still moves on as
     * after a normal login.
     */
    override fun showUser(model: UserBean) {
        ConfirmDialogBuilder(this@LoginActivity) {
            setContent(getString(AppR.string.bind_tip_login))
            setConfirmText(getString(AppR.string.bind_go))
            setOnConfirm {
                AccountSafeActivity.start(this@LoginActivity, "login")
            }
            setOnCancel {
                onUserLoadFailed()
            }
        }.show()
    }

    /**
     * Despite its name, this is the normal exit after login. It updates analytics properties,
     * reports RESULT_OK to the caller, then goes to hobby selection if the presenter needs setup
     * and to the main screen otherwise. needsSetup is set to true after a registration in
     * onActivityResult.
     */
    override fun onUserLoadFailed() {
        AnalyticsTracker.setUserProperties(this)
        setResult(RESULT_OK)
        if (presenter.needsSetup) {
            openSelectHobby()
        } else {
            startMainActivity()
        }
    }

    /**
     * The soft keyboard is hidden before the window goes away. overridePendingTransition must
     * follow super.finish() to replace the default exit animation with a slide toward the bottom.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(this)
        super.finish()
        overridePendingTransition(AppR.anim.no_anim, AppR.anim.slide_bottom_out)
    }

    /**
     * Wires listeners. This relies on initView having already created googleLogin and
     * faceBookLogin.
     */
    override fun onViewInitialized() {
        findViewById<EditText>(R.id.ed_login_psw).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(sequence: Editable) {
                // Six characters is the threshold; each change re-evaluates the button.
                passwordValid = sequence.length >= 6
                updateLoginButton()
            }

            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<AutoClearEditText>(R.id.ed_login_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(sequence: Editable) {
                // The phone field uses the same six-character rule as the password.
                phoneValid = sequence.length >= 6
                updateLoginButton()
            }

            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        // One callback serves both providers. On success the provider's LoginInfo goes to
        // presenter.registerUser behind a progress dialog. On error a generic toast is shown and
        // the message is ignored, and a cancel does nothing.
        val callback = object : ThirdPartyLoginCallback {
            override fun onError(message: String) {
                showToast(AppR.string.toast_login_failed)
            }

            override fun onSuccess(model: LoginInfo) {
                showProgressDialog()
                presenter.registerUser(model)
            }

            override fun onCancel() {
            }
        }

        googleLogin.setCallback(callback)
        faceBookLogin.setCallback(callback)


        // When checked, HideReturnsTransformationMethod shows the password as plain text; when
        // unchecked, it is masked again.
        findViewById<CheckBox>(R.id.iv_pwd_show)
            .setOnCheckedChangeListener { _, isPwdShow ->
                if (isPwdShow) {
                    findViewById<EditText>(R.id.ed_login_psw).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<EditText>(R.id.ed_login_psw).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        // Unchecking the terms disables login again, even if both fields are valid.
        findViewById<CheckBox>(R.id.cb_terms)
            .setOnCheckedChangeListener { _, _ ->
                updateLoginButton()
            }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }



        // The phone number is trimmed but the password is not, so surrounding spaces count as part
        // of it. The progress dialog stays up until a UserView callback navigates away.
        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            val phone = findViewById<AppCompatEditText>(R.id.ed_login_phone).text.toString().trim()
            val pwd = findViewById<EditText>(R.id.ed_login_psw).text.toString()
            showProgressDialog()
            presenter.loginWithPassword(phone, "0", pwd)
        }
        findViewById<TextView>(R.id.tv_login_forgetPsw).setOnClickListener {
            ForgetPswActivity.start(this@LoginActivity, 10006)
        }
        findViewById<LinearLayout>(R.id.lin_login_google).setOnClickListener {
            googleLogin.login()
        }
        findViewById<LinearLayout>(R.id.lin_login_facebook).setOnClickListener {
            faceBookLogin.login()
        }
        // Visitor entry asks the presenter for the current user, without any credentials.
        findViewById<TextView>(R.id.lin_login_visitor).setOnClickListener {
            showProgressDialog()
            presenter.loadCurrentUser()
        }
        findViewById<TextView>(R.id.tv_terms).setOnClickListener {
            AboutActivity.start(this@LoginActivity)
        }
        findViewById<TextView>(R.id.btn_register).setOnClickListener {
            // The request code 10002 is matched in onActivityResult to continue after a
            // registration.
            RegisterActivity.startForResult(this, 10002)
        }
        findViewById<TextView>(R.id.btn_show_account).setOnClickListener {
            showAccountPanel()
        }
        findViewById<ImageView>(R.id.iv_back_account).setOnClickListener {
            showQuickPanel()
        }
    }

    override fun loadData() {
    }

    /**
     * The entry animation pairs with the exit animation in finish. The account panel starts hidden
     * so the quick panel is shown first, and the final updateLoginButton call disables the button
     * at startup.
     */
    override fun initView() {
        overridePendingTransition(
            AppR.anim.slide_bottom_in, AppR.anim.no_anim
        )
        StatusBarHelper.setStatusBarColor(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<LinearLayout>(R.id.lay_account).visibility = View.GONE
        faceBookLogin = FaceBookLoginHelper(this)
        faceBookLogin.init()
        googleLogin = GoogleLoginHelper(this)
        googleLogin.init()
        updateLoginButton()
    }

    /**
     * Runs super first, then handles this screen's two request codes. Every result, whatever its
     * code, is also passed to both login helpers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            // back from registration: continue with the newly registered account
            presenter.needsSetup = true
            // Continues as the account from the current session and marks the presenter as needing
            // setup, which sends the new user to hobby selection in onUserLoadFailed.
            presenter.loginByAccount(UserSession.getCurrentUser().account)
        } else if (requestCode == 10006 && resultCode == RESULT_OK) {
            // Fills in the phone field from the recovery screen's "name" extra; if data is null,
            // setText receives null and the field is cleared.
            findViewById<AutoClearEditText>(R.id.ed_login_phone).setText(data?.getStringExtra("name"))
        }
        googleLogin.onActivityResult(requestCode, data)
        faceBookLogin.onActivityResult(requestCode, resultCode, data)
    }
}
