/*
 * Screen with seven switches that edit privacy flags kept in the current user's pushSetting JSON.
 * initView parses that JSON with Gson into mPush and sets each switch from its flag, where 1 means
 * on and any other value means off. onCheckedChanged writes 1 or 0 back into mPush as switches
 * move. onPause serializes mPush, sends it through the presenter's updatePushSetting and stores it
 * in the saved user. initView must run before any switch callback or onPause, because mPush is
 * lateinit and only assigned there.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.google.gson.Gson
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.PushResponse
import com.dravevia.libros_books.ui.setting.presenter.SettingPushPresenter
import kotlinx.android.synthetic.main.activity_setting_privacy.*

class SettingPrivacyActivity : BaseActivity<SettingPushPresenter>(R.layout.activity_setting_privacy),
    MvpView, CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Needs no extras, since the screen reads all of its state from UserSession.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPrivacyActivity::class.java))
        }
    }

    // Holds the edited flags between initView and the next onPause; switch changes only touch this
    // object until then.
    private lateinit var mPush: PushResponse

    private val title = "隐私设置"
    override fun getScreenName(): String { return title }

    override fun initView() {
        showTitleRes(R.string.setting_privacy)

        mPush = Gson().fromJson(UserSession.getCurrentUser().pushSetting, PushResponse::class.java)
        switch_desc.isChecked = mPush.myDesc == 1
        switch_read.isChecked = mPush.myRead == 1
        switch_discussion.isChecked = mPush.myDiscussion == 1
        switch_follow.isChecked = mPush.myFollow == 1
        switch_talk.isChecked = mPush.myTalk == 1
        switch_booklist.isChecked = mPush.myBookList == 1
        switch_liuyan.isChecked = mPush.myMsgBoard == 1
        // The message-board row is shown only when isAuthor is above zero. Its flag is still
        // saved either way.
        val show = UserSession.getCurrentUser().isAuthor > 0
        lay_liuyan.visibility = if (show) View.VISIBLE else View.GONE

        // Listeners are attached after the initial isChecked values are set, so loading the stored
        // flags does not call onCheckedChanged.
        switch_desc.setOnCheckedChangeListener(this)
        switch_read.setOnCheckedChangeListener(this)
        switch_discussion.setOnCheckedChangeListener(this)
        switch_follow.setOnCheckedChangeListener(this)
        switch_talk.setOnCheckedChangeListener(this)
        switch_booklist.setOnCheckedChangeListener(this)
        switch_liuyan.setOnCheckedChangeListener(this)

    }

    override fun loadData() {

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Example: turning switch_read off sets myRead to 0, which the next onPause serializes
            // and saves.
            R.id.switch_desc -> mPush.myDesc = if (isChecked) 1 else 0
            R.id.switch_read -> mPush.myRead = if (isChecked) 1 else 0
            R.id.switch_discussion -> mPush.myDiscussion = if (isChecked) 1 else 0
            R.id.switch_follow -> mPush.myFollow = if (isChecked) 1 else 0

            R.id.switch_talk -> mPush.myTalk = if (isChecked) 1 else 0
            R.id.switch_booklist -> mPush.myBookList = if (isChecked) 1 else 0
            R.id.switch_liuyan -> mPush.myMsgBoard = if (isChecked) 1 else 0
        }
    }

    // Runs on every pause, even when nothing changed, so the JSON is resent and resaved each time
    // the screen leaves the foreground.
    override fun onPause() {
        super.onPause()
        val push = Gson().toJson(mPush)
        presenter.updatePushSetting(push)
        val user = UserSession.getCurrentUser()
        user.pushSetting = push
        UserSession.saveUser(user)
    }
}
