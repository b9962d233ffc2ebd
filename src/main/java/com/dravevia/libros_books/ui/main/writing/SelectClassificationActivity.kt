/*
 * Second step of the create-book flow. It receives the book from the previous screen, shows the
 * presenter's classifications in a two-column grid, and passes the book on to SelectLabelActivity.
 * The next button stays disabled until the book has a classificationId above zero. The screen
 * finishes when FINISH_CREATE_BOOK is posted after creation.
 */
package com.dravevia.libros_books.ui.main.writing

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.main.presenter.BookActionView
import com.dravevia.libros_books.ui.main.presenter.CreateBookPresenter
import kotlinx.android.synthetic.main.activity_select_classification.*

class SelectClassificationActivity :
    BaseActivity<CreateBookPresenter>(com.dravevia.bookista.R.layout.activity_select_classification),
    BookActionView {

  companion object {
    fun start(context: Context, book: BookBean) =
        context.startActivity(Intent(context, SelectClassificationActivity::class.java).apply {
          putExtra("book", book)
        })
  }

  override fun getScreenName(): String = "选择分类"

  override fun showEmpty3() {
    btn_next.isEnabled = presenter.book.classificationId > 0
  }

  override fun getStatusWrapView2(): View = rec

  override fun onBookCreated() {}

  override fun loadData() {
    presenter.loadClassifications()
  }

  override fun reloadBooks() {}

  override fun initView() {
    showTitleRes(com.dravevia.bookista.R.string.select_type)
    // The cast requires the starter to have put a BookBean under "book", as start does. It must
    // run before showEmpty3 reads classificationId.
    presenter.book = intent.getSerializableExtra("book") as BookBean
    rec.layoutManager = GridLayoutManager(this, 2)
    rec.adapter = presenter.classificationAdapter
    btn_next.setOnClickListener { SelectLabelActivity.start(this, presenter.book) }
    showEmpty3()
    LiveEventBus.get<Any>("FINISH_CREATE_BOOK").observe(this, Observer<Any> { finish() })
  }
}
