/*
 * Shows an animated splash while startup work runs in the background, then routes to the guide,
 * the notice list or the main screen. loadData runs app setup, SDK init, both data migrations and
 * a check of the launch extras on a background thread, and then asks the presenter to fetch server
 * hosts. initView plays the GIF once and sets animationEnded when it stops. navigateToPage, the
 * SplashView callback that ends the splash, reads that flag to pick its delay and reads
 * hasPushMessage to pick its target, so these fields are shared between the background thread,
 * Glide callbacks and main-thread code.
 */
package com.dravevia.libros_books.ui.common

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dravevia.bookista.R
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.db.migration.BookMigrator
import com.dravevia.libros_books.db.migration.NoticeMigrator
import com.dravevia.libros_books.ui.common.presenter.SplashPresenter
import com.dravevia.libros_books.ui.common.presenter.SplashView
import com.dravevia.libros_books.ui.main.MainActivity
import com.dravevia.libros_books.ui.notice.NoticeActivity
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.StatusBarHelper
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.doAsync

class SplashActivity :
    BaseActivity<SplashPresenter>(R.layout.activity_splash),
    SplashView {
    /**
     * This is set on the background thread when the launch extras hold a push message id, and it
     * is read later when the delayed navigation runs.
     */
    private var hasPushMessage = false
    private var animationEnded = false
    private var initialized = false

    /**
     * With the animation done, the route is chosen at once. Otherwise it waits 2000 ms. Either way
     * this activity finishes after starting the next screen.
     */
    override fun navigateToPage(@IdRes pageId: Int) {
        initSdkOnce()
        // Wait for the splash animation unless it has already finished
        Handler(Looper.getMainLooper()).postDelayed({
            // The flag is stored before GuideActivity starts, so the guide opens only on the first
            // launch and later launches take the notice or main branch.
            if (!SPUtils.getInstance().getBoolean("isGuide", false)) {
                SPUtils.getInstance().put("isGuide", true)
                startActivity(Intent(getActivity(), GuideActivity::class.java))
            } else {
                if (hasPushMessage) {
                    NoticeActivity.start(getActivity())
                } else {
                    val mainIntent = Intent(getActivity(), MainActivity::class.java)
                    // Assigning flags replaces any earlier ones, and adding SINGLE_TOP with
                    // CLEAR_TOP hands the intent to an existing MainActivity on top instead of
                    // creating a new one.
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // A pageId of 0 means no page was requested, so the "id" extra is left off
                    // entirely.
                    if (pageId != 0) {
                        mainIntent.putExtra("id", pageId)
                    }
                    startActivity(mainIntent)
                }
            }
            finish()
        }, if (animationEnded) 0L else 2000L)
    }

    private val title = "app启动"

    override fun getScreenName(): String = title

    override fun loadData() {
        // doAsync runs these steps in order off the main thread, so the migrations only start
        // after setupApp and the SDK init have returned.
        doAsync {
            MyApplication.getInstance().setupApp()
            initSdkOnce()
            NoticeMigrator.getInstance(this@SplashActivity).migrateData()
            BookMigrator.getInstance(this@SplashActivity).migrateData()
            intent?.extras?.let { bundle ->
                var data = ""
                // Each extra becomes a "key : value" line in the debug log, for example "foo :
                // bar" followed by a newline.
                bundle.keySet()?.forEach {
                    data += "$it : ${bundle[it]} \n"
                }
                LogUtils.logDebug("消息点击", data)
                // Opened from a push notification
                if (bundle.containsKey("google.message_id")) {
                    presenter.loadNotices()
                    hasPushMessage = true
                }
            }
            // Server hosts are requested on every launch, whether or not the app was opened from a
            // push.
            presenter.fetchServerHosts(getActivity())
        }
    }

    override fun initView() {
        StatusBarHelper.setTransparent(this, 0, null)
        val requestBuilder: RequestBuilder<GifDrawable> =
            (Glide.with(getActivity())
                .asGif()
                .placeholder(R.mipmap.splash_img) as RequestBuilder<GifDrawable>)
                .load(R.mipmap.splash_img_gif)
        requestBuilder.listener(
            object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Play the GIF once and note when it ends
                    resource?.setLoopCount(1)
                    // The callback sets only the flag. It does not navigate, so a navigation
                    // already scheduled with the 2000 ms delay keeps that delay.
                    resource?.registerAnimationCallback(
                        object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                animationEnded = true
                            }
                        },
                    )
                    // Returning false lets Glide go on to put the GIF into img.
                    return false
                }

                // Returning false keeps Glide's default failure handling. animationEnded then
                // stays false, so navigation always waits the full 2000 ms.
                override fun onLoadFailed(
                    exception: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false
            },
        )
        requestBuilder.into(img)
    }

    /**
     * This is called from both loadData and navigateToPage. It marks itself done only when a user
     * is logged in, so a call made while logged out does nothing and a later call tries again.
     */
    fun initSdkOnce() {
        if (initialized) return
        if (UserSession.isLoggedIn()) {
            initialized = true
            AnalyticsTracker.setUserProperties(this)
        }
    }
}
