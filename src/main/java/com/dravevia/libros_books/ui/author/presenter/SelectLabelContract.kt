/*
 * Namespace for the label-selection presenter contract; its Presenter adds no members to the base
 * one.
 */
package com.dravevia.libros_books.ui.author.presenter

interface SelectLabelContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter {

    }
}
