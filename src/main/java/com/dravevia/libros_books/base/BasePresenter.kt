/*
 * Base presenter that holds its view in a SoftReference set by attach. If the view is a
 * LifecycleOwner, the presenter registers as its lifecycle observer and takes its rxLifeScope.
 * detach clears Rx subscriptions, cancels OkGo requests tagged with the view's context, and drops
 * the reference.
 */
package com.dravevia.libros_books.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.rxLifeScope
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.base.view.Presenter
import com.lzy.okgo.OkGo
import com.rxlife.coroutine.RxLifeScope
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.SoftReference

open class BasePresenter<T : MvpView> : Presenter, LifecycleObserver {
  private var viewRef: SoftReference<MvpView>? = null
  private val clzName = javaClass.simpleName
  /**
   * Set only when the attached view is a LifecycleOwner. Reading it otherwise throws
   * UninitializedPropertyAccessException.
   */
  protected lateinit var rxLifeScope: RxLifeScope
  val disposables = CompositeDisposable()

  @Suppress("unchecked_cast")
  protected fun getView(): T? {
    return viewRef?.get() as? T?
  }

  protected val view: T?
    @JvmName("viewOrNull") get() = getView()

  override fun attach(iView: MvpView) {
    viewRef = SoftReference(iView)
    getView()?.let {
      if (it is LifecycleOwner) {
        it.lifecycle.addObserver(this)
        rxLifeScope = it.rxLifeScope
      }
    }
  }

  override fun detach() {
    disposables.clear()
    // Runs before the reference is cleared, because the tag is the view's context.
    getView()?.getViewContext()?.let { OkGo.getInstance().cancelTag(it) }
    viewRef?.clear()
    viewRef = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy(owner: LifecycleOwner) {
    owner.lifecycle.removeObserver(this)
  }
}
