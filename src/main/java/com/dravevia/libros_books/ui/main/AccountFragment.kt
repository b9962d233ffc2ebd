/*
 * Account screen that shows the current user's points, coins, name, ID and avatar and routes taps
 * to the account-related activities. Profile data enters through updateUserInfo, both from
 * UserSession when data loads and from "USER_INFO_CHANGE" events posted on LiveEventBus. Most
 * entries call checkLogin() before starting their activity. Shared preferences hold the night-mode
 * setting, the new-download marker and a one-time flag for the pet tip dialog, and onResume reads
 * the last two each time the screen returns.
 */
package com.dravevia.libros_books.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.account.BillingActivity
import com.dravevia.libros_books.ui.account.ExchangeActivity
import com.dravevia.libros_books.ui.account.FeedBackActivity
import com.dravevia.libros_books.ui.account.MyCommentActivity
import com.dravevia.libros_books.ui.account.MyDownLoadActivity
import com.dravevia.libros_books.ui.account.MyFollowActivity
import com.dravevia.libros_books.ui.account.MyWalletActivity
import com.dravevia.libros_books.ui.account.ReadRecordActivity
import com.dravevia.libros_books.ui.booklist.MyBookListActivity
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.PetTipDialog
import com.dravevia.libros_books.ui.main.presenter.AccountPresenter
import com.dravevia.libros_books.ui.pet.PetActivity
import com.dravevia.libros_books.ui.setting.SettingActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.CacheUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.ReadSettingManager
import kotlinx.android.synthetic.main.fragment_account.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * 类名称：我的资料页
 */
class AccountFragment : BaseFragment<AccountPresenter>(R.layout.fragment_account), MvpView {

    /**
     * 用于在Activity中生成Fragment实例
     */
    companion object {
        /**
         * Arguments are set to an empty Bundle, so the fragment carries no parameters.
         */
        fun newInstance() = AccountFragment().apply {
            arguments = Bundle()
        }
    }

    override fun loadData() {
        // Fills the views from whatever user UserSession currently holds; later changes arrive
        // through the event observer.
        updateUserInfo(UserSession.getCurrentUser())
    }


    /**
     * 数据初始化
     */
    override fun initView() {
        //设置toobar高度
        BarUtils.addMarginTopEqualStatusBarHeight(lay_title)
        tv_version.text = "V2.2.103"
        //设置夜间模式切换按钮的状态
        switch_night.setChecked(AppPrefs.isNightMode())
        //设置缓存
        val cacheSize = CacheUtils.getTotalCacheSize(mContext)
        // The size is formatted once here; after a clear the label is set to empty instead of
        // being measured again.
        tv_cache.text = CacheUtils.formatFileSize(cacheSize)
    }

    /**
     * 数据显示及逻辑处理
     */
    override fun initLazyData() {
        // The observer uses this fragment as its lifecycle owner, so the subscription is tied to
        // the fragment's lifecycle and is not removed by hand.
        LiveEventBus.get("USER_INFO_CHANGE", UserBean::class.java)
            .observe(this, Observer { updateUserInfo(it) })

        // Reading record, follow list and download manager open without the checkLogin gate that
        // most other entries use.
        btn_record.setOnClickListener {
            ReadRecordActivity.start(mContext)
        }
        //设置
        btn_setting.setOnClickListener {
            SettingActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.presonal_setting)
        }

        //个人主页
        iv_photo.setOnClickListener {
            if (checkLogin()) {
                AnalyticsTracker.trackEvent(EventTag.presonal_photo)
                UserHomeActivity.start(mContext)
            }
        }

        //充值
        btn_recharge.setOnClickListener {
            if (checkLogin()) {
                BillingActivity.start(mContext)
                AnalyticsTracker.trackEvent(EventTag.presonal_recharge)
            }
        }

        //我的钱包
        lay_my_wallet.setOnClickListener {
            if (checkLogin()) MyWalletActivity.start(mContext)
        }
        //我的关注
        lay_follow.setOnClickListener {
            MyFollowActivity.start(mContext)
        }

        //我的评论
        lay_my_taolun.setOnClickListener {
            if (checkLogin()) {
                MyCommentActivity.start(mContext)
            }
        }

