package com.dravevia.libros_books.utils

import android.app.Activity
import android.media.AudioManager

/**
 * Readies an activity for reading aloud: its volume keys then set the media volume the speech uses.
 */
object ReadAloudHelper {
    fun prepare(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }
}
