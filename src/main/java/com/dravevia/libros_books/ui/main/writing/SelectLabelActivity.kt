/*
 * Last step of the create-book flow. It shows the presenter's labels in a wrapping flexbox list
 * and asks the presenter to create the book. The next button needs at least one label on the book.
 * Once the presenter reports creation through onBookCreated, this screen opens the book's details
 * and broadcasts FINISH_CREATE_BOOK so the earlier steps close as well.
 */
package com.dravevia.libros_books.ui.main.writing

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.author.MyBookDetailsActivity
import com.dravevia.libros_books.ui.main.presenter.BookActionView
import com.dravevia.libros_books.ui.main.presenter.CreateBookPresenter
import com.dravevia.libros_books.util.pulse
import kotlinx.android.synthetic.main.activity_select_label.*

class SelectLabelActivity :
    BaseActivity<CreateBookPresenter>(com.dravevia.bookista.R.layout.activity_select_label),
    BookActionView {

  companion object {
    fun start(context: Context, book: BookBean) =
        context.startActivity(Intent(context, SelectLabelActivity::class.java).apply {
          putExtra("book", book)
        })
  }

  override fun getScreenName(): String = "选择标签"

  override fun showEmpty3() {
    btn_next.isEnabled = presenter.book.labelList.isNotEmpty()
  }

  override fun getStatusWrapView2(): View = rec

  override fun loadData() {
    presenter.loadLabels()
  }

  override fun reloadBooks() {
    pulse(tv_top)
  }

  override fun onBookCreated() {
    MyBookDetailsActivity.start(this, presenter.book)
    finish()
    // Close the earlier steps of the create-book flow
    LiveEventBus.get<Any>("FINISH_CREATE_BOOK").post("")
  }

  override fun initView() {
    showTitleRes(com.dravevia.bookista.R.string.select_label)
    // Replaces the presenter's book with the one carried from the earlier steps, so createBook
    // works on it. It must be set before showEmpty3 reads labelList.
    presenter.book = intent.getSerializableExtra("book") as BookBean
    rec.layoutManager = FlexboxLayoutManager(this)
    rec.adapter = presenter.labelAdapter
    btn_next.setOnClickListener { presenter.createBook() }
    showEmpty3()
  }
}