        //兑换中心
        lay_exchange.setOnClickListener {
            if (checkLogin()) {
                ExchangeActivity.start(mContext)
                AnalyticsTracker.trackEvent(EventTag.presonal_store)
            }
        }

        //下载管理
        lay_book_download.setOnClickListener {
            // The flag is reset before navigating, so the next onResume keeps the download dot
            // hidden.
            AppPrefs.setNewDownload(false)
            view_point_download.visibility = View.GONE
            MyDownLoadActivity.start(mContext)
        }

        //意见反馈
        lay_feedback.setOnClickListener {
            if (checkLogin()) {
                FeedBackActivity.start(mContext)
            }
        }

        //清除缓存
        lay_clear_cache.setOnClickListener {
            ConfirmDialogBuilder(mContext) {
                setTitle(getString(R.string.account_clearCahe))
                setContent(getString(R.string.toast_clear_cache))
                setOnConfirm {
                    showLoading()
                    // Clearing runs on a background thread; the loading state, toast and label are
                    // handled back on the UI thread.
                    doAsync {
                        CacheUtils.clearAppCache(mContext)
                        mContext.runOnUiThread {
                            dismissLoading()
                            showToast(R.string.toast_clear_succse)
                            tv_cache.text = ""
                        }
                    }
                }
            }.show()
        }

        //宠物
        lay_pet.setOnClickListener {
            if (checkLogin()) PetActivity.start(mContext)
        }

        //夜间模式
        switch_night.setOnCheckedChangeListener { view, isChecked ->
            AppPrefs.setNightMode(isChecked)
            // The setting is written both to AppPrefs and to ReadSettingManager, and then the host
            // activity is cast to BaseActivity, which throws if the fragment sits in any other
            // activity.
            val instance = ReadSettingManager.getInstance()
            instance.setNightMode(isChecked)
            (activity as BaseActivity<*>).requestPermission()
        }

        lay_booklist.setOnClickListener {
            if (checkLogin()) MyBookListActivity.start(mContext)
        }

    }

    /**
     * Points and coins are shown from the bean even when nobody is logged in; only the name, ID,
     * avatar and bind dot depend on login state. Any exception is printed and swallowed, so views
     * set before the failure keep their new values and the rest keep their old ones.
     */
    private fun updateUserInfo(bean: UserBean) {
        try {
            tv_jifen.text = bean.myIntegral.toString()
            tv_coin.text = bean.money.toString()
            if (UserSession.isLoggedIn()) {
                bindUserProfile(bean)
            } else {
                view_point_bind.visibility = View.GONE
                tv_name.text = ""
                tv_id.text = ""
                iv_photo.setImageResource(R.mipmap.ic_default_head)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog appears only while the "pet_dialog" preference is false. The flag is stored
        // right after showing, whether or not the user confirms. On the first resume the flag
        // reads false, so the dialog shows and true is saved; later resumes skip it.
        if (!SPUtils.getInstance().getBoolean("pet_dialog")) {
            object : PetTipDialog(mContext) {
                override fun onConfirm() {
                    if (checkLogin()) {
                        val pet = Intent(mContext, PetActivity::class.java)
                        // With CLEAR_TOP, an existing PetActivity in the task is brought forward
                        // and the activities above it are closed.
                        pet.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(pet)
                    }
                }
            }.showDialog()
            SPUtils.getInstance().put("pet_dialog", true)
        }
        // Checked on every resume, so a download that finished elsewhere shows its dot when the
        // user comes back.
        view_point_download.visibility = if (AppPrefs.isNewDownload()) View.VISIBLE else View.GONE
    }

    /*重新用用户数据填充相应的view*/
    fun bindUserProfile(userBean: UserBean) {
        tv_name.text = userBean.nickName
        tv_id.text = "ID:" + userBean.account
        ImageLoader.loadHeadImage(mContext, userBean.cover, iv_photo, true) //加载用户头像
        // The dot is hidden only for a non-guest with at least one classification ID. A guest with
        // IDs, or a non-guest with an empty list, sees it.
        if (!userBean.isGuest() && userBean.classificationIDs.isNotEmpty()) {
            view_point_bind.visibility = View.GONE
        } else {
            view_point_bind.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
