/*
 * Base fragment that builds its presenter by reflection from the subclass's type argument in
 * onCreate, attaches itself as the presenter's view, and detaches it in onDestroy. onCreateView
 * inflates the layout only once and keeps the root, wrapping the layout or a chosen child in a
 * status layer whose retry action calls onRetry and then loadData. initView and initLazyData run
 * once per instance, and loadData runs on the first resume. The MvpView calls are passed on to
 * toasts, a single loading dialog and the status holder.
 */
package com.dravevia.libros_books.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.base.view.Presenter
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.LoadingDialog
import com.dravevia.libros_books.widget.status.StatusHolder
import com.dravevia.libros_books.widget.status.StatusType
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<T : Presenter>(private val layoutId: Int) : Fragment(), MvpView {
  private val viewClzName = javaClass.simpleName
  protected lateinit var presenter: T
  private var loadingDialog: LoadingDialog? = null
  private var viewReady = false
  protected lateinit var statusHolder: StatusHolder.StatusWrapper
  private var cachedViews: HashMap<Any, Any>? = null
  /**
   * Makes onResume call loadData on the first resume only.
   */
  private var firstResume = true
  /**
   * requireActivity throws IllegalStateException when the fragment is not attached.
   */
  protected val mContext: Context get() = requireActivity()

  override fun showContent() {
    statusHolder.showContent()
  }

  override fun showToast(resId: Int) {
    ToastUtils.showShort(resId)
  }

  override fun showMessage(msg: String) {
    ToastUtils.showShort(msg)
  }

  override fun dismissLoading() {
    loadingDialog?.dismiss()
  }

  override fun getViewContext(): Context {
    // Throws NullPointerException when the fragment is detached.
    return activity!!
  }

  override fun showLoading(mask: Boolean, cancelable: Boolean) {
    // Each call dismisses any earlier dialog before storing the new one.
    loadingDialog?.dismiss()
    loadingDialog = LoadingDialog(getViewContext()).showDialog(mask, cancelable)
  }

  // Instantiates the presenter named by the type argument, or EmptyPresenter when there is none.
  @Suppress("DEPRECATION")
  protected fun createPresenter(): T {
    // Only the direct superclass is read. For `class A : BaseFragment<BookPresenter>(...)`
    // argument 0 is BookPresenter, but a class that extends A sees a plain Class here and gets
    // EmptyPresenter.
    val type = javaClass.genericSuperclass
    val presenterClass =
        if (type is ParameterizedType) type.actualTypeArguments[0] as Class<*>
        else EmptyPresenter::class.java
    // The presenter class needs an accessible no-argument constructor.
    return presenterClass.newInstance() as T
  }

  protected fun isViewReady(): Boolean {
    return viewReady
  }

  override fun checkLogin(): Boolean {
    return if (UserSession.isLoggedIn()) true
    else {
      val intent = Intent(activity, LoginActivity::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      // The login result comes back to onActivityResult under request code 10005.
      startActivityForResult(intent, 10005)
      false
    }
  }

  override fun showEmpty() {
    statusHolder.showEmpty()
  }

  override fun showError() {
    statusHolder.showError()
  }

  override fun showNetworkError() {
    statusHolder.showNetworkError()
  }

  // The view the status layer wraps; null wraps the whole layout.
  protected open fun getStatusWrapView3(rootView: View): View? {
    return null
  }

  protected open fun onRetry() {
    loadData()
  }

  protected open fun loadData() {}

  protected open fun initView() {}

  protected open fun initLazyData() {}

  open fun showStatus(status: StatusType) {
    statusHolder.showStatus(status)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenter = createPresenter()
    presenter.attach(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    // rootView outlives onDestroyView, so returning from the back stack reuses the same hierarchy
    // and status holder instead of inflating again.
    if (rootView == null) {
      val rootView = inflater.inflate(layoutId, container, false)
      // If a view is returned, only that view is wrapped and the inflated layout stays the root.
      // With null, the wrapper view from getWrapView becomes the root.
      if (getStatusWrapView3(rootView) == null) {
        statusHolder = StatusHolder.getDefault().wrap(rootView)
        this.rootView = statusHolder.getWrapView()
      } else {
        statusHolder = StatusHolder.getDefault().wrap(getStatusWrapView3(rootView))
        this.rootView = rootView
      }
      statusHolder.setRetryTask(object : Runnable {
        override fun run() {
          onRetry()
        }
      })
      viewReady = false
    }
    return this.rootView
  }

  override fun onDestroy() {
    loadingDialog?.dismiss()
    loadingDialog = null
    super.onDestroy()
    // presenter is lateinit and is set in onCreate, so this relies on onCreate having run.
    presenter.detach()
  }

  override fun onResume() {
    super.onResume()
    if (firstResume) {
      loadData()
      firstResume = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Because the root view is kept, this stays true on later view creations and initView is not
    // run again on a reused hierarchy.
    if (!isViewReady()) {
      initView()
      initLazyData()
      viewReady = true
    }
  }

  private var rootView: View? = null

  open fun clearCachedViews() {
    cachedViews?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearCachedViews()
  }
}
