/*
 * Application subclass that sets up process-wide services and holds the singleton reference to
 * itself. attachBaseContext pins the font scale and installs MultiDex. onCreate stores the
 * instance and sets up the utility library, logging, crash handling and the RxJava error hook.
 * setupApp then configures toasts, the notification channel, ads, the HTTP client and UI defaults,
 * and starts the foreground and network listeners. The rating prompt is shared between a Timer
 * thread and the foreground listener through adDialogPending: a prompt that comes due in the
 * background waits for the next return to the foreground.
 */
package com.dravevia.libros_books

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.LocaleList
import android.util.Base64
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.db.SessionHolder
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.CrashHandler
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.widget.status.StatusHolder
import com.dravevia.libros_books.widget.status.StatusView
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.plugins.RxJavaPlugins
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

class MyApplication : Application() {

    companion object {
        /**
         * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
         * because it is lateinit.
         */
        private lateinit var instance: MyApplication

        @JvmStatic
        @Synchronized
        fun getInstance(): MyApplication {
            return instance
        }

        /**
         * Returns the same reference as getInstance but without taking the companion's lock.
         */
        @JvmStatic
        fun getSafeInstance(): MyApplication = instance

        var isMobileDataNow: Boolean = false
            @JvmStatic get
    }

    // set when the rating prompt came due while the app was in the background
    private var adDialogPending: Boolean = false

