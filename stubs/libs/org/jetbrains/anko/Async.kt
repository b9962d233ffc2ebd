// Stand-in for Anko 0.10 commons (org.jetbrains.anko): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>

private val executor = Executors.newCachedThreadPool()

/** Runs task on a background thread; an exception it throws is printed. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> = executor.submit<Unit> {
    try {
        AnkoAsyncContext<T>().task()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
