/*
 * Drives a label picker: it fetches labels into a SelectLabelAdapter, seeds that adapter with
 * labels chosen earlier, and tells the view when a label becomes selected.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.request.LabelListRequest
import com.dravevia.libros_books.ui.author.adapter.SelectLabelAdapter

class SelectLabelPresenter :
        BasePresenter<SelectLabelView>(), SelectLabelContract.Presenter {

    val adapter = SelectLabelAdapter().apply {
        // Only a change to selected notifies the view; deselecting a label calls nothing.
        onSelectionChanged = { _, selected -> if (selected) view?.onSelectDone() }
    }

    fun loadLabels() {
        LabelListRequest().request(this, {
            adapter.setNewData(it)
            view?.showContent()
        }, { view?.showError() })
    }

    fun addLabels(labels: ArrayList<LabelBean>?) {
        // Null or empty input is ignored; otherwise the labels are added to the adapter's existing
        // selection rather than replacing it.
        labels?.let { if (labels.size > 0) adapter.selectedLabels.addAll(it) }
    }
}
