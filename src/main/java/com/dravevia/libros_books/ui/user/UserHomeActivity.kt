/*
 * Shows a user's profile page: a header with cover, avatar, name, ID and description, follow and
 * fan counts, and a three-tab ViewPager. initView picks the user from the intent, or the session
 * user if there is none, and sets isOwner, which gates settings, background change, post
 * publishing and the profile tip. loadData then either shows the session user at once or asks the
 * presenter, whose showUser callback rebinds the header and rebuilds the tabs. An app bar offset
 * listener fades the toolbar in or out through animateToolbar, and onResume rebinds the owner's
 * data from the session.
 */
package com.dravevia.libros_books.ui.user

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.appbar.AppBarLayout
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.component.GlideImageLoader
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.net.res.PushResponse
import com.dravevia.libros_books.ui.account.MyProfileActivity
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.dialog.HomeBgImgDialog
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.ui.user.presenter.UserHomePresenter
import com.dravevia.libros_books.ui.user.presenter.UserHomeView
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.StatusBarHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.dravevia.libros_books.ui.account.CallbackClickListener
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_user_home.*
import org.jetbrains.anko.startActivity
import java.io.File

@SuppressLint("InflateParams")
class UserHomeActivity : BaseActivity<UserHomePresenter>(R.layout.activity_user_home), UserHomeView {

    /**
     * Returned by getScreenName as this screen's name.
     */
    private val title = "用户主页";
    /**
     * Set once in initView by comparing the shown account with the session account.
     */
    private var isOwner = false

    protected override fun getScreenName(): String = title

    /**
     * Assigned in initView, so initView must run before loadData, onResume or any listener reads
     * it, or access throws.
     */
    private lateinit var userBean: UserBean

    companion object {
        /**
         * Passing no user puts a null extra, so initView falls back to the session user and the
         * owner's own page opens.
         */
        fun start(context: Context, user: UserBean? = null) {
            val intent = Intent(context, UserHomeActivity::class.java)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }
    }


    /**
     * The owner path binds the session user at once and builds the tabs. Otherwise the intent data
     * is bound right away so the header is not empty while loading. The tabs only appear when the
     * presenter calls showUser.
     */
    protected override fun loadData() {
        if (isOwner) {
            showUser(UserSession.getCurrentUser())
        } else {
            showLoading()
            presenter.loadUser(userBean.account)
            bindUserInfo()
        }
    }

