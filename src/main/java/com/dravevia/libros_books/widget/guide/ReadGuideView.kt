/*
 * Dims the activity's content view and shows one of three string resources centred on it, starting
 * with the first. Each tap advances a step, and a tap on the last step removes the view from its
 * parent. show() is the only way to create and attach it, and isShowing reports attachment by
 * whether it has a parent.
 */
package com.dravevia.libros_books.widget.guide

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dravevia.bookista.R

/**
 * The reader's first-run guide: a dimmed layer over the page that explains one gesture a step; a tap or
 * nextStep() moves on, and the last step closes it.
 */
class ReadGuideView private constructor(private val activity: Activity) : FrameLayout(activity) {
    private val steps = intArrayOf(R.string.read_guide_turn, R.string.read_guide_menu, R.string.read_guide_select)
    private var step = 0
    private val text = TextView(activity).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER
        // Padding is in raw pixels.
        setPadding(48, 48, 48, 48)
    }

    init {
        setBackgroundColor(0xB3000000.toInt())
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // With three steps, taps move 0 to 1 to 2, and the third tap dismisses.
        setOnClickListener { if (hasNextStep()) nextStep() else dismiss() }
        text.setText(steps[step])
    }

    fun isShowing() = parent != null

    fun hasNextStep() = step < steps.size - 1

    fun nextStep() {
        // Does nothing on the last step, so extra calls never index past the array.
        if (hasNextStep()) text.setText(steps[++step])
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity): ReadGuideView {
            val guide = ReadGuideView(activity)
            activity.findViewById<ViewGroup>(android.R.id.content)
                .addView(guide, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            return guide
        }
    }
}