    /**
     * The pending flag is cleared first, so the next foreground event does not show the prompt
     * again. If no activity is on top, the call returns and the prompt is dropped. The rating date
     * is recorded before the dialog appears, whether the user confirms or cancels.
     */
    private fun showRatingDialog() {
        adDialogPending = false
        val host = ActivityUtils.getTopActivity() ?: return
        AppPrefs.recordRatingDate()
        ConfirmDialogBuilder(host) {
            setContent(getString(R.string.app_rating))
            setCancelText(getString(R.string.cancel_no))
            setConfirmText(getString(R.string.confirm_yes))
            setOnConfirm {
                AnalyticsTracker.trackEvent(EventTag.app_score_confirm)
                AppPrefs.markRated()
                try {
                    // The market URI is limited to the com.android.vending package. If no app
                    // handles it, startActivity throws and the catch only prints the stack trace.
                    val uri = Uri.parse("market://details?id=" + "com.dravevia.bookista")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.android.vending")
                    // NEW_TASK is needed because startActivity is called on the Application
                    // context, not on an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.app_score_cancel)
            }
        }.show()
    }

    private fun registerAppStatusListener() {
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                // Only acts when scheduleRatingPrompt found the app in the background when its
                // timer fired.
                if (!adDialogPending) return
                // Handler() binds to the looper of the calling thread. The dialog appears 2000 ms
                // after returning to the foreground.
                Handler().postDelayed({ showRatingDialog() }, 2000)
            }

            override fun onBackground(activity: Activity) {}
        })
    }

    /**
     * Creates a low-importance channel with no lights, vibration or sound. Creating it again with
     * the same id on a later start does not change an existing channel's importance.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createReadAloudChannel() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel("channel_read_aloud", "read_aloud", NotificationManager.IMPORTANCE_LOW).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
        }
        nm.createNotificationChannels(listOf(channel))
    }

    private fun initAds() {
        MobileAds.initialize(this, getString(R.string.AdMob_id))
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating("T")
                .build()
        )
    }

    /**
     * Sets up the Facebook SDK, then logs the key hash of each signing certificate. The hash is an
     * SHA-1 digest, Base64-encoded with DEFAULT flags, so it ends with a newline. A missing
     * package or algorithm is silently ignored.
     */
    private fun logFacebookKeyHash() {
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)
        try {
            val pInfo = packageManager.getPackageInfo("com.dravevia.bookista", PackageManager.GET_SIGNATURES)
            pInfo.signatures.forEach {
                val md = MessageDigest.getInstance("SHA")
                md.update(it.toByteArray())
                val keyHash = Base64.encodeToString(md.digest(), 0)
                println("Facebook KEY HASH:$keyHash")
                LogUtils.logDebug("Facebook KEY HASH", keyHash)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }

    /**
     * Builds the shared client with 30-second read, write and connect timeouts. The logging
     * interceptor's print level is NONE, so it prints no request or response logs.
     */
    private fun initNetworking() {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(30000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        builder.build()
        OkGo.getInstance().init(this).setOkHttpClient(builder.build())
    }

    /**
     * Uses utility classes that onCreate's Utils.init must already have set up. It increments the
     * stored app start count on every call.
     */
    fun setupApp() {
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.bg_toast)
        ToastUtils.getDefaultMaker().setTextSize(16)
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE)
        AppPrefs.incrementAppStartCount()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createReadAloudChannel()
        }
        logFacebookKeyHash()
        initAds()
        initNetworking()
        registerAppStatusListener()

        // WidthDP is the pixel width divided by density. For example, 1080 px at density 3.0 gives
        // 360.
        LogUtils.logDebug("屏幕信息", "Width:${ScreenUtils.getScreenWidth()}\tHeight:${ScreenUtils.getScreenHeight()}\tDensity:${ScreenUtils.getScreenDensity()}\tDensityDpi:${ScreenUtils.getScreenDensityDpi()}\tWidthDP:${ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()}")

        XPopup.setShadowBgColor(Color.parseColor("#aa000000"))

        LiveEventBus.config()

        // An existing StatusView is reused and only its status is changed. Any other view is
        // replaced by a new StatusView bound to the holder's retry task.
        StatusHolder.setDefaultAdapter { holder, view, type ->
            val v = when (view) {
                is StatusView -> view
                else -> StatusView(holder.context, holder.retryTask)
            }
            v.setStatus(type)
            v
        }

        SessionHolder.getInstance()

        // Smart refresh layout setup
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setEnableHeaderTranslationContent(true)
            // The refresh header moves the content down with it and uses the app's main color.
            MaterialHeader(context).apply { setColorSchemeResources(R.color.AppMainColor) }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).apply {
                setDrawableSize(20f)
                // A finish duration of 0 removes the pause after loading more items.
                setFinishDuration(0)
            }
        }
        registerNetworkListener()
    }

    /**
     * On API N and above, fontScale is forced to 1.0 so that the system font-size setting does not
     * scale the app's text. On older versions the base context is used unchanged.
     */
    override fun attachBaseContext(base: Context) {
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = base.resources.configuration
            config.fontScale = 1.0f
            // only true for the bookista_ar build
            if ("bookista_es" == "bookista_ar") {
                config.setLocale(Locale("ar"))
                val locales = LocaleList(Locale("ar"))
                config.setLocales(locales)
                LocaleList.setDefault(locales)
            }
            base.createConfigurationContext(config)
        } else {
            base
        }
        super.attachBaseContext(context)
        // MultiDex.install is called after super.attachBaseContext, so classes in the secondary
        // dex files can be loaded before onCreate.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so getInstance works for code run by the following init calls.
        instance = this
        Utils.init(this)
        LogUtils.initLogConfig()
        CrashHandler.getInstance().init(this)
        // With this handler set, errors that RxJava cannot deliver are logged instead of reaching
        // RxJava's default handling.
        RxJavaPlugins.setErrorHandler { throwable -> Log.e("==RxJava==", "============== RxJava Exception ============", throwable) }

        // only true for the bookista_ar build
        if ("bookista_es" == "bookista_ar") {
            val res: Resources = resources
            val configuration: Configuration = res.configuration
            configuration.setLocale(Locale("ar"))
            configuration.setLayoutDirection(Locale("ar"))
            Locale.setDefault(Locale("ar"))
            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }

    /**
     * Does nothing unless AppPrefs reports that the prompt is due. The Timer fires once after
     * 300000 ms (five minutes). In the foreground the dialog is posted to the main looper; in the
     * background the pending flag is set for onForeground. Exceptions in the task are swallowed.
     */
    fun scheduleRatingPrompt() {
        if (!AppPrefs.shouldShowRating()) return
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    val visible = AppUtils.isAppForeground()
                    if (visible) {
                        Handler(Looper.getMainLooper()).post { showRatingDialog() }
                    } else {
                        adDialogPending = true
                    }
                } catch (e: Exception) {
                }
            }
        }, 300000L)
    }

    private fun registerNetworkListener() {
        // The initial value is the result of isConnected(). The listener's type check only
        // replaces it on the next connection event.
        isMobileDataNow = NetworkUtils.isConnected()
        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(type: NetworkUtils.NetworkType?) {
                type?.let {
                    LogUtils.logInfo(it.name)
                    // True only for 2G to 5G cellular types, so Wi-Fi, Ethernet or an unknown type
                    // gives false. A null type leaves the previous value in place.
                    isMobileDataNow = type == NetworkUtils.NetworkType.NETWORK_2G
                            || type == NetworkUtils.NetworkType.NETWORK_3G
                            || type == NetworkUtils.NetworkType.NETWORK_4G
                            || type == NetworkUtils.NetworkType.NETWORK_5G
                }

            }

            // A disconnect leaves isMobileDataNow unchanged.
            override fun onDisconnected() {
            }
        })
    }
}
