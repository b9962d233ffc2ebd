/*
 * Makes a Single subscribe on the RxJava IO scheduler and deliver its result on the Android main
 * thread.
 */
package com.dravevia.libros_books.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * The signature matches SingleTransformer.apply, so RxUtils::applySchedulers can be passed to
     * compose.
     */
    public static <T> SingleSource<T> applySchedulers(final Single<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
