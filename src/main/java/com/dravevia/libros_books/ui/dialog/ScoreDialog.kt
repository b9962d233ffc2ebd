/*
 * Builds an AlertDialog around a five-star RatingBar. On confirm, it posts the whole-star score
 * through ApiRequests.addReviews with empty text arguments and reports the result in a toast.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter

/**
 * Asks for a 1-5 star score of a book and submits it without a review text.
 */
object ScoreDialog {
    fun show(activity: Activity, bookId: Long) {
        val ratingBar = RatingBar(activity).apply {
            numStars = 5
            // A step of 1 keeps the rating on whole stars, so toInt below loses nothing; three
            // stars gives 3.
            stepSize = 1f
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_score)
            .setView(ratingBar)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sure) { _, _ ->
                val score = ratingBar.rating.toInt()
                // A rating of 0 means no star was chosen: it shows a hint and sends nothing. The
                // dialog still closes after the click, so a second try means opening it again.
                if (score == 0) {
                    ToastUtils.showShort(R.string.toast_score)
                    return@setPositiveButton
                }
                // EmptyPresenter is passed because this object has no presenter of its own; the
                // two empty strings are the text arguments of the review.
                ApiRequests.addReviews(EmptyPresenter(), bookId, score, "", "", object : ResultObserver<Discussion>() {
                    override fun onSuccess(response: Discussion) {
                        ToastUtils.showShort(R.string.send_success)
                    }

                    override fun onFailure(code: Int) {
                        ToastUtils.showShort(R.string.toast_send_failed)
                    }
                })
            }
            .show()
    }
}
