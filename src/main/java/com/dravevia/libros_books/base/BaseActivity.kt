/*
 * Provides the shared base for screens, with a fixed onCreate sequence: layout, status holder and
 * loading helper, status bar, presenter creation and attach, then the initView, onViewInitialized
 * and loadData hooks. The presenter type comes from the subclass's generic argument by reflection
 * and is detached again in onDestroy. The MvpView calls route to the status holder for content,
 * empty and error states, to toasts, or to a single loading dialog. The base also fixes the font
 * scale at 1, hides the keyboard on taps outside a focused EditText, sets screen brightness from
 * night mode and logs a screen_view event on each resume.
 */
package com.dravevia.libros_books.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.base.view.Presenter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.LoadingDialog
import com.dravevia.libros_books.util.BrightnessUtils
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.widget.status.StatusHolder
import com.dravevia.libros_books.widget.status.StatusHolder.StatusWrapper
import com.dravevia.libros_books.widget.status.StatusType
import java.lang.reflect.ParameterizedType
import java.util.Locale

abstract class BaseActivity<T : Presenter>(private val layoutId: Int) : AppCompatActivity(),
    MvpView {
    protected lateinit var presenter: T
    lateinit var loadingHelper: LoadingHelper
        private set
    private var loadingDialog: LoadingDialog? = null
    private lateinit var statusHolder: StatusWrapper
    /**
     * Subclasses return a view here to limit the status overlays to that view; by default, null
     * wraps the whole activity.
     */
    protected open fun getStatusWrapView2(): View? {
        return null
    }

    private fun initStatusHolder() {
        val wrap = getStatusWrapView2()
        statusHolder = if (wrap != null) {
            StatusHolder.getDefault().wrap(wrap)
        } else {
            StatusHolder.getDefault().wrap(this)
        }
    }

    override fun showContent() {
        statusHolder.showContent()
    }

    override fun showToast(resId: Int) {
        ToastUtils.showShort(resId)
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The configuration from newBase has its font scale set to 1, and a context built from that
     * configuration is attached, so text ignores the system font size on API 24 and above.
     */
    override fun attachBaseContext(newBase: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val newOverride = newBase.resources.configuration
            // 重置系统字体缩放
            if (newOverride.fontScale != 1f) {
                newOverride.fontScale = 1f
            }
            // 强制指定为阿拉伯语
            if ("bookista_es" == "bookista_ar") {
                newOverride.setLocale(Locale("ar"))
                val localeList = LocaleList(Locale("ar"))
                newOverride.setLocales(localeList)
                LocaleList.setDefault(localeList)
            }
            super.attachBaseContext(newBase.createConfigurationContext(newOverride))
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Dismisses any open dialog first, so only the newest one is kept and later dismissed.
     */
    override fun showLoading(cancelable: Boolean, touchOutside: Boolean) {
        getViewContext()
        dismissLoading()
        loadingDialog = LoadingDialog(this).showDialog(cancelable, touchOutside)
    }

    /**
     * Despite its name, this only adjusts brightness: night mode forces level 10, otherwise the
     * override is reset. It runs on every onResume.
     */
    fun requestPermission() {
        if (AppPrefs.isNightMode()) {
            BrightnessUtils.setBrightness(this, 10)
        } else {
            BrightnessUtils.resetBrightness(this)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN goes through the base dispatch; other actions are passed straight to
        // the window and fall back to onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutside(view, ev)) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The non-null assertion holds because isTouchOutside returns true only for a
                // non-null EditText.
                imm.hideSoftInputFromWindow(view!!.windowToken, 0)
                view.clearFocus()
                // Reports regained window focus after the EditText loses focus.
                onWindowFocusChanged(true)
            }
            return super.dispatchTouchEvent(ev)
        }
        return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun createPresenter(): T {
        val type = javaClass.genericSuperclass
        return (if (type is ParameterizedType) {
            type.actualTypeArguments[0] as Class<*>
        } else {
            EmptyPresenter::class.java
        }).newInstance() as T
    }

    /**
     * Uses strict bounds, so a tap exactly on an edge counts as outside. For example, an EditText
     * at (100, 200) that is 300 by 50 keeps the keyboard only for x in (100, 400) and y in (200,
     * 250). Views that are not EditText never count as outside.
     */
    open fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Initialize views instantly. This method is invoked in onCreate().
     */
    protected abstract fun initView()

    /**
     * Load data. This method is invoked in onCreate() and on retry.
     */
    protected abstract fun loadData()

    /**
     * When no user is logged in, LoginActivity opens with request code 10005 and false is
     * returned, so callers should stop the guarded action.
     */
    override fun checkLogin(): Boolean {
        if (UserSession.isLoggedIn()) {
            return true
        }
        val intent = Intent(this@BaseActivity, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, 10005)
        return false
    }

    override fun showEmpty() {
        statusHolder.showEmpty()
    }

    override fun showError() {
        statusHolder.showError()
    }

    override fun showNetworkError() {
        statusHolder.showNetworkError()
    }

    override fun getViewContext(): Context {
        return this
    }

    fun getActivity(): Activity = this

    private val simpleClassName: String = javaClass.simpleName

    protected abstract fun getScreenName(): String

    protected open fun onPreInit() {}

    protected open fun onViewInitialized() {}

    /**
     * Wired as the status holder's retry task in onCreate; by default it simply reloads the data.
     */
    protected open fun onRetry() {
        loadData()
    }

    /**
     * set toolbar title
     */
    protected fun showTitle(title: String) {
        bindTitleAdapter(ToolbarAdapter(title))
    }

    open fun showStatus(status: StatusType) {
        statusHolder.showStatus(status)
    }

    protected fun showTitleRes(@StringRes titleRes: Int) {
        showTitle(getString(titleRes))
    }

    /**
     * Registers the adapter as the TITLE view and shows it as a header above the content.
     */
    protected fun bindTitleAdapter(adapter: LoadingHelper.Adapter<*>) {
        loadingHelper.register(ViewType.TITLE, adapter)
        loadingHelper.setDecorHeader(ViewType.TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.logDebug(
            "Activity",
            simpleClassName + ".onCreate() ================"
        )

        // 强制指定为阿拉伯语
        if ("bookista_es" == "bookista_ar" && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val res = resources
            val conf = res.configuration
            conf.setLocale(Locale("ar"))
            conf.setLayoutDirection(Locale("ar"))
            Locale.setDefault(Locale("ar"))
            res.updateConfiguration(conf, res.displayMetrics)
        }
        // onPreInit runs before setContentView. If layoutId is 0, the status holder and
        // loadingHelper are never initialized, and the status and title methods must not be
        // called.
        onPreInit()
        if (layoutId != 0) {
            setContentView(layoutId)
            initStatusHolder()
            loadingHelper = LoadingHelper(this)
            statusHolder.setRetryTask { onRetry() }
        }
        setStatusBar()
        // The presenter is attached before initView, so initView and loadData can use it.
        presenter = createPresenter()
        presenter.attach(this)
        initView()
        onViewInitialized()
        loadData()
    }

    fun setStatusBar() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setDarkText(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        // Detaches the presenter so it stops holding this view after destruction.
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        requestPermission()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        // The screen name comes from the subclass and is sent as the screen_view event parameter.
        bundle.putString("screen_name", getScreenName())
        mFirebaseAnalytics.logEvent("screen_view", bundle)
    }
}
