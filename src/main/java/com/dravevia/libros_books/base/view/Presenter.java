/*
 * Contract for a presenter that attaches to an MvpView and later detaches.
 */
package com.dravevia.libros_books.base.view;

import androidx.annotation.NonNull;

public interface Presenter {
    void attach(@NonNull MvpView view);

    void detach();
}
