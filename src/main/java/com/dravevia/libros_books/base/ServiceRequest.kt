package com.dravevia.libros_books.base

import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.call.ApiCallback
import com.dravevia.libros_books.net.call.NetClient
import h.a0.d_2
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import org.json.JSONException

/**
 * Subclasses define the wire format; successCodes lists the response codes treated as success.
 */
abstract class ServiceRequest<T>(
  val serviceType: ServerType,
  val cacheMode: Int,
  val retryCount: Int,
  vararg successCode: Int,
) {
  var successCodes: List<Int> = d_2.p(successCode)

  @Throws(IOException::class, JSONException::class) abstract fun parse(dis: DataInputStream): T?

  @Throws(IOException::class) abstract fun write(dos: DataOutputStream)

  fun request(
    presenter: BasePresenter<*>,
    success: ((T?) -> Unit)? = null,
    error: ((Int) -> Unit)? = null,
  ) {
    // Every call builds a new client, tied to either the presenter or the given disposable
    // container.
    val client = NetClient(this)
    client.bindPresenter(presenter)
    client.execute(ApiCallback(success, error))
  }

  fun requestWithDisposable(
    disposable: f.a.r.a,
    success: ((T?) -> Unit)? = null,
    error: ((Int) -> Unit)? = null,
  ) {
    val client = NetClient(this)
    client.bindDisposable(disposable)
    client.execute(ApiCallback(success, error))
  }
}
