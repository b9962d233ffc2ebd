/*
 * Installs one shared handler as the default for uncaught exceptions: init() remembers the
 * previous default and then replaces it, and each uncaught throwable is logged with its stack
 * trace before being passed on to the remembered handler.
 */
package com.dravevia.libros_books.util

import android.content.Context
import android.util.Log

/**
 * Logs uncaught exceptions, then hands them to the handler that was installed before.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        LogUtils.logDebug("CrashHandler", "installed for " + context.packageName)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        LogUtils.logError("CrashHandler", Log.getStackTraceString(e))
        // With no earlier handler, the exception stops here after logging.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
