/*
 * Names the pet screen's presenter type on top of the base Presenter.
 */
package com.dravevia.libros_books.ui.pet.presenter

interface PetContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
