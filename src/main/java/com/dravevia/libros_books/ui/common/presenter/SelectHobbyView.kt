/*
 * Callbacks SelectHobbyPresenter uses to deliver the marked hobby list and to report whether
 * saving succeeded.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.HobbyItem

interface SelectHobbyView : MvpView {

    /**
     * 保存成功
     */
    fun onSaveSuccess()

    /**
     * 保存失败
     */
    fun onSaveError()

    /**
     * 加载喜好数据
     */
    fun showHobbies(list: List<HobbyItem>)
}
