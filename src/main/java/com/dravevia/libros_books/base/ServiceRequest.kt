/*
 * Describes one network call by server type, cache mode, retry count and accepted result codes.
 * Subclasses write the request body and parse the response. Each request call builds a NetClient
 * for this request, binds it to either a presenter or a CompositeDisposable, and executes it with
 * an ApiCallback that wraps the success and error callbacks.
 */
package com.dravevia.libros_books.base

import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.call.ApiCallback
import com.dravevia.libros_books.net.call.NetClient
import io.reactivex.disposables.CompositeDisposable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import org.json.JSONException

abstract class ServiceRequest<T>(
  val serviceType: ServerType,
  val cacheMode: Int,
  val retryCount: Int,
  vararg successCode: Int,
) {
  /**
   * Built from the vararg, so it is empty when no codes are passed.
   */
  @JvmField var successCodes: List<Int> = successCode.toList()

  @Throws(IOException::class, JSONException::class) abstract fun parse(dis: DataInputStream): T?

  @Throws(IOException::class) abstract fun write(dos: DataOutputStream)

  fun request(
    presenter: BasePresenter<*>,
    onSuccess: ((T) -> Unit)? = null,
    error: ((Int) -> Unit)? = null,
  ) {
    val client = NetClient(this)
    client.bindPresenter(presenter)
    client.execute(ApiCallback(onSuccess, error))
  }

  fun requestWithDisposable(
    disposable: CompositeDisposable,
    success: ((T) -> Unit)? = null,
    error: ((Int) -> Unit)? = null,
  ) {
    val client = NetClient(this)
    client.bindDisposable(disposable)
    client.execute(ApiCallback(success, error))
  }

  companion object {
    fun <T> request(request: ServiceRequest<T>, presenter: BasePresenter<*>, onSuccess: ((T) -> Unit)? = null) =
      request.request(presenter, onSuccess)
  }
}

/**
 * Shorthand for request with only a success callback.
 */
fun <T> ServiceRequest<T>.send(presenter: BasePresenter<*>, onSuccess: ((T) -> Unit)? = null) = request(presenter, onSuccess)

fun <T> ServiceRequest<T>.execute(presenter: BasePresenter<*>, onSuccess: ((T) -> Unit)? = null, error: ((Int) -> Unit)? = null) =
  request(presenter, onSuccess, error)
