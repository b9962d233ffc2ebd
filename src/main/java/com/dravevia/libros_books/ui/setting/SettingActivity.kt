/*
 * Settings screen linking to the push, privacy, account safety, hobby, rating and about pages. The
 * image-loading switch is set from AppPrefs in initView and writes back through
 * SwitchChangeListener. The push, privacy, safety and hobby rows first pass checkLogin. onResume
 * recomputes the logout, bind and hobby-hint visibility from UserSession on every return to the
 * screen.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.common.SelectHobbyActivity2
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity<EmptyPresenter>(R.layout.activity_setting) {
    private val title="设置"

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun getScreenName() = title

    override fun initView() {
        showTitleRes(R.string.settings)

        switch_load.isChecked = AppPrefs.isImageLoadClose()
    }

    override fun loadData() {


    }

    override fun onViewInitialized() {
        // Toggles are saved through SwitchChangeListener to the same preference that initView
        // reads.
        switch_load.setOnCheckedChangeListener(SwitchChangeListener)

        tv_push.setOnClickListener {
            // A false result from checkLogin stops the navigation.
            if (!checkLogin()) return@setOnClickListener
            startActivity<SettingPushActivity>()
        }

        tv_privacy.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            startActivity<SettingPrivacyActivity>()
        }

        tv_safe.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            startActivity<AccountSafeActivity>()
            AnalyticsTracker.trackEvent(EventTag.setting_safe)
        }

        tv_hobby.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            startActivity<SelectHobbyActivity2>()
            AnalyticsTracker.trackEvent(EventTag.setting_hobby)
        }

        tv_score.setOnClickListener {
            launchAppStore(this)
            AnalyticsTracker.trackEvent(EventTag.setting_appstore)
        }

        tv_about.setOnClickListener {
            startActivity<AboutActivity>()
        }

        btn_logout.setOnClickListener {
            // The button only opens LoginActivity; no session state is cleared here.
            startActivity<LoginActivity>()
        }
    }

    private fun launchAppStore(context: Context) {
        try {
            // The market scheme with this app's package, bound to the Play Store package, opens
            // the store page for this app.
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        btn_logout.visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        // The bind row shows only for a logged-in guest.
        tv_bind.visibility = if (UserSession.isLoggedIn() && UserSession.getCurrentUser().isGuest()) View.VISIBLE else View.GONE
        // The hobby hint shows while the user has no classification IDs and is hidden once any are
        // chosen.
        view_hobby.visibility =if(UserSession.getCurrentUser().classificationIDs.isEmpty()) View.VISIBLE else View.GONE
    }

}
