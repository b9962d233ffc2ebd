/*
 * View contract whose only extra callback fires when the label picker registers a selection.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView

interface SelectLabelView : MvpView {

    fun onSelectDone()

}
