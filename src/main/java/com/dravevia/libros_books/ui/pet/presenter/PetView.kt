/*
 * Callbacks the pet presenter uses to show a stats page or report which of its two requests
 * failed.
 */
package com.dravevia.libros_books.ui.pet.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ReplyStatsList

interface PetView : MvpView {
    // 宠物分页数据展示
    fun showPetDetail(response: ReplyStatsList)

    // 宠物刷新error
    fun showPetListError()

    // 宠物分页获取error
    fun onError()
}
