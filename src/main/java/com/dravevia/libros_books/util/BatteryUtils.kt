package com.dravevia.libros_books.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object BatteryUtils {
    /**
     * The battery level in percent, read from the sticky battery broadcast; 0 when it is missing.
     */
    fun getBatteryLevel(context: Context): Int {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / if (scale > 0) scale else 100
    }
}
