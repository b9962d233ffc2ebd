/*
 * Lists background image choices for the user home screen. Each item is a relative path appended
 * to the file server host, and a selection marker appears on any item whose path occurs in the
 * current user's mainCover.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.ImageLoader

class UserHomeBgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_home_bg) {

    /**
     * The host is read once when the adapter is created, and the slash is added so items can be
     * plain relative paths.
     */
    private val baseUrl = ServerHostManager.getInstance().getHost(ServerType.FILE).toString()+"/"
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.loadImage(mContext, baseUrl+item, helper.getView(R.id.img) as ImageView)
        // contains is a substring check, so mainCover may hold a full URL that ends in this path.
        // The marker is visible when the check is true.
        helper.setGone(R.id.iv_selected,UserSession.getCurrentUser().mainCover.contains(item))
    }
}
