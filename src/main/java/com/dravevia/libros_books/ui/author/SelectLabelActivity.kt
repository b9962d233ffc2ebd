/*
 * Picks one or more labels and returns them as JSON. start() serializes the current labels into
 * the "labels" extra. initView() parses them back, hands them to the presenter and shows the
 * adapter in a flexbox grid. The toolbar confirm button sends the adapter's selectedLabels back
 * under the same "labels" key with RESULT_OK.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.author.presenter.SelectLabelPresenter
import com.dravevia.libros_books.ui.author.presenter.SelectLabelView
import com.dravevia.libros_books.util.pulse
import kotlinx.android.synthetic.main.activity_select_label.*

class SelectLabelActivity :BaseActivity<SelectLabelPresenter>(R.layout.activity_select_label), SelectLabelView {

  override fun getScreenName(): String = "选择标签"

  override fun loadData() {
    presenter.loadLabels()
  }

  override fun initView() {
    bindTitleAdapter(ToolbarAdapter(getString(R.string.select_label), getString(R.string.confirm), listener = {
      if (presenter.adapter.selectedLabels.isEmpty()) return@ToolbarAdapter
      setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("labels", GsonUtils.toJson(presenter.adapter.selectedLabels))
      })
      finish()
    }))

    // 数据处理
    val labels = GsonUtils.fromJson<ArrayList<LabelBean>>(intent.getStringExtra("labels"), GsonUtils.getListType(LabelBean::class.java))
    presenter.addLabels(labels)

    // 布局
    val manager = FlexboxLayoutManager(this)
    // FlexboxLayoutManager wraps the labels onto as many rows as they need.
    rec.layoutManager = manager
    rec.adapter = presenter.adapter
    lay_shadow.visibility = View.GONE


    // The error state shows until the presenter's label load replaces it.
    showNetworkError()
  }

  // The presenter calls this view callback after a selection, and pulse() animates tv_top.
  override fun onSelectDone(){
    pulse(tv_top)
  }



  companion object {

    fun start(activity: Activity, labels: List<LabelBean>, requestCode:Int) {
      val intent = Intent(activity, SelectLabelActivity::class.java).apply {
        putExtra("labels", GsonUtils.toJson(labels))
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
        // activities above it are finished.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      }
      activity.startActivityForResult(intent, requestCode)
    }
  }

}
