/*
 * Shows one status inside a vertical, centred layout with four children in fixed order: a progress
 * bar, an image, a text and a button. For LOADING, setStatus shows only the progress bar. For any
 * other type, each of the image, text and button shows only when the type's matching resource id
 * is non-zero. The button runs the retry task given at construction, and a null task makes it do
 * nothing.
 */
package com.dravevia.libros_books.widget.status

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The view of one status: a progress wheel while loading, otherwise the type's image, text and
 * (when it has one) a button that runs the retry task.
 */
class StatusView(context: Context, private val retryTask: Runnable?) : LinearLayout(context) {
    private val progress = ProgressBar(context)
    private val image = ImageView(context)
    private val text = TextView(context)
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Being clickable, it takes taps itself, so they do not fall through to the content view
        // beneath it in the wrapper frame.
        isClickable = true
        text.gravity = Gravity.CENTER
        addView(progress)
        addView(image)
        addView(text)
        addView(button)
        button.setOnClickListener { retryTask?.run() }
    }

    fun setStatus(type: StatusType) {
        val loading = type == StatusType.LOADING
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        image.visibility = if (!loading && type.emptyImg != 0) View.VISIBLE else View.GONE
        text.visibility = if (!loading && type.emptyTxt != 0) View.VISIBLE else View.GONE
        button.visibility = if (!loading && type.emptyBtn != 0) View.VISIBLE else View.GONE
        // Resources are set even while loading, but those views stay hidden, so the next
        // non-loading type shows its own values.
        if (type.emptyImg != 0) image.setImageResource(type.emptyImg)
        if (type.emptyTxt != 0) text.setText(type.emptyTxt)
        if (type.emptyBtn != 0) button.setText(type.emptyBtn)
    }
}
