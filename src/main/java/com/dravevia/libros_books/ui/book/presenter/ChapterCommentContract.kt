/*
 * Chapter comment presenter contract; it declares no extra members.
 */
package com.dravevia.libros_books.ui.book.presenter

interface  ChapterCommentContract{
  interface Presenter: com.dravevia.libros_books.base.view.Presenter  {

  }
}
