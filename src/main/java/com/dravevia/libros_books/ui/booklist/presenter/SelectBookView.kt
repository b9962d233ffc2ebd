/*
 * Marker view type for the book picker, with only MvpView's members.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.MvpView

interface SelectBookView: MvpView
