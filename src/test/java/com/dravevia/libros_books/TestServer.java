package com.dravevia.libros_books;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import com.dravevia.libros_books.db.DbOpenHelper;
import com.dravevia.libros_books.db.SessionHolder;
import com.dravevia.libros_books.greenDao.DaoMaster;
import com.dravevia.libros_books.net.RsaCipher;
import com.dravevia.libros_books.util.DoubleClickUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import playstore.BillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once per test sandbox and points the app at it. */
public final class TestServer {
    private static Backend backend;
    private static final AtomicInteger working = new AtomicInteger();

    public static synchronized Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend().start();
        }
        System.setProperty("bookista.serverList", backend.serverListUrl());
        RsaCipher.publicKey = backend.publicKey();
        return backend;
    }

    /**
     * Does what Android does for an installed app before its code runs and that Robolectric leaves out: the
     * package carries a signing certificate, and the content providers of the manifest (the SDKs' init
     * providers) are created; blankj's SPUtils, the app's greenDAO session and its last
     * tap time, which outlive a test, start empty as on a new install; the Play Store's billing service (a stand-in) is installed and bindable. Then the backend starts.
     */
    public static Backend startApp() throws Exception {
        // RxJava's running tasks are counted for settle().
        if (RxJavaPlugins.getScheduleHandler() == null) {
            RxJavaPlugins.setScheduleHandler(task -> () -> {
                working.incrementAndGet();
                try {
                    task.run();
                } finally {
                    working.decrementAndGet();
                }
            });
        }
        SPUtils.getInstance().clear();
        for (String store : new String[]{"user_cache", "HOST", "BOOK_RECORD", "BOOK_CHAPTER_LIST"}) {
            SPUtils.getInstance(store).clear();
        }
        Field session = SessionHolder.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(SessionHolder.Companion.getInstance(),
                new DaoMaster(new DbOpenHelper(RuntimeEnvironment.getApplication(), "bookista.db", null).getWritableDatabase()).newSession());
        Field lastClick = DoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("00")};
        ProviderInfo[] providers = pm.getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = BillingService.PACKAGE;
        store.serviceInfo.name = BillingService.class.getName();
        shadowOf(pm).addResolveInfoForIntent(new Intent(BillingService.ACTION).setPackage(BillingService.PACKAGE), store);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(BillingService.PACKAGE, store.serviceInfo.name), new BillingService());
        return start();
    }

    /**
     * Run after each test: waits (10 s at most) until what its app still sends has been answered and handled.
     * Sent after the next test has reset the app's state, with no session, the backend would end that test's session.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (backend != null && System.currentTimeMillis() < end) {
            backend.awaitQuiet(200);
            if (working.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestServer() {
    }
}
