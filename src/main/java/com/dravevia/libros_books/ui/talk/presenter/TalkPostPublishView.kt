/*
 * Callbacks a post-publishing screen receives when publishing succeeds or fails.
 */
package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.TalkPost

interface TalkPostPublishView : MvpView {
    fun onPublishSuccess(post: TalkPost)
    fun onPublishFailed()
}
