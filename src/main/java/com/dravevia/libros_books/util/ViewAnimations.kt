/*
 * Plays a brief pulse: the view jumps to 110% scale and 90% alpha, then eases back to normal over
 * the remaining keyframes.
 */
package com.dravevia.libros_books.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

fun pulse(view: View) {
    val pulse = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f)
    val pulse2 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1.09f, 1.08f, 1.07f, 1.06f, 1.05f, 1.04f, 1.03f, 1.02f, 1.01f, 1f, 1f)
    val pulse3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1.09f, 1.08f, 1.07f, 1.06f, 1.05f, 1.04f, 1.03f, 1.02f, 1.01f, 1f, 1f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, pulse, pulse2, pulse3)
    animator.duration = 250
    // Two repeats mean three runs in all, about 750 ms at 250 ms each.
    animator.repeatCount = 2
    animator.start()
}
