/*
 * Adapts two optional lambdas to ResultObserver, forwarding success data or a failure code; a null
 * lambda is skipped.
 */
package com.dravevia.libros_books.net.call

class ApiCallback<T> (
    private var onSuccessCallback: ((T) -> Unit)?,
    private var onFailureCallback: ((Int) -> Unit)?
) : ResultObserver<T>() {

	override fun onFailure(code: Int) {
		onFailureCallback?.invoke(code)
	}

	override fun onSuccess(data: T) {
		onSuccessCallback?.invoke(data)
	}

}
