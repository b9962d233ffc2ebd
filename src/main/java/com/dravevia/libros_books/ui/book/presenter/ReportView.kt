/*
 * Callbacks telling the report screen that sending a report failed or succeeded.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView

interface ReportView : MvpView {

    fun onError()

    fun onReportSuccess()
}
