/*
 * Screen for notification preferences kept in the same pushSetting JSON as the privacy screen.
 * initView parses it into mPush, and the four switches read inverted flags: 0 means enabled, so a
 * checked switch writes 0 and an unchecked one writes 1. onPause serializes mPush, sends it
 * through the presenter and saves it into the current user on every pause. A button opens the
 * system notification settings for this app, falling back to the app details page if that launch
 * throws.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.CompoundButton
import com.google.gson.Gson
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.PushResponse
import com.dravevia.libros_books.ui.setting.presenter.SettingPushPresenter
import kotlinx.android.synthetic.main.activity_setting_push.*

class SettingPushActivity : BaseActivity<SettingPushPresenter>(R.layout.activity_setting_push),
    MvpView, CompoundButton.OnCheckedChangeListener {

    // Assigned in initView and mutated by onCheckedChanged until onPause persists it.
    private lateinit var mPush: PushResponse

    private fun startNotificationSettings() {
        try {
            val intent = Intent()

            // On API 26 and above the app notification settings page is addressed by the package
            // extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            } else {
                // Android 7.x y anteriores
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }

            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback a detalles de la app si falla
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }
            startActivity(intent)
        }
    }

    override fun onViewInitialized() {
        btn_open.setOnClickListener(FunctionClickListenerE {
            startNotificationSettings()
        })
    }

    private val title = "推送设置"
    override fun getScreenName(): String { return title }
    override fun initView() {
        showTitleRes(R.string.push_setting)

        mPush = Gson().fromJson(UserSession.getCurrentUser().pushSetting, PushResponse::class.java)
        // These flags store 0 when the notification is enabled
        switch_book_update.isChecked = mPush.bookupdate == 0
        switch_system.isChecked = mPush.system == 0
        switch_comment.isChecked = mPush.reply == 0
        switch_recommend.isChecked = mPush.recommend == 0

        // Listeners are set after the initial states, so loading the stored flags triggers no
        // writes back into mPush.
        switch_book_update.setOnCheckedChangeListener(this)
        switch_system.setOnCheckedChangeListener(this)
        switch_comment.setOnCheckedChangeListener(this)
        switch_recommend.setOnCheckedChangeListener(this)
    }

    override fun loadData() {

    }

    // Saves on every pause, so leaving for the system settings screen via btn_open also persists
    // current switch values.
    override fun onPause() {
        super.onPause()
        val push = Gson().toJson(mPush)
        presenter.updatePushSetting(push)
        val user = UserSession.getCurrentUser()
        user.pushSetting = push
        UserSession.saveUser(user)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Example: unchecking switch_book_update stores bookupdate = 1, the disabled value,
            // the reverse of the privacy screen's convention.
            R.id.switch_book_update -> mPush.bookupdate = if (isChecked) 0 else 1
            R.id.switch_system -> mPush.system = if (isChecked) 0 else 1
            R.id.switch_comment -> mPush.reply = if (isChecked) 0 else 1
            R.id.switch_recommend -> mPush.recommend = if (isChecked) 0 else 1
        }
    }
}