    protected override fun onViewInitialized() {
        //页面切换监听
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Position 1 is the posts tab, and only the owner gets the new-post button there.
                iv_new_post.visibility = if (position == 1 && isOwner) View.VISIBLE else View.GONE
                // Position 2 holds the message fragment only when isAuthor > 0, as showUser
                // chooses. Otherwise it is the discussion tab and the message input stays hidden.
                lay_publish.visibility = if (position == 2 && userBean.isAuthor > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        //添加跟贴
        iv_new_post.setOnClickListener(
                CallbackClickListener {
                    PostPublishActivity.start(this)
                    AnalyticsTracker.trackEvent(EventTag.user_home_publish_post)
                }
        )

        //发送留言
        lay_publish.setOnClickListener(CallbackClickListener {
            if (checkLogin()) {
                InputDialog(this) {
                    hint = getString(R.string.hint_liuyan)
                    // The message goes to the shown user's account, not the logged-in one.
                    onPublishClick = { content ->
                        presenter.sendMessage(userBean.account, content)
                    }
                }.showDialog()
            }
        })

        //点击返回页面
        iv_back.setOnClickListener(
                CallbackClickListener {
                    onBackPressed()
                }
        )

        //设置按钮响应
        iv_setting.setOnClickListener(
                CallbackClickListener {
                    if (isOwner) {
                        startActivity(Intent(this, MyProfileActivity::class.java))
                        AnalyticsTracker.trackEvent(EventTag.user_home_setting)
                    }
                }
        )

        //点击头像查看大图
        iv_photo.setOnClickListener(
            CallbackClickListener {
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asImageViewer(iv_photo, userBean.cover, GlideImageLoader())
                    .isShowSaveButton(false)
                    .show()
            })

        //点击关注
        tv_follow.setOnClickListener(CallbackClickListener {
            // The UI updates locally before the presenter answers. fansNum is adjusted from the
            // follow state before followChange, and followUser then gets isFollow as read after
            // it.
            if (checkLogin()) {
                if (userBean.isFollow == 1) {
                    userBean.fansNum -= 1
                } else {
                    userBean.fansNum += 1
                }
                userBean.followChange()
                presenter.followUser(userBean.account, userBean.isFollow == 1)
                refreshFollowButton()
            }
        })

        //点击背景图
        iv_header.setOnClickListener(CallbackClickListener {
            // Only the owner can change the background. The picker returns one image, cropped to a
            // 310:410 ratio and compressed, and the result comes back through onActivityResult
            // with CHOOSE_REQUEST.
            if (isOwner) {
                AnalyticsTracker.trackEvent(EventTag.user_home_bg)
                HomeBgImgDialog(this) {
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngine.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //固定方向
                        .minimumCompressSize(200)
                        .isWeChatStyle(true)
                        .isEnableCrop(true)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .withAspectRatio(310, 410)
                        .isCompress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }.showDialog()
            }
        })

        // FollowListActivity gets type 0 for the follow list and type 1 for the fans list of the
        // shown account.
        tv_follow_num.setOnClickListener { startActivity<FollowListActivity>("account" to userBean.account, "type" to 0) }
        tv_fans_num.setOnClickListener { startActivity<FollowListActivity>("account" to userBean.account, "type" to 1) }

        // The arrow rotation tracks the expand state: 0 when expanded, 180 when collapsed.
        iv_down.setOnClickListener(CallbackClickListener {
            tv_desc.toggle()
            if (tv_desc.isExpanded) {
                iv_down.rotation = 0f
            } else {
                iv_down.rotation = 180f
            }
        })

        // Captured by the listener below, so each threshold crossing starts only one fade instead
        // of one per offset event.
        var isToolbarTransparent = true
        lay_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val openUserInfoPosition = appBarLayout.height - lay_indicator.height
            indicator2.visibility =
                if (-verticalOffset >= openUserInfoPosition) View.VISIBLE else View.GONE
            // verticalOffset is 0 when the bar is fully expanded and grows negative as it
            // collapses, so scrolling past 50dp fades the toolbar in.
            if (-verticalOffset > resources.getDimension(R.dimen.dp_50)) {
                if (!isToolbarTransparent)
                    return@OnOffsetChangedListener
                isToolbarTransparent = false
                animateToolbar(0f, 1f)
            } else {
                if (isToolbarTransparent)
                    return@OnOffsetChangedListener
                isToolbarTransparent = true
                animateToolbar(1f, 0f)
            }
        })
    }

    protected override fun initView() {
        // The status bar starts transparent and not light, so its icons show over the header
        // image.
        StatusBarHelper.setTransparent(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, false)

        val user: UserBean? = intent.getSerializableExtra("user") as UserBean?
        userBean = user ?: UserSession.getCurrentUser()

        isOwner = userBean.account == UserSession.getCurrentUser().account

        iv_setting.visibility = if (isOwner) View.VISIBLE else View.GONE
        // The icons start white to match the transparent toolbar, and animateToolbar retints them
        // as it fades.
        iv_setting.setColorFilter(Color.WHITE)
        iv_more.visibility = if (!isOwner) View.VISIBLE else View.GONE
        iv_more.setColorFilter(Color.WHITE)
        // The title is hidden until the toolbar fades in and animateToolbar raises its alpha.
        tv_title.alpha = 0f

        tv_follow.visibility = if (!isOwner) View.VISIBLE else View.GONE
        iv_new_post.visibility = View.GONE
        lay_publish.visibility = View.GONE

        AnalyticsTracker.trackEvent(EventTag.user_home)
    }

    /**
     * Over 500 ms, value maps to the toolbar's white background alpha and to a gray tint for the
     * title and icons. For example, 0.5 gives v = 127, a half-opaque white background and a tint
     * of rgb(128,128,128). At 1 the background is opaque white and the icons are black.
     */
    private fun animateToolbar(from: Float, to: Float) {
        val animator = ValueAnimator.ofFloat(from, to).also {
            it.duration = 500
        }
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // Per animation, the status bar style is chosen once, on the first frame, whose value
            // is at or near the start value. A 0→1 fade picks the light style and a 1→0 fade picks
            // the dark one.
            private var statusBarApplied = false

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                val v = (255 * value).toInt()
                lay_toolbar.setBackgroundColor(Color.argb(v, 255, 255, 255))

                val tintColorValue = 255 - v
                val tintColor = Color.rgb(tintColorValue, tintColorValue, tintColorValue)
                tv_title.alpha = value
                iv_back.setColorFilter(tintColor)
                iv_setting.setColorFilter(tintColor)
                iv_more.setColorFilter(tintColor)

                if (!statusBarApplied) {
                    if (value < 0.5) {
                        //设置浅色状态栏
                        StatusBarHelper.setLightStatusBar(this@UserHomeActivity, true)
                    } else if (value > 0.5) {
                        //设置深色状态栏
                        StatusBarHelper.setLightStatusBar(this@UserHomeActivity, false)
                    }
                    statusBarApplied = true
                }
            }
        })
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the cover picker result is handled. Single selection mode means the first item is
        // the chosen image.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val selectionList = PictureSelector.obtainMultipleResult(data)
                val select = selectionList[0]

                // The compressed file is used if there is one, otherwise the cropped file.
                if (select.isCompressed) {
                    presenter.uploadCover(File(select.compressPath))
                } else {
                    presenter.uploadCover(File(select.cutPath))
                }
            }
        }
    }

    /**
     * 刷新关注状态
     */
    private fun refreshFollowButton() {
        // The counts are rewritten too, because a follow toggle changes fansNum.
        if (userBean.isFollow == 1) {
            tv_follow.setBackgroundResource(R.drawable.btn_follow)
            tv_follow.text = getString(R.string.followed)
        } else {
            tv_follow.setBackgroundResource(R.drawable.btn_main_8)
            tv_follow.text = getString(R.string.follow)
        }
        tv_follow_num.text = "${userBean.followNum} ${getString(R.string.title_follow)}"
        tv_fans_num.text = "${userBean.fansNum} ${getString(R.string.title_fans)}"
    }

    //界面恢复
    override fun onResume() {
        // The owner's data may have changed in MyProfileActivity, so the header is rebound from
        // the session. The tabs are not rebuilt.
        super.onResume()
        if (isOwner) {
            this.userBean = UserSession.getCurrentUser()
            bindUserInfo()
        }
    }

    /**
     * Called after a cover upload. It stores the new URL on userBean so later binds keep showing
     * it.
     */
    override fun showCover(mainCover: String) {
        userBean.mainCover = mainCover
        ImageLoader.loadHeadImage(this, userBean.mainCover, iv_header)
    }

    //更新数据
    override fun showUser(user: UserBean) {
        // Each call rebuilds the whole pager with new fragments from the current userBean.
        userBean = user;
        bindUserInfo()
        refreshFollowButton()

        val fragments = ArrayList<Fragment>()
        // The third title is filled in below, to match the fragment chosen for that slot.
        val titles = arrayOf(R.string.home, R.string.title_post, 0)
        fragments.add(UserHomeOtherFragment.create(userBean))
        fragments.add(UserHomePostFragment.create(userBean))
        if (userBean.isAuthor > 0) {
            titles[2] = R.string.title_liuyan
            fragments.add(UserHomeLiuyanFragment.newInstance(userBean))
        } else {
            titles[2] = R.string.tab_discussion
            fragments.add(UserHomeDiscussionFragment.newInstance(userBean))
        }

        vp.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // Both indicators get the same titles, so the pinned copy always matches the inline one.
        PagerIndicatorBinder.bind(vp, indicator, titles, false)
        PagerIndicatorBinder.bind(vp, indicator2, titles, false)
    }

    private fun bindUserInfo() {
        val pushResponse: PushResponse? = GsonUtils.fromJson(userBean.pushSetting, PushResponse::class.java)

        tv_name.text = userBean.nickName
        tv_title.text = userBean.nickName
        tv_id.text = "ID:" + userBean.account

        // It only collapses when the text really changes, so rebinding the same description, as in
        // onResume, keeps the user's expanded state.
        if (tv_desc.text.toString() != userBean.desc) {
            tv_desc.collapse()
            iv_down.rotation = 0f
        }

        // Registered before the text is set, so it sees the layout for the new text. It shows the
        // arrow if the last line is ellipsized or there are more than 3 lines, then removes itself
        // so it runs once per bind.
        tv_desc.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                iv_down.visibility = if (tv_desc.layout.getEllipsisCount(tv_desc.lineCount - 1) > 0 || tv_desc.lineCount > 3)
                    View.VISIBLE else View.GONE
                tv_desc.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        tv_desc.text = userBean.desc
        ImageLoader.loadImage(this, userBean.cover, iv_photo)
        ImageLoader.loadHeadImage(this, userBean.mainCover, iv_header)

        // The profile-completion tip shows only on the owner's page, and only while country, city
        // or birthday is empty.
        view_user_tip.visibility = if (isOwner) {
            if (userBean.country.isEmpty() || userBean.city.isEmpty() || userBean.birthday.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }
}
